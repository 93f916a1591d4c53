/*
 * Tests where the splash screen goes after its delay: to login when no merchant is stored or the
 * stored number is "0", and to the home screen with that day's summary when the server answers.
 * When the server refuses the merchant or cannot be reached, the splash still moves on, but with
 * no summary and a toast. Each case reads the intent the splash starts.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.rsbmerchant.bean.TodaySumBean;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class WelcomeActivityTest extends AppTestBase {

	private Intent splash() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// The main looper is paused in these tests, so idling it 1.1 s is what runs the splash's
		// delayed step before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return awaitStarted(welcome);
	}

	@Test
	public void withoutMerchantOpensLoginAndKeepsDeviceId() {
		Intent next = splash();
		assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
		String deviceId = stored("deviceId");
		assertFalse(deviceId.isEmpty());
		// The device id kept on first launch must be the JPush registration id, so a stored id of
		// "" would fail the check above.
		assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), deviceId);
	}

	@Test
	public void storedMerchantOpensHomeWithTodaysSummary() {
		loggedIn(MERCHANT);
		Intent next = splash();
		assertEquals("com.galverix.merchant.rsbmerchant.MainActivity", next.getComponent().getClassName());
		TodaySumBean today = (TodaySumBean) next.getSerializableExtra("todayData");
		assertNotNull(today);
		assertEquals(16, today.getTransCount());
		assertEquals(MERCHANT, next.getStringExtra("merchantNo"));
	}

	@Test
	public void refusalOrFailureOpensHomeWithoutSummary() {
		// A stored number of "0" is treated as no merchant, so the splash goes to login as in the
		// first test.
		loggedIn("0");
		assertEquals(LoginMainActivity.class.getName(), splash().getComponent().getClassName());

		loggedIn("999");
		Intent refused = splash();
		assertEquals("999", refused.getStringExtra("merchantNo"));
		assertNull(refused.getSerializableExtra("todayData"));
		assertEquals("商户不存在", awaitToast());

		// Stopping the server turns the summary request into a network failure; the splash must
		// still start its next screen, only without todayData.
		server.stop();
		loggedIn(MERCHANT);
		Intent failed = splash();
		assertNull(failed.getSerializableExtra("todayData"));
		assertEquals("网络有问题，连不上", awaitToast());
	}
}
