package com.ks;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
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
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/**
 * Starts the app as its host would (not a test: run it with -Dtest=StartApp). It launches
 * WelcomActivity, lets the splash run, follows every activity and service the app starts, carries
 * out the steps given in -Dsteps and prints what each screen shows. The app's storage is kept in
 * target/device between runs, like a phone's. Steps, separated by ';':
 * type ID TEXT | click ID | item LISTID POSITION | longitem LISTID POSITION | dialog BUTTON(-1 ok, -2 cancel)
 * | back | wait MS | screenoff | reset (wipe the stored data first)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private final ArrayList<Activity> screens = new ArrayList<Activity>();
	private final File device = new File("target/device");
	private int toasts = 0;

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("steps", "");
		if (steps.trim().startsWith("reset")) {
			delete(device);
		}
		Application app = RuntimeEnvironment.getApplication();
		copy(device, app.getDataDir());
		URL api = new URL(AppConfig.getValue("api.url"));
		try {
			new Socket(api.getHost(), api.getPort()).close();
		} catch (IOException e) {
			System.out.println("(API stand-in not running: starting it in this process)");
			ApiServer.start();
		}
		screens.add(Robolectric.buildActivity(WelcomActivity.class).setup().get());
		show("launch");
		for (String step : steps.split(";")) {
			String[] words = step.trim().split(" ", 3);
			if (words[0].length() == 0 || words[0].equals("reset")) {
				continue;
			}
			Activity top = screens.get(screens.size() - 1);
			if (words[0].equals("type")) {
				((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
			} else if (words[0].equals("click")) {
				find(words[1]).performClick();
			} else if (words[0].equals("item") || words[0].equals("longitem")) {
				AdapterView<?> list = (AdapterView<?>) find(words[1]);
				int position = Integer.parseInt(words[2]);
				if (words[0].equals("item")) {
					View row = list.getChildAt(position - list.getFirstVisiblePosition());
					if (!list.performItemClick(row, position, list.getItemIdAtPosition(position))) {
						tap(row); // the row's own views take the tap (the option dialog's rows)
					}
				} else {
					list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
				}
			} else if (words[0].equals("dialog")) {
				((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Integer.parseInt(words[1])).performClick();
			} else if (words[0].equals("back")) {
				top.onBackPressed();
			} else if (words[0].equals("wait")) {
				ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.MILLISECONDS);
			} else if (words[0].equals("screenoff")) {
				app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			}
			show(step.trim());
		}
		delete(device);
		copy(app.getDataDir(), device);
	}

	private View find(String idName) throws Exception {
		int id = R.id.class.getField(idName).getInt(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		return view != null ? view : screens.get(screens.size() - 1).findViewById(id);
	}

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
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(25);
			Intent intent = Shadows.shadowOf(app).getNextStartedService();
			if (intent != null) {
				Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().startCommand(0, 1);
			}
			for (Activity screen : new ArrayList<Activity>(screens)) {
				intent = Shadows.shadowOf(screen).getNextStartedActivity();
				if (intent != null && intent.getComponent() != null) {
					screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
				}
			}
			intent = Shadows.shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
			}
			for (Activity screen : new ArrayList<Activity>(screens)) {
				if (screen.isFinishing()) {
					screens.remove(screen);
				}
			}
		}
		Activity top = screens.get(screens.size() - 1);
		System.out.println("\n>> " + step + "\n== " + top.getClass().getSimpleName() + " ==");
		print(top.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  -- dialog --");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		for (; toasts < ShadowToast.shownToastCount(); toasts++) {
			System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
		f.delete();
	}
}
