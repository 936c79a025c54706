/*
 * Registration screen that validates the form and sends it to UserService.register. onCreate wires
 * the back and agreement links to their own listeners, fills the invite tip with the
 * "invitefriends" setting, and pre-fills the invite code from AppInfo when FileNameUtil reports it
 * as non-empty. submitRegistration looks up the form fields on each submit. It checks, in this
 * order, the agreement box, a non-empty username, a non-empty password and a matching
 * confirmation. It then builds the request, including a salted key and the device UUID, and shows
 * the loading dialog before calling register with a RegisterResultListener.
 */
package com.ks.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.entity.AppInfo;
import com.ks.service.api.AppSettings;
import com.ks.service.api.UserService;
import com.ks.util.DeviceUtils;
import com.ks.util.FileNameUtil;
import com.ks.www.R;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends GezitechActivity implements
		View.OnClickListener {
	RegisterActivity activity = this;
	private Button backButton, submitButton;
	private TextView inviteTipsView, agreementView;
	private EditText usernameEdit, passwordEdit, confirmPasswordEdit,
			inviteCodeEdit;
	private CheckBox agreementCheckBox;
	private String username, password, confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.activity_registered);
		super.onCreate(savedInstanceState);

		backButton = (Button) findViewById(R.id.registered_back);
		backButton.setOnClickListener(new RegisterLoginClickListener(this));
		agreementView = (TextView) findViewById(R.id.tv_agreement);
		agreementView.setOnClickListener(new RegisterAgreementClickListener(this));
		submitButton = (Button) findViewById(R.id.tijiao);
		submitButton.setOnClickListener(this);
		inviteTipsView = (TextView) findViewById(R.id.invite_tips);
		String yaoqingTipString = getResources().getString(R.string.yaoqing_tip_string);
        String inviteFriends = AppSettings.getInstance().getValue("invitefriends");
		// The [money] placeholder in the tip string is replaced with the "invitefriends" setting,
		// and String.replace throws if that setting is null.
		inviteTipsView.setText(yaoqingTipString.replace("[money]",inviteFriends));
		inviteCodeEdit = (EditText) activity.findViewById(R.id.ed_registered_invitecode);
		String code = AppInfo.getInviteCode();
		if(!FileNameUtil.isEmpty(code)){
			inviteCodeEdit.setText(code);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tijiao:
			submitRegistration();
			break;
		default:
			break;
		}
	}

	private void submitRegistration() {
		// The fields are found again on every submit, and username, password and confirmPassword
		// keep the values from the most recent attempt.
		agreementCheckBox = (CheckBox) findViewById(R.id.check_agreement);
		usernameEdit = (EditText) activity.findViewById(R.id.ed_registereduser);
		passwordEdit = (EditText) activity
				.findViewById(R.id.ed_registeredpassworld);
		confirmPasswordEdit = (EditText) activity
				.findViewById(R.id.ed_registered_querenpassworld);
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();
		// The values are trimmed, so a password made only of spaces is rejected as empty, and the
		// trimmed password is the one that is sent.
		if (!agreementCheckBox.isChecked()) {
			Toast("需同意注册协议才能注册");
		} else if (username.equals("")) {
			Toast("用户名不能为空");
		} else if (password.equals("")) {
			Toast("密码不能为空");
		} else if (!confirmPassword.equals(password)) {
			Toast("两次密码不相等");
		} else {
			// 传递参数
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			// "oldpassword" is sent with the same value as "password".
			params.put("oldpassword", password);
			params.put("grant_type", "password");
			// The invite code is sent untrimmed and may be an empty string.
			params.put("invite", inviteCodeEdit.getText().toString());

			// key：盐+用户名+密码
			params.put("key",
					FileNameUtil.generateKey("REGISTER_KEY_SALT" + username + password));
			// The device UUID from DeviceUtils is sent along with the registration request.
			params.put("uuid", DeviceUtils.getUuid());
			GezitechAlertDialog.loadDialog(activity);
			// 执行注册
			UserService.getInstance().register(params,
					new RegisterResultListener(this));
		}
	}
}
