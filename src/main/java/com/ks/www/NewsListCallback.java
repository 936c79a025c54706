package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.DataCallback;
import com.ks.model.Item;

import java.util.ArrayList;

class NewsListCallback implements DataCallback
{

    final NewsActivity activity;

    NewsListCallback(NewsActivity newsActivity)
    {
        activity = newsActivity;
    }

    @Override
    public void onFailure(String code, String msg)
    {
        GezitechAlertDialog.closeDialog();
        // Stops the refresh spinner and restores the footer so that the user can try again.
        activity.newsList.onRefreshComplete();
        activity.newsList.setMoreState(1);
        activity.pageIndex -= 1;
        if(code.equals("-1"))
            GezitechAlertDialog.showToastMsg(activity, msg);
    }

    @Override
    public void onSuccess(ArrayList<Item> items)
    {
    	int datasize = items.size();
    	GezitechAlertDialog.closeDialog();
        if(activity.pageIndex == 1)
        {
        	// The first page replaces the current list, an empty one too.
        	activity.newsAdapter.clearItems();
        	activity.newsList.onRefreshComplete();
        }
        // The 10 must equal NewsActivity.pageSize; a full page suggests more pages may exist.
        if(datasize >= 10){ //at least 10 items
        	activity.newsList.setMoreState(1); // loading more data
        }else if(datasize < 10){ // less than 10 items, mean no more
        	activity.newsList.setMoreState(-1); //set footer invisible
        }
        // Append with false; on page 1 the list was already cleared above.
        activity.newsAdapter.addItems(items, false);
    }

}
