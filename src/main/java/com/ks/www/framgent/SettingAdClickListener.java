/*
 * Opens AdSettingActivity from the setting fragment's host activity when the bound view is
 * clicked. It passes no extras and leaves the setting screen open beneath it.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.www.AdSettingActivity;

class SettingAdClickListener implements View.OnClickListener
{
    final SettingFragment settingFragment;
    
    SettingAdClickListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onClick( View v )
    {
        Intent intent = new Intent( settingFragment.getActivity() , AdSettingActivity.class );
        settingFragment.startActivity( intent );
    }
}
