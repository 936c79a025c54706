package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.GoodsService;
import com.ks.www.entity.GoodsEntity;

/**
 * Runs the exchange once the user confirms.
 */
class MallExchangeConfirmListener implements
		GezitechAlertDialog.OnSelectClickListener {
	private final GoodsEntity goods;

    MallExchangeConfirmListener(MallItemClickListener clickListener, GoodsEntity goods) {
    	this.wrapper = clickListener;
    	this.goods = goods;
	}

	public void onClickPositiveButton() {
		// No user, no phone or a phone of fewer than 11 characters blocks the exchange.
		if (this.wrapper.activity.user == null || this.wrapper.activity.user.phone == null
				|| this.wrapper.activity.user.phone.length() < 11)
			this.wrapper.activity.activity.Toast("未绑定手机号码不能兑换！");
		else if (this.goods.price > this.wrapper.activity.user.money) {
			this.wrapper.activity.activity.Toast("您的余额不足！");
		} else {
			GezitechAlertDialog
					.loadDialog(this.wrapper.activity.activity);
			GoodsService.getInstance().exchangeGoods(this.goods.name,
					this.goods.price, this.goods.id,
					new MallExchangeCallback(this));
		}
	}

	public void onClickNegativeButton() {
	}

	final MallItemClickListener wrapper;
}
