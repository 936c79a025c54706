/*
 * Pull-to-refresh resets pageIndex to 1 before loading, so the list callback clears the old rows
 * and ends the refresh.
 */
package com.ks.www.framgent;

import com.ks.widget.MyListView;

class NewsRefreshListener implements MyListView.OnRefreshListener
{
    final NewsFragment newsFragment;
    
    NewsRefreshListener( NewsFragment p_news )
    {
        this.newsFragment = p_news;
    }
    
    @Override
    public void onRefresh()
    {
        newsFragment.pageIndex = 1;
        
        // 加载新闻数据
        newsFragment.loadNews();
    }
}
