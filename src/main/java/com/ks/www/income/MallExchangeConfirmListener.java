/*
 * Runs when the user confirms a goods exchange in the dialog opened by MallItemClickListener, and
 * validates the current user before sending the exchange.
 */
package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.GoodsService;
import com.ks.www.entity.GoodsEntity;

class MallExchangeConfirmListener implements
		GezitechAlertDialog.OnSelectClickListener {
	private final GoodsEntity goods;

    MallExchangeConfirmListener(MallItemClickListener clickListener, GoodsEntity goods) {
    	this.clickListener = clickListener;
    	this.goods = goods;
	}

	/**
	 * The checks run in order, phone first and then price against user.money; for example, price
	 * 30 with money 20 shows the balance toast and sends nothing.
	 */
	public void onClickPositiveButton() {
		// No user, no phone or a phone of fewer than 11 characters blocks the exchange.
		if (this.clickListener.activity.user == null || this.clickListener.activity.user.phone == null
				|| this.clickListener.activity.user.phone.length() < 11)
			this.clickListener.activity.Toast("未绑定手机号码不能兑换！");
		else if (this.goods.price > this.clickListener.activity.user.money) {
			this.clickListener.activity.Toast("您的余额不足！");
		} else {
			// The loading dialog is shown and exchangeGoods is called with name, price and id only
			// after both checks pass; MallExchangeCallback closes the dialog.
			GezitechAlertDialog
					.loadDialog(this.clickListener.activity);
			GoodsService.getInstance().exchangeGoods(this.goods.name,
					this.goods.price, this.goods.id,
					new MallExchangeCallback(this));
		}
	}

	/**
	 * Cancel takes no action.
	 */
	public void onClickNegativeButton() {
	}

	final MallItemClickListener clickListener;
}
