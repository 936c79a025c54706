/*
 * Opens the download-task screen for a task that is still open and has no income yet, starting
 * LockDownLoadActivity with the task's aid as the "aid" extra. The body matches the detail
 * listener; only the getView branch that binds it differs.
 */
package com.ks.www.adapter;

import android.content.Intent;
import android.view.View;

import com.ks.www.entity.DownLoadSoftEntity;
import com.ks.www.lockscreen.LockDownLoadActivity;

/**
 * 打开下载任务页面
 *
 */
class DownLoadOpenListener implements View.OnClickListener {

	private final DownLoadSoftEntity entity;
	final DownLoadSoftAdapter adapter;

	DownLoadOpenListener(DownLoadSoftAdapter adapter, DownLoadSoftEntity entity) {
		this.adapter=adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.self.context,LockDownLoadActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("aid", entity.aid);
		adapter.self.context.startActivity(intent);
		
	}
}
