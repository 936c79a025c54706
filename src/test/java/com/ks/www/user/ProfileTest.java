/*
 * Tests the profile, password, phone-binding and favourites screens, each after logging in as
 * zhang against a fresh ApiServer stub. The helpers click and wait on the looper: toast for a new
 * toast, pick for an option dialog of a given title, whose rows it then taps. Each change is
 * checked where it lands: the server's users and favourites, the local EntityDao row, and the
 * GezitechService current user.
 */
package com.ks.www.user;

import static com.ks.TestSupport.click;
import static com.ks.TestSupport.login;
import static com.ks.TestSupport.text;
import static com.ks.TestSupport.type;
import static com.ks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ks.TestSupport;
import com.ks.entity.User;
import com.ks.model.callback.LoginCallback;
import com.ks.model.callback.MessageCallback;
import com.ks.service.GezitechService;
import com.ks.service.api.UserService;
import com.ks.service.db.EntityDao;
import com.ks.www.R;
import com.ks.www.entity.AdEntity;
import com.ks.www.lockscreen.LockWebPageActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Order matters: labels joins these texts in this order for the strings compared below; the
	 * hobby field is left out and compared as a set, so its order does not matter.
	 */
	private static final int[] FIELDS = {R.id.ed_personalxingming, R.id.ed_personalsex, R.id.ed_personalage,
			R.id.ed_personalbirthday, R.id.ed_personalhunyin, R.id.ed_personalshengyu, R.id.ed_personalgouche,
			R.id.ed_personalxueli, R.id.ed_personalshouru, R.id.ed_personalhangye, R.id.ed_personalzhiwei,
			R.id.ed_personalshoujihaoma, R.id.ed_personalzhuzhi, R.id.ed_personaldiqu, R.id.ed_personalbangong};
	private ApiServer server;
	private User user;

	@Before
	public void start() throws Exception {
		server = TestSupport.freshServer();
		// The logged-in record from setup; its id selects the local row in later checks.
		user = login(server, "zhang", "123456");
	}

	/** Clicks and runs the looper until the screen toasts; answers the toast. */
	private static String toast(Activity activity, int button) {
		// The baseline is taken before the click so an older toast does not end the wait.
		final int toasts = ShadowToast.shownToastCount();
		click(activity, button);
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return ShadowToast.shownToastCount() > toasts;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the option dialog of that title, then taps its rows (by position). */
	private static Dialog pick(final String title, int... rows) {
		// The previous dialog stays the latest until the new one opens, so matching the title
		// keeps taps from landing on an older dialog.
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				View t = ShadowDialog.getLatestDialog().findViewById(R.id.hobby_title);
				return t != null && ((TextView) t).getText().toString().equals(title);
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.list_hobby);
		for (int row : rows) {
			// getView with no recycled view builds a fresh row; rows with a bt_hobby box have the
			// box tapped, others are tapped whole.
			View view = list.getAdapter().getView(row, null, list);
			View box = view.findViewById(R.id.bt_hobby);
			(box != null ? box : view).performClick();
		}
		return dialog;
	}

	private static String labels(Activity a) {
		StringBuilder b = new StringBuilder();
		for (int id : FIELDS) {
			b.append(text(a, id)).append('|');
		}
		return b.toString();
	}

	private static HashSet<String> set(String list) {
		// Splits on commas into a set, so "1,4" and "4,1" compare equal.
		return new HashSet<String>(Arrays.asList(list.split(",")));
	}

	@Test
	public void profileEditedSavedAndShownAgain() throws Exception {
		final UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
		type(a, R.id.ed_personalxingming, "张三");
		type(a, R.id.ed_personalage, "30");
		type(a, R.id.ed_personalshoujihaoma, "13800138000");
		type(a, R.id.ed_personalzhuzhi, "天河路1号");
		type(a, R.id.ed_personalbangong, "科技园2栋");
		click(a, R.id.ed_personalsex);
		pick("选择性别", 1);
		click(a, R.id.ed_personalxueli);
		pick("选择学历", 3);
		click(a, R.id.ed_personalshouru);
		pick("选择收入情况", 2);
		click(a, R.id.ed_personalhangye);
		pick("选择行业", 0);
		click(a, R.id.ed_personalzhiwei);
		pick("选择职位", 2);
		click(a, R.id.ed_personaldiqu);
		// The city choice is followed by a second dialog before the field is set.
		pick("选择城市", 0);
		pick("选择地区", 1);
		click(a, R.id.ed_personalaihao);
		// Rows 0 and 3 are ticked, then the dialog's OK button applies both.
		pick("选择爱好", 0, 3).findViewById(R.id.hobby_ok).performClick();
		click(a, R.id.personal_birthday);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so (1990, 2, 5) shows as 1990-03-05.
		date.updateDate(1990, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the date button so the birthday label is set before labels reads
		// it.
		ShadowLooper.idleMainLooper();
		click(a, R.id.IV_personalhunyin);
		click(a, R.id.IV_personalshengyu);
		// Clicked twice, so this switch ends where two toggles leave it.
		click(a, R.id.IV_personalshengyu);
		click(a, R.id.IV_personalgouche);
		String shown = labels(a);
		assertEquals("张三|女|30|1990-03-05|已婚|未生育|已购车|本科|5000-10000元|IT互联网|经理|13800138000|天河路1号|深圳市|科技园2栋|", shown);
		assertEquals(set("游戏,美食"), set(text(a, R.id.ed_personalaihao)));

		// The screen finishes once saving is done, so the server checks below run after that.
		click(a, R.id.personal_tijiao);
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return a.isFinishing();
			}
		});
		JSONObject saved = server.users.get("zhang");
		StringBuilder b = new StringBuilder();
		// These server keys are in the same order as FIELDS, so the two strings line up field by
		// field.
		for (String k : "nickname sex age birthday marriage fertility buycar education income industry job phone address cityid officeaddress".split(" ")) {
			b.append(saved.get(k)).append('|');
		}
		// Picked options are stored as codes: here each row r is saved as r + 1, e.g. education
		// row 3 as 4 and hobby rows 0 and 3 as "1,4".
		assertEquals("张三|2|30|1990-03-05|1|2|1|4|3|1|3|13800138000|天河路1号|102|科技园2栋|", b.toString());
		assertEquals(set("1,4"), set(saved.getString("hobby")));
		// Saving also sets isperfect to 1 on the local row.
		assertEquals(1, new EntityDao<User>(User.class).query("id=" + user.id, 1, "id").get(0).isperfect);

		// A new screen shows the same labels, so the form reloads what was saved.
		UserProfileActivity again = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
		assertEquals(shown, labels(again));
		assertEquals(set("游戏,美食"), set(text(again, R.id.ed_personalaihao)));
	}

	@Test
	public void passwordRefusedBeforeSending() {
		// All three refusals come before any request: an empty old password, a five-character new
		// one, then a confirmation that differs.
		ModifyPasswordActivity a = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		assertEquals("原密码不能为空！", toast(a, R.id.modify_tijiao));
		type(a, R.id.ed_modifypassworld, "123456");
		type(a, R.id.ed_modifyxinpassworld, "12345");
		type(a, R.id.ed_modifyquerenpassworld, "12345");
		assertEquals("新密码长度应大于6位！", toast(a, R.id.modify_tijiao));
		type(a, R.id.ed_modifyxinpassworld, "654321");
		assertEquals("两次输入密码不一致！", toast(a, R.id.modify_tijiao));
	}

	@Test
	public void passwordChangedOnlyWithTheRightOldOne() throws Exception {
		ModifyPasswordActivity a = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		type(a, R.id.ed_modifypassworld, "111111");
		type(a, R.id.ed_modifyxinpassworld, "654321");
		type(a, R.id.ed_modifyquerenpassworld, "654321");
		// The server refuses the wrong old password; the same screen then sends the right one.
		assertEquals("原密码错误", toast(a, R.id.modify_tijiao));
		type(a, R.id.ed_modifypassworld, "123456");
		assertEquals("密码修改成功", toast(a, R.id.modify_tijiao));
		assertTrue(a.isFinishing());
		// A one-slot array lets the anonymous callback hand its code back.
		final String[] code = new String[1];
		UserService.getInstance().login("zhang", "654321", new LoginCallback() {
			public void onResult(String c, String msg) {
				code[0] = c;
			}
		});
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return code[0] != null;
			}
		});
		// Logging in with the new password answers code 1, so the change reached the server.
		assertEquals("1", code[0]);
	}

	@Test
	public void phoneBoundOnlyWhenWellFormed() throws Exception {
		BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		// Ten digits are refused before sending; the eleven-digit number is then saved on the
		// server, the local row and the current user.
		type(a, R.id.ed_bind_phone, "1391234567");
		assertEquals("手机号码格式错误！", toast(a, R.id.bind_phone_tijiao));
		type(a, R.id.ed_bind_phone, "13912345678");
		// The success text is not checked, only that a toast came.
		toast(a, R.id.bind_phone_tijiao);
		assertTrue(a.isFinishing());
		assertEquals("13912345678", server.users.get("zhang").getString("phone"));
		assertEquals("13912345678", new EntityDao<User>(User.class).query("id=" + user.id, 1, "id").get(0).phone);
		assertEquals("13912345678", GezitechService.getInstance().getCurrentUser().phone);
	}

	@Test
	public void favouritesListedPagedOpenedDeletedAndCleared() throws Exception {
		// eleven collected ads make a second page (the catalogue has six)
		for (int id = 101; id <= 105; id++) {
			server.catalogue.getJSONArray("ads").put(new JSONObject().put("id", id).put("name", "广告" + id)
					.put("openurl", "https://www.example.com/ad" + id).put("type", 1).put("cid", "1"));
		}
		final int[] collected = new int[1];
		for (long aid : new long[] {1, 2, 3, 4, 5, 6, 101, 102, 103, 104, 105}) {
			UserService.getInstance().submitCollect(aid, new MessageCallback() {
				public void onFailure(String code, String msg) {
				}

				public void onSuccess(String msg) {
					collected[0]++;
				}
			});
		}
		// The failure callbacks do nothing, so this waits on eleven successes.
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return collected[0] == 11;
			}
		});
		final MyFavoriteActivity a = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_adlist);
		// The first page holds ten rows; load-more adds the eleventh.
		waitForRows(a, 10);
		click(a, R.id.load_more_ing);
		waitForRows(a, 11);
		// A 2000 px downward drag reloads from the first page, dropping the rows back to ten.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 2000, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 2000, 0));
		waitForRows(a, 10);

		// List position 1 is adapter item 0, ad 105, the last collected; positions run one ahead
		// of adapter items, as the item-0 check after deleting confirms.
		list.performItemClick(null, 1, 1);
		Intent page = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(LockWebPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(105, page.getLongExtra("aid", 0));
		assertEquals("https://www.example.com/ad105", page.getStringExtra("url"));

		// Long-clicking the same row asks to delete it; confirming removes ad 105, leaving ten
		// rows with 104 first.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return server.favourites.size() == 10 && a.adapter.getCount() == 10
						&& ((AdEntity) a.adapter.getItem(0)).id == 104;
			}
		});
		// Clearing empties both the server's favourites and the list.
		click(a, R.id.btn_adlist_clear);
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return server.favourites.isEmpty() && a.adapter.getCount() == 0;
			}
		});
	}

	@Test
	public void refusedListsAnswerOnlyTheFailure() throws Exception {
		server.catalogue.remove("options"); // the server has no option lists
		user.access_token = "expired"; // nor the favourites of a session it no longer knows
		// The six calls below share one Answers, and the test expects each to end in its failure
		// callback alone.
		TestSupport.Answers answers = new TestSupport.Answers();
		UserService service = UserService.getInstance();
		service.getUserEducation(answers);
		service.getUserSalary(answers);
		service.getUserIndustry(answers);
		service.getUserPosition(answers);
		service.getUserInterest(answers);
		service.getPersonalCollect(1, "id", "desc", 10, answers);
		answers.failedOnly(6);
	}

	/**
	 * Waits until the adapter holds exactly that many rows.
	 */
	private static void waitForRows(final MyFavoriteActivity a, final int rows) {
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return a.adapter.getCount() == rows;
			}
		});
	}
}
