/*
 * Opens a confirmation dialog for the tapped goods item and passes the item on to
 * MallExchangeConfirmListener.
 */
package com.ks.www.income;

import android.view.View;
import android.widget.AdapterView;

import com.ks.basic.GezitechAlertDialog;
import com.ks.www.entity.GoodsEntity;

class MallItemClickListener implements AdapterView.OnItemClickListener {

  MallItemClickListener(MallActivity activity) {
	this.activity = activity;
  }

public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter index is the list position minus one; for example, position 1 reads adapter item
    // 0.
    GoodsEntity goods = (GoodsEntity)this.activity.goodsAdapter.getItem(position - 1);
    // The dialog text is set through static fields read by show, so they are assigned just before
    // each call.
    GezitechAlertDialog.title="提示";
    GezitechAlertDialog.msg=("您确定要花费“" + goods.price + "”兑换“" + goods.name + "”商品么？");
    GezitechAlertDialog.confirm="确定";
    GezitechAlertDialog.cancel="取消";
    GezitechAlertDialog.show(this.activity, new MallExchangeConfirmListener(this, goods));
  }
  final MallActivity activity; 
}
