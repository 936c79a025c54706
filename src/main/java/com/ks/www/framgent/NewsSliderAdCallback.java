/*
 * Shows the first item of the slider ad answer, cast to SliderAdEntity, in the news fragment's
 * topAdImage. A null or empty list leaves the image unchanged, and only error code "-1" shows a
 * toast. Unlike the footer ad, this view is not added to the list here.
 */
package com.ks.www.framgent;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.www.entity.SliderAdEntity;

import java.util.ArrayList;

class NewsSliderAdCallback implements DataCallback
{
    final NewsFragment newsFragment;
    NewsSliderAdCallback( NewsFragment p_news )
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
            newsFragment.topAdImage.setImageUrl( ad.litpic );
        }
    }
}
