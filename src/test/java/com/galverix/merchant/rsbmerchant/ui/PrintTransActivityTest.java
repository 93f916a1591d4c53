/*
 * Tests the reprint screen. "Print latest" asks the server for the merchant's single most recent
 * successful transaction and opens its detail, while the other row opens the full transaction
 * list. An empty month, an unknown merchant and a stopped server each end in a toast, with the
 * progress dialog dismissed and no screen started.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.TransListBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrintTransActivityTest extends AppTestBase {

	private PrintTransActivity reprint() {
		return start(PrintTransActivity.class, new Intent().putExtra("merchantNo", MERCHANT));
	}

	@Test
	public void latestOpensItsDetailOtherOpensTheList() throws Exception {
		PrintTransActivity a = reprint();
		// The request sent must ask for the merchant's transactions with status "success" and size
		// 1, and the returned one is passed on as the detail extra.
		a.findViewById(R.id.rl_note_print).performClick();
		Intent detail = awaitStarted(a);
		assertEquals(TransDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T0000002016", ((TransListBean.ListBean) detail.getSerializableExtra("transDetail")).getTransNo());
		// The progress dialog shown during the request is dismissed once the detail opens.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		JsonObject sent = server.requests("/getTransList").get(0);
		assertEquals(MERCHANT, sent.get("merchantNo").getAsString());
		assertEquals("success", sent.get("status").getAsString());
		assertEquals(1, sent.get("size").getAsInt());
		// Following the intent shows the detail screen with the transaction's formatted amount.
		assertEquals("￥120.00", ((TextView) follow(detail).findViewById(R.id.detail_amount)).getText().toString());

		// The other row opens the list directly, without a request.
		a.findViewById(R.id.rl_note_any).performClick();
		Intent list = awaitStarted(a);
		assertEquals(TransListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(MERCHANT, list.getStringExtra("merchantNo"));
	}

	@Test
	public void emptyMonthRefusalAndNetworkFailureToast() {
		synchronized (server) {
			// Emptying the server's transactions under its lock makes "print latest" find nothing
			// this month.
			server.db().add("transactions", new JsonArray());
		}
		PrintTransActivity a = reprint();
		a.findViewById(R.id.rl_note_print).performClick();
		assertEquals("本月交易为空!", awaitToast());

		ShadowToast.reset();
		// An unknown merchant number gets the server's refusal as a toast.
		PrintTransActivity unknown = start(PrintTransActivity.class, new Intent().putExtra("merchantNo", "999"));
		unknown.findViewById(R.id.rl_note_print).performClick();
		assertEquals("商户不存在", awaitToast());

		ShadowToast.reset();
		server.stop();
		a.findViewById(R.id.rl_note_print).performClick();
		assertEquals("网络有问题，连不上", awaitToast());
		// On network failure the dialog is still dismissed and no screen is started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
