/*
 * Drives the ad list, ad settings, news, news fragment and feedback screens against the in-process
 * API server, with a fresh server and a logged-in user set up before every test. Screens are built
 * through Robolectric, and network answers are awaited with waitFor, which idles the main looper
 * until a condition holds or ten seconds pass. The rows helper reads a list's data rows into one
 * string, so expected contents compare at once. Several tests change what the server holds, the
 * user's fields or the device's network state to reach cached and failed paths.
 */
package com.ks.www;

import static com.ks.TestSupport.click;
import static com.ks.TestSupport.text;
import static com.ks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ks.TestSupport;
import com.ks.entity.User;
import com.ks.service.api.AppSettings;
import com.ks.service.api.NewsService;
import com.ks.service.db.EntityDao;
import com.ks.util.DateUtil;
import com.ks.www.entity.AdEntity;
import com.ks.www.framgent.NewsFragment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdsNewsTest {
	/**
	 * Tests read its users, feedback and catalogue to check what requests reached it or to make it
	 * refuse them.
	 */
	private ApiServer server;
	/**
	 * The current user as the service returned it after login; tests change its typeids or
	 * access_token to steer the app's next requests.
	 */
	private User user;

	@Before
	public void login() throws Exception {
		// freshServer clears the current user and restarts the server with new data before the
		// login, so no account or session carries over from the previous test.
		server = TestSupport.freshServer();
		user = TestSupport.login(server, "zhangsan", "123456");
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup runs create, start, resume and visible, so a screen's first requests are already
		// sent when it returns.
		return Robolectric.buildActivity(type).setup().get();
	}

	/** The texts of a list's rows (the pull head and footers left out). */
	private static String rows(final ListView list, final int count) {
		// Waits until the adapter count, less headers and footers, equals count, so a list still
		// loading or holding extra rows ends in "timed out" instead of being read early.
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
			}
		});
		StringBuilder out = new StringBuilder();
		// Positions start at 1, skipping the single pull head at 0, so this reading expects
		// exactly one header.
		for (int i = 1; i <= count; i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			// Each TextView's text gets a space after it, or ";" when it is the row's last child;
			// a row of title and type reads "title type;". A row whose last child is no TextView
			// adds no ";".
			for (int k = 0; k < row.getChildCount(); k++)
				if (row.getChildAt(k) instanceof TextView)
					out.append(((TextView) row.getChildAt(k)).getText()).append(k + 1 < row.getChildCount() ? " " : ";");
		}
		return out.toString();
	}

	@Test
	public void adListShowsTheAdsOfTheChosenTypes() {
		// With types 2 and 3 chosen, exactly three ads are expected; with an empty choice and a
		// refresh, six.
		user.typeids = "2,3";
		AdListActivity activity = open(AdListActivity.class);
		assertEquals("快购商城 下载广告;本地生活优惠 链接广告;夏季特卖会 解锁广告;", rows(activity.listView, 3));
		user.typeids = "";
		// The refresh listener is called directly, as a pull would, and picks up the changed
		// typeids.
		new AdListRefreshListener(activity).onRefresh();
		rows(activity.listView, 6);
	}

	@Test
	public void adListPagesThroughTheCachedAdsOffline() {
		EntityDao<AdEntity> dao = new EntityDao<AdEntity>(AdEntity.class);
		// 25 cached ads with ids 101 to 125 and ctime 1 to 25.
		for (int i = 1; i <= 25; i++) {
			AdEntity ad = new AdEntity();
			ad.id = 100 + i;
			ad.ctime = i;
			dao.save(ad);
		}
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the list can only be filled from the database.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		AdListActivity activity = open(AdListActivity.class);
		rows(activity.listView, 20); // from the cache, then the request fails: the next "more" asks page 2
		((View) activity.listView.findViewById(R.id.load_more_text).getParent()).performClick();
		// "More" is clicked through the parent row of its text view; the five remaining cached ads
		// bring the list to 25.
		rows(activity.listView, 25);
	}

	@Test
	public void chosenAdTypesAreSavedAndTheAdListFollows() throws Exception {
		AdSettingActivity activity = open(AdSettingActivity.class);
		click(activity, R.id.guanggaoshezhi_type);
		final Dialog[] dialog = new Dialog[1];
		// The dialog appears only after the types arrive, so wait until the latest dialog is
		// showing and holds the type list.
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				dialog[0] = ShadowDialog.getLatestDialog();
				return dialog[0] != null && dialog[0].isShowing() && dialog[0].findViewById(R.id.list_hobby) != null;
			}
		});
		ListView types = (ListView) dialog[0].findViewById(R.id.list_hobby);
		assertEquals(4, types.getAdapter().getCount());
		View kept = types.getAdapter().getView(0, null, types); // 游戏 ticked, then unticked in a new row
		((ViewGroup) kept).getChildAt(0).performClick();
		((ViewGroup) types.getAdapter().getView(0, null, types)).getChildAt(0).performClick();
		// The recycled row `kept` is now bound to position 1: its checkbox must show position 1's
		// own state, unchecked, not the tick left there by position 0.
		assertFalse(((CheckBox) ((ViewGroup) types.getAdapter().getView(1, kept, types)).getChildAt(0)).isChecked());
		((ViewGroup) types.getAdapter().getView(0, null, types)).getChildAt(0).performClick();
		((ViewGroup) types.getAdapter().getView(1, null, types)).getChildAt(0).performClick();
		// Positions 0 and 1 end ticked, ids 1 and 2; confirming sends them, and the success toast
		// marks the answer.
		dialog[0].findViewById(R.id.hobby_ok).performClick();
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return "设置成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The chosen labels join with commas; the ids reach both the server's account and the
		// local User row.
		assertEquals("游戏,购物", text(activity, R.id.ed_guanggaoshenghuo));
		assertEquals("1,2", server.users.get("zhangsan").getString("typeids"));
		assertEquals("1,2", new EntityDao<User>(User.class).query("id=" + user.id, 1, null).get(0).typeids);
		// the labels come back from the stored types
		assertEquals("游戏,购物", text(open(AdSettingActivity.class), R.id.ed_guanggaoshenghuo));
		// The ad list now follows the stored types 1 and 2: four ads.
		assertEquals("快购商城 下载广告;消除大作战 下载广告;夏季特卖会 解锁广告;手游新品首发 解锁广告;",
				rows(open(AdListActivity.class).listView, 4));
	}

	@Test
	public void downloadNetworkComesBackAndIsKept() {
		AdSettingActivity activity = open(AdSettingActivity.class);
		// With nothing chosen yet, the row shows the all-networks label.
		assertEquals("所有网络", text(activity, R.id.ed_guanggaoxiazaishezhi));
		click(activity, R.id.guanggaoshezhi_three);
		// The row starts AdDownLoadActivity for a result; the choice screen is built from that
		// same intent.
		Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
		AdDownLoadActivity choice = Robolectric.buildActivity(AdDownLoadActivity.class, request).setup().get();
		assertTrue(((RadioButton) choice.findViewById(R.id.all_internet)).isChecked());
		((RadioButton) choice.findViewById(R.id.WIFI)).setChecked(true);
		// Checking Wi-Fi finishes the choice screen at once, with no confirm step.
		assertTrue(choice.isFinishing());
		// The result is handed back to the settings screen by hand, as the system would on return.
		Shadows.shadowOf(activity).receiveResult(request, Shadows.shadowOf(choice).getResultCode(),
				Shadows.shadowOf(choice).getResultIntent());
		assertEquals("wifi", text(activity, R.id.ed_guanggaoxiazaishezhi));
		// A new settings screen shows wifi too, so the choice is stored, not only held by the old
		// screen.
		assertEquals("wifi", text(open(AdSettingActivity.class), R.id.ed_guanggaoxiazaishezhi));
		// Reopened, the choice screen shows Wi-Fi checked, and checking it during setup does not
		// finish it.
		choice = Robolectric.buildActivity(AdDownLoadActivity.class, request).setup().get();
		assertTrue(((RadioButton) choice.findViewById(R.id.WIFI)).isChecked());
		assertFalse(choice.isFinishing());
	}

	@Test
	public void updateHoursRowOpensTheCommonPage() {
		AdSettingActivity settings = open(AdSettingActivity.class);
		click(settings, R.id.guanggaoshezhi_updatetime);
		Activity page = TestSupport.next(settings);
		assertEquals("广告更新时段", text(page, R.id.common_title));
		// The page shows this app setting as HTML; an empty value would make the compare below
		// prove nothing, hence the isEmpty check.
		String html = AppSettings.getInstance().getValue("renewalexplain");
		assertFalse(html.isEmpty());
		assertEquals(html, Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.content_webview))
				.getLastLoadDataWithBaseURL().data);
		click(page, R.id.common_back);
		assertTrue(page.isFinishing());
	}

	@Test
	public void newsShowsAdsAndRowsAndOpensTheDetail() {
		for (int run = 0; run < 2; run++) { // the second time the ads come from the cache first
			final NewsActivity news = open(NewsActivity.class);
			// The date is formatted by the app's own DateUtil, so the expected text matches
			// whatever format and zone it uses.
			assertTrue(rows(news.newsList, 10).startsWith("资讯第1期 " + DateUtil.formatDate(1716913600000L) + ";"));
			// Both ad images arrive after the list, so wait for their drawables.
			waitFor(new TestSupport.Condition() {
				public boolean done() {
					return news.topAd.getDrawable() != null && news.footerAd.getDrawable() != null;
				}
			});
			assertEquals(2, news.newsList.getFooterViewsCount()); // "more" and the footer ad, once
			// Position 2 is the second data row, since position 0 is the pull head, so the detail
			// must show the second news item.
			news.newsList.performItemClick(news.newsList.getAdapter().getView(2, null, news.newsList), 2, 0);
			final Activity detail = TestSupport.next(news);
			// The detail screen loads its content by request; wait for the title before checking
			// the rest.
			waitFor(new TestSupport.Condition() {
				public boolean done() {
					return text(detail, R.id.news_title).length() > 0;
				}
			});
			assertEquals("资讯第2期", text(detail, R.id.news_title));
			assertEquals(DateUtil.formatDate(1716827200000L), text(detail, R.id.news_date));
			assertTrue(Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.news_detail))
					.getLastLoadDataWithBaseURL().data.length() > 0);
		}
	}

	@Test
	public void newsListLoadsMoreUntilTheLastPage() {
		NewsActivity news = open(NewsActivity.class);
		rows(news.newsList, 10);
		View more = news.newsList.findViewById(R.id.load_more_text);
		assertEquals(View.VISIBLE, more.getVisibility());
		ConnectivityManager connectivity = (ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The network is taken away for one click: the failed request must not advance the page,
		// so the click after restoring it still asks for page 2.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		((View) more.getParent()).performClick(); // fails: the next "more" asks the same page
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
		((View) more.getParent()).performClick();
		// Twelve rows: ten from page 1 and two from page 2; once the last page is in, "more" is
		// gone.
		assertTrue(rows(news.newsList, 12).endsWith("资讯第12期 " + DateUtil.formatDate(1715963200000L) + ";"));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void refusedNewsRequestsAnswerOnlyTheFailure() {
		// Answers counts failures and successes; failedOnly(2) waits for two failures and then
		// checks there is no success.
		TestSupport.Answers answers = new TestSupport.Answers();
		NewsService.getInstance().loadNewsDetail(999, answers); // no such news
		// Without this catalogue entry the server refuses the list request.
		server.catalogue.remove("news"); // nor any news list
		NewsService.getInstance().loadNewsList(1, 10, answers);
		answers.failedOnly(2);
	}

	@Test
	public void newsFragmentShowsTheListInItsHost() {
		FragmentActivity host = open(FragmentActivity.class);
		NewsFragment fragment = new NewsFragment();
		// The fragment goes into a plain FragmentActivity's content view;
		// executePendingTransactions runs the commit at once, so its view exists on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) fragment.getView().findViewById(R.id.list_news);
		rows(list, 10);
		// Position 1 is the first data row, so the started intent carries nid 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		assertEquals(1, Shadows.shadowOf(host).getNextStartedActivity().getLongExtra("nid", 0));
	}

	@Test
	public void feedbackReachesTheServerAndTheScreenCloses() throws Exception {
		final ContactActivity contact = open(ContactActivity.class);
		// The two service rows include the phone numbers held in AppSettings.
		assertTrue(text(contact, R.id.kefu_guzhang).contains(AppSettings.getInstance().getValue("failurephone")));
		assertTrue(text(contact, R.id.kefu_guanggao).contains(AppSettings.getInstance().getValue("incomephone")));
		TestSupport.type(contact, R.id.ed_lianxikefu, "乱写的");
		// The refill button clears the typed text.
		click(contact, R.id.kefu_chongtian);
		assertEquals("", text(contact, R.id.ed_lianxikefu));
		TestSupport.type(contact, R.id.ed_lianxikefu, "广告太少了");
		click(contact, R.id.kefu_submit);
		// A successful submit finishes the screen; the server then holds the feedback content.
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return contact.isFinishing();
			}
		});
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals("广告太少了", server.feedback.get(0).getString("content"));
	}

	@Test
	public void refusedFeedbackKeepsTheScreen() throws Exception {
		final ContactActivity contact = open(ContactActivity.class);
		// Empty text is refused with a toast before any request, so the toast is checked without
		// waiting.
		click(contact, R.id.kefu_submit);
		assertEquals("说两句吧！", ShadowToast.getTextOfLatestToast());
		TestSupport.type(contact, R.id.ed_lianxikefu, "广告太少了");
		user.access_token = "expired"; // a session the server no longer knows
		click(contact, R.id.kefu_submit);
		// The server refuses the unknown token and the app asks for a login.
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return "请先登录".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// an answer that is no JSON (a Wi-Fi login page) closes the waiting dialog too
		server.stop();
		// A plain HTTP server on the API's own port answers every path with a 200 and an HTML
		// body, so the app gets a reply that is not JSON.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(server.base).getPort()), 0);
		page.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// 13 is the byte length of the body written on the next line.
				ex.sendResponseHeaders(200, 13);
				ex.getResponseBody().write("<html></html>".getBytes());
				ex.close();
			}
		});
		page.start();
		// The finally block stops the page server even when the wait times out, freeing the port.
		try {
			click(contact, R.id.kefu_submit);
			waitFor(new TestSupport.Condition() {
				public boolean done() {
					// The waiting dialog is the latest one; its closing shows the non-JSON answer
					// was handled.
					return !ShadowDialog.getLatestDialog().isShowing();
				}
			});
		} finally {
			page.stop(0);
		}
		// Neither failure closes the screen, and no feedback reached the server.
		assertFalse(contact.isFinishing());
		assertTrue(server.feedback.isEmpty());
	}
}
