/*
 * Tests the login screen against the mock server. A good login stores the user, fetches today's
 * summary and opens the home screen with it. Pending merchants are routed to a web page chosen by
 * their status, and empty fields, a wrong password and a stopped server each produce a toast. The
 * tests also cover the stored phone prefill, the register and forgot-password pages, the confirmed
 * service call and the two-second double-back exit.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.TodaySumBean;
import com.galverix.merchant.support.util.SharedUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginMainActivityTest extends AppTestBase {

	/**
	 * Starts a fresh login activity on every call, so each attempt begins from empty state apart
	 * from stored preferences.
	 */
	private LoginMainActivity login(String user, String password) {
		LoginMainActivity activity = start(LoginMainActivity.class);
		activity.etLoginUsername.setText(user);
		activity.etLoginPassword.setText(password);
		activity.btLogin.performClick();
		return activity;
	}

	private static Intent awaitRouted() {
		Intent[] next = new Intent[1];
		// The lambda cannot assign a local variable, so the started intent is captured in a
		// one-element array; it is polled from the application's queue because routing goes
		// through the application context.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void goodLoginStoresUserAndOpensHomeWithTodaysSummary() {
		LoginMainActivity activity = login("13800000001", "abc123");
		Intent next = awaitStarted(activity);
		assertEquals("com.galverix.merchant.rsbmerchant.MainActivity", next.getComponent().getClassName());
		assertEquals(MERCHANT, next.getStringExtra("merchantNo"));
		// The summary fetched during login travels to the home screen as a serializable extra; 16
		// matches the seeded count of today's transactions.
		assertEquals(16, ((TodaySumBean) next.getSerializableExtra("todayData")).getTransCount());
		assertEquals("13800000001", stored("mobileNo"));
		assertEquals("abc123", stored("password"));
		assertEquals(MERCHANT, stored("merchantNo"));
		assertEquals("张三", stored("legalName"));
		// The password is sent as typed.
		assertEquals("abc123", server.requests("/user/login").get(0).get("password").getAsString());
		assertEquals(MERCHANT, server.requests("/sum/trans").get(0).get("merchantNo").getAsString());
		assertEquals("登录成功", awaitToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pendingMerchantOpensTypePageByStatus() {
		login("13800000002", "abc123");
		// Pending merchants are routed to a web page whose type and id depend on their status: the
		// two seeded accounts give type 1 with id "1" and type 0 with id "2".
		Intent pending = awaitRouted();
		assertEquals("com.galverix.merchant.web.WebPageActivity$Pending", pending.getComponent().getClassName());
		assertEquals(1, pending.getIntExtra("type", -1));
		assertEquals("1", pending.getStringExtra("id"));

		login("13800000003", "abc123");
		Intent other = awaitRouted();
		assertEquals(0, other.getIntExtra("type", -1));
		assertEquals("2", other.getStringExtra("id"));
	}

	@Test
	public void emptyFieldsRefusalAndNetworkFailureShowToasts() {
		login("", "abc123");
		assertEquals("用户名密码不能为空！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		login("13800000001", "");
		assertEquals("用户名密码不能为空！", ShadowToast.getTextOfLatestToast());
		// Empty fields are refused locally, so neither attempt reaches the server.
		assertTrue(server.requests("/user/login").isEmpty());

		ShadowToast.reset();
		LoginMainActivity refused = login("13800000001", "wrong");
		assertEquals("密码错误", awaitToast());
		// A refused login leaves the screen open and stores no merchant number.
		assertFalse(refused.isFinishing());
		assertTrue(stored("merchantNo").isEmpty());

		ShadowToast.reset();
		server.stop();
		login("13800000001", "abc123");
		assertEquals("网络有问题，连不上", awaitToast());
	}

	@Test
	public void storedPhoneRegisterForgotAndServiceLine() {
		SharedUtil.putShared(RuntimeEnvironment.getApplication(), "mobileNo", "13900000004");
		LoginMainActivity activity = start(LoginMainActivity.class);
		// A stored mobile number prefills the username field.
		assertEquals("13900000004", activity.etLoginUsername.getText().toString());

		activity.btRegister.performClick();
		Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.galverix.merchant.web.WebPageActivity$Bind", bind.getComponent().getClassName());
		// Registration passes an empty merchant number, not a missing one.
		assertEquals("", bind.getStringExtra("merchantNo"));
		activity.tvFindPwd.performClick();
		Intent find = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.galverix.merchant.web.WebPageActivity$FindPwd", find.getComponent().getClassName());
		// The forgot-password page receives its type as the string "0", not as an int.
		assertEquals("0", find.getStringExtra("type"));

		activity.loginCallPhone.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定拨打:400-000-0000?", ((TextView) dialog.findViewById(R.id.tv_simple_title)).getText().toString());
		assertTrue(dialog.isShowing());
		// Nothing is dialled until the call is confirmed.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		dialog.findViewById(R.id.bt_simple_right).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialled number is the displayed service line with its dashes removed.
		assertEquals("tel:4000000000", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
		LoginMainActivity activity = start(LoginMainActivity.class);
		Runnable back = () -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(exits(back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100); // the app reads the wall clock
		// After 2.1 s the earlier press has expired, so this press only warns again and the next
		// one exits.
		assertFalse(exits(back));
		assertTrue(exits(back));
	}
}
