/*
 * Receives messages on the handler's looper thread and shows a Bitmap carried in the message
 * object on the remote image view. Any other object, including null, is ignored.
 */
package com.ks.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
	final RemoteImageView imageView;

	ImageHandler(RemoteImageView view) {
		this.imageView = view;
	}

	@Override
	public void handleMessage(Message msg) {

		try {
			if (msg.obj instanceof Bitmap) {// 表示这个是一条成功的消息
				imageView.setImageBitmap((Bitmap) msg.obj);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
