package com.ks.www.framgent;

import com.ks.basic.GezitechAlertDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share callback. The start hook does nothing, and completion shows a toast whatever eCode
 * reports.
 */
class ShareResultListener implements SocializeListeners.SnsPostListener
{
    final IncomeFragment incomeFragment;
    
    ShareResultListener( IncomeFragment p_income )
    {
        this.incomeFragment = p_income;
    }
    
    @Override
    public void onStart()
    {
        
    }
    
    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity postData)
    {
        // Runs for every completion code, so a failed post also shows the success text.
        GezitechAlertDialog.showToastMsg( incomeFragment.getActivity(), "成功" );
    }
}
