/*
 * Exercises the register, login and forgot-password screens against a fresh ApiServer stub per
 * test. The submit helper clicks and waits until a toast or a started activity appears, so each
 * check reads either a validation message or the next screen. Results are checked in three places:
 * the server's users and incomes, the EntityDao row with islogin=1, and the GezitechService
 * current user.
 */
package com.ks.www.user;

import static com.ks.TestSupport.click;
import static com.ks.TestSupport.next;
import static com.ks.TestSupport.text;
import static com.ks.TestSupport.type;
import static com.ks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ks.TestSupport;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.db.EntityDao;
import com.ks.www.CommonActivity;
import com.ks.www.HomeActivity;
import com.ks.www.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private ApiServer server;

	@Before
	public void start() {
		server = TestSupport.freshServer();
	}

	/** Clicks, runs the looper until the screen toasts or opens another; answers the toast or the opened class. */
	private static String submit(final Activity activity, int button) {
		// The toast count is taken before the click so only new toasts count; a toast wins over a
		// started activity, and peek leaves the intent for the get below to consume.
		final int toasts = ShadowToast.shownToastCount();
		click(activity, button);
		waitFor(new TestSupport.Condition() {
			public boolean done() {
				return ShadowToast.shownToastCount() > toasts || Shadows.shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		if (ShadowToast.shownToastCount() > toasts) {
			return ShadowToast.getTextOfLatestToast();
		}
		return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Fills both fields but does not press login.
	 */
	private static LoginActivity login(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.user, name);
		type(login, R.id.Passworld, password);
		return login;
	}

	@Test
	public void registerFromLoginOpensHomeAndPaysTheInviter() throws Exception {
		// The money check further down reads this same object, so it relies on the stub updating
		// the inviter record in place.
		JSONObject inviter = server.addUser("zoe", "secret");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_register);
		assertTrue(login.isFinishing());
		RegisterActivity register = next(login);
		// The 1.00 shown matches the 1.0 credited to the inviter below.
		assertEquals("填写好友的邀请码，好友可获得1.00元奖励", text(register, R.id.invite_tips));
		click(register, R.id.tv_agreement);
		Intent agreement = Shadows.shadowOf(register).getNextStartedActivity();
		assertEquals(CommonActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals("用户协议", agreement.getStringExtra("title"));
		assertTrue(agreement.getStringExtra("content").startsWith("欢迎使用酷刷"));
		// Ticks the agreement box; without it the form's first check refuses the submit.
		register.findViewById(R.id.check_agreement).performClick();
		type(register, R.id.ed_registereduser, "alice");
		type(register, R.id.ed_registeredpassworld, "secret");
		type(register, R.id.ed_registered_querenpassworld, "secret");
		type(register, R.id.ed_registered_invitecode, inviter.getString("invite"));
		assertEquals(HomeActivity.class.getName(), submit(register, R.id.tijiao));
		assertEquals(1.0, inviter.getDouble("money"), 1e-9);
		// uid, type and money are joined into one string so a mismatch shows all three.
		assertEquals(inviter.getLong("id") + " 1 1.0", server.incomes.get(0).getLong("uid") + " "
				+ server.incomes.get(0).getInt("type") + " " + server.incomes.get(0).getDouble("money")); // invite income
		assertTrue(register.isFinishing());
		assertTrue(server.users.containsKey("alice"));
		// The local store now holds the new user as the logged-in row.
		assertEquals("alice", new EntityDao<User>(User.class).query("islogin=1", 1, "id").get(0).username);
	}

	@Test
	public void registerChecksFormInOrderAndRefusesTakenName() throws Exception {
		server.addUser("alice", "other");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each submit fills one more field, so each toast names the first check still unmet:
		// agreement, name, password, matching confirmation, then the server refusing the taken
		// name.
		assertEquals("需同意注册协议才能注册", submit(register, R.id.tijiao));
		register.findViewById(R.id.check_agreement).performClick();
		assertEquals("用户名不能为空", submit(register, R.id.tijiao));
		type(register, R.id.ed_registereduser, "alice");
		assertEquals("密码不能为空", submit(register, R.id.tijiao));
		type(register, R.id.ed_registeredpassworld, "secret");
		assertEquals("两次密码不相等", submit(register, R.id.tijiao));
		type(register, R.id.ed_registered_querenpassworld, "secret");
		assertEquals("用户名已存在", submit(register, R.id.tijiao));
		// A refused registration leaves the screen open and nobody logged in.
		assertFalse(register.isFinishing());
		assertNull(GezitechService.getInstance().getCurrentUser());
		click(register, R.id.registered_back);
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginSavesUserAndOpensHome() throws Exception {
		server.addUser("alice", "other");
		// JSONObject.put returns the same record, so sex 2 is set on the stored user and must come
		// back in the saved row.
		JSONObject bob = server.addUser("bob", "secret").put("sex", 2);
		LoginActivity login = login("bob", "secret");
		assertEquals("故障服务电话：400-800-1234", text(login, R.id.service_guzhang));
		assertEquals("积分服务电话：400-800-5678", text(login, R.id.service_jifen));
		assertEquals(HomeActivity.class.getName(), submit(login, R.id.btn_login));
		assertTrue(login.isFinishing());
		User user = new EntityDao<User>(User.class).query("islogin=1", 1, "id").get(0);
		assertEquals(bob.getLong("id"), user.id);
		// Both id and uid hold the server's user id.
		assertEquals(bob.getLong("id"), user.uid);
		assertEquals(2, user.sex);
		// The saved row and the current user carry the same access token.
		assertEquals(user.access_token, GezitechService.getInstance().getCurrentUser().access_token);
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		server.addUser("bob", "secret");
		LoginActivity login = login("", "");
		// Checks run in order: empty name first, then empty password, then the server's
		// wrong-password answer.
		assertEquals("用户名不能为空", submit(login, R.id.btn_login));
		type(login, R.id.user, "bob");
		assertEquals("密码不能为空", submit(login, R.id.btn_login));
		type(login, R.id.Passworld, "wrong");
		assertEquals("用户名或密码错误", submit(login, R.id.btn_login));
		assertFalse(login.isFinishing());
		assertNull(GezitechService.getInstance().getCurrentUser());
	}

	@Test
	public void loginWithServerDownStaysOnLogin() throws Exception {
		server.addUser("bob", "secret");
		// With the server down the request fails, so login shows its generic failure toast and
		// starts nothing.
		server.stop();
		LoginActivity login = login("bob", "secret");
		assertEquals("登录失败，请稍后再试", submit(login, R.id.btn_login));
		assertFalse(login.isFinishing());
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgetPasswordShowsContactsAndBackCloses() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.BT_forget);
		// Unlike the register button, the forget button leaves login open.
		assertFalse(login.isFinishing());
		ForgetPasswordActivity forget = next(login);
		assertEquals("客服QQ：800012345", text(forget, R.id.serviceqq));
		assertEquals("客服电话：400-800-5678", text(forget, R.id.phone_number));
		click(forget, R.id.forget_back);
		assertTrue(forget.isFinishing());
	}
}
