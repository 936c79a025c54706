/*
 * Login screen that also links to registration and password help and shows two support phone
 * numbers. Opening it logs out any current user. attemptLogin trims both fields, rejects empty
 * values, shows the loading dialog and passes the credentials to UserService.login with a
 * LoginResultListener, which receives the result.
 */
package com.ks.www.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.service.GezitechService;
import com.ks.service.api.AppSettings;
import com.ks.service.api.UserService;
import com.ks.www.R;

public class LoginActivity extends GezitechActivity implements View.OnClickListener {
	LoginActivity activity = this;
	private Button loginButton;
	private Button registerButton;
	private Button forgetButton;
	private EditText usernameEdit, passwordEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		usernameEdit = (EditText) activity.findViewById(R.id.user);
		passwordEdit = (EditText) activity.findViewById(R.id.Passworld);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(this);
		forgetButton = (Button) findViewById(R.id.BT_forget);
		forgetButton.setOnClickListener(this);
		TextView failureTextView = (TextView) findViewById(R.id.service_guzhang);
		// The [phone] placeholder in each resource string is replaced with a phone number from
		// AppSettings: "failurephone" for faults here, and "incomephone" for points below.
		failureTextView.setText(getResources().getString(R.string.guzhang).replace("[phone]",AppSettings.getInstance().getValue("failurephone")));
		TextView incomeTextView = (TextView) findViewById(R.id.service_jifen);
		incomeTextView.setText(getResources().getString(R.string.jifen).replace("[phone]",AppSettings.getInstance().getValue("incomephone")));
		// 清除个人缓存
		if (GezitechService.getInstance().getCurrentUser() != null) {
			GezitechService.getInstance().logout();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			// Login is finished when moving to registration but kept open when opening password
			// help, so Back from the help screen returns here.
			activity.startActivity(new Intent(activity, RegisterActivity.class));
			activity.finish();
			break;
		case R.id.btn_login:
			attemptLogin();
			break;
		case R.id.BT_forget:
			activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
			break;

		}

	}
	private void attemptLogin() {
		// Both values are trimmed, so " abc " is sent as "abc" and an input of only spaces counts
		// as empty.
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (username.equals("")) {
			Toast("用户名不能为空");
		} else if (password.equals("")) {
			Toast("密码不能为空");
		} else {			
			// The loading dialog is shown before the request starts, and nothing in this method
			// closes it.
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().login(username, password, new LoginResultListener(this));
		}
	}
}
