/*
 * Passes the options, title, current selection and choice mode on to HobbyDialog, and adapts its
 * confirm listener so callers receive the result map through OnSelectedListener.
 */
package com.ks.www.dialog;

import android.content.Context;

import com.ks.model.Item;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选项对话框（单选或多选），构造时即显示
 */
public class OptionDialog extends HobbyDialog {

	public interface OnSelectedListener {
		void onSelected(HashMap<String, String> result);
	}

	public OptionDialog(Context context, int theme, ArrayList<Item> options, String title,
			HashMap<String, String> selected, boolean singleChoice) {
		super(context, theme, options, title, selected, singleChoice);
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		// Each call replaces the confirm listener with a new adapter, so only the latest listener
		// is notified.
		setConfirmListener(new SelectedConfirmListener(listener));
	}

	/**
	 * Static, so the only thing it holds is the listener, not the dialog.
	 */
	static class SelectedConfirmListener implements OnConfirmListener {
		final OnSelectedListener listener;

		SelectedConfirmListener(OnSelectedListener listener) {
			this.listener = listener;
		}

		@Override
		public void onConfirm(HashMap<String, String> result) {
			listener.onSelected(result);
		}
	}
}
