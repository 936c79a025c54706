package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.service.GezitechService;
import com.ks.www.user.LoginActivity;

class SettingLogoutClickListener implements View.OnClickListener
{
    final SettingFragment settingFragment;
    
    SettingLogoutClickListener( SettingFragment p_set )
    {
        this.settingFragment = p_set;
    }
    
    @Override
    public void onClick( View v )
    {
        // Logs out before the login screen opens, so that screen starts without a session; home
        // closes, so back does not return to it.
        GezitechService.getInstance().logout();
        Intent intent = new Intent( settingFragment.getActivity() , LoginActivity.class );
        settingFragment.startActivity( intent );
        settingFragment.getActivity().finish();
    }
}
