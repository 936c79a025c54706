/*
 * A ListView with a pull-down header and a tap-to-load footer. onTouchEvent follows a downward
 * drag from the top of the list, and showHead reveals the header by changing its top padding.
 * Releasing past the header's height starts refresh(). The header stays open, and touch tracking
 * stays off, until the owner calls onRefreshComplete. The footer loads the next page when it is
 * tapped or when scrolling stops at the end of the list. Each loadMore must be followed by
 * setMoreState before another page can load.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ks.util.DateUtil;
import com.ks.www.R;

/**
 * 下拉刷新、上拉加载更多的列表。第一行是下拉头（所以点击位置要减 1），最后是“加载更多”的脚。
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnMoreListener {
		void onMore();

		void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState);
	}

	private final View headView;
	private final TextView tipsView;
	private final TextView lastUpdatedView;
	private final ImageView arrowView;
	private final ProgressBar headProgress;
	/**
	 * The header's natural height, measured once with unspecified specs. It is the distance a drag
	 * must pass to trigger a refresh.
	 */
	private final int headHeight;

	private final ProgressBar footerProgress;
	private final TextView moreText;

	private OnRefreshListener refreshListener;
	private OnMoreListener moreListener;

	private boolean refreshing = false;
	/**
	 * -1 means no pull is being tracked. Otherwise it holds the y of the finger where the pull
	 * started.
	 */
	private float startY = -1;
	private int pullDistance = 0;
	/** 1 还有更多，-1 没有更多，2 还没加载过 */
	private int moreState = 2;
	private boolean loadingMore = false;
	private int scrollState = SCROLL_STATE_IDLE;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = inflater.inflate(R.layout.head, this, false);
		tipsView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		arrowView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headProgress = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		// The header is measured before it is attached, so its height is known before the first
		// layout.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// A top padding of minus the header's height hides the header completely.
		showHead(0);
		addHeaderView(headView, null, false);

		View footerView = inflater.inflate(R.layout.footer, this, false);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progressBar);
		moreText = (TextView) footerView.findViewById(R.id.load_more_text);
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		addFooterView(footerView, null, false);
		// The "load more" text starts out hidden, until the owner reports that more pages exist.
		setMoreState(2);

		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnMoreListener(OnMoreListener listener) {
		this.moreListener = listener;
	}

	/** 显示下拉头的 height 像素 */
	private void showHead(int height) {
		// For example, with headHeight 60: height 0 gives padding -60 (hidden), 60 gives 0 (fully
		// shown), and 100 gives 40 px of extra space above it.
		headView.setPadding(0, height - headHeight, 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull tracking is skipped while a refresh runs or when no listener is set. Every event
		// still goes on to the ListView.
		if (!refreshing && refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can start only while the first row (the header) is visible.
				startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began lower in the list starts a pull once the list has scrolled
				// back to the top.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = event.getY();
				}
				if (startY >= 0) {
					// The header moves half as far as the finger, and never below zero. For
					// example, a 150 px drag shows 75 px.
					pullDistance = Math.max(0, (int) ((event.getY() - startY) / 2));
					showHead(pullDistance);
					// The "release" label shows once the header is pulled past its own height.
					tipsView.setText(pullDistance > headHeight ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// With headHeight 60, the finger must move more than 120 px before a release
				// triggers a refresh. Anything less just collapses the header.
				if (startY >= 0 && pullDistance > headHeight) {
					refresh();
				} else {
					showHead(0);
				}
				startY = -1;
				pullDistance = 0;
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void refresh() {
		refreshing = true;
		showHead(headHeight);
		arrowView.setVisibility(View.GONE);
		headProgress.setVisibility(View.VISIBLE);
		tipsView.setText(R.string.pull_to_refresh_refreshing_label);
		// The owner must call onRefreshComplete when it is done. Until then, refreshing stays true
		// and the header stays open.
		refreshListener.onRefresh();
	}

	/**
	 * 刷新完成：收起下拉头
	 */
	public void onRefreshComplete() {
		refreshing = false;
		showHead(0);
		arrowView.setVisibility(View.VISIBLE);
		headProgress.setVisibility(View.GONE);
		tipsView.setText(R.string.pull_to_refresh_pull_label);
		lastUpdatedView.setText(DateUtil.formatDate(System.currentTimeMillis()));
	}

	/**
	 * 1 还有更多（显示“加载更多”），-1 没有更多，2 初始状态（都不显示）
	 */
	public void setMoreState(int state) {
		moreState = state;
		// Clears the loading flag, so the owner calls this after each page arrives to allow the
		// next load.
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		moreText.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		moreText.setText("点击加载更多");
	}

	/**
	 * 加载下一页
	 */
	void loadMore() {
		// Loads only when more pages exist and no load is already running, so repeated taps or
		// scroll stops start one load at a time.
		if (moreState == 1 && !loadingMore && moreListener != null) {
			loadingMore = true;
			footerProgress.setVisibility(View.VISIBLE);
			moreText.setText(R.string.loading_hint);
			moreListener.onMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		// getCount includes the header and footer, so this is true when the footer row is visible
		// at the moment scrolling stops.
		if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (moreListener != null) {
			// Forwards each scroll together with the most recent scroll state, so the listener can
			// tell a fling from a finger drag.
			moreListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount, scrollState);
		}
	}
}
