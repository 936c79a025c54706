/*
 * Receives one page of news for the fragment's list view. The page number lives in
 * newsFragment.pageIndex, which the load-more listener raises and the refresh listener resets to 1
 * before each load. Success appends the rows and sets the more state from the page size, and
 * failure rolls pageIndex back.
 */
package com.ks.www.framgent;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;

import java.util.ArrayList;

class NewsListDataCallback implements DataCallback
{
    final NewsFragment newsFragment;
    NewsListDataCallback( NewsFragment p_news )
    {
        this.newsFragment = p_news;
    }    
    
    @Override
    public void onFailure( String errorCode , String errorMessage )
    {
        GezitechAlertDialog.closeDialog();
        newsFragment.listView.onRefreshComplete();
        // After a failure, more loading stays enabled and the same page is requested again.
        newsFragment.listView.setMoreState( 1 );
        // After a failed refresh, pageIndex drops to 0, so the next load-more requests page 1.
        newsFragment.pageIndex -= 1;
        
        if ( errorCode.equals( "-1" ) )
        {
            GezitechAlertDialog.showToastMsg( newsFragment.getActivity() , errorMessage );
        }
    }
    
    @Override
    public void onSuccess( ArrayList< Item > data )
    {
        // 新闻加载完成
        int dataCount = data.size();
        GezitechAlertDialog.closeDialog();
        
        if ( newsFragment.pageIndex == 1 )
        {
            // Page 1 replaces the old rows, an empty page too.
            newsFragment.adapter.clearItems();
            
            // 设置刷新完成
            newsFragment.listView.onRefreshComplete();
        }
        
        // Ten rows count as a full page. With 10 or more, more loading stays on (1). With 9 or
        // fewer, 0 included, the state is set to -1.
        if ( dataCount >= 10 )
        {
            newsFragment.listView.setMoreState( 1 );
        }
        else if ( dataCount < 10 )
        {
            newsFragment.listView.setMoreState( -1 );
        }
        
        // 添加文章数据到adapter
        newsFragment.adapter.addItems( data , false );
    }
}
