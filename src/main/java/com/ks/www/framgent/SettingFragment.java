/*
 * Builds the settings tab. Each row gets its own click listener class, which receives this
 * fragment. The version label shows the app's version name, and the invite code label shows the
 * current user's code when someone is logged in. checkUpdate runs an update check with the
 * library's automatic popup turned off, and hands the result to SettingUpdateListener.
 */
package com.ks.www.framgent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ks.entity.AppInfo;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.www.R;
import com.umeng.update.UmengUpdateAgent;

public class SettingFragment extends Fragment {

	private RelativeLayout itemProfile;
	private RelativeLayout itemAdSetting;
	private RelativeLayout itemContact;
	private RelativeLayout itemHelp;
	private RelativeLayout itemNotice;
	private RelativeLayout itemDownload;
	private RelativeLayout itemUpdate;
	private Button logoutButton;
	private TextView versionText;
	private TextView inviteCodeText;

	private User user;
	
	SettingFragment self = this;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The user is read once per view creation, so a change of login shows here only after the
		// view is rebuilt.
		user = GezitechService.getInstance().getCurrentUser();

		View view = inflater.inflate(R.layout.frament_shezhi, null);

		this.itemProfile = (RelativeLayout) view.findViewById(R.id.shezhi_two);
		this.itemProfile.setOnClickListener(new SettingProfileClickListener(this));

		this.itemAdSetting = (RelativeLayout) view.findViewById(R.id.shezhi_three);
		this.itemAdSetting.setOnClickListener(new SettingAdClickListener(this));

		RelativeLayout itemFavorite = (RelativeLayout) view
				.findViewById(R.id.myfavorite);
		itemFavorite.setOnClickListener(new SettingFavoriteClickListener(this));

		this.itemDownload = (RelativeLayout) view.findViewById(R.id.mydownload);
		this.itemDownload.setOnClickListener(new SettingLockScreenClickListener(this));

		this.itemContact = (RelativeLayout) view.findViewById(R.id.shezhi_five);
		this.itemContact.setOnClickListener(new SettingContactClickListener(this));

		this.logoutButton = (Button) view.findViewById(R.id.shezhi_tuichu);
		this.logoutButton.setOnClickListener(new SettingLogoutClickListener(
				this));

		this.itemHelp = (RelativeLayout) view.findViewById(R.id.shezhi_help);
		this.itemHelp.setOnClickListener(new SettingHelpClickListener(this));

		this.itemNotice = (RelativeLayout) view.findViewById(R.id.shezhi_notice);
		this.itemNotice.setOnClickListener(new SettingAnnouncementClickListener(
				this));

		this.itemUpdate = (RelativeLayout) view.findViewById(R.id.shezhi_seven);
		this.itemUpdate.setOnClickListener(new SettingRefreshClickListener(this));

		this.versionText = (TextView) view.findViewById(R.id.tv_banbenhao);
		// Prefixes the version name with V, so 1.2 shows as V1.2.
		this.versionText
				.setText("V" + new AppInfo().getVersionName());

		this.inviteCodeText = (TextView) view.findViewById(R.id.tv_invitecode);
		// With no user, the invite code keeps the layout's own text.
		if (user != null) {
			this.inviteCodeText.setText(user.invite);
		}

		return view;
	}
	
	final void checkUpdate() {
		// With the automatic popup off, SettingUpdateListener decides what to show when the check
		// ends. Both settings are made before update starts the check.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(self));
		// 友盟自动更新
		UmengUpdateAgent.update(this.getActivity());
	}
}
