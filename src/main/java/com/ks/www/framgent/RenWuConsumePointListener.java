/*
 * Completes a point exchange started by RenWuPointCheckListener. When the offer wall reports
 * consume_success, it credits the consumed points to the task fragment through awardMoney at one
 * hundredth of their value, so 250 points become 2.5. Every other status and any error do nothing.
 */
package com.ks.www.framgent;

import cn.dm.android.listener.CheckPointListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

class RenWuConsumePointListener implements CheckPointListener
{
    final RenWuPointCheckListener parentListener;
    private final int pointsValue;
    
    RenWuConsumePointListener( RenWuPointCheckListener p_pointCheck , int p_points )
    {
        this.parentListener = p_pointCheck;
        this.pointsValue = p_points;
    }
    
    @Override
    public void onError( ErrorInfo errorInfo )
    {
        
    }
    
    @Override
    public void onResponse( Point point )
    {
        switch (point.status)
        {
            case consume_success:
                // 成功兑换积分，现在加入线上的剩余钱数
                parentListener.renWuFragment.awardMoney( pointsValue / 100.0, 3 );
                break;
            default:
                break;
        }
    }
}
