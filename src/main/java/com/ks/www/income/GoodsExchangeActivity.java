/*
 * Shows a paged list of exchange records, newest first by ctime, ten per request. initViews wires
 * the back button, the MyListView with its adapter, and the refresh and more listeners, then loads
 * page 1. The page field is state shared with the listeners and GoodsExchangeCallback: refresh
 * resets it to 1, more increments it, and the callback reads it to decide whether to clear the
 * adapter and decrements it on failure.
 */
package com.ks.www.income;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.GoodsService;
import com.ks.widget.MyListView;
import com.ks.www.R;
import com.ks.www.adapter.GoodsRecordAdapter;

public class GoodsExchangeActivity extends GezitechActivity implements
		View.OnClickListener {

	GoodsRecordAdapter adapter;

	private GoodsExchangeActivity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.activity.setContentView(R.layout.activity_exchange_record);
		super.onCreate(savedInstanceState);
		this.activity.initViews();
	}

	private void initViews() {

		((Button) findViewById(R.id.exchange_back)).setOnClickListener(this);
		this.list = ((MyListView) findViewById(R.id.list_exchange_record));
		this.adapter = new GoodsRecordAdapter(this.activity);
		this.list.setAdapter(this.adapter);
		this.list
				.setonRefreshListener(new GoodsExchangeRefreshListener(this));

		this.list.setOnMoreListener(new GoodsExchangeMoreListener(this));

		this.page = 1;
		loadData();
	}

	int page = 1;
	MyListView list;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_back:
			finish();
			break;
		}
	}

	/**
	 * Shows the loading dialog before the request; GoodsExchangeCallback closes it on both success
	 * and failure.
	 */
	final void loadData() {
		GezitechAlertDialog.loadDialog(this.activity);
		GoodsService.getInstance().getExchangeRecords(this.page, "ctime",
				"desc", 10, new GoodsExchangeCallback(this));
	}
}
