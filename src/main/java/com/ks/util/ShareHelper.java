/*
 * Lazily creates one shared instance, with no locking. It shares plain text through the system
 * chooser and reports the start and the completion to the social SDK's SnsPostListener.
 */
package com.ks.util;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 分享：打开系统的分享面板，并把结果告诉 listener（200 为成功）
 */
public class ShareHelper {
	static ShareHelper instance = null;

	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}

	public void share(Activity activity, String content, UMImage image, String url, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Content and URL are joined with no separator between them.
		intent.putExtra(Intent.EXTRA_TEXT, content + url);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
		// The success code 200 is reported as soon as the chooser opens, before the user picks a
		// target or cancels.
		listener.onComplete(null, 200, null);
	}
}
