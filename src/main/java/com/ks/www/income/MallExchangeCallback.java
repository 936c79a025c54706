package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.MessageCallback;

/**
 * Shows the server's message after an exchange and closes the loading dialog.
 */
class MallExchangeCallback implements MessageCallback { 

    MallExchangeCallback(MallExchangeConfirmListener paramMallExchangeConfirmListener)
  {
	  this.wrapper = paramMallExchangeConfirmListener;
  }

@Override
public void onFailure(String paramString1, String paramString2) {
	GezitechAlertDialog.closeDialog();
	// Every failure shows its message here, unlike the list callbacks.
	this.wrapper.wrapper.activity.activity.Toast(paramString2);
  }
@Override
public void onSuccess(String paramString) {
	GezitechAlertDialog.closeDialog();
	this.wrapper.wrapper.activity.activity.Toast(paramString);
  }
  final MallExchangeConfirmListener wrapper;
}
