/*
 * Click handler for NewsActivity's back button; finishing the activity returns to the previous
 * screen.
 */
package com.ks.www;

import android.view.View;

class NewsBackClickListener implements View.OnClickListener {

    final NewsActivity activity;

    NewsBackClickListener(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
