/*
 * Handles the withdrawal response: failure shows the server message, while success shows a fixed
 * confirmation toast and finishes TixianActivity.
 */
package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.MessageCallback;

class TixianCallback implements MessageCallback { 

 TixianCallback(TixianActivity tixianActivity)
 {
	 this.activity = tixianActivity;
 }

@Override
public void onFailure(String code, String msg) {
	GezitechAlertDialog.closeDialog();
	this.activity.Toast(msg);
 }
@Override
public void onSuccess(String msg) {
	GezitechAlertDialog.closeDialog();
	this.activity.Toast("提现请求提交成功，请到换购记录中查看处理结果！");
	this.activity.finish();
 }

  final TixianActivity activity;
}
