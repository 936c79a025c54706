package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.DataCallback;
import com.ks.model.Item;

import java.util.ArrayList;

class AdListCallback implements DataCallback {

    final AdListActivity activity;

    AdListCallback(AdListActivity adListActivity) {
        activity = adListActivity;
    }

    @Override
    public void onFailure(String s, String s1) {
        GezitechAlertDialog.closeDialog();
        activity.listView.onRefreshComplete();
        activity.listView.setMoreState(1);
        activity.page -= 1;
        // Only code "-1" shows its message; other failures are silent.
        if(s.equals("-1"))
            activity.Toast(s1);
    }

    @Override
    public void onSuccess(ArrayList<Item> arraylist) {
        int i = arraylist.size();
        GezitechAlertDialog.closeDialog();
        if(activity.page == 1)
        {
            // An empty first page leaves the old rows in place.
            if(i > 0)
                activity.adapter.clear();
            activity.listView.onRefreshComplete();
        }
        // Exactly 10 rows means there may be more; fewer hides the footer. This assumes a page
        // size of 10.
        if(i >= 10)
            activity.listView.setMoreState(1);
        else
        if(i < 10)
            activity.listView.setMoreState(-1);
        activity.adapter.addItems(arraylist, false);
    }
}
