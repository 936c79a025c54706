/*
 * Load-more handler for the news list. It advances pageIndex by one and then loads;
 * NewsListCallback appends that page or steps pageIndex back on failure.
 */
package com.ks.www;

import com.ks.widget.MyListView;

class NewsLoadMoreListener implements MyListView.OnMoreListener {

    final NewsActivity activity;

    NewsLoadMoreListener(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onMore() {
    	activity.pageIndex += 1;
        activity.loadNews();
    }

    /**
     * Scroll events are ignored.
     */
    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount,
            int scrollState) {
    }
}
