/*
 * Base for option dialogs: the constructor stores the context and options, then builds the shared
 * layout and wires the confirm and cancel buttons to this dialog's onClick. Cancel only dismisses
 * the dialog. Confirm dismisses first and then, if a listener was set, calls it with this dialog
 * and which set to 0.
 */
package com.ks.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ks.www.R;
import com.ks.www.entity.OptionEntity;

import java.util.List;

public abstract class BaseOptionDialog extends Dialog implements View.OnClickListener {
	protected View rootView;
	protected ScrollView scrollView;
	protected TextView titleView;
	protected Button confirmButton;
	protected Button cancelButton;
	protected ListView listView;
	protected DialogInterface.OnClickListener confirmListener;
	protected Context context;
	protected List<OptionEntity> options;

	public BaseOptionDialog(Context context, List<OptionEntity> options) {
		super(context);
		this.context = context;
		this.options = options;
		// initView runs from the constructor, so a subclass override executes before the
		// subclass's own field initializers and constructor body.
		this.initView(this.context);
	}

	protected void initView(Context context) {
		this.setContentView(R.layout.activity_hobby);
		this.rootView = this.findViewById(R.id.rootView);
		// The same parsed color is set on the window further down.
		this.rootView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));

		this.scrollView = null;

		this.titleView = (TextView) this.findViewById(R.id.hobby_title);

		this.confirmButton = (Button) this.findViewById(R.id.hobby_ok);
		this.confirmButton.setOnClickListener(this);

		this.cancelButton = (Button) this.findViewById(R.id.hobby_cancel);
		this.cancelButton.setOnClickListener(this);

		this.listView = (ListView) this.findViewById(R.id.list_hobby);

		final Window window = this.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
	}

	public void setTitleText(String title) {
		this.titleView.setText(title);
	}

	public void setConfirmListener(DialogInterface.OnClickListener listener) {
		this.confirmListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Only the two button ids are handled; a click from any other view using this listener has
		// no effect.
		switch (v.getId()) {
		case R.id.hobby_cancel:
			onCancelClick();
			break;
		case R.id.hobby_ok:
			onConfirmClick();
			break;
		}
	}

	private void onCancelClick() {
		this.dismiss();
	}

	private void onConfirmClick() {
		// The listener is called after dismiss, not before.
		this.dismiss();
		if (this.confirmListener != null) {
			this.confirmListener.onClick(this, 0);
		}
	}
}
