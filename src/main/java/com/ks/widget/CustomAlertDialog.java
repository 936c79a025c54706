/*
 * Wraps a second AlertDialog built from the same context. The one-argument constructor creates,
 * shows and fills that inner dialog with a custom layout, and the chained setters write into its
 * title, message and two buttons. The outer object acts as a handle, and dismiss() closes the
 * inner dialog.
 */
package com.ks.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ks.www.R;

/**自定义AlertDialog*/
public class CustomAlertDialog extends AlertDialog {
	private Context context;
		
	/**
	 * This is the dialog actually on screen. Only the one-argument constructor assigns it and the
	 * view fields below, and the setters and dismiss() use them.
	 */
	private AlertDialog innerDialog;
	private TextView titleView,messageView;
	private Button confirmButton,cancelButton;
	
	public CustomAlertDialog(Context context){
        super(context);
        this.context = context;
        
        innerDialog = new Builder(context).create();
        innerDialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView so the window already holds the dialog's own content,
        // which the custom layout then replaces. The views below are looked up in that window.
        innerDialog.show();
        
        Window window = innerDialog.getWindow();
        window.setContentView(R.layout.my_alert_dialog);
        titleView = (TextView)window.findViewById(R.id.tv_title);
        messageView = (TextView)window.findViewById(R.id.tv_msg);
        confirmButton = (Button)window.findViewById(R.id.bt_confirm);
        cancelButton = (Button)window.findViewById(R.id.bt_cancel);
        
	}
	public CustomAlertDialog(Context context,int theme) {
		super(context,theme);
	}

	public CustomAlertDialog(Context ctx,boolean cancelable,DialogInterface.OnCancelListener cancelListener){
		super(ctx, cancelable, cancelListener);
	}
	public CustomAlertDialog setTitleText(String title){
		this.titleView.setText(title);
		return this;
	}
	public CustomAlertDialog setMessageText(String message){
		// The message view is made visible only here, so a dialog given no message keeps the
		// visibility set in the layout.
		this.messageView.setVisibility(View.VISIBLE);
		this.messageView.setText(message);
		return this;
	}
	public CustomAlertDialog setConfirmButton(String text,View.OnClickListener onClickListener){
		this.confirmButton.setText(text);
		this.confirmButton.setOnClickListener(onClickListener);
		return this;
	}	
	public CustomAlertDialog setCancelButton(String text,View.OnClickListener onClickListener){
		this.cancelButton.setText(text);
		this.cancelButton.setOnClickListener(onClickListener);
		return this;
	}
	@Override
	public void dismiss() {
		innerDialog.dismiss();
	}
}
