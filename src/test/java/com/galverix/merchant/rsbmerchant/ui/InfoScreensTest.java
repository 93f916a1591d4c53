/*
 * Tests three read-only info screens: the cash receipt, which shows its intent extras, the about
 * page with the version and service line, and the wealth page, which loads a merchant's figures
 * from the server and shows toasts on refusal or network failure. The wealth figures are derived
 * from the server's seeded transactions, as the comment inside the test spells out.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InfoScreensTest extends AppTestBase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void cashReceiptShowsWhatItIsGiven() {
		Activity receipt = start(CashMemoryDetails.class, new Intent().putExtra("amount", "88.50")
				.putExtra("date", "2024-05-01 10:20:30").putExtra("note", "午餐"));
		// The amount gains a ￥ prefix; the date and the note are shown unchanged.
		assertEquals("￥88.50", text(receipt, R.id.cash_amount_text));
		assertEquals("2024-05-01 10:20:30", text(receipt, R.id.cash_date_text));
		assertEquals("午餐", text(receipt, R.id.cash_note_text));
	}

	@Test
	public void aboutShowsVersionAndServiceLine() {
		Activity about = start(AboutUsActivity.class);
		assertEquals("1.0.0", text(about, R.id.about_version));
		assertEquals("400-000-0000", text(about, R.id.about_phone));
		// The back control finishes the activity.
		about.findViewById(R.id.rl_about_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void wealthShowsTheMerchantsFigures() {
		loggedIn(MERCHANT);
		Activity wealth = start(WealthCircleActivity.class);
		// The figures load asynchronously; the balance is the field awaited before the others are
		// read.
		await(() -> !text(wealth, R.id.wealth_balance).isEmpty());
		// seed: today's 16 successful payments less fees, all 24 successful ones less fees, the balance
		assertEquals("￥7213.50", text(wealth, R.id.wealth_today));
		assertEquals("￥10044.17", text(wealth, R.id.wealth_total));
		assertEquals("￥12888.00", text(wealth, R.id.wealth_balance));
		assertEquals(MERCHANT, server.requests("/user/wealth").get(0).get("merchantNo").getAsString());
	}

	@Test
	public void wealthRefusalAndFailureShowToasts() {
		// An unknown merchant number gets the server's refusal as a toast.
		loggedIn("999");
		start(WealthCircleActivity.class);
		assertEquals("商户不存在", awaitToast());
		ShadowToast.reset();
		// With the server stopped, the request fails: the network toast is shown and the fields
		// stay empty.
		server.stop();
		loggedIn(MERCHANT);
		Activity wealth = start(WealthCircleActivity.class);
		assertEquals("网络有问题，连不上", awaitToast());
		assertEquals("", text(wealth, R.id.wealth_today));
	}
}
