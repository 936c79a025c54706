/*
 * Robolectric tests cover the lock screen service and its pages: before each test a fresh API
 * server is started, user "lisi" logs in and GezitechLockService is created so that a screen-off
 * broadcast makes it start LockScreenActivity. Helpers rebuild each activity from the intent the
 * app recorded, drag the slider with synthetic touch events and fill the local ad cache through
 * the same AdApi call the lock screen makes. Rewards are checked through the IncomeEntity rows
 * stored by EntityDao and the tickers of posted notifications, and download tasks are
 * DownLoadSoftEntity rows saved the way the download page saves them. Service timers are advanced
 * with ShadowLooper idle calls, and worker threads are detected by scanning live stack traces so
 * that uploads and downloads can be awaited.
 */
package com.ks.www.lockscreen;

import static com.ks.TestSupport.click;
import static com.ks.TestSupport.text;
import static com.ks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ks.TestSupport;
import com.ks.service.GezitechLockService;
import com.ks.service.GezitechService;
import com.ks.service.api.AdApi;
import com.ks.service.db.EntityDao;
import com.ks.service.queue.DownloadManager;
import com.ks.util.DateUtil;
import com.ks.util.FileUtil;
import com.ks.www.R;
import com.ks.www.entity.AdEntity;
import com.ks.www.entity.DownLoadSoftEntity;
import com.ks.www.entity.IncomeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import apistub.ApiServer;
import com.sun.net.httpserver.HttpServer;

/** The lock screen, its slides and rewards, the ad page, the download tasks, the income upload. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private ApiServer server;
	private long uid;
	/**
	 * The Robolectric application; its shadow records started activities and its notification
	 * manager records posted notifications.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The DAO over stored download tasks, used both to seed tasks and to read their accumulated
	 * income.
	 */
	private final EntityDao<DownLoadSoftEntity> tasks = new EntityDao<DownLoadSoftEntity>(DownLoadSoftEntity.class);

	@Before
	public void start() throws Exception {
		// an earlier test's upload ends first: its answer deletes its row by id, which a row of this
		// test may share
		waitFor(() -> !alive("SettleTask"));
		server = TestSupport.freshServer();
		uid = TestSupport.login(server, "lisi", "123456").id;
		Robolectric.buildService(GezitechLockService.class).create(); // home starts it once logged in
	}

	/** The activity started last (by the service or a screen), built as Android would. */
	private Activity started() throws Exception {
		// Pops the next recorded intent, so each call consumes one start; the class is loaded by
		// name and built with the same intent so its extras reach the activity, and a missing
		// intent fails with a NullPointerException.
		Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	private LockScreenActivity screenOff() throws Exception {
		// The broadcast reaches the receiver the lock service registered; idling the looper lets
		// it start the lock activity before started() reads the intent.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		return (LockScreenActivity) started();
	}

	/** Drags the slider's middle icon onto a target with touch events. */
	private void slide(LockScreenActivity lock, int target) {
		View slider = lock.findViewById(R.id.slider_layout), from = lock.findViewById(R.id.middle_icon), to = lock.findViewById(target);
		// The press lands 10 pixels inside the middle icon, because a touch beside the icon starts
		// no drag, and the release lands on the horizontal centre of the target image.
		float y = from.getTop() + 10, x = to.getLeft() + to.getWidth() / 2;
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.getLeft() + 10, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the work the release posts, such as finishing the lock screen or starting a page,
		// before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private void waitForAds() {
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				// The server's list yields six ads; the query "1=1" counts every cached row.
				return new EntityDao<AdEntity>(AdEntity.class).query("1=1", 0, null).size() == 6;
			}
		});
	}

	/** Fills the ad cache with the call the lock screen makes. */
	private void cacheAds() {
		// A null callback is passed, so completion is detected only by polling the cache in
		// waitForAds.
		AdApi.getInstance().loadAdList("", 1, "ctime", "desc", 20, 0, 0, 0, false, null);
		waitForAds();
	}

	/** Makes the cached ad the least recently shown one, so the next lock screen shows it. */
	private void showNext(long id, double rightprice) {
		AdEntity ad = AdApi.getInstance().getAdById(id);
		// A utime of 0 makes this ad the least recently shown one, so the next lock screen picks
		// it; rightprice is replaced to test how the displayed and paid reward is derived, such as
		// the 0.5 cap in slideRightUnlocksAndPaysTheCappedRightPrice.
		ad.utime = 0;
		ad.rightprice = rightprice;
		new EntityDao<AdEntity>(AdEntity.class).update(ad);
	}

	/** The stored income rows: uid aid type money; */
	private String incomes() {
		String out = "";
		// Rows are ordered by id, so a right-slide reward for ad 1 reads as uid + " 1 2 0.5;".
		for (IncomeEntity i : new EntityDao<IncomeEntity>(IncomeEntity.class).query("1=1", 0, "id")) {
			out += i.uid + " " + i.aid + " " + i.type + " " + i.money + ";";
		}
		return out;
	}

	private String notices() {
		String out = "";
		// Concatenates the ticker text of every posted notification, each followed by ";", so
		// tests check with contains.
		for (Notification n : Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			out += n.tickerText + ";";
		}
		return out;
	}

	private int leftIcon(LockScreenActivity lock) {
		// The drawable's source resource id tells which icon the left slide shows; the tests
		// expect share_normal, web_normal or download_normal depending on the ad.
		return Shadows.shadowOf(((ImageView) lock.findViewById(R.id.left_unlock_image)).getDrawable()).getCreatedFromResId();
	}

	private void netSetting(int index) {
		// commit() writes synchronously, so the lock service sees the choice on the next
		// screen-off; the tests use index 2 for the Wi-Fi-only setting.
		app.getSharedPreferences("netSelect", Context.MODE_PRIVATE).edit().putInt("net_select_index", index).commit();
	}

	/** A download task of the user, as the download page stores it. */
	private void task(long aid, double allincome, long ctime, int lastusetime) {
		DownLoadSoftEntity task = new DownLoadSoftEntity();
		// The task's id equals its ad id, so a task can be found by aid, as allincome() does with
		// id 5.
		task.id = task.aid = aid;
		task.uid = uid;
		// A relative path resolved against the test server, which serves it under files/.
		task.downurl = "files/app" + aid + ".apk";
		task.downpasstime = 1;
		// 30 seconds of use; the tests idle the looper 30 seconds to let a usage timer of that
		// length complete.
		task.downusertime = 30;
		task.downprice = 1.0;
		task.taskoneincome = 0.3;
		task.tasktwoincome = 3;
		// The income already paid for this task; the pending-task check and the manage page read
		// it.
		task.allincome = allincome;
		task.ctime = ctime;
		// 0 means never opened; otherwise the second of the last use, which the tests push back by
		// days to reach the next income step.
		task.lastusetime = lastusetime;
		tasks.save(task);
	}

	private void toast(final String text) {
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private boolean shown(LockDownLoadActivity page, int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Whether a worker thread of a queue's task (DownloadTask, SettleTask) is still alive. */
	private static boolean alive(String task) {
		// Scans every live thread's stack for a frame of a class whose name ends in "$" + task, so
		// only inner classes with that simple name match; it is a snapshot and a thread started
		// just after it is missed.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().endsWith("$" + task))
					return true;
		return false;
	}

	private double allincome() {
		// Reads task 5's accumulated income; get(0) fails if the row is gone.
		return tasks.query("id=5", 1, null).get(0).allincome;
	}

	@Test
	public void screenOffShowsLeastRecentlyShownAdFetchedOnAllowedNetwork() throws Exception {
		// An active Wi-Fi connection lets ads be fetched under the Wi-Fi-only setting below.
		Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		netSetting(2); // Wi-Fi only
		assertNull(screenOff().ad); // nothing cached yet: the list is fetched now
		waitForAds();
		LockScreenActivity lock = screenOff();
		// After the fetch, ad 1 is the least recently shown; showing it updates its utime, so the
		// next screen-off shows ad 2.
		assertEquals(1, lock.ad.id);
		assertEquals(DateUtil.getDate(), text(lock, R.id.lock_date));
		assertTrue(text(lock, R.id.lock_time).matches("\\d\\d:\\d\\d"));
		assertEquals(R.drawable.share_normal, leftIcon(lock));
		assertEquals("￥0.05", text(lock, R.id.left_unlock_money));
		assertEquals("￥0.02", text(lock, R.id.right_unlock_money));
		assertEquals(2, screenOff().ad.id);
	}

	@Test
	public void slideRightUnlocksAndPaysTheCappedRightPrice() throws Exception {
		cacheAds();
		showNext(1, 2.0); // above fillmoney 0.50, and the profile is not complete
		LockScreenActivity lock = screenOff();
		assertEquals("￥0.5", text(lock, R.id.right_unlock_money));
		slide(lock, R.id.right_unlock_image);
		assertTrue(lock.isFinishing());
		// Type 2 is recorded for the right slide, paid at the capped 0.5.
		assertEquals(uid + " 1 2 0.5;", incomes());
		assertTrue(notices().contains("您获得了0.5元奖励！;"));

		GezitechService.getInstance().logout(); // the lock service keeps running
		lock = screenOff();
		slide(lock, R.id.right_unlock_image);
		assertTrue(lock.isFinishing());
		// Without a logged-in user both slides still run, but no income row is added.
		slide(screenOff(), R.id.left_unlock_image);
		assertEquals(uid + " 1 2 0.5;", incomes()); // no reward without a user
	}

	@Test
	public void touchBesideTheIconDrawsNoSlider() throws Exception {
		View slider = screenOff().findViewById(R.id.slider_layout), icon = slider.findViewById(R.id.middle_icon);
		// Shadow canvases record a description of what was drawn, so equal descriptions mean the
		// touch beside the icon changed nothing on screen.
		Canvas before = new Canvas(), after = new Canvas();
		slider.draw(before);
		// Half the icon's left edge lies outside the icon, so this press must not start a drag.
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon.getLeft() / 2, icon.getTop() + 10, 0));
		slider.draw(after);
		assertEquals(Shadows.shadowOf(before).getDescription(), Shadows.shadowOf(after).getDescription());
	}

	@Test
	public void slideLeftSharesOpensThePageOrTheDownload() throws Exception {
		cacheAds();
		showNext(1, 0.02);
		// The share listener is private; reflection reaches it to simulate a share that ends with
		// the failure code 40000.
		Field listener = LockScreenActivity.class.getDeclaredField("shareListener");
		listener.setAccessible(true);
		((SocializeListeners.SnsPostListener) listener.get(screenOff())).onComplete(null, 40000, null); // the share failed
		assertEquals("", incomes());
		showNext(1, 0.02);
		LockScreenActivity lock = screenOff();
		slide(lock, R.id.left_unlock_image);
		// A left slide on a share ad opens the system chooser and records a type 5 income at the
		// ad's left price of 0.05.
		assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(app).getNextStartedActivity().getAction());
		assertEquals(uid + " 1 5 0.05;", incomes());
		assertTrue(lock.isFinishing());

		showNext(3, 0.03);
		lock = screenOff();
		// Ad 3 is a web ad: the left slide opens its page instead of sharing.
		assertEquals(R.drawable.web_normal, leftIcon(lock));
		slide(lock, R.id.left_unlock_image);
		assertEquals("本地生活优惠", text(started(), R.id.ad_name));
		assertTrue(lock.isFinishing());

		showNext(5, 0.01);
		lock = screenOff();
		// Ad 5 is a download ad: the left slide opens its download page.
		assertEquals(R.drawable.download_normal, leftIcon(lock));
		slide(lock, R.id.left_unlock_image);
		assertEquals("消除大作战", text(started(), R.id.tv_soft_name));
	}

	@Test
	public void rewardsArePaidOnceADay() throws Exception {
		netSetting(2); // Wi-Fi only, on a mobile network: no ads fetched
		LockScreenActivity lock = screenOff();
		// With no ads cached, the left slide offers the daily share reward of 0.1, recorded with
		// aid 0 and type 5.
		assertEquals("￥0.1", text(lock, R.id.left_unlock_money)); // the daily share reward
		slide(lock, R.id.left_unlock_image);
		assertEquals(uid + " 0 5 0.1;", incomes());
		// Once today's share reward is paid, the left amount stays empty for the rest of the day.
		assertEquals("", text(screenOff(), R.id.left_unlock_money));

		cacheAds();
		showNext(2, 0.02);
		slide(screenOff(), R.id.right_unlock_image);
		showNext(2, 0.02);
		lock = screenOff();
		// The right reward for ad 2 was already paid today, so it shows nothing; the left reward
		// is still offered.
		assertEquals("", text(lock, R.id.right_unlock_money));
		assertEquals("￥0.05", text(lock, R.id.left_unlock_money));
	}

	@Test
	public void dailyCheckNotifiesPendingDownloadTasks() throws Exception {
		// Seconds, the unit the task times are stored in.
		int now = (int) (System.currentTimeMillis() / 1000);
		task(5, 0, now, 0); // not opened yet: pays the download price 1.0
		task(6, 0.8, now - 2 * 86400, now - 2 * 86400); // opened two days ago: pays the task income 0.3
		task(7, 0, now - 3 * 86400, 0); // expired
		screenOff();
		// Thirty seconds of looper time let the service's pending-task check run; the expected
		// notice counts tasks 5 and 6 and adds 1.0 and 0.3 to 1.3.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertTrue(notices().contains("您有2个任务待完成！预计收入1.3,"));
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		TestSupport.login(server, "wangwu", "123456"); // another account: lisi's tasks are not its own
		GezitechLockService.getInstance().notifyPendingTasks(); // the lock screen's next daily check
		// The check only counts tasks of the user now logged in.
		assertFalse(notices().contains("任务待完成"));
		GezitechService.getInstance().logout();
		// Logged out, the check must simply return without posting anything.
		GezitechLockService.getInstance().notifyPendingTasks(); // nobody logged in: nothing to tell
	}

	@Test
	public void adPagePaysWhenLoadedAndCollectsTheAd() throws Exception {
		cacheAds();
		AdEntity ad = AdApi.getInstance().getAdById(3);
		LockWebPageActivity page = Robolectric.buildActivity(LockWebPageActivity.class,
				new Intent().putExtra("url", ad.openurl).putExtra("aid", ad.id).putExtra("adname", ad.name)).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webpage_webview);
		ShadowWebView shadow = Shadows.shadowOf(web);
		assertEquals(ad.openurl, shadow.getLastLoadedUrl());
		// The reward is paid when the page finishes loading: aid 3, type 3, 0.05.
		shadow.getWebViewClient().onPageFinished(web, ad.openurl); // the page has loaded
		assertEquals(uid + " 3 3 0.05;", incomes());
		assertTrue(notices().contains("您获得了0.05元奖励！;"));
		click(page, R.id.webbrowser_collect);
		toast("收藏成功");
		assertEquals(3, server.favourites.get(0).getLong("aid"));
		// The notice for a failed share would replace the latest toast, so the unchanged collect
		// toast proves none was shown.
		new WebShareListener(page).onComplete(null, 40000, null); // a failed share says nothing
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		click(page, R.id.webbrowser_share);
		toast("分享成功！");
		click(page, R.id.webbrowser_refresh);
		shadow.setCanGoBack(true);
		click(page, R.id.webbrowser_back);
		// A product of 1 means refresh reloaded exactly once and back went back exactly once.
		assertEquals(1, shadow.getReloadInvocations() * shadow.getGoBackInvocations());
		click(page, R.id.webbrowser_web);
		assertNull(Shadows.shadowOf(app).getNextStartedActivity().getComponent()); // the system picks a browser
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/next"));
		assertEquals(ad.openurl, shadow.getLastLoadedUrl()); // each handled once, by the system or the view
		click(page, R.id.webbrowser_del);
		assertTrue(page.isFinishing());

		// Aid 99 is not in the ad cache, so loading the page adds no income row.
		page = Robolectric.buildActivity(LockWebPageActivity.class, new Intent().putExtra("url", ad.openurl).putExtra("aid", 99L)).setup().get();
		web = (WebView) page.findViewById(R.id.webpage_webview); // a favourite not in the local cache
		Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, ad.openurl);
		assertEquals(uid + " 3 3 0.05;", incomes());
	}

	@Test
	public void downloadInstallAndOpenPayTheTask() throws Exception {
		cacheAds();
		ActivityController<LockDownLoadActivity> controller = Robolectric.buildActivity(LockDownLoadActivity.class,
				new Intent().putExtra("aid", 5L)).setup();
		LockDownLoadActivity page = controller.get();
		// The download page reads price and size from the cached ad 5.
		assertEquals("￥1.0元 3.2M", text(page, R.id.tv_soft_downprice) + " " + text(page, R.id.tv_soft_size));
		new DownloadShareListener(page).onComplete(null, 40000, null); // a failed share says nothing
		assertNull(ShadowToast.getTextOfLatestToast());
		click(page, R.id.btn_download);
		assertTrue(shown(page, R.id.pb_downProgressBar));
		toast("下载成功！");
		assertTrue(shown(page, R.id.btn_install));
		assertTrue(new File(FileUtil.downloadDir, "app5.apk").exists());
		click(page, R.id.btn_install);
		// The install button hands the file to the system with the package archive MIME type.
		assertEquals("application/vnd.android.package-archive", Shadows.shadowOf(app).getNextStartedActivity().getType());

		PackageInfo installed = new PackageInfo(); // the user installs it
		installed.packageName = "com.example.app5";
		Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
		// Pausing and resuming makes the page check again whether the package is installed and
		// switch to the open button.
		controller.pause().resume();
		assertTrue(shown(page, R.id.btn_open));
		click(page, R.id.btn_open);
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // used for downusertime seconds
		// The first use of downusertime seconds pays the download price, 1.0.
		assertEquals(1.0, allincome(), 0);
		assertTrue(notices().contains("您获得了1.0元奖励！;"));

		DownLoadSoftEntity task = tasks.query("id=5", 1, null).get(0); // a day later it pays the task income
		// Two days since the last use makes the next use pay the task income of 0.3.
		task.lastusetime -= 2 * 86400;
		tasks.update(task);
		click(page, R.id.btn_open);
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		// 1.0 plus 0.3 is compared with a tolerance because the double sum need not be exact.
		assertEquals(1.3, allincome(), 1e-9);

		click(page, R.id.btn_manage);
		assertEquals(LockDownManageActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedDownloadDropsTheTask() throws Exception {
		cacheAds();
		AdEntity ad = AdApi.getInstance().getAdById(6);
		// The test server does not serve this file, so the download fails.
		ad.downurl = server.base + "files/app6.zip"; // not served
		new EntityDao<AdEntity>(AdEntity.class).update(ad);
		LockDownLoadActivity page = Robolectric.buildActivity(LockDownLoadActivity.class, new Intent().putExtra("aid", 6L)).setup().get();
		click(page, R.id.btn_download);
		toast("下载失败请重试！");
		assertTrue(shown(page, R.id.btn_download));
		// A failed download leaves no task row behind.
		assertEquals(0, tasks.query("1=1", 0, null).size());
	}

	@Test
	public void downloadSavesAJpegImageAndEndsItsThread() throws Exception {
		// A local HTTP server on a free port answers every path with three bytes labelled
		// image/jpeg.
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", ex -> {
			ex.getResponseHeaders().set("Content-Type", "image/jpeg");
			ex.sendResponseHeaders(200, 3);
			ex.getResponseBody().write(new byte[3]);
			ex.close();
		});
		images.start();
		DownloadManager.getInstance().download("http://127.0.0.1:" + images.getAddress().getPort() + "/a.jpg", "a.jpg");
		// The test expects the image under FileUtil.otherDir and waits until the download thread
		// has ended, so it leaves no worker running into the next test.
		waitFor(() -> new File(FileUtil.otherDir, "a.jpg").exists() && !alive("DownloadTask"));
		// Stops at once, with no delay for open exchanges.
		images.stop(0);
	}

	@Test
	public void manageListsTasksWithTheirStateAndIncome() throws Exception {
		int now = (int) (System.currentTimeMillis() / 1000);
		task(5, 0, now, 0);
		// Task 6 has been opened and has earned 0.8; task 7 was never opened and was created two
		// days ago, which the manage page lists as expired.
		task(6, 0.8, now - 86400, now - 2 * 86400);
		task(7, 0, now - 2 * 86400, 0);
		File apk = new File(FileUtil.downloadDir, "app7.apk");
		assertTrue(apk.createNewFile());
		LockDownManageActivity manage = Robolectric.buildActivity(LockDownManageActivity.class).setup().get();
		assertEquals("￥0.8元", text(manage, R.id.tv_will_get_price));
		ListView list = (ListView) manage.findViewById(R.id.lv_download_list);
		ListAdapter adapter = list.getAdapter();
		// Row 0 is built by reusing the expired row's view, so its button text must be reset
		// rather than left over from that row.
		View recycled = adapter.getView(0, adapter.getView(2, null, list), list); // the expired row reused
		assertEquals("查看", ((TextView) recycled.findViewById(R.id.btn_soft_show)).getText().toString());
		String rows = "";
		for (int i = 0; i < 3; i++) {
			View row = adapter.getView(i, null, list);
			rows += ((TextView) row.findViewById(R.id.tv_soft_downprice)).getText() + " " + ((TextView) row.findViewById(R.id.soft_des)).getText() + ";";
			// Row 0 opens the app and row 1 the details, each starting an activity with the task's
			// aid; the expired row's button deletes the task and its apk.
			row.findViewById(R.id.btn_soft_show).performClick(); // open, details, delete
			if (i < 2) {
				assertEquals(5 + i, Shadows.shadowOf(app).getNextStartedActivity().getLongExtra("aid", 0));
			}
		}
		assertEquals("1.0元 安装打开使用30秒即可获得任务收入;0.3元 点击详情打开使用30秒可获任务收入;已过期 任务已过期;", rows);
		// After the delete, the adapter, the DAO and the download directory each lose the expired
		// task.
		assertEquals(2, adapter.getCount());
		assertFalse(apk.exists());
		assertEquals(2, tasks.query("1=1", 0, null).size());
	}

	@Test
	public void heartbeatUploadsStoredIncomeOnceWhenOnlineAndKeepsWhatFails() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivity.getActiveNetworkInfo();
		// With no active network, the heartbeat must keep the stored income rows.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		// The service is destroyed and created again so its new instance starts with the network
		// already offline.
		GezitechLockService.getInstance().onDestroy(); // the system stops the service and it starts again
		Robolectric.buildService(GezitechLockService.class).create();
		// These are 0, 0.02 and 0.05; the server refuses the zero amount, so only the other two
		// should reach it, adding up to 0.07.
		double[] money = {0, 0.02, 0.05}; // the stand-in refuses the first
		for (int i = 0; i < money.length; i++) {
			IncomeEntity income = new IncomeEntity();
			// Ids and times from 1000 keep these rows apart from any other row; aid and type stay
			// 0.
			income.id = income.intime = 1000 + i;
			income.uid = uid;
			income.money = money[i];
			new EntityDao<IncomeEntity>(IncomeEntity.class).save(income);
		}
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(3, incomes().split(";").length); // offline: kept
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(wifi);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// A second heartbeat fires while the first upload is still in flight; the counts below
		// show the same rows are not uploaded twice.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the next heartbeat while the rows are on their way
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return incomes().split(";").length == 1;
			}
		});
		// Keeps draining the main looper for three seconds so that a task queued twice would have
		// time to run and double the upload.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			ShadowLooper.idleMainLooper(); // lets a task queued twice run
		}
		assertEquals(2, server.incomes.size());
		assertEquals(0.07, server.users.get("lisi").getDouble("money"), 1e-9);
		// The refused zero-amount row stays stored, with aid and type 0.
		assertEquals(uid + " 0 0 0.0;", incomes()); // refused: kept
		// Waits for the upload thread to end so the next test's setup starts with none running.
		waitFor(() -> !alive("SettleTask"));
	}
}
