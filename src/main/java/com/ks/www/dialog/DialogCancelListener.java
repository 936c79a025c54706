/*
 * Routes a cancel of the dialog, such as a touch outside it, into the same path as HobbyDialog's
 * cancel button.
 */
package com.ks.www.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final HobbyDialog dialog;

	DialogCancelListener(HobbyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.dialog.onCancelClick();
	}

}
