/*
 * Help screen for a forgotten password that shows support contact details rather than a reset
 * form. Two string resources have their [qq] and [phone] placeholders replaced with the
 * "serviceqq" and "incomephone" values from AppSettings. The back button is handled by a separate
 * ForgetPasswordBackListener.
 */
package com.ks.www.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.service.api.AppSettings;
import com.ks.www.R;

public class ForgetPasswordActivity extends GezitechActivity {
	private ForgetPasswordActivity activity = this;
	private TextView serviceQqView, phoneView;
	private Button backButton;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.activity_forget_passworld);
        super.onCreate(savedInstanceState);
        serviceQqView = (TextView) findViewById(R.id.serviceqq);
        String qqString = getResources().getString(R.string.QQ);
        String serviceqq = AppSettings.getInstance().getValue("serviceqq");
        // String.replace throws NullPointerException on a null replacement, so this line needs
        // "serviceqq" to be present in AppSettings. The same holds for "incomephone" below.
        serviceQqView.setText(qqString.replace("[qq]", serviceqq));
        phoneView = (TextView) findViewById(R.id.phone_number);
        String phoneString = getResources().getString(R.string.phone_number);
        String incomephone = AppSettings.getInstance().getValue("incomephone");
        phoneView.setText(phoneString.replace("[phone]", incomephone));
        backButton = (Button) findViewById(R.id.forget_back);
        backButton.setOnClickListener(new ForgetPasswordBackListener(this));
    }
}
