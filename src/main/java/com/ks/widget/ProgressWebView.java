/*
 * A WebView that lays a 3-pixel-high horizontal progress bar over its top and drives it from
 * page-load progress through its own chrome client. The bar is hidden at 100 and shown again for
 * any lower value, so each new load brings it back. Scrolling moves the bar by the scroll offset,
 * so it stays at the visible top edge.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3, 0, 0);
		progressBar.setLayoutParams(params);

		addView(progressBar);
		setWebChromeClient(new ProgressChromeClient());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar
				.getLayoutParams();
		// Child views scroll with the page, so moving the bar by the scroll offsets keeps it at
		// the visible top-left.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100)
				progressBar.setVisibility(GONE);
			else {
				if (progressBar.getVisibility() == GONE)
					progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}
}
