/*
 * Hands the tapped row's exchange record to GoodsRecordAdapter.showDetail, which fills and shows
 * the detail dialog.
 */
package com.ks.www.adapter;

import android.view.View;

import com.ks.www.entity.GoodsRecordEntity;

/**
 * 显示兑换详情
 *
 */
class GoodsRecordDetailListener implements View.OnClickListener {

	private final GoodsRecordEntity entity;
	final GoodsRecordAdapter adapter;

	GoodsRecordDetailListener(GoodsRecordAdapter adapter, GoodsRecordEntity entity) {
		this.adapter=adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {

		adapter.showDetail(entity);

	}
	
}
