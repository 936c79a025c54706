package com.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ks.entity.User;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.model.callback.LoginCallback;
import com.ks.model.callback.ObjectCallback;
import com.ks.service.GezitechService;
import com.ks.service.api.UserService;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import apistub.ApiServer;

/**
 * Shared steps of the tests: the API stand-in in-process, waiting for loopj's answers on the main
 * looper, logging in, typing and clicking.
 */
public class TestSupport {

	/** A fresh API stand-in (new accounts and data) for each test. */
	public static ApiServer freshServer() {
		// The server start() returns is stopped first, so the one returned below begins with new
		// accounts and data.
		ApiServer.start().stop();
		// Clears the logged-in user, so no test inherits the session of the one before.
		GezitechService.getInstance().setCurrentUser(null);
		return ApiServer.start();
	}

	public interface Condition {
		boolean done();
	}

	/** Runs the main looper until the condition holds (network answers arrive on other threads). */
	public static void waitFor(Condition condition) {
		// Ten seconds in all. The condition is checked after every idle, so one that already holds
		// returns before any timeout check.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.done()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// Gives the threads carrying network answers time to post to the main looper
				// before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Counts the answers to requests: a refused request gets its failure and no success besides. */
	public static class Answers implements DataCallback, ObjectCallback {
		int failures, successes;

		public void onFailure(String code, String msg) {
			failures++;
		}

		public void onSuccess(ArrayList<Item> items) {
			successes++;
		}

		public void onSuccess(Item item) {
			successes++;
		}

		/** Waits for n failures (a success after one would come in the same call) and checks there is no other answer. */
		public void failedOnly(final int n) {
			waitFor(new Condition() {
				public boolean done() {
					return failures >= n;
				}
			});
			// The wait ends at n or more failures, so a surplus failure fails here rather than
			// hanging.
			assertEquals(n, failures);
			assertEquals(0, successes);
		}
	}

	/** Registers on the stand-in and logs in through the app's UserService. */
	public static User login(ApiServer server, String name, String password) throws Exception {
		server.addUser(name, password);
		final String[] result = new String[1];
		UserService.getInstance().login(name, password, new LoginCallback() {
			public void onResult(String code, String msg) {
				// Any answer, success or not, ends the wait. The caller gets whatever current user
				// the service then holds.
				result[0] = code;
			}
		});
		waitFor(new Condition() {
			public boolean done() {
				return result[0] != null;
			}
		});
		// Returns the service's own object, so a test that changes its fields changes what later
		// requests send.
		return GezitechService.getInstance().getCurrentUser();
	}

	/** The activity the given one started last, built and shown as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		// Starts made through the application context are recorded there, not on the activity. If
		// neither has one, the lookup below throws.
		if (intent == null) {
			intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns false when no click listener is set, so clicking a bare view fails
		// the test.
		assertTrue(view.performClick());
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
