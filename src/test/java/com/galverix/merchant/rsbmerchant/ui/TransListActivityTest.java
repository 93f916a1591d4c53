/*
 * Tests the monthly transaction list. It covers the first page of successful transactions, row
 * contents, opening detail and search, and paging by dragging up at the bottom. It also covers
 * pull-to-refresh at the top, the empty state with retry, and a network failure. The static
 * helpers are also used by the search test, which shows the same list widget.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.TransListBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hr.nipuream.NRecyclerView.view.NRecyclerView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TransListActivityTest extends AppTestBase {

	/**
	 * NRecyclerView holds the RecyclerView as its first child, and all item reads go through that
	 * inner view.
	 */
	static RecyclerView rows(Activity a) {
		return (RecyclerView) ((NRecyclerView) a.findViewById(R.id.id_recyclerview)).getChildAt(0);
	}

	static int count(Activity a) {
		return rows(a).getAdapter().getItemCount();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a down, a move and an up at x 50, from y 200 to 200+dy, 10 ms apart. A negative dy
	 * drags up and a positive dy drags down.
	 */
	static void drag(Activity a, float dy) {
		View list = a.findViewById(R.id.id_recyclerview);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
	}

	/** Drags up at the end of the list: load more. */
	static void loadMore(Activity a) {
		RecyclerView rows = rows(a);
		// Scrolls to the last item and waits until no further downward scroll is possible, so the
		// drag happens at the end of the list.
		rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
		await(() -> !rows.canScrollVertically(1));
		drag(a, -150);
	}

	private TransListActivity list() {
		TransListActivity a = start(TransListActivity.class, new Intent().putExtra("merchantNo", MERCHANT));
		await(() -> count(a) > 0);
		return a;
	}

	private List<JsonObject> requests() {
		return server.requests("/getTransList");
	}

	private JsonObject lastRequest() {
		List<JsonObject> all = requests();
		return all.get(all.size() - 1);
	}

	@Test
	public void firstPageRowsTapOpensDetailSearchOpensForm() {
		TransListActivity a = list();
		// A page holds 15 rows, which matches the size sent in the request.
		assertEquals(15, count(a));
		JsonObject sent = lastRequest();
		assertEquals(MERCHANT, sent.get("merchantNo").getAsString());
		assertEquals("success", sent.get("status").getAsString());
		assertEquals(1, sent.get("page").getAsInt());
		assertEquals(15, sent.get("size").getAsInt());
		assertEquals(View.GONE, a.findViewById(R.id.trans_loading).getVisibility());

		View row = rows(a).findViewHolderForAdapterPosition(0).itemView;
		LocalDate today = LocalDate.now();
		assertEquals("￥120.00", text(row, R.id.trans_amount));
		// The time shows a two-digit month and day followed by the time. For example, March 5
		// reads 03月05日15:20.
		assertEquals(String.format("%02d月%02d日15:20", today.getMonthValue(), today.getDayOfMonth()),
				text(row, R.id.trans_count));
		assertEquals("支付宝支付", text(row, R.id.trans_type));
		assertEquals("交易成功", text(row, R.id.trans_fee));

		rows(a).findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent detail = awaitStarted(a);
		assertEquals(TransDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T0000002015", ((TransListBean.ListBean) detail.getSerializableExtra("transDetail")).getTransNo());

		// This view opens the search form and passes the merchant number.
		a.findViewById(R.id.no_bound).performClick();
		Intent search = awaitStarted(a);
		assertEquals(TransSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(MERCHANT, search.getStringExtra("merchantNo"));
	}

	@Test
	public void loadMoreEndOfListAndRefresh() {
		TransListActivity a = list();
		loadMore(a);
		await(() -> count(a) > 15);
		assertEquals(2, lastRequest().get("page").getAsInt());
		int all = count(a);

		loadMore(a);
		await(() -> "本月没有更多交易".equals(ShadowToast.getTextOfLatestToast()));
		// The third page is empty, so the count stays the same and the no-more toast shows. The
		// next loadMore at the end sends no request, which the request count below confirms.
		assertEquals(3, lastRequest().get("page").getAsInt());
		assertEquals(all, count(a));
		int sent = requests().size();
		loadMore(a);

		rows(a).scrollToPosition(0);
		await(() -> !rows(a).canScrollVertically(-1));
		// Dragging down at the top refreshes the list. The list shrinks back to the first 15 rows
		// and asks for page 1, so paging restarts at page 2.
		drag(a, 150);
		await(() -> count(a) == 15);
		// only the refresh was sent, asking for page 1 again
		assertEquals(sent + 1, requests().size());
		assertEquals(1, lastRequest().get("page").getAsInt());
		loadMore(a);
		await(() -> count(a) == all);
		assertEquals(2, lastRequest().get("page").getAsInt());
	}

	@Test
	public void emptyMonthRetryAndNetworkFailure() {
		JsonArray saved;
		// The transactions array is swapped for an empty one while the server's monitor is held,
		// and the saved array is restored before the retry.
		synchronized (server) {
			saved = server.db().remove("transactions").getAsJsonArray();
			server.db().add("transactions", new JsonArray());
		}
		TransListActivity a = start(TransListActivity.class, new Intent().putExtra("merchantNo", MERCHANT));
		assertEquals("本月交易列表为空", awaitToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_trans).getVisibility());
		assertEquals("本月交易列表为空", text(a.getWindow().getDecorView(), R.id.tv_no_trans));
		View retry = a.findViewById(R.id.bt_new_loading);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(0, count(a));

		synchronized (server) {
			server.db().add("transactions", saved);
		}
		// Retry reloads the first page and hides both the retry button and the empty message.
		retry.performClick();
		await(() -> count(a) == 15);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tv_no_trans).getVisibility());

		ShadowToast.reset();
		server.stop();
		// With the server stopped, a new list shows the connection-failure toast, keeps retry
		// visible and hides the loading view.
		TransListActivity failed = start(TransListActivity.class, new Intent().putExtra("merchantNo", MERCHANT));
		assertEquals("网络有问题，连不上", awaitToast());
		assertEquals(View.VISIBLE, failed.findViewById(R.id.bt_new_loading).getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.trans_loading).getVisibility());
	}
}
