/*
 * Takes only the first item of the ad list answer, cast to SliderAdEntity, loads its litpic into
 * the news fragment's headerAdImage and adds that view as the list footer. A null or empty list
 * leaves the footer off, and only error code "-1" shows a toast.
 */
package com.ks.www.framgent;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.www.entity.SliderAdEntity;

import java.util.ArrayList;

class NewsFooterAdCallback implements DataCallback
{
    final NewsFragment newsFragment;
    NewsFooterAdCallback( NewsFragment p_news )
    {
        this.newsFragment = p_news;
    }
    
    @Override
    public void onFailure( String errorCode , String errorMessage )
    {
        if ( errorCode.equals( "-1" ) )
        {
            GezitechAlertDialog.showToastMsg( newsFragment.getActivity() , errorMessage );
        }
    }
    
    @Override
    public void onSuccess( ArrayList< Item > data )
    {
        // 设置滚动图片
        if ( data != null && data.size() > 0 )
        {
            SliderAdEntity ad = ( SliderAdEntity )data.get( 0 );
            newsFragment.headerAdImage.setImageUrl( ad.litpic );
            newsFragment.listView.addFooterView( newsFragment.headerAdImage );
        }
    }
}
