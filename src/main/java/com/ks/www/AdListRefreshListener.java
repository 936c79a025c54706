/*
 * Pull-to-refresh handler for the ad list: it sets AdListActivity's page back to 1, then reloads,
 * so the callback replaces the rows.
 */
package com.ks.www;

import com.ks.widget.MyListView;

class AdListRefreshListener implements MyListView.OnRefreshListener {

    final AdListActivity activity;

    AdListRefreshListener(AdListActivity adListActivity) {
        activity = adListActivity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadAds();
    }
}
