/*
 * Fills NewsActivity's top ad image with the first ad returned. An empty or null result leaves it
 * unchanged, and failures toast only for code "-1".
 */
package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.DataCallback;
import com.ks.model.Item;
import com.ks.www.entity.SliderAdEntity;

import java.util.ArrayList;

class NewsTopAdCallback implements DataCallback {

    final NewsActivity activity;

    NewsTopAdCallback(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onFailure(String code, String msg) {
        // No dialog is closed, since loadAds opens none.
        if(code.equals("-1"))
            GezitechAlertDialog.showToastMsg(activity, msg);
    }

    @Override
    public void onSuccess(ArrayList<Item> items) {
        if(items != null && items.size() > 0)
        {
            SliderAdEntity ad = (SliderAdEntity)items.get(0);
            activity.topAd.setImageUrl(ad.litpic); }
    }
}
