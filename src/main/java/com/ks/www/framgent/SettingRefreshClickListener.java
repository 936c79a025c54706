/*
 * Hands each click to the setting fragment's checkUpdate, which holds the whole update check; this
 * class keeps no state.
 */
package com.ks.www.framgent;

import android.view.View;

class SettingRefreshClickListener implements View.OnClickListener
{
    final SettingFragment settingFragment;
    
    SettingRefreshClickListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onClick( View v )
    {
        /*** 更新 ***/
        settingFragment.checkUpdate();
    }
}
