/*
 * Splash screen that starts the push, analytics, update and ad SDKs and then animates the logo
 * before moving to the next screen. The logo fades in over 1500 ms. The fade listener is given a
 * second 1500 ms hold animation, whose WelcomAnimationListener picks the next screen by calling
 * getStartState. saveStartState and getStartState share one private preferences file,
 * "setStartState", under the int key "state", which records whether the guide pages have been
 * shown.
 */
package com.ks.www.start;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.dm.android.DMOfferWall;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.ks.basic.GezitechActivity;
import com.ks.www.AppConfig;
import com.ks.util.PushUtils;
import com.ks.www.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import net.miidiwall.SDK.AdWall;
import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.spot.SpotManager;

public class WelcomActivity extends GezitechActivity {
	/**
	 * A reference to this activity, used where a call needs the activity object explicitly.
	 */
	WelcomActivity activity = this;
	ImageView logoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Push is set up first, before any SDK initialisation or layout.
		initPushNotification();
		// umeng
		MobclickAgent.setSessionContinueMillis(60000);
		// Allows update checks on any network, not only Wi-Fi, and asks for an update check on
		// every creation of this screen.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		// youmi
		AdManager.getInstance(this).init(AppConfig.getValue("youmi.appid"),
				AppConfig.getValue("youmi.appsecret"), false);// Init
		OffersManager.getInstance(this).onAppLaunch();// Offers
		SpotManager.getInstance(this).loadSpotAds();// Spot requests
		SpotManager.getInstance(this).setShowInterval(20);// Spot show interval：20seconds
		SpotManager.getInstance(this).setSpotOrientation(0);// Spot orientation
		// miidi
		AdWall.init(activity, AppConfig.getValue("midi.appid"),
				AppConfig.getValue("midi.appsecret"));
		PointsManager.setEnableEarnPointsNotification(false);// 禁止显示积分墙 notice
		// dm
		DMOfferWall.init(this, AppConfig.getValue("duomeng.appid"));

		// The layout must be set before findViewById below, or the logo lookup returns null.
		activity.setContentView(R.layout.activity_welcom);

		logoView = (ImageView) findViewById(R.id.logo);
		logoView.setVisibility(View.INVISIBLE);
		// Alpha from 1 to 1 changes nothing on screen. It only keeps the logo in place for 1500 ms
		// so that its end callback can run the navigation.
		AlphaAnimation holdAnimation = new AlphaAnimation(1f, 1f);
		holdAnimation.setDuration(1500);
		holdAnimation.setAnimationListener(new WelcomAnimationListener(this));

		// Fades from 10% to full opacity over 1500 ms. The hold animation is handed to this
		// animation's listener.
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
		fadeInAnimation.setDuration(1500);
		fadeInAnimation.setAnimationListener(new WelcomFadeListener(this,holdAnimation));

		logoView.setVisibility(View.VISIBLE);
		logoView.startAnimation(fadeInAnimation);
	}
	
	/**
	 * 初始化通知消息
	 */
	private void initPushNotification(){
		// 通知栏样式自定义
		if (!PushUtils.isPushRunning(getApplicationContext())) {
			// Push work is started only when PushUtils reports that it is not already running, so
			// a relaunch does not register again.
			PushManager.startWork(activity.getApplicationContext(),
						0,
						PushUtils.apiKey);
		}

		// The notification layout and view ids are looked up by name at runtime. getIdentifier
		// returns 0 for a name that does not exist.
		Resources resource = this.getResources();
		String pkgName = this.getPackageName();
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				getApplicationContext(), resource.getIdentifier(
						"notification_custom_builder", "layout", pkgName), resource
						.getIdentifier("notification_icon", "id", pkgName), resource
						.getIdentifier("notification_title", "id", pkgName), resource
						.getIdentifier("notification_text", "id", pkgName));
		// Notifications clear when tapped, use the default sound and vibration, and show the app's
		// own icon in the status bar.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier(
				"simple_notification_icon", "drawable", pkgName));
		// 注册notification builder
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}
	/**
	 * 保存启动状态
	 */
	public void saveStartState(int state) {
		// Uses the same file and key that getStartState reads. commit writes synchronously, so the
		// value is stored before the next screen starts.
		SharedPreferences preferences = activity.getSharedPreferences(
				"setStartState", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();// 获取编辑器
		editor.putInt("state", state);
		editor.commit();// 提交修改
	}

	/**
	 * 获取启动状态
	 */
	public int getStartState() {
		SharedPreferences preferences = activity.getSharedPreferences(
				"setStartState", Context.MODE_PRIVATE);
		// Returns 0 when nothing has been saved yet, and WelcomAnimationListener treats that value
		// as a first launch.
		return preferences.getInt("state", 0);
	}

}
