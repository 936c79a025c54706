/*
 * Receives footer ads for NewsActivity. The first ad's image goes into footerAd, which is then
 * added under the list; an empty or null result adds no footer.
 */
package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.DataCallback;
import com.ks.model.Item;
import com.ks.www.entity.SliderAdEntity;

import java.util.ArrayList;

class NewsFooterAdCallback implements DataCallback {

    final NewsActivity activity;

    NewsFooterAdCallback(NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onFailure(String code, String msg) {
        // No dialog is closed here because loadAds opens none.
        if(code.equals("-1"))
            GezitechAlertDialog.showToastMsg(activity, msg);
    }

    @Override
    public void onSuccess(ArrayList<Item> items) {
        // Only the first ad is used, even when several are returned.
        if(items != null && items.size() > 0)
        {
            SliderAdEntity ad = (SliderAdEntity)items.get(0);
            activity.footerAd.setImageUrl(ad.litpic);
            activity.newsList.addFooterView(activity.footerAd);
        }
    }
}
