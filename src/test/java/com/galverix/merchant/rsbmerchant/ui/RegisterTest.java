/*
 * Exercises registration end to end against the test server: the field checks on the first screen,
 * the SMS code send with its 60-second countdown, choosing a merchant, setting a password and
 * logging in with it. Each screen's outgoing intent is checked for the values it carries forward.
 * Each server call is checked through the requests the server recorded. The tests rely on the
 * server's fixed data, where these identity, card and phone values find two merchants and the
 * logged-in phone already has an account.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {
	/**
	 * The merchant step expects these values to find exactly two merchants on the server.
	 */
	private static final String ID = "330106198001010011";
	private static final String CARD = "6222021202000011234";
	private static final String PHONE = "13800000009";

	/**
	 * Clears earlier toasts before the click, so the awaited toast comes from this click.
	 */
	private static String tap(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		return awaitToast();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void checksFieldsSendsCodeWithCountdownAndChecksIt() {
		RegisterActivity register = start(RegisterActivity.class);
		// fields has one more message than ids, so after all four fields are filled the fifth
		// click still fails because no code has been sent yet.
		String[] fields = {"身份证号不能为空", "结算卡号不能为空", "手机号不能为空", "验证码不能为空", "请获取验证码"};
		int[] ids = {R.id.id_number, R.id.card_no, R.id.login_phone, R.id.login_code};
		String[] values = {ID, CARD, PHONE, "000000"};
		// Each pass clicks Next, expects the message for the first empty field, then fills that
		// field. For example, pass 0 expects the ID message and types ID, so pass 1 moves on to
		// the card number.
		for (int i = 0; i < fields.length; i++) {
			assertEquals(fields[i], tap(register, R.id.bound_next));
			if (i < ids.length) {
				type(register, ids[i], values[i]);
			}
		}

		type(register, R.id.login_phone, "");
		assertEquals("手机号不能为空", tap(register, R.id.login_send_code));
		// This number passes the empty check but fails the format check, and neither rejection
		// reaches the SMS endpoint.
		type(register, R.id.login_phone, "12800000009");
		assertEquals("手机号格式错误", tap(register, R.id.login_send_code));
		assertTrue(server.requests("/app/sms").isEmpty());
		type(register, R.id.login_phone, PHONE);
		assertEquals("发送成功", tap(register, R.id.login_send_code));
		assertEquals(PHONE, server.requests("/app/sms").get(0).get("mobileNo").getAsString());
		assertEquals(PHONE, stored("mobileNo"));
		// Right after sending, the button turns into a countdown and stops taking clicks. After
		// 1.1 s of main-looper time it reads 59, and after 59 more seconds (60.1 s in total) it
		// shows the resend label and is clickable again.
		assertEquals("( 60S )", text(register, R.id.login_send_code));
		assertFalse(register.findViewById(R.id.login_send_code).isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("( 59S )", text(register, R.id.login_send_code));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("再次发送", text(register, R.id.login_send_code));
		assertTrue(register.findViewById(R.id.login_send_code).isClickable());

		// Adding a digit makes only the code wrong, so validation reaches the code comparison and
		// no screen starts.
		type(register, R.id.login_code, server.smsCode(PHONE) + "1");
		assertEquals("验证码错误", tap(register, R.id.bound_next));
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void bindsChosenMerchantWithNewPasswordThenLogsIn() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.id_number, ID);
		type(register, R.id.card_no, CARD);
		type(register, R.id.login_phone, PHONE);
		assertEquals("发送成功", tap(register, R.id.login_send_code));
		type(register, R.id.login_code, server.smsCode(PHONE));
		register.findViewById(R.id.bound_next).performClick();
		// The select screen gets the ID and card number and sends both to /merchant/list.
		Intent toSelect = awaitStarted(register);
		assertEquals(ID, toSelect.getStringExtra("idNumber"));
		assertEquals(CARD, toSelect.getStringExtra("cardNo"));

		Activity select = follow(toSelect);
		RecyclerView merchants = select.findViewById(R.id.merchant_list_recyclerview);
		await(() -> merchants.getChildCount() == 2);
		JsonObject asked = server.requests("/merchant/list").get(0);
		assertEquals(ID + " " + CARD, asked.get("idNumber").getAsString() + " " + asked.get("cardNo").getAsString());
		assertEquals("星光便利店", ((TextView) merchants.getChildAt(0).findViewById(R.id.bound_merchant_name)).getText());
		assertEquals("晨曦面包坊", ((TextView) merchants.getChildAt(1).findViewById(R.id.bound_merchant_name)).getText());
		// Pressing bind before any row is tapped goes on with the first merchant. Tapping the
		// second row then changes the choice and confirms it in a toast.
		select.findViewById(R.id.bound_button).performClick();
		Intent first = awaitStarted(select);
		assertEquals("888100000000001 M000000001", first.getStringExtra("merchantNo") + " " + first.getStringExtra("memberNo"));
		ShadowToast.reset();
		merchants.getChildAt(1).performClick();
		assertEquals("当前选择商户:晨曦面包坊", awaitToast());
		select.findViewById(R.id.bound_button).performClick();
		Intent toPassword = awaitStarted(select);
		assertEquals("888100000000002", toPassword.getStringExtra("merchantNo"));
		assertEquals("M000000002", toPassword.getStringExtra("memberNo"));

		Activity password = follow(toPassword);
		type(password, R.id.et_input_password_one, "bread88");
		type(password, R.id.et_input_password_two, "bread88");
		password.findViewById(R.id.bt_setting_pwd_confirm).performClick();
		Intent toLogin = awaitStarted(password);
		assertEquals("注册成功,请登录!", awaitToast());
		assertEquals(LoginMainActivity.class.getName(), toLogin.getComponent().getClassName());
		// A successful password setup finishes all three registration screens and opens login.
		assertTrue(register.isFinishing() && select.isFinishing() && password.isFinishing());
		JsonObject added = server.requests("/user/add").get(0);
		assertEquals(PHONE + " bread88 888100000000002 M000000002", added.get("mobile").getAsString() + " "
				+ added.get("password").getAsString() + " " + added.get("merchantNo").getAsString() + " "
				+ added.get("memberNo").getAsString());

		Activity login = follow(toLogin);
		// The login screen is prefilled with the registered phone, and logging in stores the
		// merchant chosen during registration.
		assertEquals(PHONE, text(login, R.id.et_login_username));
		type(login, R.id.et_login_password, "bread88");
		login.findViewById(R.id.bt_login).performClick();
		Intent home = awaitStarted(login);
		assertEquals("888100000000002", home.getStringExtra("merchantNo"));
		assertEquals("888100000000002", stored("merchantNo"));
	}

	@Test
	public void passwordMustMatchFollowTheRuleAndBeNew() {
		loggedIn(MERCHANT);
		Activity password = start(SettingLoginPwdActivity.class,
				new Intent().putExtra("merchantNo", "888100000000002").putExtra("memberNo", "M000000002"));
		TextView confirm = password.findViewById(R.id.bt_setting_pwd_confirm);
		// The enabled state follows the entries, not whether they match. A five-character second
		// entry keeps the button off, but a six-character entry that differs turns it on, and the
		// mismatch is reported only on click.
		assertFalse(confirm.isEnabled());
		type(password, R.id.et_input_password_one, "abc123");
		type(password, R.id.et_input_password_two, "abc12");
		assertFalse(confirm.isEnabled());
		type(password, R.id.et_input_password_two, "abc124");
		assertTrue(confirm.isEnabled());
		assertEquals("输入的2次密码不同", tap(password, R.id.bt_setting_pwd_confirm));
		// An all-digit pair matches but fails the format rule, and neither rejection sends
		// /user/add.
		type(password, R.id.et_input_password_one, "123456");
		type(password, R.id.et_input_password_two, "123456");
		assertEquals("密码格式有误!", tap(password, R.id.bt_setting_pwd_confirm));
		assertTrue(server.requests("/user/add").isEmpty());

		type(password, R.id.et_input_password_one, "abc123");
		type(password, R.id.et_input_password_two, "abc123");
		// A valid password goes out with the logged-in phone, the server refuses it as already
		// registered, and the screen stays open.
		assertEquals("该手机号已注册", tap(password, R.id.bt_setting_pwd_confirm));
		assertEquals("13800000001", server.requests("/user/add").get(0).get("mobile").getAsString());
		assertFalse(password.isFinishing());
	}
}
