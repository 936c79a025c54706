/*
 * Opens MyFavoriteActivity from the setting fragment's host activity on click. It passes no extras
 * and leaves the setting screen open beneath it, so back returns there.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.www.user.MyFavoriteActivity;

class SettingFavoriteClickListener implements View.OnClickListener
{
    final SettingFragment settingFragment;
    
    SettingFavoriteClickListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onClick( View v )
    {
        Intent intent = new Intent( settingFragment.getActivity() , MyFavoriteActivity.class );
        settingFragment.startActivity( intent );
    }
}
