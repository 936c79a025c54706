/*
 * Lets the logged-in user change the phone number bound to the account. initViews fills the field
 * with the current user's phone, and the activity itself handles both buttons. Back finishes the
 * screen. Submit checks the number with FileNameUtil.isPhoneNumber and, if it passes, sends it to
 * UserService.bindPhone with a BindPhoneCallback that also receives the number.
 */
package com.ks.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ks.basic.GezitechActivity;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.api.UserService;
import com.ks.util.FileNameUtil;
import com.ks.www.R;

public class BindPhoneActivity extends GezitechActivity implements View.OnClickListener {
	BindPhoneActivity activity = this;
	private Button backButton;
	private EditText phoneEdit;
	private Button submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bind_phone);
		super.onCreate(savedInstanceState);
		activity.initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();	
	}
	
	protected void initViews() {
		backButton = (Button) findViewById(R.id.bind_phone_back);
		backButton.setOnClickListener(activity);
		phoneEdit = (EditText) findViewById(R.id.ed_bind_phone);
		User user = GezitechService.getInstance().getCurrentUser();
		// Assumes a logged-in user; getCurrentUser returning null here would throw.
		phoneEdit.setText(user.phone);
		submitButton = (Button) findViewById(R.id.bind_phone_tijiao);
		submitButton.setOnClickListener(activity);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_phone_back:
			activity.finish();
			break;
		case R.id.bind_phone_tijiao:
			submitPhone();
			break;
		default:
			break;
		}		
	}
	
	private void submitPhone() {
		String phone = phoneEdit.getText().toString();
		
		// An invalid number only shows a toast and sends no request.
		if ( !FileNameUtil.isPhoneNumber(phone)) {
			activity.Toast("手机号码格式错误！");
		}else{
			// The callback gets the activity and the submitted number, so it can act on the result
			// without reading the field again.
			UserService.getInstance().bindPhone(phone, new BindPhoneCallback(this,phone));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
