/*
 * Lists the current user's download task records, newest first, and shows the sum of their
 * allincome values as the total earned. All loading happens once in initViews during onCreate, so
 * the list and total do not refresh while the screen stays open. The back button just finishes.
 */
package com.ks.www.lockscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.db.EntityDao;
import com.ks.www.R;
import com.ks.www.adapter.DownLoadSoftAdapter;
import com.ks.www.entity.DownLoadSoftEntity;

import java.util.ArrayList;

public class LockDownManageActivity extends GezitechActivity implements View.OnClickListener  {

	private ListView listView;
	private DownLoadSoftAdapter adapter;
	private User currentUser;
	private LockDownManageActivity self = this;
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_lockscreen_download_manage);
		super.onCreate(savedInstanceState);
		// initViews reads this user's id, so a signed-in user is required before it runs.
		currentUser = GezitechService.getInstance().getCurrentUser();
		initViews();
	}

	private void initViews() {
		Button backButton = (Button) findViewById(R.id.yingyongxiazai_back);
		backButton.setOnClickListener(this);
		adapter = new DownLoadSoftAdapter(self);
		listView = (ListView) findViewById(R.id.lv_download_list);
		listView.setAdapter(adapter);
		TextView willGetPriceView =(TextView) findViewById(R.id.tv_will_get_price);
		EntityDao<DownLoadSoftEntity> entityDao = new EntityDao<DownLoadSoftEntity>(DownLoadSoftEntity.class);
		// Up to 10,000 records for this user, newest ctime first.
		ArrayList<DownLoadSoftEntity> allSofts = entityDao.query( "uid="+currentUser.id, 10000, "ctime desc");
		adapter.addItems(allSofts, false);
		// Sums allincome over the same uid filter used for the list, so the total matches the rows
		// shown.
		willGetPriceView.setText("￥"+entityDao.sum("allincome", "uid="+currentUser.id)+"元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yingyongxiazai_back:
			finish();
			break;
		}		
	}

}
