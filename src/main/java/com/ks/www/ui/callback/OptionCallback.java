package com.ks.www.ui.callback;

import com.ks.www.dialog.OptionDialog;

/**
 * 选项对话框的选择结果
 */
public interface OptionCallback extends OptionDialog.OnSelectedListener {
}
