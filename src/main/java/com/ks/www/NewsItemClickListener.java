package com.ks.www;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final NewsActivity activity;

    NewsItemClickListener(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The ad image views are not news rows and open nothing.
        if(view.equals(activity.topAd) || view.equals(activity.footerAd))
            return;
        // List positions are one ahead of adapter indices, so row i is item i-1.
        long l1 = activity.newsAdapter.getItemId(i-1);
        Intent intent = new Intent(activity.activity, com.ks.www.NewsDetailActivity.class);
         intent.putExtra("nid", l1);
        activity.startActivity(intent);
    }
}
