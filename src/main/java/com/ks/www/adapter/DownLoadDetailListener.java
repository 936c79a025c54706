/*
 * Opens the download-task screen for a task that already has income, starting LockDownLoadActivity
 * with the task's aid as the "aid" extra.
 */
package com.ks.www.adapter;

import android.content.Intent;
import android.view.View;

import com.ks.www.entity.DownLoadSoftEntity;
import com.ks.www.lockscreen.LockDownLoadActivity;

/**
 * 下载详情
 *
 */
class DownLoadDetailListener implements View.OnClickListener {

	private final DownLoadSoftEntity entity;
	final DownLoadSoftAdapter adapter;

	DownLoadDetailListener(DownLoadSoftAdapter adapter, DownLoadSoftEntity entity) {
		this.adapter=adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.self.context,LockDownLoadActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("aid", entity.aid);
		adapter.self.context.startActivity(intent);
	}
}
