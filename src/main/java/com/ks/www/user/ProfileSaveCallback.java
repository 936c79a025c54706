/*
 * Receives the reply to the profile update sent by saveProfile. A failure closes the loading
 * dialog and toasts only for error code "-1". A success marks the user as complete, saves it
 * through a fresh DAO that is then closed, and finishes the activity.
 */
package com.ks.www.user;

import com.ks.model.callback.ResultCallback;
import com.ks.basic.GezitechAlertDialog;
import com.ks.entity.User;
import com.ks.service.db.EntityDao;

class ProfileSaveCallback implements ResultCallback {
	final UserProfileActivity activity;
	ProfileSaveCallback(UserProfileActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(String errorCode, String errorMessage) {
		GezitechAlertDialog.closeDialog();
		if (errorCode.equals("-1")) {
			activity.activity.Toast(errorMessage);
		}
	}

	@Override
	public void onSuccess(String message) {
		activity.activity.Toast(message);
		EntityDao<User> dao = new EntityDao<User>(
				User.class);

		activity.user.isperfect = 1;
		dao.save(activity.user);
		dao.close();

		activity.finish();
	}
}
