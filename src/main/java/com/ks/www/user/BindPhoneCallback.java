/*
 * Handles the server reply to a phone-binding request. A failure only toasts the server message. A
 * success writes the bound phone into the current user, saves it through the DAO, hands it back to
 * GezitechService and finishes the owning screen.
 */
package com.ks.www.user;

import com.ks.model.callback.ResultCallback;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.db.EntityDao;

class BindPhoneCallback implements ResultCallback {
	final BindPhoneActivity activity;
	private final String phone;
	BindPhoneCallback(BindPhoneActivity activity,String phone){
		this.activity=activity;
		this.phone=phone;
	}
	@Override
	public void onFailure(String errorCode, String errorMessage) {
		activity.activity.Toast(errorMessage);
	}

	@Override
	public void onSuccess(String message) {
		// 改到本地用户上
		activity.activity.Toast(message);
		User user = GezitechService.getInstance().getCurrentUser();
		user.phone = phone;
		new EntityDao<User>(User.class).update(user);
		GezitechService.getInstance().setCurrentUser(user);

		activity.activity.finish();
	}
}
