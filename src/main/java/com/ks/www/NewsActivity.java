/*
 * Shows a paged news list with a top ad and a footer ad. initViews wires the list to refresh,
 * load-more and item-click listeners, then loads page 1 and both ads. loadNews sends pageIndex and
 * pageSize to NewsService, and NewsListCallback fills the adapter; the listeners change pageIndex
 * before calling loadNews again. SpotManager shows an interstitial on resume once it has loaded,
 * is dismissed on back press and on stop, and has its screen receiver unregistered on destroy.
 */
package com.ks.www;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;

import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.AdApi;
import com.ks.service.api.NewsService;
import com.ks.util.CommonParams;
import com.ks.widget.MyListView;
import com.ks.widget.RemoteImageView;
import com.ks.www.adapter.NewsListAdapter;

import net.youmi.android.spot.SpotManager;

/**
 * “信息”模块，获取信息列表，选中item进入详情
 */
public class NewsActivity extends Activity {

	/**
	 * Self-reference, used in this class as the Context.
	 */
	NewsActivity activity = this;

	RemoteImageView topAd;
	RemoteImageView footerAd;
	MyListView newsList;
	NewsListAdapter newsAdapter;

	/**
	 * The current page, starting at 1. NewsRefreshListener resets it, NewsLoadMoreListener
	 * advances it and NewsListCallback steps it back after a failure.
	 */
	int pageIndex = 1;
	/**
	 * The rows asked for per request. NewsListCallback compares against a literal 10 to decide
	 * whether more may follow, so changing this also needs that check changed.
	 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.fragment_xinxi);
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(SpotManager.getInstance(this).checkLoadComplete()){
			//这里点插屏接口
			SpotManager.getInstance(activity).showSpotAds(activity);
		}
	}
	
	private void initViews() {
		Button back = (Button) findViewById(R.id.xinxi_back);
		back.setOnClickListener(new NewsBackClickListener(this));
		// The "ds" param is the screen density: "1.5" gives a height of 171.
		float ratio = Float.parseFloat(CommonParams.getParams().get("ds"));
		int height = (int) (114 * ratio);
		// ad top
		topAd = (RemoteImageView) findViewById(R.id.xinxi_top_guanggao);
		
		// ad footer
		footerAd = new RemoteImageView(activity);
		// The footer is built in code with AbsListView params so it can serve as a list footer;
		// NewsFooterAdCallback adds it only when an ad arrives.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
		footerAd.setLayoutParams(params);
		footerAd.setScaleType(ImageView.ScaleType.FIT_XY);
		
		newsList = (MyListView) findViewById(R.id.list_news);
		newsAdapter = new NewsListAdapter(activity);
		newsList.setAdapter(newsAdapter);
		newsList.setonRefreshListener(new NewsRefreshListener(this));
		newsList.setOnMoreListener(new NewsLoadMoreListener(this));
		newsList.setOnItemClickListener(new NewsItemClickListener(this));
		
		// Starting at page 1 makes NewsListCallback clear the adapter and end the refresh state.
		pageIndex = 1;
		loadNews();
		loadAds();

	}

	final void loadNews() {
		GezitechAlertDialog.loadDialog(activity);
		NewsService.getInstance().loadNewsList(pageIndex, pageSize, new NewsListCallback(this));

	}

	private void loadAds() {
		AdApi.getInstance().loadSliderAds(1, 1, new NewsTopAdCallback(this));
		// The two requests differ only in their second argument, and each result goes to its own
		// callback, top or footer.
		AdApi.getInstance().loadSliderAds(1, 2, new NewsFooterAdCallback(this));
	}

	@Override
	protected void onDestroy() {
		//反注册广播
		SpotManager.getInstance(this).unregisterSceenReceiver();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// When disMiss(true) reports true, the press is used up and the activity stays open.
		if(SpotManager.getInstance(this).disMiss(true)){
			// the spot ad was closed instead of leaving the screen
		}else{
			super.onBackPressed();	
		}
	}
	
	@Override
	protected void onStop() {
		SpotManager.getInstance(this).disMiss(false);
		super.onStop();
	}
}
