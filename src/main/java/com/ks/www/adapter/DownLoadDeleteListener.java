/*
 * Deletes an expired download task when its button is tapped. The task's database record is
 * removed by id, the row at the position captured at bind time is dropped from the adapter's list
 * and the list is refreshed. Finally, the matching APK file in the download directory is deleted
 * if it exists.
 */
package com.ks.www.adapter;

import android.view.View;

import com.ks.util.FileNameUtil;
import com.ks.util.FileUtil;
import com.ks.service.db.EntityDao;
import com.ks.www.entity.DownLoadSoftEntity;

/**
 * 点击删除
 *
 */
class DownLoadDeleteListener implements View.OnClickListener {

	private final DownLoadSoftEntity entity;
	private final int position;
	final DownLoadSoftAdapter adapter;

	DownLoadDeleteListener(DownLoadSoftAdapter adapter, DownLoadSoftEntity entity,int position) {
		this.adapter=adapter;
		this.entity = entity;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		
		EntityDao<DownLoadSoftEntity> dao = new EntityDao<DownLoadSoftEntity>(DownLoadSoftEntity.class);
		dao.delete("id="+entity.id);
		adapter.self.items.remove(position);
		adapter.self.notifyDataSetChanged();
		
		String path = FileUtil.downloadDir + "/" + FileNameUtil.getFileName(entity.downurl, ".apk");

		if(FileUtil.exists(path)){
			FileUtil.delete(path);
		}
	}
}
