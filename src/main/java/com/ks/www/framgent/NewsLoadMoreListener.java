/*
 * Raises newsFragment.pageIndex by one and then asks the fragment to load that page; the scroll
 * hook does nothing. NewsListDataCallback rolls the page back if the load fails.
 */
package com.ks.www.framgent;

import com.ks.widget.MyListView;

class NewsLoadMoreListener implements MyListView.OnMoreListener
{
    final NewsFragment newsFragment;
    
    NewsLoadMoreListener( NewsFragment p_news )
    {
        this.newsFragment = p_news;
    }
    
    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount,
            int scrollState)
    {
    }
    
    @Override
    public void onMore()
    {
        newsFragment.pageIndex = newsFragment.pageIndex + 1;
        newsFragment.loadNews();
    }
}
