/*
 * Checks where the splash screen leads: the guide on first launch, later login, or home while a
 * saved logged-in user is unexpired. The first-launch mark outlives each activity within a test,
 * as the second splash shows, while the in-memory current user is cleared before each test. It
 * also checks that the guide's button appears only on the last page.
 */
package com.ks.www.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.db.EntityDao;
import com.ks.widget.SwitchLayout;
import com.ks.www.HomeActivity;
import com.ks.www.R;
import com.ks.www.user.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

	@Before
	public void noUser() {
		// The service is a singleton, so a user left by another test would otherwise decide the
		// splash target.
		GezitechService.getInstance().setCurrentUser(null);
	}

	/** Runs the splash (fade-in, then the hold) and returns the screen it opened. */
	private String splash() {
		WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		// If the splash has started nothing by 3500 ms, getNextStartedActivity answers null and
		// the chained call throws NullPointerException.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private void saveUser(long expiresIn) {
		User user = new User();
		user.id = 7;
		user.islogin = 1;
		// An absolute time in epoch seconds: now + 3600 opens home, now - 1 sends the splash to
		// login.
		user.expires_in = expiresIn;
		new EntityDao<User>(User.class).save(user);
	}

	@Test
	public void firstLaunchShowsGuideThenLogin() {
		assertEquals(StartScreensActivity.class.getName(), splash());
		assertEquals(LoginActivity.class.getName(), splash());
	}

	@Test
	public void savedLoginOpensHomeUntilItExpires() {
		splash(); // the first launch shows the guide
		long now = System.currentTimeMillis() / 1000;
		saveUser(now + 3600);
		assertEquals(HomeActivity.class.getName(), splash());
		// So the next splash starts with no in-memory user, as after noUser.
		GezitechService.getInstance().setCurrentUser(null);
		saveUser(now - 1);
		assertEquals(LoginActivity.class.getName(), splash());
	}

	@Test
	public void lastGuidePageButtonOpensLogin() {
		Activity guide = Robolectric.buildActivity(StartScreensActivity.class).setup().get();
		SwitchLayout pages = (SwitchLayout) guide.findViewById(R.id.switchLayoutID);
		View button = guide.findViewById(R.id.bt_click);
		assertEquals(View.GONE, button.getVisibility());
		pages.scrollToPage(pages.getChildCount() - 1);
		assertEquals(View.VISIBLE, button.getVisibility());
		// Lets the page scroll finish so getScrollX reads the settled offset of the last page.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pages.computeScroll();
		int last = pages.getScrollX();
		// Each row is {action, event time in ms, x}; the drag moves 100 px right in 50 ms, then
		// holds still for 850 ms before lifting, too short and too slow to turn the page.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0, 100 }, { MotionEvent.ACTION_MOVE, 50, 200 }, { MotionEvent.ACTION_MOVE, 900, 200 },
				{ MotionEvent.ACTION_UP, 900, 200 } }) { // dragged back, held still, lifted
			pages.onTouchEvent(MotionEvent.obtain(0, e[1], e[0], e[2], 10, 0));
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pages.computeScroll();
		assertEquals(last, pages.getScrollX()); // back on the last page
		button.performClick();
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
