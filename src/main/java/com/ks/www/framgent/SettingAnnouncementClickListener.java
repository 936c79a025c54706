/*
 * Opens CommonActivity titled "公告" with the value stored under the "announcement" key of
 * AppSettings as its content. The value is read at click time, so each click shows the current
 * one.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.service.api.AppSettings;
import com.ks.www.CommonActivity;

class SettingAnnouncementClickListener implements View.OnClickListener
{
    final SettingFragment settingFragment;
    
    SettingAnnouncementClickListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onClick( View v )
    {
        // 公告
        Intent intent = new Intent( settingFragment.getActivity() , CommonActivity.class );
        intent.putExtra( "title" , "公告" );
        // Whatever getValue returns is passed on unchanged as the "content" extra.
        String content = AppSettings.getInstance().getValue( "announcement" );
        intent.putExtra( "content" , content );
        settingFragment.startActivity( intent );
    }
}
