/*
 * Presents options in a list through OptionAdapter and hands the chosen id-to-name map to an
 * OnConfirmListener. Only the six-argument constructor builds anything: it copies the starting
 * selection, sets up the adapter, hooks OptionSelectListener and DialogCancelListener, and shows
 * the dialog at once, so setConfirmListener is called on a dialog that is already visible and must
 * run before the user confirms. In multiple choice the OK button delivers the selection; in single
 * choice the button bar is hidden and a row click confirms immediately.
 */
package com.ks.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ks.model.Item;
import com.ks.www.R;
import com.ks.www.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择操作的 Dialog
 */
public class HobbyDialog extends Dialog implements android.view.View.OnClickListener {
	HobbyDialog self = this;

	private Context context = null;
	private ArrayList<Item> options = null;
	/**
	 * Holds the selection that onConfirmClick delivers; it is a separate map from the adapter's
	 * and is kept in step by OptionSelectListener.
	 */
	HashMap<String, String> selected = new HashMap<String, String>();
	private Dialog dialog;

	private LinearLayout bottomLayout;
	private TextView titleView;
	private Button okButton;
	private Button cancelButton;
	private ListView listView;
	OptionAdapter adapter;
	private OnConfirmListener confirmListener;

	/**
	 * These two constructors skip initDialog, so no layout, adapter or listeners are set.
	 */
	protected HobbyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public HobbyDialog(Context context) {
		super(context);
	}

	public HobbyDialog(Context context, int theme, ArrayList<Item> options, String title,
			HashMap<String, String> selected, boolean singleChoice) {
		super(context, theme);
		initDialog(context, options, title, selected, singleChoice);
	}

	public interface OnConfirmListener {
		public void onConfirm(HashMap<String, String> result);
	}

	private void initDialog(Context context, ArrayList<Item> options, String title, HashMap<String, String> selected,
			boolean singleChoice) {
		this.context = context;
		this.options = options;
		this.selected.clear();
		// selected must not be null here, since putAll needs a map.
		this.selected.putAll(selected);
		setContentView(R.layout.activity_hobby);

		titleView = (TextView) findViewById(R.id.hobby_title);
		titleView.setText(title);

		okButton = (Button) findViewById(R.id.hobby_ok);
		okButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.hobby_cancel);
		cancelButton.setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.hobby_bottom);
		if (singleChoice) {
			// With the button bar gone, single choice confirms through the row click alone.
			bottomLayout.setVisibility(View.GONE);
		}

		listView = (ListView) findViewById(R.id.list_hobby);
		// The adapter gets the caller's map, not this.selected, and copies it into its own.
		adapter = new OptionAdapter(context, selected, options, singleChoice);
		listView.setAdapter(adapter);
		adapter.setListener(new OptionSelectListener(this, singleChoice));

		// A touch outside cancels the dialog, and the cancel listener sends that through
		// onCancelClick.
		this.setCanceledOnTouchOutside(true);
		this.setOnCancelListener(new DialogCancelListener(this));
		this.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hobby_cancel:
			onCancelClick();
			break;
		case R.id.hobby_ok:
			onConfirmClick();
			break;
		default:
			break;
		}
	}

	final void onCancelClick() {
		this.cancel();
	}

	final void onConfirmClick() {
		this.dismiss();
		// The listener receives this dialog's live map, not a copy.
		confirmListener.onConfirm(self.selected);
	}

	public void setConfirmListener(OnConfirmListener listener) {
		this.confirmListener = listener;
	}
}
