/*
 * Opens the common content screen with the user agreement, reading its title and body from string
 * resources and passing them as the title and content extras.
 */
package com.ks.www.user;

import android.content.Intent;
import android.view.View;

import com.ks.www.CommonActivity;
import com.ks.www.R;

class RegisterAgreementClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterAgreementClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, CommonActivity.class);
		intent.putExtra("title", activity.activity.getResources().getString(
				R.string.agreement_title));
		intent.putExtra("content", activity.activity.getResources().getString(
				R.string.agreement));
		activity.startActivity(intent);
	}

}
