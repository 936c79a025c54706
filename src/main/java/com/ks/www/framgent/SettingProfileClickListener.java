/*
 * Opens UserProfileActivity from the setting fragment's host activity when the profile item is
 * clicked. It passes no extras and leaves the setting screen open beneath it.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.www.user.UserProfileActivity;

class SettingProfileClickListener implements View.OnClickListener
{
    final SettingFragment settingFragment;
    
    SettingProfileClickListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onClick( View v )
    {
        // 打开用户资料
        Intent profile = new Intent( settingFragment.getActivity() , UserProfileActivity.class );
        settingFragment.startActivity( profile );
    }
}
