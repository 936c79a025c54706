/*
 * Shows one news item. The id arrives as the "nid" long extra; initViews binds the views and
 * requests the item from NewsService, and NewsDetailCallback passes the result to showNews, which
 * fills in the title, date and HTML body.
 */
package com.ks.www;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.NewsService;
import com.ks.util.DateUtil;
import com.ks.www.entity.NewsEntity;

/**
 * “新闻动态”模块，获取指定id新闻内容
 */
public class NewsDetailActivity extends GezitechActivity {

	NewsDetailActivity activity = this;
	private Button backButton;
	private TextView titleView;
	private TextView dateView;
	private WebView contentView;
	private int newsId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.activity_xinxixiangqing);
		super.onCreate(savedInstanceState);
		// The long is turned into an int through its decimal string, and a missing extra gives 0.
		newsId = Integer.parseInt(getIntent().getLongExtra("nid", 0) + "");
		initViews();
	}


	private void initViews() {
		titleView = (TextView) findViewById(R.id.news_title);
		dateView = (TextView) findViewById(R.id.news_date);
		contentView = (WebView) findViewById(R.id.news_detail);
		
		backButton = (Button) findViewById(R.id.xinxixiangqing_back);
		backButton.setOnClickListener(new NewsDetailBackClickListener(this));
		
		loadNews();
	}

	final void showNews(NewsEntity news) {
		titleView.setText(news.title);
		// ctime is in seconds; multiplying it by 1000 as a long gives milliseconds for DateUtil,
		// so 1 becomes 1000.
		dateView.setText(DateUtil.formatDate(news.ctime * 1000l));
		// The content is loaded as an HTML string with no base URL and no history URL.
		contentView.loadDataWithBaseURL(null, news.content, "text/html", "UTF-8", null);
	}
	
	
	private void loadNews() {
		GezitechAlertDialog.loadDialog(activity);
		NewsService.getInstance().loadNewsDetail(newsId, new NewsDetailCallback(this));
		
	}
}
