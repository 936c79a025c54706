/*
 * Delivers the user money response to IncomeRecordActivity: it closes the loading dialog, then
 * either fills the amounts or shows a toast.
 */
package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.ObjectCallback;
import com.ks.www.entity.UserMoneyEntity;

class IncomeRecordCallback implements ObjectCallback { 

   IncomeRecordCallback(IncomeRecordActivity activity) {
	this.activity = activity;
  }

@Override
public void onFailure(String code, String msg) {
	GezitechAlertDialog.closeDialog();
    if (code.equals("-1"))
      this.activity.Toast(msg);
  }

@Override
public void onSuccess(Item item) {
	GezitechAlertDialog.closeDialog();
    // The item is cast to UserMoneyEntity, so any other Item type throws ClassCastException; a
    // null item shows a fixed error toast instead.
    if (item != null) {
      this.activity.showIncome((UserMoneyEntity)item);
    } else {
      this.activity.Toast("获取数据数据出错！");
    }
  }
  final IncomeRecordActivity activity; 
}
