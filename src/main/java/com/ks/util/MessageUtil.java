/*
 * Fills a Message from the global pool with what, arg1 and obj, and leaves arg2 at its default.
 */
package com.ks.util;

import android.os.Message;

public class MessageUtil {

	public static Message obtainMessage(int what, int arg1, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.arg1 = arg1;
		message.obj = obj;
		return message;
	}
}
