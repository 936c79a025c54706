// Stand-in for the Umeng update SDK: the listener told the result of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

	/** Status 0 = newer version, 1 = no newer version, 2 = newer version but no Wi-Fi, 3 = time out. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
