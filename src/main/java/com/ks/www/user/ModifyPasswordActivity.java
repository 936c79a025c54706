/*
 * Change-password form. initViews attaches separate listener objects to the submit and back
 * buttons. submitChange validates the three fields in order and then calls
 * UserService.updatePassword with a ModifyPasswordResultCallback, after showing the loading
 * dialog.
 */
package com.ks.www.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.UserService;
import com.ks.www.R;

public class ModifyPasswordActivity extends GezitechActivity {
	ModifyPasswordActivity activity = this;
	private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	private Button submitButton,backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.activity_modify_passworld);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		oldPasswordEdit = (EditText) findViewById(R.id.ed_modifypassworld);
		newPasswordEdit = (EditText) findViewById(R.id.ed_modifyxinpassworld);
		confirmPasswordEdit = (EditText) findViewById(R.id.ed_modifyquerenpassworld);
		submitButton = (Button) findViewById(R.id.modify_tijiao);
		submitButton.setOnClickListener(new ModifyPasswordSubmitListener(this));
		backButton = (Button) findViewById(R.id.modify_back);
		backButton.setOnClickListener(new ModifyPasswordBackListener(this));
	}
	
	/**
	 * Fields are not trimmed here, so leading or trailing spaces count as part of a password.
	 */
	final void submitChange() {
		String oldPassword = oldPasswordEdit.getText().toString();
		String password = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		// Checks stop at the first failure: an empty old password, then a new password under 6
		// characters (exactly 6 passes), then a confirmation that does not match.
		if (oldPassword.length() == 0) {
			activity.Toast("原密码不能为空！");
		} else if (password.length() < 6) {
			activity.Toast("新密码长度应大于6位！");
		} else if (!password.equals(confirmPassword)) {
			activity.Toast("两次输入密码不一致！");
		} else {
			GezitechAlertDialog.loadDialog(activity);
			// The confirmation is sent as well, even though it has already been checked to equal
			// the new password.
			UserService.getInstance().updatePassword(oldPassword, password,confirmPassword, new ModifyPasswordResultCallback(this));
		}
	}
}
