/*
 * Tests staff management. The list loads the merchant's staff, and a row opens a detail screen
 * that toggles the enabled state or deletes the entry. The add screen validates its fields before
 * submitting, and a failed load offers a retry. The detail and add screens finish themselves, so
 * the list is walked back through its lifecycle by hand to reload the server's changed data.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.StaffListBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.MerchantServer;

public class StaffTest extends AppTestBase {

	/**
	 * Kept so rowOnReturn can move this same list instance through pause, stop and restart.
	 */
	private ActivityController<StaffManageActivity> list;

	/**
	 * Passing false skips waiting for two rows, for the case where the server is down and no rows
	 * will arrive.
	 */
	private RecyclerView openList(boolean loads) {
		loggedIn(MERCHANT);
		list = Robolectric.buildActivity(StaffManageActivity.class, new Intent().putExtra("merchantNo", MERCHANT)).setup();
		RecyclerView rows = list.get().findViewById(R.id.staff_list_recyclerview);
		await(() -> !loads || rows.getChildCount() == 2);
		return rows;
	}

	/** Comes back to the list, as when a screen opened from it closes, and checks row i once reloaded. */
	private void rowOnReturn(int count, int i, String expected) {
		// Replays the steps a real return from another screen would cause, so the list reloads.
		list.pause().stop().restart().start().resume();
		RecyclerView rows = list.get().findViewById(R.id.staff_list_recyclerview);
		// If the wait times out, the count is asserted first so the failure names the wrong count.
		// Only then is the row text compared.
		try {
			await(() -> rows.getChildCount() == count && row(rows, i).equals(expected));
		} catch (AssertionError timedOut) {
			assertEquals(count, rows.getChildCount());
		}
		assertEquals(expected, row(rows, i));
	}

	private static String row(RecyclerView rows, int i) {
		View v = rows.getChildAt(i);
		return text(v, R.id.item_staff_name) + " " + text(v, R.id.item_staff_mobile) + " " + text(v, R.id.item_staff_status);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String tap(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		return awaitToast();
	}

	private StaffDetailActivity detail(RecyclerView rows, int i) throws Exception {
		rows.getChildAt(i).performClick();
		return (StaffDetailActivity) follow(awaitStarted(list.get()));
	}

	@Test
	public void listOpensDetailWhichTogglesAndDeletes() throws Exception {
		RecyclerView rows = openList(true);
		assertEquals(MERCHANT, server.requests("/staff/list").get(0).get("merchantNo").getAsString());
		assertEquals("王小明 13900000011 正常", row(rows, 0));
		assertEquals("李小红 13900000012 禁用", row(rows, 1));

		rows.getChildAt(0).performClick();
		Intent toDetail = awaitStarted(list.get());
		assertEquals("王小明", ((StaffListBean.ListBean) toDetail.getSerializableExtra("staffDetail")).getName());
		StaffDetailActivity enabled = (StaffDetailActivity) follow(toDetail);
		View d = enabled.getWindow().getDecorView();
		assertEquals("王小明 13900000011 正常 禁用", text(d, R.id.detail_staff_name) + " " + text(d, R.id.detail_staff_mobile)
				+ " " + text(d, R.id.detail_staff_state) + " " + text(d, R.id.staff_stop));
		// The toggle button is labelled with the opposite of the current state. Tapping it sends
		// /staff/update with the row's id and finishes the detail screen.
		assertEquals("修改成功", tap(enabled, R.id.staff_stop));
		assertTrue(enabled.isFinishing());
		JsonObject update = server.requests("/staff/update").get(0);
		assertEquals(1, update.get("id").getAsLong());
		assertEquals("true", update.get("enable").getAsString());
		rowOnReturn(2, 0, "王小明 13900000011 禁用");

		// The second row was disabled, so its button offers the enabled label, and tapping it
		// flips the state back.
		StaffDetailActivity disabled = detail(rows, 1);
		assertEquals("正常", text(disabled.getWindow().getDecorView(), R.id.staff_stop));
		assertEquals("修改成功", tap(disabled, R.id.staff_stop));
		rowOnReturn(2, 1, "李小红 13900000012 正常");

		// Deleting id 2 leaves one row, and that row still shows the earlier toggle.
		StaffDetailActivity removed = detail(rows, 1);
		assertEquals("删除成功", tap(removed, R.id.staff_delete));
		assertTrue(removed.isFinishing());
		assertEquals(2, server.requests("/staff/delete").get(0).get("id").getAsLong());
		rowOnReturn(1, 0, "王小明 13900000011 禁用");
	}

	@Test
	public void addChecksNameAndPhoneThenAddsOrShowsRefusal() throws Exception {
		openList(true);
		list.get().findViewById(R.id.btn_add_staff).performClick();
		Intent toAdd = awaitStarted(list.get());
		StaffAddActivity add = (StaffAddActivity) follow(toAdd);
		EditText name = add.findViewById(R.id.add_staff_name);
		EditText mobile = add.findViewById(R.id.add_staff_mobile);
		assertEquals("员工姓名不能为空", tap(add, R.id.staff_add_true));
		name.setText("周新");
		assertEquals("手机号不能为空", tap(add, R.id.staff_add_true));
		mobile.setText("12900000099");
		assertEquals("手机号格式错误", tap(add, R.id.staff_add_true));
		assertTrue(server.requests("/staff/add").isEmpty());
		mobile.setText("13900000099");
		assertEquals("新增成功", tap(add, R.id.staff_add_true));
		assertTrue(add.isFinishing());
		JsonObject sent = server.requests("/staff/add").get(0);
		assertEquals(MERCHANT + " 周新 13900000099", sent.get("merchantNo").getAsString() + " "
				+ sent.get("staffName").getAsString() + " " + sent.get("mobileNo").getAsString());
		// The new member appears as the third and last row, enabled.
		rowOnReturn(3, 2, "周新 13900000099 正常");

		// Following the same intent again opens a new add screen. Resubmitting the same phone is
		// refused by the server, and the screen stays open.
		StaffAddActivity again = (StaffAddActivity) follow(toAdd);
		((EditText) again.findViewById(R.id.add_staff_name)).setText("周新");
		((EditText) again.findViewById(R.id.add_staff_mobile)).setText("13900000099");
		assertEquals("该手机号已是本店员工", tap(again, R.id.staff_add_true));
		assertFalse(again.isFinishing());
	}

	@Test
	public void failedListOffersRetryWhichLoads() {
		server.stop();
		RecyclerView rows = openList(false);
		assertEquals("网络有问题，连不上", awaitToast());
		View retry = list.get().findViewById(R.id.bt_new_loading);
		assertEquals(View.VISIBLE, retry.getVisibility());
		// Port 0 gets a free port, so the new URL is set before retrying.
		server = MerchantServer.start(0);
		System.setProperty("merchant.server", server.url());
		retry.performClick();
		// The retry button hides as soon as it is clicked, before any rows arrive.
		assertEquals(View.GONE, retry.getVisibility());
		await(() -> rows.getChildCount() == 2);
		assertEquals("李小红 13900000012 禁用", row(rows, 1));
	}
}
