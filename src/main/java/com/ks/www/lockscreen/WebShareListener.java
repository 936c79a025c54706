package com.ks.www.lockscreen;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share callback for the web page screen; it only reports a completed share (code 200).
 */
class WebShareListener implements SocializeListeners.SnsPostListener {
	final LockWebPageActivity activity;
	 WebShareListener(LockWebPageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (eCode == 200) {
			activity.Toast("分享成功！");
		}
	}

}
