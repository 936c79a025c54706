/*
 * Picks the next screen when the splash animation ends. If the stored start state is 0, it saves 1
 * and opens the guide pages. Otherwise it opens the home screen when a current user's expiry is
 * still in the future, or opens login when it is not. The welcome activity is finished in both
 * branches.
 */
package com.ks.www.start;

import android.content.Intent;
import android.view.animation.Animation;

import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.www.HomeActivity;
import com.ks.www.user.LoginActivity;

import java.util.Date;

class WelcomAnimationListener implements Animation.AnimationListener {
	final WelcomActivity activity;

	WelcomAnimationListener(WelcomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.getStartState() > 0) {
			User user = GezitechService.getInstance().getCurrentUser();
			Intent intent = new Intent();
			// Milliseconds divided by 1000 give whole seconds since the epoch, so expires_in is
			// compared as an absolute time in seconds.
			long timeTemp = new Date().getTime() / 1000;
			if (user != null && user.expires_in > timeTemp) {
				intent.setClass(activity, HomeActivity.class);
			} else {
				intent.setClass(activity, LoginActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.saveStartState(1);
			Intent intent = new Intent();
			intent.setClass(activity, StartScreensActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
