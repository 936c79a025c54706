/*
 * Dialog text sits in static fields that callers set before show. The values stay for later calls
 * until someone changes them, and cancel starts with a default label. One shared progress dialog
 * is kept: loadDialog closes any open one first, so at most one is ever held.
 */
package com.ks.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 加载框、确认框和提示
 */
public class GezitechAlertDialog {
	public static String title;
	public static String msg;
	public static String confirm;
	public static String cancel = "取消";

	/**
	 * Null whenever no loading dialog is held.
	 */
	private static ProgressDialog loading = null;

	public interface OnSelectClickListener {
		void onClickPositiveButton();

		void onClickNegativeButton();
	}

	/**
	 * 用 title、msg、confirm、cancel 显示确认框
	 */
	public static void show(Activity activity, final OnSelectClickListener listener) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// listener must be non-null; it is called only when the matching button is
						// pressed.
						listener.onClickPositiveButton();
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onClickNegativeButton();
					}
				}).show();
	}

	/**
	 * 显示加载框，closeDialog 关闭
	 */
	public static void loadDialog(Context context) {
		closeDialog();
		loading = new ProgressDialog(context);
		loading.setMessage("加载中...");
		loading.show();
	}

	public static void closeDialog() {
		if (loading != null && loading.isShowing()) {
			try {
				// Any exception from dismiss is logged, and the reference is still cleared below.
				loading.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		loading = null;
	}

	public static void showToastMsg(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
