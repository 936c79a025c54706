package com.ks.www.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ks.www.user.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

	@Test
	public void firstLaunchShowsGuide() {
		WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(StartScreensActivity.class.getName(), next.getComponent().getClassName());
	}
}
