/*
 * Customer-contact screen with a feedback box. The clear button empties it, and submit sends
 * non-empty text through UserService behind a loading dialog. Two notices show phone numbers taken
 * from AppSettings.
 */
package com.ks.www;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.AppSettings;
import com.ks.service.api.UserService;

/**
 * 联系客服
 * 
 */
public class ContactActivity extends GezitechActivity implements View.OnClickListener {
	ContactActivity activity = this;
	private Button backButton;
	private EditText feedbackInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.activity_lianxikefu);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.lianxikefu_back);
		backButton.setOnClickListener(activity);
		feedbackInput = (EditText) findViewById(R.id.ed_lianxikefu);
		Button rtButton = (Button) findViewById(R.id.kefu_chongtian);
		rtButton.setOnClickListener(this);
		Button subButton = (Button) findViewById(R.id.kefu_submit);
		subButton.setOnClickListener(this);
		TextView guzhang = (TextView) findViewById(R.id.kefu_guzhang);
		String guzhangmsg = getResources().getString(R.string.guzhang);
		// Every [phone] placeholder in the string resource is replaced with the failurephone
		// setting. String.replace throws on a null replacement, so the setting must be present.
		guzhangmsg = guzhangmsg.replace("[phone]", AppSettings.getInstance().getValue("failurephone"));
		guzhang.setText(guzhangmsg);
		TextView guangao = (TextView) findViewById(R.id.kefu_guanggao);
		String guangaofuwu = getResources().getString(R.string.guanggaofuwu);
		// Same substitution, using the incomephone setting.
		guangaofuwu = guangaofuwu.replace("[phone]", AppSettings.getInstance().getValue("incomephone"));
		guangao.setText(guangaofuwu);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lianxikefu_back:
			this.finish();
			break;
		case R.id.kefu_chongtian:
			feedbackInput.setText("");
			break;
		case R.id.kefu_submit:
			submitFeedback();
			break;
		default:
			break;
		}
	}

	private void submitFeedback() {
		String feedbackString = feedbackInput.getText().toString();
		// Only an empty string is rejected; text made only of spaces is still sent.
		if (feedbackString.length() == 0) {
			activity.Toast("说两句吧！");
		} else {
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().submitFeedback(feedbackString, new ContactCallback(this));

		}
	}

}
