/*
 * Shows a title and an HTML body, both taken from the launching intent's title and content extras,
 * in a WebView, with a back button that closes the screen.
 */
package com.ks.www;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.entity.User;
import com.ks.service.GezitechService;

/**
 * 公共页面
 * 
 */
public class CommonActivity extends GezitechActivity implements View.OnClickListener {

	private CommonActivity activity = this;
	private User user;
	private String content, title;
	private TextView titleView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_common);
		super.onCreate(savedInstanceState);
		content = activity.getIntent().getStringExtra("content");
		title = activity.getIntent().getStringExtra("title");
		user = GezitechService.getInstance().getCurrentUser();
		initViews();
	}

	private void initViews() {
		Button backButton = (Button) findViewById(R.id.common_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(title);

		webView = (WebView) findViewById(R.id.content_webview);
		// With a null base URL the page loads as about:blank, so relative links and resources in
		// the content have no base to resolve against.
		webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			this.finish();
			break;
		default:
			break;
		}
	}

}
