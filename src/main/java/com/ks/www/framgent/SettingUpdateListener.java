/*
 * Answers an update check started from the setting tab. It first clears the UmengUpdateAgent
 * listener. It then shows the update dialog for status 0 or 2, a toast saying the app is current
 * for 1, and a timeout toast for 3. Any other status only clears the listener and shows nothing.
 */
package com.ks.www.framgent;

import com.ks.basic.GezitechAlertDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingUpdateListener implements UmengUpdateListener
{
    final SettingFragment settingFragment;
    
    SettingUpdateListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onUpdateReturned( int updateStatus , UpdateResponse updateInfo )
    {
        // One answer per check: a later check (the splash's) must not reach this tab
        UmengUpdateAgent.setUpdateListener( null );
        switch (updateStatus)
        {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog( settingFragment.getActivity() , updateInfo );
                break;
            case 1: // has no update
                GezitechAlertDialog.showToastMsg( settingFragment.getActivity() , "您已经是最新版" );
                break;
            case 2:
                UmengUpdateAgent.showUpdateDialog( settingFragment.getActivity() , updateInfo );
                break;
            case 3: // time out
                GezitechAlertDialog.showToastMsg( settingFragment.getActivity() , "访问超时" );
                break;
        }
    }
}
