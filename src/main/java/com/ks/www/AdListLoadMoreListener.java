package com.ks.www;

import com.ks.widget.MyListView;

class AdListLoadMoreListener implements MyListView.OnMoreListener {

    final AdListActivity activity;

    AdListLoadMoreListener(AdListActivity adListActivity) {
        activity = adListActivity;
    }

    @Override
    public void onMore() {
        // The page is advanced before the request; AdListCallback then appends the result, or
        // rolls the page back when the request fails before any of it was shown.
        activity.page += 1;
        activity.loadAds();
    }

    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount,
            int scrollState) {
    }
}
