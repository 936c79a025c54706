package com.ks.www;

import android.view.View;

class NewsDetailBackClickListener implements android.view.View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailBackClickListener(NewsDetailActivity newsdetailactivity) {
        activity = newsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
