/*
 * Tests the merchant profile screen, which loads the merchant's record from the server, fills the
 * profile card and the fee tables, and shows each fee section only when its rates are present. A
 * server refusal or network failure hides the content and offers a retry, which reloads in place.
 * The head and terminal rows open web pages carrying the merchant's identifiers.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.galverix.merchant.web.WebPageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.MerchantServer;

public class MerchantInfoActivityTest extends AppTestBase {

	/**
	 * Logs in as the given merchant, opens the screen with its number, and waits until the loading
	 * indicator is hidden, which happens on success and on failure alike.
	 */
	private static MerchantInfoActivity open(String merchantNo) {
		loggedIn(merchantNo);
		MerchantInfoActivity info = start(MerchantInfoActivity.class, new Intent().putExtra("merchantNo", merchantNo));
		await(() -> !shown(info, R.id.minfo_loading));
		return info;
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * These pages start through the application context, so the queue of the application's shadow
	 * is read.
	 */
	private static Intent routed(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsProfileCardAndFeesAndOpensWebPages() {
		MerchantInfoActivity info = open(MERCHANT);
		assertEquals(MERCHANT, server.requests("/user/minfo").get(0).get("merchantNo").getAsString());
		// Expected texts in the same order as the ids below: the account number is masked to its
		// last four digits, and the debit fee shows its cap.
		String[] expected = {"星光便利店", "正常", "杭州星光便利店有限公司", "杭州市西湖区文三路100号", "张三", "13800000001",
				"张三", "********1234", "中国工商银行", "102331000011", "5.5‰ , 20元封顶", "6‰", "0.5‰", "2元", "3.8‰", "3.8‰", "3.8‰"};
		int[] ids = {R.id.merchant_name, R.id.merchant_state, R.id.merchant_all_name, R.id.merchant_address,
				R.id.merchant_linkman, R.id.merchant_mobile, R.id.merchant_account_name, R.id.merchant_account_no,
				R.id.merchant_open_bank, R.id.merchant_bank_no, R.id.merchant_sfeeD, R.id.merchant_sfeeC,
				R.id.merchant_sfeeD0, R.id.merchant_sfeeD0Cash, R.id.merchant_sfeeAlipay, R.id.merchant_sfeeWxpay,
				R.id.merchant_sfeeQqpay};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], text(info, ids[i]));
		}
		// With both POS and QR rates present, all three sections are visible.
		assertTrue(shown(info, R.id.sv_all_minfo) && shown(info, R.id.ll_pos_fees) && shown(info, R.id.ll_qr_code));
		// Loading the profile stores the legal name.
		assertEquals("张三", stored("legalName"));

		Intent head = routed(info, R.id.rl_personal_head);
		assertEquals(WebPageActivity.MerchantSwitch.class.getName(), head.getComponent().getClassName());
		assertEquals("13800000001", head.getStringExtra("mobileNo"));
		assertEquals(MERCHANT, head.getStringExtra("merchantNo"));
		Intent terminals = routed(info, R.id.rl_terminal_list);
		assertEquals(WebPageActivity.Terminal.class.getName(), terminals.getComponent().getClassName());
		assertEquals(MERCHANT, terminals.getStringExtra("merchantNo"));
	}

	@Test
	public void hidesFeeSectionLackingItsRates() {
		// This seeded merchant lacks QR rates, so only the POS section shows.
		MerchantInfoActivity noQr = open("888100000000002");
		assertEquals("6‰ , 25元封顶", text(noQr, R.id.merchant_sfeeD));
		assertTrue(shown(noQr, R.id.ll_pos_fees));
		assertFalse(shown(noQr, R.id.ll_qr_code));

		// This seeded merchant lacks POS rates, so only the QR section shows.
		MerchantInfoActivity noPos = open("888100000000003");
		assertEquals("********5678", text(noPos, R.id.merchant_account_no));
		assertFalse(shown(noPos, R.id.ll_pos_fees));
		assertTrue(shown(noPos, R.id.ll_qr_code));
		assertEquals("3‰", text(noPos, R.id.merchant_sfeeAlipay));

		// Removing one POS rate and one QR rate from the first merchant hides both sections, while
		// the rest of the profile still shows.
		synchronized (server) {
			JsonObject fee = server.db().getAsJsonArray("merchants").get(0).getAsJsonObject().getAsJsonObject("fee");
			fee.remove("sfeeD");
			fee.remove("sfeeWxpay");
		}
		MerchantInfoActivity neither = open(MERCHANT);
		assertFalse(shown(neither, R.id.ll_pos_fees) || shown(neither, R.id.ll_qr_code));
		assertTrue(shown(neither, R.id.sv_all_minfo));
	}

	@Test
	public void refusalOrFailureOffersRetryWhichLoads() {
		MerchantInfoActivity refused = open("999");
		assertEquals("商户不存在", awaitToast());
		// A refusal shows the retry button instead of the content.
		assertTrue(shown(refused, R.id.btn_minfo_new_loading));
		assertFalse(shown(refused, R.id.sv_all_minfo));

		server.stop();
		MerchantInfoActivity failed = open(MERCHANT);
		assertEquals("网络有问题，连不上", awaitToast());
		assertTrue(shown(failed, R.id.btn_minfo_new_loading));

		// A new server is started on a free port, and the app is pointed at its URL through the
		// merchant.server property before the retry.
		server = MerchantServer.start(0);
		System.setProperty("merchant.server", server.url());
		failed.findViewById(R.id.btn_minfo_new_loading).performClick();
		// The retry button hides as soon as it is clicked, before the reload completes.
		assertFalse(shown(failed, R.id.btn_minfo_new_loading));
		await(() -> shown(failed, R.id.sv_all_minfo));
		assertEquals("星光便利店", text(failed, R.id.merchant_name));
		assertFalse(shown(failed, R.id.minfo_loading));
	}
}
