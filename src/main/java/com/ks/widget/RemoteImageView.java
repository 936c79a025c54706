/*
 * An ImageView that loads its picture from a URL. setImageUrl ignores empty URLs; otherwise it
 * starts a download through FileUtil, passing an ImageLoadCallback bound to this view and a new
 * ImageHandler. Each call starts its own download.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ks.util.FileNameUtil;
import com.ks.util.FileUtil;

public class RemoteImageView extends ImageView {
	private static int maxRetries = 3;
	private Context context;

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RemoteImageView(Context context) {
		super(context);
		this.context = context;
	}

	public void setImageUrl(String url) {
		if (!FileNameUtil.isEmpty(url)) {
			ImageHandler handler = new ImageHandler(this);
			FileUtil.download(url, false, new ImageLoadCallback(this, handler));
		}
	}
}
