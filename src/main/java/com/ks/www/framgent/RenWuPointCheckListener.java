/*
 * Reads the current offer-wall point balance and, when it is above zero, asks the offer wall to
 * consume the whole balance. The amount goes to a RenWuConsumePointListener, which credits it once
 * consumption succeeds. A zero or negative balance, or an error, ends here without a call.
 */
package com.ks.www.framgent;

import cn.dm.android.DMOfferWall;
import cn.dm.android.listener.CheckPointListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

class RenWuPointCheckListener implements CheckPointListener
{
    final RenWuFragment renWuFragment;
    
    RenWuPointCheckListener( RenWuFragment p_renWu )
    {
        this.renWuFragment = p_renWu;
    }
    
    @Override
    public void onError( ErrorInfo errorInfo )
    {
        
    }
    
    @Override
    public void onResponse( Point point )
    {
        int currentCoin = point.point; // 当前积分
        
        // 有积分要兑换成现金
        if ( currentCoin > 0 )
        {
            // 消耗当前全部积分
            DMOfferWall
                    .getInstance( renWuFragment.getActivity() )
                    .consumePoints( currentCoin, new RenWuConsumePointListener(this, currentCoin) );
        }
    }
}
