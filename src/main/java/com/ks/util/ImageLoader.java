/*
 * Puts the placeholder on the view and tags the view with the URL, then downloads the image
 * through FileUtil. The bitmap is decoded on the download thread and posted to the main thread. It
 * is shown only if the view's tag still equals that URL, so a reused view keeps its newer image.
 */
package com.ks.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * 加载网络图片到 ImageView：先显示占位图，下载完成后替换
 */
public class ImageLoader {
	public enum ScaleType {
		/** 保持比例完整显示 */
		CORRECT
	}

	private final Drawable placeholder;
	private ScaleType scaleType = null;
	/**
	 * Bound to the main looper and shared by every loader, so results always reach the views on
	 * the UI thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Drawable placeholder) {
		this.placeholder = placeholder;
	}

	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public void display(final String url, final boolean animate, final ImageView view) {
		// Only CORRECT changes the view. When it is null, the view keeps its own scale type.
		if (scaleType == ScaleType.CORRECT) {
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		view.setImageDrawable(placeholder);
		// The callback compares against this tag, so it must be set before any download starts.
		view.setTag(url);
		if (FileNameUtil.isEmpty(url)) {
			return;
		}
		FileUtil.download(url, false, new FileUtil.ImageLoadListener() {
			public void onImageLoaded(String loaded, boolean isSuccess, String filename, Object params) {
				// Decoding happens here on the download thread, which keeps it off the UI thread.
				final Bitmap bitmap = isSuccess ? FileUtil.loadBitmap(url) : null;
				mainHandler.post(new Runnable() {
					public void run() {
						// a recycled row may show another url by now
						if (bitmap != null && url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
							if (animate) {
								// Fades in from 20% to full opacity over 300 ms.
								AlphaAnimation fade = new AlphaAnimation(0.2f, 1f);
								fade.setDuration(300);
								view.startAnimation(fade);
							}
						}
					}
				});
			}
		});
	}
}
