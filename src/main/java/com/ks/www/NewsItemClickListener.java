package com.ks.www;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final NewsActivity activity;

    NewsItemClickListener(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ad image views are not news rows and open nothing.
        if(view.equals(activity.topAd) || view.equals(activity.footerAd))
            return;
        // List positions are one ahead of adapter indices, so the row at position is item position-1.
        long newsId = activity.newsAdapter.getItemId(position-1);
        Intent intent = new Intent(activity, NewsDetailActivity.class);
         intent.putExtra("nid", newsId);
        activity.startActivity(intent);
    }
}
