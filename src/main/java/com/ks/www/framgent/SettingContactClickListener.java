/*
 * Opens ContactActivity from the setting fragment's host activity on click, with no extras. The
 * setting screen is not finished, so back returns to it.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.www.ContactActivity;

class SettingContactClickListener implements View.OnClickListener
{
    final SettingFragment settingFragment;
    
    SettingContactClickListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onClick( View v )
    {
        // 联系我们
        Intent intent = new Intent( settingFragment.getActivity() , ContactActivity.class );
        settingFragment.startActivity( intent );
    }
    
}
