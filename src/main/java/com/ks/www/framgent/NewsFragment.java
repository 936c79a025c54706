/*
 * Builds the news tab: a list with pull-to-refresh and load-more, a top ad image, and a header ad
 * image whose height is taken from the screen density. Creating the view resets paging to the
 * first page, then requests that page and both banners. Refresh, load-more and item clicks go to
 * separate listener classes given this fragment. Results arrive at NewsListDataCallback and the
 * two ad callbacks.
 */
package com.ks.www.framgent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.AdApi;
import com.ks.service.api.NewsService;
import com.ks.util.CommonParams;
import com.ks.widget.MyListView;
import com.ks.widget.RemoteImageView;
import com.ks.www.R;
import com.ks.www.adapter.NewsListAdapter;

public class NewsFragment extends Fragment {

	NewsListAdapter adapter;
	MyListView listView;

	RemoteImageView headerAdImage;
	RemoteImageView topAdImage;

	private NewsFragment self = this;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xinxi, null);

		// "ds" holds the screen density; the header is 114dp high
		float ds = Float.parseFloat(CommonParams.getParams().get("ds"));
		// For example, with ds 2.0 the header is 228 pixels high.
		int headerHeight = (int) (ds * 114);

		this.topAdImage = (RemoteImageView) view
				.findViewById(R.id.xinxi_top_guanggao);		

		// Created in code rather than inflated, and given AbsListView params, the kind a list
		// child needs, with full width and the computed height.
		this.headerAdImage = new RemoteImageView(this.getActivity());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
		this.headerAdImage.setLayoutParams(params);
		headerAdImage.setScaleType(ImageView.ScaleType.FIT_XY);

		this.listView = (MyListView) view.findViewById(R.id.list_news);
		this.adapter = new NewsListAdapter(this.getActivity());

		this.listView.setAdapter(adapter);

		
		this.listView.setonRefreshListener(new NewsRefreshListener(this));

		this.listView.setOnMoreListener(new NewsLoadMoreListener(this));

		this.listView.setOnItemClickListener(new NewsItemClickListener(this));

		// Each new view starts again from page 1.
		this.pageIndex = 1;
		this.loadNews();
		this.loadBanners();

		return view;
	}

	

	/**
	 * The page requested next, starting at 1; pageSize fixes each request at 10 items.
	 */
	int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * Shows the loading dialog and requests page pageIndex of pageSize items. NewsListDataCallback
	 * handles the reply.
	 */
	final void loadNews() {
		GezitechAlertDialog.loadDialog(this.getActivity());
		NewsService.getInstance().loadNewsList(this.pageIndex, this.pageSize,
				new NewsListDataCallback(this));
	}

	/**
	 * Makes two single-ad requests, one with second argument 1 and one with 2, each answered by
	 * its own callback.
	 */
	private void loadBanners() {
		AdApi.getInstance().loadSliderAds(1, 1, new NewsSliderAdCallback(this));
		AdApi.getInstance()
				.loadSliderAds(1, 2, new NewsFooterAdCallback(this));
	}
	
}
