/*
 * Robolectric tests drive the income record, income detail, exchange record, mall and withdrawal
 * screens against a fresh local API server, with user "zhang" logged in before each test. Helpers
 * seed the server's users, incomes and exchanges lists, open a screen with an "argument" extra,
 * and poll with TestSupport.waitFor until the asynchronous answers reach adapters, toasts or
 * dialogs. Lists are MyListView instances whose adapter holds a header and a footer around the
 * data rows, so the row helpers shift positions by one. Tests that depend on the balance or phone
 * set both the server's user record and the app's User so the two agree.
 */
package com.ks.www.income;

import static com.ks.TestSupport.click;
import static com.ks.TestSupport.text;
import static com.ks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ks.TestSupport;
import com.ks.entity.User;
import com.ks.model.callback.MessageCallback;
import com.ks.service.api.AdApi;
import com.ks.service.api.GoodsService;
import com.ks.widget.MyListView;
import com.ks.www.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IncomeScreensTest {
	/**
	 * Recreated by loggedIn before every test, so no server-side rows carry over between tests.
	 */
	ApiServer server;
	/**
	 * The app's logged-in user; wallet and the expired-session test change its fields directly.
	 */
	User user;

	@Before
	public void loggedIn() throws Exception {
		server = TestSupport.freshServer();
		user = TestSupport.login(server, "zhang", "123456");
	}

	/** Balance and phone on the stand-in and in the app's logged-in user. */
	private void wallet(double money, String phone) throws Exception {
		// The server checks and debits its own copy of the user, while the screens read user.money
		// and user.phone for display and local checks, so both sides are set.
		server.users.get("zhang").put("money", money).put("phone", phone);
		user.money = money;
		user.phone = phone;
	}

	/**
	 * Submits one ad reward through AdApi and blocks until either callback answers, so the record
	 * exists before any screen is opened; a callback carrying a null message would leave the slot
	 * empty and waitFor would keep polling.
	 */
	private void backhaul(double money, int type) {
		// A one-element array lets the anonymous callback hand its message back, since it cannot
		// assign a local variable.
		final String[] done = new String[1];
		// The time is the current second, so each record falls into today's, this week's and this
		// month's totals.
		AdApi.getInstance().submitAdBackhaul(money, 1, type, System.currentTimeMillis() / 1000, new MessageCallback() {
			public void onSuccess(String msg) {
				done[0] = msg;
			}

			public void onFailure(String code, String msg) {
				done[0] = msg;
			}
		});
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return done[0] != null;
			}
		});
	}

	private static <T extends Activity> T open(Class<T> screen, int argument) {
		// setup() runs the activity through create, start and resume, so its first requests are
		// already on their way when this returns; the "argument" extra picks which list a screen
		// shows, as the title assertions check.
		return Robolectric.buildActivity(screen, new Intent().putExtra("argument", argument)).setup().get();
	}

	private static void waitForRows(final MyListView list, final int rows) {
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				// The adapter count includes the header and the footer, so 10 data rows mean a
				// count of 12.
				return list.getAdapter().getCount() == rows + 2; // header and footer
			}
		});
	}

	/** The text of view id in adapter row position (after the list's header). */
	private static String row(MyListView list, int position, int id) {
		// Adapter position 0 is the header, hence position + 1; a null convertView makes the
		// adapter inflate a fresh row.
		View view = list.getAdapter().getView(position + 1, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static View footer(MyListView list) {
		ListAdapter adapter = list.getAdapter();
		// The footer is the last adapter position, which is 1 when the list holds no data rows.
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	/**
	 * A 600-pixel downward drag fed straight to onTouchEvent triggers the list's pull-to-refresh;
	 * detailPagesWithMoreAndRefresh expects it to reload the first page.
	 */
	private static void pullDown(MyListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	private static void waitForToast(final String text) {
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				// Only the latest toast is compared, so an older toast with the same text would
				// satisfy this at once unless ShadowToast is reset first.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Clicks the positive button of the last dialog shown, then drains the main looper so work
	 * posted by the click, such as a toast, has run before the caller asserts.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Adds count income rows with ids from 100, each 0.5 of type 2, one second older per index, so
	 * row 0 is the newest; 11 rows fill one 10-row page and leave one for the next.
	 */
	private void addIncomes(int count) throws Exception {
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < count; i++) {
			server.incomes.add(new JSONObject().put("id", 100 + i).put("uid", user.id).put("aid", 1).put("money", 0.5)
					.put("type", 2).put("intime", now - i).put("ctime", now - i));
		}
	}

	@Test
	public void recordsShowTotalsAndRowsOpenDetails() throws Exception {
		// 0.5 plus 0.25 gives the 0.75 totals below; only the type 5 record counts toward the
		// share total.
		backhaul(0.5, 2);
		backhaul(0.25, 5);
		final IncomeRecordActivity records = open(IncomeRecordActivity.class, 0);
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return text(records, R.id.dangrishouru_jine).length() > 0;
			}
		});
		assertEquals("￥0.75", text(records, R.id.dangrishouru_jine));
		assertEquals("￥0.75", text(records, R.id.benzhoushouru_jine));
		assertEquals("￥0.75", text(records, R.id.benyueshouru_jine));
		// Both records were made now, so last month's total stays at zero.
		assertEquals("￥0.0", text(records, R.id.shangyueshouru_jine));
		assertEquals("￥0.25", text(records, R.id.shareshouru_jine));
		click(records, R.id.share);
		IncomeRecordDetailActivity detail = TestSupport.next(records);
		assertEquals("分享收入详情", text(detail, R.id.shouruxiangqing_title));
		waitForRows(detail.listView, 1);
		assertEquals("分享收入", row(detail.listView, 0, R.id.shouruxiangqing_type));
		assertEquals("￥0.25", row(detail.listView, 0, R.id.shouruxiangqing_jine));
	}

	@Test
	public void detailPagesWithMoreAndRefresh() throws Exception {
		// With 11 rows, the first page shows 10; clicking the footer loads the 11th and hides the
		// load-more text because nothing is left; the pull-down then reloads page 1 with 10 rows.
		addIncomes(11);
		IncomeRecordDetailActivity detail = open(IncomeRecordDetailActivity.class, 6);
		assertEquals("当天收入详情", text(detail, R.id.shouruxiangqing_title));
		waitForRows(detail.listView, 10);
		assertEquals("右划收入", row(detail.listView, 0, R.id.shouruxiangqing_type));
		assertEquals("￥0.5", row(detail.listView, 0, R.id.shouruxiangqing_jine));
		// Only the year prefix is checked, so the assertion does not depend on the rest of the
		// time format.
		assertTrue(row(detail.listView, 0, R.id.shouruxiangqing_time).startsWith(new java.text.SimpleDateFormat("yyyy-").format(new java.util.Date())));
		assertTrue(footer(detail.listView).performClick());
		waitForRows(detail.listView, 11);
		assertEquals(View.GONE, footer(detail.listView).findViewById(R.id.load_more_text).getVisibility());
		pullDown(detail.listView);
		waitForRows(detail.listView, 10);
		assertEquals(1, detail.page);
	}

	@Test
	public void emptyDetailPage() {
		IncomeRecordDetailActivity detail = open(IncomeRecordDetailActivity.class, 9);
		assertEquals("上一月收入详情", text(detail, R.id.shouruxiangqing_title));
		// Waits until no dialog is showing, that is until the empty answer has arrived, before
		// counting rows.
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return ShadowAlertDialog.getLatestDialog() == null || !ShadowAlertDialog.getLatestDialog().isShowing();
			}
		});
		// A count of 2 is the header and footer alone.
		assertEquals(2, detail.listView.getAdapter().getCount());
		assertEquals(View.GONE, footer(detail.listView).findViewById(R.id.load_more_text).getVisibility());
	}

	@Test
	public void exchangeRecordsShowStateDateAndDetail() throws Exception {
		// A fixed time in seconds, so the expected date strings can be computed with
		// DateUtil.formatDate.
		long day = 1717000000L;
		server.exchanges.add(new JSONObject().put("id", 1).put("gid", 1).put("uid", user.id).put("name", "10元话费充值卡")
				.put("price", 10).put("result", "已发放").put("state", 1).put("ctime", day));
		// This record has gid 0 and an account as its name, the same shape a withdrawal takes in
		// withdrawalIsFiledAndShownInRecords; its later ctime puts it first in the list.
		server.exchanges.add(new JSONObject().put("id", 2).put("gid", 0).put("uid", user.id).put("name", "13800138000")
				.put("price", 50).put("result", "").put("state", 0).put("ctime", day + 60));
		GoodsExchangeActivity records = open(GoodsExchangeActivity.class, 0);
		waitForRows(records.list, 2);
		assertEquals("13800138000", row(records.list, 0, R.id.exchange_title));
		assertEquals("未处理", row(records.list, 0, R.id.exchange_state));
		assertEquals("已处理", row(records.list, 1, R.id.exchange_state));
		String date = com.ks.util.DateUtil.formatDate(day * 1000L);
		assertEquals(date, row(records.list, 1, R.id.exchange_time));
		// Adapter position 1 is data row 0, the gid 0 record, which is why the dialog shows the
		// price 50 and the time day + 60.
		records.list.getAdapter().getView(1, null, records.list).findViewById(R.id.detail_button).performClick();
		String msg = org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
		// The dialog message joins its lines with \r\n; the empty result field shows a placeholder
		// at the end.
		assertTrue(msg, msg.startsWith("支付宝账号:13800138000\r\n价格：￥50.0\r\n兑换时间：" + com.ks.util.DateUtil.formatDate((day + 60) * 1000L)));
		assertTrue(msg, msg.endsWith("处理状态:未处理\r\n处理结果:暂无信息!"));
	}

	@Test
	public void exchangeRecordsOfAnExpiredSessionAnswerOnlyTheFailure() {
		// The request carries the app user's token, so a token the server does not know makes the
		// call fail.
		user.access_token = "expired";
		TestSupport.Answers answers = new TestSupport.Answers();
		// Asks for page 1, sorted by ctime descending, 10 per page.
		GoodsService.getInstance().getExchangeRecords(1, "ctime", "desc", 10, answers);
		answers.failedOnly(1);
	}

	@Test
	public void mallExchangesGoodAndDebitsBalance() throws Exception {
		wallet(15, "13800138000");
		MallActivity mall = open(MallActivity.class, 0);
		// The balance is shown from the app's user as soon as the screen is set up, before any
		// answer arrives.
		assertEquals("15.0", text(mall, R.id.keyongjine));
		waitForRows(mall.listView, 4);
		assertEquals("10元话费充值卡", row(mall.listView, 0, R.id.shangpin_type));
		assertEquals("￥10.0", row(mall.listView, 0, R.id.shangpin_jine));
		// Item position 1 is the first good, after the header; after confirm the server debits 10,
		// from 15 to 5, and stores the exchange with state 0.
		mall.listView.performItemClick(null, 1, 1);
		confirm();
		waitForToast("兑换成功");
		assertEquals(5.0, server.users.get("zhang").getDouble("money"), 0);
		assertEquals("10元话费充值卡", server.exchanges.get(0).getString("name"));
		assertEquals(0, server.exchanges.get(0).getInt("state"));
		click(mall, R.id.btn_tixian);
		assertTrue(TestSupport.next(mall) instanceof TixianActivity);
	}

	@Test
	public void mallRefusesWithoutPhoneOrEnoughBalance() throws Exception {
		MallActivity mall = open(MallActivity.class, 0);
		waitForRows(mall.listView, 4);
		// Both a null phone and an empty one must be refused before any request; the reset keeps
		// the first iteration's toast from satisfying the second.
		for (String phone : new String[] { null, "" }) {
			wallet(15, phone);
			ShadowToast.reset();
			mall.listView.performItemClick(null, 1, 1);
			confirm();
			assertEquals("未绑定手机号码不能兑换！", ShadowToast.getTextOfLatestToast());
		}
		wallet(15, "13800138000");
		mall.listView.performItemClick(null, 2, 2); // 30元
		confirm();
		assertEquals("您的余额不足！", ShadowToast.getTextOfLatestToast());
		// All three refusals happen locally, so the server never stores an exchange.
		assertTrue(server.exchanges.isEmpty());
	}

	/**
	 * The amount argument is a spinner position, not a sum: in these tests position 0 takes 50
	 * from 60 and position 1 exceeds 60.
	 */
	private TixianActivity withdraw(String account, int amount) {
		TixianActivity tixian = open(TixianActivity.class, 0);
		((Spinner) tixian.findViewById(R.id.spinner_money)).setSelection(amount);
		// Lets the spinner's selection listener run before the account is typed and the form
		// submitted.
		ShadowLooper.idleMainLooper();
		TestSupport.type(tixian, R.id.ed_zhifubao_account, account);
		click(tixian, R.id.btn_submit);
		ShadowLooper.idleMainLooper();
		return tixian;
	}

	@Test
	public void withdrawalIsFiledAndShownInRecords() throws Exception {
		wallet(60, "13800138000");
		TixianActivity tixian = withdraw("zhang@example.com", 0);
		// The label comes from the app's user as read when the screen opened, so it still shows
		// 60.
		assertEquals("余额:60.0元", text(tixian, R.id.tv_keyongjine));
		waitForToast("提现请求提交成功，请到换购记录中查看处理结果！");
		assertTrue(tixian.isFinishing());
		// 60 minus the 50 of spinner position 0 leaves 10.
		assertEquals(10.0, server.users.get("zhang").getDouble("money"), 0);
		GoodsExchangeActivity records = open(GoodsExchangeActivity.class, 0);
		waitForRows(records.list, 1);
		assertEquals("zhang@example.com", row(records.list, 0, R.id.exchange_title));
	}

	@Test
	public void withdrawalRefusals() throws Exception {
		wallet(60, "13800138000");
		// Position 1 exceeds the balance, so the screen refuses locally and stays open.
		assertFalse(withdraw("13800138000", 1).isFinishing());
		assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
		// "zhang" is neither of the account forms the tests accept (a phone number or an email
		// address), so it is refused.
		withdraw("zhang", 0);
		assertEquals("支付宝账号格式错误！", ShadowToast.getTextOfLatestToast());
		// Only the server's copy drops to 10, so the app's local check passes and the refusal
		// comes from the server's answer, whose text has no exclamation mark.
		server.users.get("zhang").put("money", 10); // spent elsewhere: the stand-in refuses
		TixianActivity tixian = withdraw("13800138000", 0);
		waitForToast("余额不足");
		assertFalse(tixian.isFinishing());
		assertTrue(server.exchanges.isEmpty());
	}
}
