/*
 * Click handler for the detail screen's back button; it finishes NewsDetailActivity and so returns
 * to the previous screen.
 */
package com.ks.www;

import android.view.View;

class NewsDetailBackClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailBackClickListener(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
