/*
 * Opens NewsDetailActivity for a tapped news row and passes the row's adapter id as the long extra
 * "nid". Taps on the top or footer ad image views do nothing.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ks.www.NewsDetailActivity;

class NewsItemClickListener implements AdapterView.OnItemClickListener
{
    final NewsFragment newsFragment;
    
    NewsItemClickListener( NewsFragment p_news )
    {
        this.newsFragment = p_news;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!view.equals( newsFragment.topAdImage ) && !view.equals( newsFragment.headerAdImage ))
        {
            // The list position is one ahead of the adapter index, so row 1 reads adapter item 0.
            long nid = newsFragment.adapter.getItemId( position - 1 );
            Intent intent = new Intent( newsFragment.getActivity() , NewsDetailActivity.class );
            intent.putExtra( "nid" , nid );
            newsFragment.startActivity( intent );
        }
    }
}
