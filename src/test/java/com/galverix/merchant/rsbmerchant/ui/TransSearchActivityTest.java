/*
 * Tests the search form and the result list it opens. The form defaults to today and uses picker
 * dialogs for date, type and status. It sends these together with the card and reference fields as
 * request filters. The result list pages like the monthly list but has its own end and empty
 * messages. One test searches today's transactions of every type and status, and the other adds an
 * older transaction and narrows the search down to it.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static com.galverix.merchant.rsbmerchant.ui.TransListActivityTest.count;
import static com.galverix.merchant.rsbmerchant.ui.TransListActivityTest.loadMore;
import static com.galverix.merchant.rsbmerchant.ui.TransListActivityTest.rows;
import static com.galverix.merchant.rsbmerchant.ui.TransListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TransSearchActivityTest extends AppTestBase {

	/**
	 * Walks the view tree depth first and collects views of the given type. A matching view is not
	 * searched further, so matches nested inside it are skipped.
	 */
	private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
		return out;
	}

	/** Opens the field's picker dialog, lets set change its picker, and confirms. */
	private static <T extends View> void pick(Activity a, int field, Class<T> type, Consumer<List<T>> set) {
		// Clicks the field and takes the newest dialog. It hands that dialog's pickers to set
		// first, then clicks every button with the confirm label.
		a.findViewById(field).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		set.accept(find(dialog, type, new ArrayList<>()));
		for (Button b : find(dialog, Button.class, new ArrayList<>())) {
			if ("确定".contentEquals(b.getText())) {
				b.performClick();
			}
		}
	}

	private static void pickMiddle(Activity a, int field, int index) {
		// Sets the second NumberPicker in tree order, so the dialog's layout decides which column
		// receives the index.
		pick(a, field, NumberPicker.class, p -> p.get(1).setValue(index));
	}

	private TransSearchActivity form() {
		return start(TransSearchActivity.class, new Intent().putExtra("merchantNo", MERCHANT));
	}

	private Activity search(TransSearchActivity form) throws Exception {
		form.findViewById(R.id.btn_trans_search).performClick();
		Intent next = awaitStarted(form);
		assertEquals(TransSearchListActivity.class.getName(), next.getComponent().getClassName());
		return follow(next);
	}

	private JsonObject lastRequest() {
		List<JsonObject> all = server.requests("/getTransList");
		return all.get(all.size() - 1);
	}

	@Test
	public void todaysAllTypesAndStatusesPageWithTheirFilters() throws Exception {
		TransSearchActivity form = form();
		String today = LocalDate.now().toString();
		assertEquals(today, text(form.getWindow().getDecorView(), R.id.trans_search_date));
		// Type index 5 and status index 2 produce a request with a null productNo and status
		// "all".
		pickMiddle(form, R.id.trans_search_type, 5);
		pickMiddle(form, R.id.trans_search_status, 2);
		assertEquals("全部", ((TextView) form.findViewById(R.id.trans_search_status)).getText().toString());

		Activity list = search(form);
		await(() -> count(list) == 15);
		JsonObject sent = lastRequest();
		assertEquals(MERCHANT, sent.get("merchantNo").getAsString());
		// The request date is the shown date with its dashes removed, in yyyyMMdd form.
		assertEquals(today.replace("-", ""), sent.get("transDate").getAsString());
		assertEquals("all", sent.get("status").getAsString());
		assertTrue(sent.get("productNo").isJsonNull());
		// The result list hides the view that opens search.
		assertEquals(View.GONE, list.findViewById(R.id.no_bound).getVisibility());
		// the failed sale of 16:08 shows first
		assertEquals("交易失败", text(rows(list).findViewHolderForAdapterPosition(0).itemView, R.id.trans_fee));

		loadMore(list);
		await(() -> count(list) == 17);
		// Page two repeats every filter of page one, and only page changes.
		sent.addProperty("page", 2);
		assertEquals(sent, lastRequest());
		loadMore(list);
		// After 17 rows the third page is empty, so the count stays the same and the end toast
		// shows.
		await(() -> "没有更多交易".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, lastRequest().get("page").getAsInt());
		assertEquals(17, count(list));
	}

	@Test
	public void dateTypeStatusCardAndReferenceFilterTheList() throws Exception {
		// Adds a transaction on an earlier day. Its amount of 4321 is shown as ￥43.21, so amounts
		// are in hundredths.
		JsonObject old = new JsonObject();
		old.addProperty("merchantNo", MERCHANT);
		old.addProperty("transNo", "T0000009001");
		old.addProperty("transDate", "20251220");
		old.addProperty("transTime", "101500");
		old.addProperty("productNo", "009");
		old.addProperty("amount", 4321);
		old.addProperty("status", "1");
		old.addProperty("thirdAccount", "2088000000009876");
		old.addProperty("thirdOrderNo", "310000009999");
		synchronized (server) {
			server.db().getAsJsonArray("transactions").add(old);
		}
		TransSearchActivity form = form();
		// DatePicker months start at 0, so month 11 shows as 12 in the field.
		pick(form, R.id.trans_search_date, DatePicker.class, p -> p.get(0).updateDate(2025, 11, 20));
		assertEquals("2025-12-20", ((TextView) form.findViewById(R.id.trans_search_date)).getText().toString());
		// Type index 3 sends productNo "009", and status index 1 sends "other".
		pickMiddle(form, R.id.trans_search_type, 3);
		assertEquals("QQ支付", ((TextView) form.findViewById(R.id.trans_search_type)).getText().toString());
		pickMiddle(form, R.id.trans_search_status, 1);
		((TextView) form.findViewById(R.id.trans_search_card)).setText("9876");
		((TextView) form.findViewById(R.id.trans_search_ref)).setText("310000009999");

		// Date, type, status, card and reference together leave one row, the added transaction.
		Activity list = search(form);
		await(() -> count(list) == 1);
		JsonObject sent = lastRequest();
		assertEquals("20251220", sent.get("transDate").getAsString());
		assertEquals("009", sent.get("productNo").getAsString());
		assertEquals("other", sent.get("status").getAsString());
		assertEquals("9876", sent.get("thirdAccount").getAsString());
		assertEquals("310000009999", sent.get("thirdOrderNo").getAsString());
		assertEquals(1, sent.get("page").getAsInt());
		assertEquals(15, sent.get("size").getAsInt());
		assertEquals("￥43.21", text(rows(list).findViewHolderForAdapterPosition(0).itemView, R.id.trans_amount));

		((TextView) form.findViewById(R.id.trans_search_ref)).setText("");
		((TextView) form.findViewById(R.id.trans_search_card)).setText("1111");
		Activity none = search(form);
		assertEquals("交易列表为空", awaitToast());
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_trans).getVisibility());
		assertEquals("交易列表为空", text(none.getWindow().getDecorView(), R.id.tv_no_trans));
		assertEquals(View.VISIBLE, none.findViewById(R.id.bt_new_loading).getVisibility());
		assertEquals("1111", lastRequest().get("thirdAccount").getAsString());
		assertTrue(lastRequest().get("thirdOrderNo").isJsonNull());
	}
}
