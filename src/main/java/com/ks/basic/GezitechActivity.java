/*
 * Gives every screen a helper that shows text as a short toast on this activity.
 */
package com.ks.basic;

import android.app.Activity;
import android.widget.Toast;

/**
 * 所有界面的基类；子类可以在 super.onCreate 之前 setContentView
 */
public class GezitechActivity extends Activity {

	public void Toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
