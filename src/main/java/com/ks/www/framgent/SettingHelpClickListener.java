/*
 * Opens CommonActivity titled "帮助" with the "helpwriting" value of AppSettings as its content.
 * This is the screen the announcement item uses, with a different key, and the value is read again
 * at each click.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.service.api.AppSettings;
import com.ks.www.CommonActivity;

class SettingHelpClickListener implements View.OnClickListener
{
    final SettingFragment settingFragment;
    
    SettingHelpClickListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onClick( View v )
    {
        // 帮助
        Intent intent = new Intent( settingFragment.getActivity() , CommonActivity.class );
        intent.putExtra( "title" , "帮助" );
        intent.putExtra( "content" , AppSettings.getInstance().getValue( "helpwriting" ) );
        settingFragment.startActivity( intent );
    }
}
