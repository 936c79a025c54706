/*
 * Pull-to-refresh handler. It sets pageIndex to 1 before loading, so NewsListCallback replaces the
 * list rather than appending.
 */
package com.ks.www;

import com.ks.widget.MyListView;

class NewsRefreshListener implements MyListView.OnRefreshListener {

    final NewsActivity activity;

    NewsRefreshListener(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadNews();
    }
}
