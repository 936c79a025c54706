// Stand-in for the Umeng social share SDK: an image attached to a share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

	/**
	 * Keeps neither argument, unlike Umeng's UMImage, which holds the bitmap for the share.
	 */
	public UMImage(Context context, Bitmap bitmap) {
	}
}
