/*
 * Covers the home screen's four tabs and what each shows, credits or opens, with a fresh server, a
 * logged-in user, a built HomeActivity and its started lock service set up before every test and
 * torn down after. tab() clicks a tab's radio button and looks up the fragment home tagged with
 * that button's id; assertOpens checks which activity a click starts. incomes() and
 * notifications() read the stored type-6 income rows and the posted notification tickers, which
 * the tasks tab tests compare against the granted wall points.
 */
package com.ks.www;

import static com.ks.TestSupport.click;
import static com.ks.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Gallery;

import com.ks.TestSupport;
import com.ks.entity.User;
import com.ks.service.GezitechLockService;
import com.ks.service.GezitechService;
import com.ks.service.db.EntityDao;
import com.ks.www.entity.IncomeEntity;
import com.ks.www.entity.SliderAdEntity;
import com.ks.www.framgent.AdFragment;
import com.ks.www.framgent.IncomeFragment;
import com.ks.www.framgent.RenWuFragment;
import com.ks.www.framgent.SettingFragment;
import com.ks.www.income.GoodsExchangeActivity;
import com.ks.www.income.IncomeRecordActivity;
import com.ks.www.income.MallActivity;
import com.ks.www.lockscreen.LockDownManageActivity;
import com.ks.www.user.BindPhoneActivity;
import com.ks.www.user.LoginActivity;
import com.ks.www.user.MyFavoriteActivity;
import com.ks.www.user.UserProfileActivity;

import java.util.ArrayList;

import cn.dm.android.DMOfferWall;

import net.miidiwall.SDK.AdWall;
import net.youmi.android.offers.PointsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private ApiServer server;
	private User user;
	/**
	 * Kept so tests can pause and resume home and closeHome can destroy it.
	 */
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void openHome() throws Exception {
		server = TestSupport.freshServer();
		user = TestSupport.login(server, "home", "123456");
		// Set after login but before home opens, so the user info refresh home starts returns
		// 12.5.
		server.users.get("home").put("money", 12.5); // the balance home refreshes
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		// the host creates the service home starts
		Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The first started service must be the lock service; building it from that intent runs
		// its create step.
		assertEquals(GezitechLockService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(GezitechLockService.class, service).create();
	}

	@After
	public void closeHome() {
		controller.pause().stop().destroy(); // stops the slider thread and the walls' notices
	}

	private Fragment tab(int id) {
		home.findViewById(id).performClick(); // a radio button: no click listener
		ShadowLooper.idleMainLooper();
		// Fragments are tagged with their tab button's id as a string, so lookup needs no
		// reference held by home.
		return home.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
	}

	private void assertOpens(int id, Class<?> screen) {
		click(home, id);
		// Takes the next started intent, so each call checks the activity its own click started.
		assertEquals(screen.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private ArrayList<IncomeEntity> incomes() {
		// Income rows of type 6, at most 100, ordered by aid.
		return new EntityDao<IncomeEntity>(IncomeEntity.class).query("type=6", 100, "aid");
	}

	private ArrayList<String> notifications() {
		ArrayList<String> tickers = new ArrayList<String>();
		for (Notification n : Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			// Every notification's ticker is read; one without a ticker would throw here.
			tickers.add(n.tickerText.toString());
		}
		return tickers;
	}

	@Test
	public void opensOnIncomeAndEachTabShowsItsFragmentKeepingTheOthers() {
		// Home opens on the income tab.
		Fragment income = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.shouru));
		assertTrue(income instanceof IncomeFragment && income.isVisible());
		int[] tabs = { R.id.guanggao, R.id.renwu, R.id.shezhi };
		Class<?>[] fragments = { AdFragment.class, RenWuFragment.class, SettingFragment.class };
		// Each other tab shows its fragment while income stays hidden rather than removed;
		// switching back returns the same instance.
		for (int i = 0; i < tabs.length; i++) {
			Fragment shown = tab(tabs[i]);
			assertTrue(fragments[i].isInstance(shown) && shown.isVisible());
			assertTrue(income.isHidden());
		}
		assertSame(income, tab(R.id.shouru));
		assertTrue(income.isVisible());
	}

	/** The slider: category 0's three ads, turning to the next one. */
	private void assertSliderTurns(IncomeFragment income) {
		final Gallery slider = (Gallery) home.findViewById(R.id.pager_slide);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean done() {
				return slider.getAdapter() != null;
			}
		});
		// Three indicator views, one for each ad of category 0.
		assertEquals(3, ((android.view.ViewGroup) home.findViewById(R.id.pager_control)).getChildCount());
		final int first = slider.getSelectedItemPosition();
		// With slideIndex set to 4, the slider's selection must move exactly one step from where
		// it was.
		income.slideIndex = 4;
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean done() {
				return slider.getSelectedItemPosition() == first + 1;
			}
		});
	}

	@Test
	public void incomeTabShowsBalanceRewardsSliderAndOpensItsScreens() throws Exception {
		final IncomeFragment income = (IncomeFragment) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.shouru));
		// Reward texts built from the settings amounts, shown with two decimals.
		assertEquals("完善个人资料可获得0.50元奖励", text(home, R.id.weitian));
		assertEquals("每邀请一位好友注册，奖励1.00元", text(home, R.id.tv_yaoqing_des));
		assertEquals("已完善个人资料，获得2.00元奖励", text(home, R.id.yitian));
		assertSliderTurns(income);
		// the balance comes from gainuserinfo and shows on the next resume
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean done() {
				return GezitechService.getInstance().getCurrentUser().money == 12.5;
			}
		});
		// Pausing and resuming refreshes the balance label from the updated current user.
		controller.pause().resume();
		assertEquals("12.5", text(home, R.id.money));
		assertOpens(R.id.xinxi_btn, NewsActivity.class);
		assertOpens(R.id.mingxi, IncomeRecordActivity.class);
		assertOpens(R.id.bangding, BindPhoneActivity.class);
		assertOpens(R.id.exchangeRecord, GoodsExchangeActivity.class);
		assertOpens(R.id.shangpin, MallActivity.class);
		assertOpens(R.id.userprofile, UserProfileActivity.class);
		click(home, R.id.fenxiang);
		// The share click starts a chooser; the inner intent sits in EXTRA_INTENT, and its text is
		// the share string followed by the download URL.
		Intent share = Shadows.shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String sent = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(sent, sent.startsWith(home.getString(R.string.share_content)) && sent.endsWith(AppConfig.getDownloadUrl()));
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void incomeSliderFilledAgainInANewViewAndDroppedAfterLeaving() throws Exception {
		IncomeFragment income = (IncomeFragment) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.shouru));
		assertSliderTurns(income);
		FragmentManager manager = home.getSupportFragmentManager();
		// Detaching destroys the fragment's view but keeps the fragment; after attach the slider
		// must fill again in the new view.
		manager.beginTransaction().detach(income).commit();
		manager.executePendingTransactions();
		income.slideIndex = 5;
		Thread.sleep(1500); // the scroller's last turn: it ends
		manager.beginTransaction().attach(income).commit();
		manager.executePendingTransactions();
		assertSliderTurns(income);
		final EntityDao<SliderAdEntity> ads = new EntityDao<SliderAdEntity>(SliderAdEntity.class);
		ads.delete("cid=0"); // none kept: they come from the server
		// While this block holds the server's monitor, a second home opens and is destroyed; the
		// wait below then expects its slider request to still store the three category-0 ads.
		synchronized (server) { // which answers once home is left
			Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
		}
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean done() {
				return ads.query("cid=0", 10, null).size() == 3;
			}
		});
	}

	@Test
	public void adTabRowOpensTheAdList() {
		tab(R.id.guanggao);
		assertOpens(R.id.guanggao_list, AdListActivity.class);
	}

	@Test
	public void tasksTabCreditsWallPointsOnceAndShowsTotals() throws Exception {
		// One type-6 income of 1.5 for this user on the server, which the tab's second total
		// shows.
		server.incomes.add(new JSONObject().put("id", 1).put("uid", user.id).put("aid", 2).put("money", 1.5).put("type", 6));
		// Wall points 250, 120 and 50 become incomes of 2.5, 1.2 and 0.5, points divided by 100,
		// one row per wall with aid 1, 2 and 3.
		PointsManager.grantTestPoints(250);
		AdWall.grantTestPoints(120);
		DMOfferWall.grantTestPoints(50);
		tab(R.id.renwu);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean done() {
				return text(home, R.id.tasktwo_money).length() > 0;
			}
		});
		assertEquals("共获￥0.00元", text(home, R.id.taskone_money));
		assertEquals("共获￥1.50元", text(home, R.id.tasktwo_money));
		ArrayList<IncomeEntity> rows = incomes(); // one per wall, by aid
		double[] money = { 2.5, 1.2, 0.5 };
		assertEquals(3, rows.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(i + 1, rows.get(i).aid);
			assertEquals(money[i], rows.get(i).money, 0);
			assertEquals(user.id, rows.get(i).uid);
		}
		// The 50-point credit of 0.5 posts a notice.
		assertTrue(notifications().contains("您获得了0.5元奖励！"));
		// Resuming again must not credit the points a second time: still three rows.
		controller.pause().resume();
		assertEquals(3, incomes().size());
	}

	@Test
	public void noPointsNoIncome() {
		tab(R.id.renwu);
		// Without granted points no income row is stored.
		assertEquals(0, incomes().size());
		// The only notification is the one the lock service posted.
		assertEquals(1, notifications().size()); // only the service's own
	}

	@Test
	public void noUserNoIncomeAndThePointsWait() {
		// With no user, the 250 granted points are left unspent and can still be spent afterwards.
		GezitechService.getInstance().logout();
		PointsManager.grantTestPoints(250);
		tab(R.id.renwu);
		assertEquals(0, incomes().size());
		assertTrue(PointsManager.getInstance(home).spendPoints(250));
	}

	@Test
	public void settingsShowVersionAndInviteAndOpenTheirScreens() {
		tab(R.id.shezhi);
		assertEquals("V1.0", text(home, R.id.tv_banbenhao));
		// The invite code of the logged-in user.
		assertEquals(user.invite, text(home, R.id.tv_invitecode));
		assertOpens(R.id.shezhi_two, UserProfileActivity.class);
		assertOpens(R.id.shezhi_three, AdSettingActivity.class);
		assertOpens(R.id.myfavorite, MyFavoriteActivity.class);
		assertOpens(R.id.mydownload, LockDownManageActivity.class);
		assertOpens(R.id.shezhi_five, ContactActivity.class);
		click(home, R.id.shezhi_help);
		// Help and notice each start a page carrying a title and HTML content extras.
		Intent page = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals("帮助", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("content").startsWith("<p>滑动锁屏"));
		click(home, R.id.shezhi_notice);
		page = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals("公告", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("content").startsWith("<p>欢迎使用"));
		click(home, R.id.shezhi_seven);
		// The update check answers with the up-to-date toast.
		assertEquals("您已经是最新版", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutLeavesNoUserAndShowsLogin() {
		tab(R.id.shezhi);
		// Logout clears the current user and all stored User rows, starts the login screen and
		// finishes home.
		assertOpens(R.id.shezhi_tuichu, LoginActivity.class);
		assertNull(GezitechService.getInstance().getCurrentUser());
		// An empty selection counts every User row.
		assertEquals(0, new EntityDao<User>(User.class).query("", 10, "").size());
		assertTrue(home.isFinishing());
	}
}
