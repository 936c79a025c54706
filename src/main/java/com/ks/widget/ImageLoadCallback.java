/*
 * Turns an image-load result into a handler message. On success it decodes the bitmap for the URL
 * through FileUtil and sends it as the message object; on failure it sends null, so the view
 * update runs on the handler's thread.
 */
package com.ks.widget;

import android.os.Handler;

import com.ks.util.FileUtil;
import com.ks.util.MessageUtil;

class ImageLoadCallback implements FileUtil.ImageLoadListener {
	final RemoteImageView imageView;
	private final Handler handler;

	ImageLoadCallback(RemoteImageView view, Handler handler) {
		this.imageView = view;
		this.handler = handler;
	}

	@Override
	public void onImageLoaded(String url, boolean isSuccess, String filename, Object params) {
		try {
			handler.sendMessage(MessageUtil.obtainMessage(0, 0, isSuccess ? FileUtil.loadBitmap(url) : null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
