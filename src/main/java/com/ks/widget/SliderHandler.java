/*
 * Handler bound to a slider layout; its handleMessage only writes a log line and ignores the
 * message contents.
 */
package com.ks.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SliderHandler extends Handler {
	final SliderRelativeLayout layout;

	SliderHandler(SliderRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.i(SliderRelativeLayout.TAG, "handleMessage :  #### ");
	}
}
