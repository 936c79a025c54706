package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.DataCallback;
import com.ks.model.Item;

import java.util.ArrayList;

class AdListCallback implements DataCallback {

    final AdListActivity activity;
    private boolean delivered;

    AdListCallback(AdListActivity adListActivity) {
        activity = adListActivity;
    }

    @Override
    public void onFailure(String code, String msg) {
        GezitechAlertDialog.closeDialog();
        activity.listView.onRefreshComplete();
        activity.listView.setMoreState(1);
        // A page already shown from the cache is kept; a page that never came is asked again.
        if(!delivered)
            activity.page -= 1;
        // Only code "-1" shows its message; other failures are silent.
        if(code.equals("-1"))
            activity.Toast(msg);
    }

    @Override
    public void onSuccess(ArrayList<Item> items) {
        int count = items.size();
        delivered = true;
        GezitechAlertDialog.closeDialog();
        if(activity.page == 1)
        {
            // The first page replaces the old rows, an empty one too.
            activity.adapter.clear();
            activity.listView.onRefreshComplete();
        }
        // A full page of 20 rows (AdListActivity's page size) means there may be more; fewer hides
        // the footer.
        if(count >= 20)
            activity.listView.setMoreState(1);
        else
        if(count < 20)
            activity.listView.setMoreState(-1);
        activity.adapter.addItems(items, false);
    }
}
