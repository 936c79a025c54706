/*
 * Runs as a single Robolectric test method that acts out a user session, driven by the "steps"
 * system property. Saved app storage is copied into the app's data directory before the launch,
 * and copied back in finally. The run keeps a stack of activity controllers that show() moves
 * through the lifecycle, and a map of service controllers. After the launch and after each step,
 * show() runs the main looper for a while, starts any requested services and activities, removes
 * finished screens, and prints the top screen, dialog, toasts and notifications.
 */
package com.ks;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ks.www.AppConfig;
import com.ks.www.R;
import com.ks.www.start.WelcomActivity;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/**
 * Starts the app as its host would (not a test: run it with -Dtest=StartApp). It launches
 * WelcomActivity, lets the splash run, follows every activity and service the app starts (one
 * running instance per service; a covered screen is paused and stopped, and resumed with the result
 * it asked for when it is on top again), carries out the steps given in -Dsteps and prints what each
 * screen shows and the notifications posted; the run ends when the app's last screen closes. The
 * app's storage is kept in target/device between runs however a run ends, like a phone's. Steps,
 * separated by ';':
 * type ID TEXT | click ID | item LISTID POSITION | longitem LISTID POSITION | dialog BUTTON(-1 ok, -2 cancel)
 * | back | wait MS | screenoff | drag ID DX DY (a finger from the view's centre) | reset (wipe the stored data first)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * The back stack, with the top screen last. show() adds and removes entries as the app starts
	 * and finishes activities.
	 */
	private final ArrayList<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Keyed by service class name, so the first start creates the service and later starts deliver
	 * new intents to the same instance.
	 */
	private final HashMap<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	/**
	 * Notifications already printed. Set membership keeps each one from being printed twice.
	 */
	private final HashSet<Notification> notifications = new HashSet<Notification>();
	/**
	 * Where the app's storage is kept between runs, relative to the working directory.
	 */
	private final File device = new File("target/device");
	/**
	 * How many toasts have been printed so far. It is compared against Robolectric's running toast
	 * count.
	 */
	private int toasts = 0;

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("steps", "");
		// A wipe happens only when reset is the first step. A reset anywhere else is skipped by
		// the step loop.
		if (steps.trim().startsWith("reset")) {
			delete(device);
		}
		Application app = RuntimeEnvironment.getApplication();
		// Restores the saved storage before the app starts. On a first run the folder does not
		// exist yet and copy does nothing.
		copy(device, app.getDataDir());
		URL api = new URL(AppConfig.getValue("api.url"));
		try {
			// Checks whether something is listening at the configured API host and port. A failed
			// connection starts ApiServer inside this JVM.
			new Socket(api.getHost(), api.getPort()).close();
		} catch (IOException e) {
			System.out.println("(API stand-in not running: starting it in this process)");
			ApiServer.start();
		}
		try {
			// setup runs create, start, postCreate, resume and visible, so the welcome screen is
			// fully live before the first show.
			screens.add(Robolectric.buildActivity(WelcomActivity.class).setup());
			show("launch");
			for (String step : steps.split(";")) {
				// Once the last screen has closed, the remaining steps are skipped.
				if (screens.isEmpty()) {
					break;
				}
				// Splitting into at most three words keeps spaces in a typed text, and keeps "DX
				// DY" together for drag.
				String[] words = step.trim().split(" ", 3);
				// Blank steps, such as the one a trailing ';' leaves, are skipped.
				if (words[0].length() == 0 || words[0].equals("reset")) {
					continue;
				}
				Activity top = top();
				if (words[0].equals("type")) {
					((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
				} else if (words[0].equals("click")) {
					find(words[1]).performClick();
				} else if (words[0].equals("item") || words[0].equals("longitem")) {
					AdapterView<?> list = (AdapterView<?>) find(words[1]);
					int position = Integer.parseInt(words[2]);
					if (words[0].equals("item")) {
						// getChildAt takes an index relative to the first visible row, so POSITION
						// must be on screen.
						View row = list.getChildAt(position - list.getFirstVisiblePosition());
						// performItemClick returns false when the list has no item click listener.
						if (!list.performItemClick(row, position, list.getItemIdAtPosition(position))) {
							tap(row); // the row's own views take the tap (the option dialog's rows)
						}
					} else {
						// Calls the list's long-click listener directly with a null view and the
						// position as the id. The list must have such a listener.
						list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
					}
				} else if (words[0].equals("dialog")) {
					((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Integer.parseInt(words[1])).performClick();
				} else if (words[0].equals("back")) {
					top.onBackPressed();
				} else if (words[0].equals("wait")) {
					// Advances the main looper's clock by MS, running the timers and posts that
					// fall due.
					ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.MILLISECONDS);
				} else if (words[0].equals("screenoff")) {
					app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
				} else if (words[0].equals("drag")) {
					// words[2] holds "DX DY", which is split again into the two offsets.
					drag(find(words[1]), words[2].split(" "));
				}
				// Every step, even one with an unknown verb, is followed by a full show round.
				show(step.trim());
			}
		} finally {
			// Always runs, even after a failure: the stored copy is replaced with the app's
			// current data.
			delete(device);
			copy(app.getDataDir(), device);
		}
	}

	private View find(String idName) throws Exception {
		// ID is the name of a field in R.id, read by reflection. An unknown name throws
		// NoSuchFieldException.
		int id = R.id.class.getField(idName).getInt(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog is searched first. If it has no such view, the top activity is
		// searched.
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		return view != null ? view : top().findViewById(id);
	}

	private Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	/** A finger pressed on the view's centre, moved by DX DY in five steps and lifted, 10 ms apart. */
	private static void drag(View view, String[] by) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// i = 0 is the press, i = 1 to 5 are moves, and i = 6 is the lift. part runs 0, 0.2 … 1,
		// 1, so DX 100 gives moves at +20, +40 … +100 and a lift at +100.
		for (int i = 0; i <= 6; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float part = Math.min(i, 5) / 5f;
			// Dispatched from the root view, so the hierarchy routes it like a real touch. The
			// coordinates are relative to the window.
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
					x + part * Float.parseFloat(by[0]), y + part * Float.parseFloat(by[1]), 0));
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Clicks the first clickable view found depth-first, starting with the view itself. Returns
	 * false when nothing in the subtree is clickable.
	 */
	private static boolean tap(View view) {
		if (view.isClickable()) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (tap(((ViewGroup) view).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** Lets the app run (network answers and timers), follows what it started, prints the screen. */
	private void show(String step) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Up to 40 rounds of 100 ms on the main looper plus 25 ms of real time. Background
		// threads, such as downloads, get time to post back their results.
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(25);
			// Handles at most one started service per round. Intents still queued wait for later
			// rounds.
			Intent intent = Shadows.shadowOf(app).getNextStartedService();
			if (intent != null) {
				String name = intent.getComponent().getClassName();
				if (!services.containsKey(name)) {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create());
				}
				// Every intent is delivered with flags 0 and start id 1.
				services.get(name).withIntent(intent).startCommand(0, 1);
			}
			if (screens.isEmpty()) {
				break;
			}
			ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
			// Only the top screen's starts are checked. An intent with no component, such as a
			// chooser or an installer intent, is ignored.
			ShadowActivity.IntentForResult started = Shadows.shadowOf(below.get()).getNextStartedActivityForResult();
			if (started != null && started.intent.getComponent() != null) {
				// Pausing the old screen, setting up the new one, then stopping the old one
				// follows the order Android uses when one activity covers another.
				below.pause();
				ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent);
				// Only a non-negative request code sets the calling activity, so the new screen
				// sends a result back when it finishes.
				if (started.requestCode >= 0) {
					Shadows.shadowOf(screen.get()).setCallingActivity(below.get().getComponentName());
				}
				screens.add(screen.setup());
				below.stop();
			}
			// Iterates over a copy, so finished screens can be removed from the stack during the
			// loop.
			for (ActivityController<? extends Activity> screen : new ArrayList<ActivityController<? extends Activity>>(screens)) {
				if (screen.get().isFinishing()) {
					// Only a finishing top screen needs the screen below it resumed. A covered
					// screen that finishes is just destroyed.
					boolean onTop = screen == screens.get(screens.size() - 1);
					screens.remove(screen);
					if (onTop) {
						screen.pause();
						if (!screens.isEmpty()) {
							// Restarts the screen that is now on top and passes it the finished
							// screen's result before resuming it, the same order as
							// onActivityResult before onResume.
							below = screens.get(screens.size() - 1).restart();
							if (screen.get().getCallingActivity() != null) {
								Shadows.shadowOf(below.get()).receiveResult(screen.getIntent(), Shadows.shadowOf(screen.get()).getResultCode(), Shadows.shadowOf(screen.get()).getResultIntent());
							}
							below.resume();
						}
						screen.stop();
					}
					screen.destroy();
				}
			}
		}
		// This is the marker that run's step loop waits for before it stops.
		if (screens.isEmpty()) {
			System.out.println("\n>> " + step + "\n== the app is closed ==");
			return;
		}
		Activity top = top();
		System.out.println("\n>> " + step + "\n== " + top.getClass().getSimpleName() + " ==");
		print(top.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  -- dialog --");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		// Prints one line for each toast shown since the last report, using the most recent
		// toast's text.
		for (; toasts < ShadowToast.shownToastCount(); toasts++) {
			System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
		}
		for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
			// add returns false for a notification that was already printed.
			if (notifications.add(posted.getNotification())) {
				System.out.println("  (notification) " + posted.getNotification().extras.get(Notification.EXTRA_TITLE) + ": " + posted.getNotification().extras.get(Notification.EXTRA_TEXT));
			}
		}
	}

	private void print(View view, String indent) {
		// A view that is not visible hides its whole subtree, so its children are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views with an id are prefixed with the id's resource name, for example "[title] ".
			String name = view.getId() == View.NO_ID ? "" : "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
			System.out.println(indent + name + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			// Copies recursively, creating each target folder before its contents.
			for (File f : from.listFiles()) {
				copy(f, new File(to, f.getName()));
			}
		} else if (from.exists()) {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static void delete(File f) {
		if (f.isDirectory()) {
			for (File c : f.listFiles()) {
				delete(c);
			}
		}
		// Children are deleted first, because a folder can only be removed once it is empty. A
		// missing file is ignored.
		f.delete();
	}
}
