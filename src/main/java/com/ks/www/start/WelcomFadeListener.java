package com.ks.www.start;

import android.view.animation.Animation;

/**
 * When the logo has faded in, holds it with the next animation, whose end routes onward.
 */
class WelcomFadeListener implements Animation.AnimationListener {
	final WelcomActivity activity;
	private final Animation next;

	WelcomFadeListener(WelcomActivity activity, Animation next) {
		this.activity = activity;
		this.next = next;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// next starts only after the fade ends, so the two run one after another on the same view.
		activity.logoView.startAnimation(next);
	}
}
