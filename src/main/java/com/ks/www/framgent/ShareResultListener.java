/*
 * Holds the income fragment only to reach its host activity for the toast. Any eCode other than
 * 200 shows nothing, and the platform and postData arguments are never read.
 */
package com.ks.www.framgent;

import com.ks.basic.GezitechAlertDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share callback. The start hook does nothing, and a completed share (eCode 200) shows a toast.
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
        if (eCode == 200)
            GezitechAlertDialog.showToastMsg( incomeFragment.getActivity(), "成功" );
    }
}
