/*
 * Ends an exchange request started by MallExchangeConfirmListener: it closes the loading dialog
 * and shows the server's message on both success and failure, reaching the activity through the
 * confirm listener's click listener.
 */
package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.MessageCallback;

class MallExchangeCallback implements MessageCallback { 

    MallExchangeCallback(MallExchangeConfirmListener confirmListener)
  {
	  this.confirmListener = confirmListener;
  }

@Override
public void onFailure(String code, String msg) {
	GezitechAlertDialog.closeDialog();
	this.confirmListener.clickListener.activity.Toast(msg);
  }
@Override
public void onSuccess(String msg) {
	GezitechAlertDialog.closeDialog();
	this.confirmListener.clickListener.activity.Toast(msg);
  }
  final MallExchangeConfirmListener confirmListener;
}
