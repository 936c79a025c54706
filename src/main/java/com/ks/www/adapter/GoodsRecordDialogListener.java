/*
 * Supplies the exchange-detail dialog with button callbacks that take no action, since the dialog
 * only displays a record.
 */
package com.ks.www.adapter;

import com.ks.basic.GezitechAlertDialog;

/**
 * 兑换详情对话框按钮不做处理
 *
 */
class GoodsRecordDialogListener implements GezitechAlertDialog.OnSelectClickListener {

	final GoodsRecordAdapter adapter;

	GoodsRecordDialogListener(GoodsRecordAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClickNegativeButton() {

	}

	@Override
	public void onClickPositiveButton() {

	}
	
}
