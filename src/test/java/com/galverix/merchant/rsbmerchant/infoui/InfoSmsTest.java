/*
 * Tests for the SMS-verified merchant info form. Requesting a code checks the phone number, then
 * runs a countdown that blocks repeat requests until it ends. Submitting checks the fields in a
 * fixed order, shows server refusals as toasts, and on success opens InfoStatus. The test server's
 * smsCode supplies the code it issued, so valid and deliberately wrong codes can both be entered.
 */
package com.galverix.merchant.rsbmerchant.infoui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;

import java.util.Timer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class InfoSmsTest extends AppTestBase {
	private static final String PHONE = "13912345678";
	private InfoSms sms;

	private void fill(String phone, String code, String recomm) {
		((TextView) sms.findViewById(R.id.info_sms_phone)).setText(phone);
		((TextView) sms.findViewById(R.id.info_sms_verifycode)).setText(code);
		((TextView) sms.findViewById(R.id.info_sms_recommcode)).setText(recomm);
	}

	/**
	 * Clears toasts first so that awaitToast returns this submission's message and not an earlier
	 * one; submitInfo is called with a null view.
	 */
	private String submit() {
		ShadowToast.reset();
		sms.submitInfo(null);
		return awaitToast();
	}

	private void requestCode(String phone) {
		((TextView) sms.findViewById(R.id.info_sms_phone)).setText(phone);
		sms.findViewById(R.id.info_sms_timetext).performClick();
		// Waits on the activity's private judgeSmsisOk flag, read by reflection, which turns true
		// once the code request has been accepted.
		await(() -> ReflectionHelpers.<Boolean>getField(sms, "judgeSmsisOk"));
	}

	@Test
	public void codeThenSubmitOpensStatus() throws Exception {
		sms = start(InfoSms.class);
		requestCode(PHONE);
		assertEquals(PHONE, server.requests("/merchant/qrsms").get(0).get("mobileNo").getAsString());
		fill(PHONE, server.smsCode(PHONE), "RC2024");
		// The content root's last child is the submit control; its first child's first child is
		// the back control, clicked below.
		ViewGroup root = (ViewGroup) ((ViewGroup) sms.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(root.getChildCount() - 1).performClick();
		Intent next = awaitStarted(sms);
		assertEquals(InfoStatus.class.getName(), next.getComponent().getClassName());
		follow(next);
		// The pending-merchant request sent on submit must carry the referral code as typed.
		assertEquals("RC2024", server.requests("/user/merchantpending").get(0).get("recommCode").getAsString());
		((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
		assertTrue(sms.isFinishing());
	}

	@Test
	public void codeRequestCountsDownAndBlocksRepeats() {
		sms = start(InfoSms.class);
		TextView label = sms.findViewById(R.id.info_sms_timetext);
		((TextView) sms.findViewById(R.id.info_sms_phone)).setText("12345678901");
		// An invalid number is refused locally, and no request reaches the server.
		label.performClick();
		assertEquals("手机号格式不对", awaitToast());
		assertEquals(0, server.requests("/merchant/qrsms").size());

		((TextView) sms.findViewById(R.id.info_sms_phone)).setText(PHONE);
		label.performClick();
		// The label switches from its prompt to the seconds left, 59 after the first tick.
		await(() -> "59".equals(label.getText().toString()));
		// A click during the countdown must not send another request; the count of one below
		// confirms it.
		label.performClick();
		// the activity's Timer runs in real time; stop it and run its task once per second instead
		ReflectionHelpers.<Timer>getField(sms, "timer").cancel();
		// Flushes label updates already posted by the cancelled timer, so that the label holds a
		// stable number.
		shadowOf(Looper.getMainLooper()).idle();
		// Each task run lowers the label by one, starting from whatever it shows, until it reaches
		// 0.
		for (int left = Integer.parseInt(label.getText().toString()); left > 0; left--) {
			sms.task.run();
			assertEquals(String.valueOf(left - 1), label.getText().toString());
		}
		assertEquals(1, server.requests("/merchant/qrsms").size());
		// One more run after 0 ends the countdown, and the label offers to resend.
		sms.task.run();
		assertEquals("重新获取验证码", label.getText().toString());
		// Once the countdown has ended, a click sends a second request.
		label.performClick();
		await(() -> server.requests("/merchant/qrsms").size() == 2);
	}

	@Test
	public void submitChecksInOrderAndShowsRefusals() {
		sms = start(InfoSms.class);
		fill("", "", "");
		assertEquals("请输入手机号", submit());
		fill(PHONE, "", "");
		assertEquals("请输入验证码", submit());
		fill(PHONE, "123456", "");
		assertEquals("请输入推荐码", submit());
		fill(PHONE, "123456", "RC2024");
		// With every field filled but no code requested yet, submission is refused before any
		// format check.
		assertEquals("请先获取验证码", submit());
		requestCode(PHONE);
		// The format check runs only after a code has been requested; a ten-digit number fails it,
		// and nothing is submitted.
		fill("1391234567", "123456", "RC2024");
		assertEquals("手机号格式不对", submit());
		assertEquals(0, server.requests("/user/merchantpending").size());

		// Picks a six-digit code that is certain to differ from the issued one.
		String wrong = server.smsCode(PHONE).equals("000000") ? "111111" : "000000";
		fill(PHONE, wrong, "RC2024");
		// The server's refusal reason is appended to the failure prefix in the toast.
		assertEquals("提交失败,失败原因：验证码错误", submit());
		fill(PHONE, server.smsCode(PHONE), "NOSUCH");
		assertEquals("提交失败,失败原因：推荐码不存在", submit());
	}
}
