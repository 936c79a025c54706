/*
 * Runs the lock screen: it shows an ad image and a clock, and sets up a slider whose icons and
 * reward labels depend on the chosen ad. onCreate fetches a new ad list at most once a day when
 * the network matches the saved preference, picks the least recently shown ad, and works out the
 * left and right rewards. Each reward is paid at most once per 24 hours, tracked by timestamps on
 * the ad or in preferences. ShareListener and grantRightReward write IncomeEntity rows and set
 * those timestamps. A static instance gives other code the live screen, and the clock runs through
 * tickHandler and tickRunnable between onResume and onPause.
 */
package com.ks.www.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.www.AppConfig;
import com.ks.util.ImageLoader;
import com.ks.util.NetworkUtil;
import com.ks.util.ShareHelper;
import com.ks.entity.User;
import com.ks.service.GezitechLockService;
import com.ks.service.GezitechService;
import com.ks.service.api.AdApi;
import com.ks.service.api.AppSettings;
import com.ks.service.db.EntityDao;
import com.ks.widget.SliderRelativeLayout;
import com.ks.www.R;
import com.ks.www.entity.AdEntity;
import com.ks.www.entity.IncomeEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/*
 * 主锁屏Activity
 */
public class LockScreenActivity extends GezitechActivity {

	public static final int MIN_INT = 0x80000000;
	private static String TAG = "LockScreenActivity";
	public static int MODE_LEFT = 0;
	public static int MODE_RIGHT = 1;

	private User currentUser;
	private SliderRelativeLayout sliderLayout = null;
	private Context context = null;
	AdEntity ad;
	private ImageView lockImageView;
	private LockScreenActivity self = this;

	/**
	 * Taken when the activity object is built; every reward window check and timestamp in this
	 * class uses it rather than the current time.
	 */
	private long startTime = System.currentTimeMillis();
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
	 */
	private int adInterval = 24 * 60 * 60 * 1000;

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this object, so an older
	 * screen being destroyed cannot clear a newer one.
	 */
	private static LockScreenActivity instance = null;

	public static LockScreenActivity getInstance() {
		return instance;
	}

	private Handler mainHandler = new LockScreenHandler(this);

	private ShareListener shareListener = new ShareListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		instance = this;
		setContentView(R.layout.activity_lockscreen_main);
		initViews();
		initSlider();

		sliderLayout.setMainHandler(mainHandler);

		// Sends the date/time handler one message right away; onResume separately schedules
		// tickRunnable one second later.
		tickHandler.sendEmptyMessage(1);
	}

	TextView dateView, timeView;

	private void initViews() {
		sliderLayout = (SliderRelativeLayout) this
				.findViewById(R.id.slider_layout);
		dateView = (TextView) this.findViewById(R.id.lock_date);
		timeView = (TextView) this.findViewById(R.id.lock_time);
		lockImageView = (ImageView) this.findViewById(R.id.lock_image);
		// 按网络设置定时拉取广告列表
		currentUser = GezitechService.getInstance().getCurrentUser();
		// Only a signed-in user fetches ads, because the request uses the user's type ids, sex,
		// age and city.
		if (currentUser != null) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"lastGetAdTime", Context.MODE_PRIVATE);
			long lastGetTime = sharedPreferences.getLong("lastTime", 0);
			SharedPreferences netPreferences = getSharedPreferences(
					"netSelect", Context.MODE_PRIVATE);
			int netSelect =netPreferences.getInt("net_select_index", 0);
			// The saved index 0 allows any network, 1 allows only mobile data and 2 allows only
			// Wi-Fi, and a network must also be available.
			if (NetworkUtil.isNetworkAvailable()&&((netSelect==2&&NetworkUtil.isWifiConnected(this))||(netSelect==1&&NetworkUtil.isMobileConnected(this))||(netSelect==0))) {
			// A stored time of 0 means no fetch has happened yet. The time is saved as soon as the
			// request starts, whatever it returns.
			if ((System.currentTimeMillis() - lastGetTime > 24 * 60 * 60 * 1000
					|| lastGetTime == 0)) {
				AdApi.getInstance().loadAdList(currentUser.typeids, 1,
						"ctime", "desc", 20, currentUser.sex, currentUser.age,
						currentUser.cityid, false, null);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putLong("lastTime", System.currentTimeMillis());
				editor.commit();
			}
			}
		}

	}

	private void initSlider() {
		// 未登录时不展示广告，滑动也没有奖励
		ad = currentUser == null ? null : AdApi.getInstance().pickLeastRecentAd();
		// Type 0 or no ad uses share icons, type 1 web icons and type 2 download icons. Any other
		// type leaves the slider's own defaults. All three branches set the same unlock icons.
		if (ad == null || ad.type == 0) {
			sliderLayout.shareNormalRes = R.drawable.share_normal;
			sliderLayout.shareMoveRes = R.drawable.share_move;
			sliderLayout.shareOnRes = R.drawable.share_on;
			// 解锁
			sliderLayout.unlockNormalRes = R.drawable.unlock_normal;
			sliderLayout.unlockMoveRes = R.drawable.unlock_move;
			sliderLayout.unlockOnRes = R.drawable.unlock_on;
		} else if (ad.type == 1) {
			sliderLayout.shareNormalRes = R.drawable.web_normal;
			sliderLayout.shareMoveRes = R.drawable.web_move;
			sliderLayout.shareOnRes = R.drawable.web_on;
			// 解锁
			sliderLayout.unlockNormalRes = R.drawable.unlock_normal;
			sliderLayout.unlockMoveRes = R.drawable.unlock_move;
			sliderLayout.unlockOnRes = R.drawable.unlock_on;
		} else if (ad.type == 2) {
			sliderLayout.shareNormalRes = R.drawable.download_normal;
			sliderLayout.shareMoveRes = R.drawable.download_move;
			sliderLayout.shareOnRes = R.drawable.download_on;
			// 解锁
			sliderLayout.unlockNormalRes = R.drawable.unlock_normal;
			sliderLayout.unlockMoveRes = R.drawable.unlock_move;
			sliderLayout.unlockOnRes = R.drawable.unlock_on;
		}
		// A label is set only for a positive reward, so a side whose reward is used up shows no
		// amount.
		if (getLeftReward() > 0) {
			sliderLayout.leftMoney = "￥" + getLeftReward();
		}
		if (getRightReward() > 0) {
			sliderLayout.rightMoney = "￥" + getRightReward();
		}
		// 获取图片
		if (ad != null) {
			ImageLoader imageLoader = new ImageLoader(this.getResources().getDrawable(R.drawable.start));
			imageLoader.setScaleType(ImageLoader.ScaleType.CORRECT);
			imageLoader.display(ad.logo, true, lockImageView);
		}
		sliderLayout.refreshMoney();
		scheduleTaskCheck();
	}

	/**
	 * Without an ad, a signed-in user gets the "sharedaily" setting once per 24 hours, based on
	 * the saved share time. With an ad, ad.leftprice is paid unless lastlefttime is within the
	 * window. For example, lastlefttime 10 hours before startTime gives 36,000,000 ≤ 86,400,000,
	 * so the reward is 0.
	 */
	private double getLeftReward() {
		double leftPrice = 0;
		if (ad == null) {
			if (currentUser != null && (startTime - getShareTime() > adInterval || getShareTime() == 0)) {
				leftPrice = Double.parseDouble(AppSettings.getInstance().getValue("sharedaily"));
			}
		} else if (startTime - ad.lastlefttime > adInterval
				|| ad.lastlefttime == 0) {
			leftPrice = ad.leftprice;
		}
		return leftPrice;
	}

	private double getRightReward() {
		double rightPrice = 0;
		// An ad exists only for a signed-in user, so currentUser is non-null past this check.
		if (ad == null || (startTime - ad.lastrighttime <= adInterval
				&& ad.lastrighttime != 0)) {
			return rightPrice;
		}
		double payPrice = Double.parseDouble(AppSettings.getInstance().getValue("fillmoney"));
		int perfectState = currentUser.isperfect;
		// The reward is capped at "fillmoney" while isperfect is 0. For example, rightprice 0.5
		// and fillmoney 0.1 give 0.1 at isperfect 0 and 0.5 at isperfect 1.
		if (ad.rightprice > payPrice && perfectState == 0) {
			rightPrice = payPrice;
		} else {
			rightPrice = ad.rightprice;
		}
		return rightPrice;
	}

	/**
	 * Records the last ad-free share, which getLeftReward compares with startTime.
	 */
	public void saveShareTime(long shareTime) {
		SharedPreferences sharedPreferences = self
				.getSharedPreferences("shareTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("time", shareTime);
		editor.commit();
	}

	public long getShareTime() {
		SharedPreferences sharedPreferences = self
				.getSharedPreferences("shareTime", Context.MODE_PRIVATE);
		// 0 means no share has been recorded.
		return sharedPreferences.getLong("time", 0);
	}

	/**
	 * At most once per 24 hours, posts LockServiceRunnable to run 30 seconds later and saves
	 * startTime as the check time right away.
	 */
	private void scheduleTaskCheck() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"checkDownTask", Context.MODE_PRIVATE);
		long lastCheckTime = sharedPreferences.getLong("lasttime", 0);
		if (startTime - lastCheckTime > adInterval || lastCheckTime == 0) {
			Handler handler = new Handler();
			handler.postDelayed(new LockServiceRunnable(this), 30000);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("lasttime", startTime);
			editor.commit();
		}
	}

	/**
	 * 给予右键回写数据库。
	 */
	final void grantRightReward() {
		// 没有广告或没有奖励时不处理
		if (ad == null || getRightReward() <= 0) {
			return;
		}

		// getRightReward gives the same amount for every call below, because lastrighttime changes
		// only at the end.
		IncomeEntity pay = new IncomeEntity();
		pay.aid = ad.id;
		pay.uid = currentUser.id;
		// id and intime both come from startTime in seconds, not from the moment of payment.
		pay.id = pay.intime = (int) (startTime / 1000);
		pay.money = getRightReward();
		pay.type = 2;

		EntityDao<IncomeEntity> payDao = new EntityDao<IncomeEntity>(
				IncomeEntity.class);
		payDao.save(pay);
		payDao.close();
		GezitechLockService.getInstance().showNotification("您获得了" + getRightReward() + "元奖励！", "酷刷",
				"您获得了" + getRightReward() + "元奖励！");

		EntityDao<AdEntity> adDao = new EntityDao<AdEntity>(AdEntity.class);
		// Stamping lastrighttime makes getRightReward return 0 for this ad until 24 hours after
		// startTime.
		ad.lastrighttime = startTime;
		adDao.update(ad);
	}

	/**
	 * Pays the left reward only after a share completes with code 200 and a positive reward, and
	 * closes the lock screen after any completed share, successful or not.
	 */
	private class ShareListener implements SocializeListeners.SnsPostListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			double leftReward = getLeftReward();
			if (eCode == 200 && leftReward > 0) {
				// 分享后write。
				IncomeEntity shareMoney = new IncomeEntity();
				if (null != ad) {
					shareMoney.aid = ad.id;
					EntityDao<AdEntity> adDao = new EntityDao<AdEntity>(
							AdEntity.class);
					// With an ad the timestamp goes on the ad record; without one it goes to the
					// share-time preference. This matches the two cases in getLeftReward.
					ad.lastlefttime = startTime;
					adDao.update(ad);
					adDao.close();
				} else {
					saveShareTime(startTime);
				}
				shareMoney.uid = currentUser.id;
				shareMoney.id = shareMoney.intime = (int) (startTime / 1000);
				shareMoney.money = leftReward;
				shareMoney.type = 5;
				EntityDao<IncomeEntity> incomeDao = new EntityDao<IncomeEntity>(IncomeEntity.class);
				incomeDao.save(shareMoney);
				incomeDao.close();
				GezitechLockService.getInstance().showNotification("您获得了" + leftReward + "元奖励！",
						"酷刷", "您获得了" + leftReward + "元奖励！");
			}
			finish();
		}

	}

	/**
	 * Shares the app's share text with its download URL and icon, then resets the slider so it can
	 * be used again.
	 */
	final void share() {
		ShareHelper.getInstance().share(
				self,
				getResources().getString(R.string.share_content)
						+ "酷刷下载链接地址："
						+ AppConfig.getDownloadUrl(),
				new UMImage(self, BitmapFactory.decodeResource(
						self.getResources(), R.drawable.ic_launcher)), "",
				shareListener);
		sliderLayout.resetState();
	}

	final void openDownloadPage() {
		// Started from the lock service's context, which has no activity task, so
		// FLAG_ACTIVITY_NEW_TASK is added. The "aid" extra is what LockDownLoadActivity reads to
		// load the ad.
		Intent intent = new Intent(GezitechLockService.getInstance(),
				LockDownLoadActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("aid", ad.id);
		GezitechLockService.getInstance().startActivity(intent);
	}

	final void openWebPage() {
		// Needs a non-null ad; passes its URL, id and name to the web page screen.
		Intent intent = new Intent(GezitechLockService.getInstance(),
				LockWebPageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", ad.openurl);
		intent.putExtra("aid", ad.id);
		intent.putExtra("adname", ad.name);
		GezitechLockService.getInstance().startActivity(intent);

	}

	Runnable tickRunnable = new ClockTickTask(this);
	Handler tickHandler = new DateTimeHandler(this);

	@Override
	public void onResume() {
		super.onResume();

		// The clock runnable runs only while the screen is in the foreground; onPause removes it.
		tickHandler.postDelayed(tickRunnable, 1000);
	}

	@Override
	public void onPause() {
		super.onPause();

		tickHandler.removeCallbacks(tickRunnable);
	}

	/**
	 * Removes the pending tick itself instead of relying on onPause.
	 */
	public void destroyScreen() {
		finish();
		tickHandler.removeCallbacks(tickRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed here; other keys get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			// 屏蔽返回键和Home键
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
