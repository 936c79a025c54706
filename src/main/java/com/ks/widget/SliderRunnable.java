/*
 * Performs one step of the slider's return animation. It moves touchX left by resetDelayMs ×
 * slideRatio pixels and redraws. Once within 8 px of the middle icon's right edge it resets the
 * layout; otherwise it posts the next step after resetDelayMs.
 */
package com.ks.widget;

class SliderRunnable implements Runnable {
	final SliderRelativeLayout layout;

	SliderRunnable(SliderRelativeLayout sliderRelativeLayout) {
		this.layout = sliderRelativeLayout;
	}

	@Override
	public void run() {
		layout.touchX = layout.touchX - (int) (SliderRelativeLayout.resetDelayMs * SliderRelativeLayout.slideRatio);
		layout.invalidate(); // 触发重绘
		if (Math.abs(layout.touchX - layout.middleIcon.getRight()) <= 8) {
			layout.resetState();
		} else {
			layout.resetHandler.postDelayed(layout.resetRunnable, SliderRelativeLayout.resetDelayMs);
		}
	}
}
