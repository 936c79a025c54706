/*
 * Stores the task count answer on the task fragment as a TaskCountEntity and then calls
 * refreshTaskLabels, so the labels read the new counts. On failure only code "-1" shows the
 * message, and the previous taskCount stays.
 */
package com.ks.www.framgent;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.ObjectCallback;
import com.ks.www.entity.TaskCountEntity;

class RenWuTaskCountCallback implements ObjectCallback
{
    final RenWuFragment renWuFragment;
    RenWuTaskCountCallback( RenWuFragment p_renWu )
    {
        this.renWuFragment = p_renWu;
    }
    
    @Override
    public void onFailure( String p_errorCode , String p_errorString )
    {
        if ( p_errorCode.equals( "-1" ) )
        {
            GezitechAlertDialog.showToastMsg( renWuFragment.getActivity() , p_errorString );
        }
    }
    
    @Override
    public void onSuccess( Item p_data )
    {
        // 获取到了任务结果实体
        renWuFragment.taskCount = ( TaskCountEntity )p_data;
        renWuFragment.refreshTaskLabels();
    }
}
