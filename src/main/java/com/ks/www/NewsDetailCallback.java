/*
 * Receives the news detail for NewsDetailActivity. It closes the loading dialog, casts a non-null
 * item to NewsEntity for showNews, toasts on a null item, and shows failure messages only for code
 * "-1".
 */
package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.ObjectCallback;
import com.ks.model.Item;
import com.ks.www.entity.NewsEntity;

class NewsDetailCallback implements ObjectCallback {

    final NewsDetailActivity activity;

    NewsDetailCallback(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void onFailure(String code, String msg) {
        GezitechAlertDialog.closeDialog();
        if(code.equals("-1"))
            activity.Toast(msg);
    }

    @Override
    public void onSuccess(Item item) {
        GezitechAlertDialog.closeDialog();
        if(item != null)
        {
            activity.showNews((NewsEntity)item);
        } else
        {
            activity.Toast("解析数据出错！");
        }
    }
}
