/*
 * Robolectric tests of the home screen, reached the way the splash screen opens it for a merchant
 * who is already stored, and driven against the mock server's seeded data. The tests check today's
 * totals and per-channel rows, the banner's timed rotation and the decoded colour of each picture,
 * and pull-to-refresh after the server's data is changed under its lock. They also check the
 * update dialog chosen by the server's version record, each tile's target screen and extras, and
 * the scan-result toast with the double-back exit. The helpers read text by view id, assert one
 * list row and synthesize a vertical drag.
 */
package com.galverix.merchant.rsbmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.ui.AboutUsActivity;
import com.galverix.merchant.rsbmerchant.ui.MerchantInfoActivity;
import com.galverix.merchant.rsbmerchant.ui.PrintTransActivity;
import com.galverix.merchant.rsbmerchant.ui.QrCodeItem;
import com.galverix.merchant.rsbmerchant.ui.SettingActivity;
import com.galverix.merchant.rsbmerchant.ui.StaffManageActivity;
import com.galverix.merchant.rsbmerchant.ui.TransListActivity;
import com.galverix.merchant.rsbmerchant.ui.WealthCircleActivity;
import com.galverix.merchant.rsbmerchant.ui.WelcomeActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// real pixels for the banner; a phone-sized screen, since on the default 320x470dp one the
// ScrollView's height hint lets the RecyclerView lay out only its first row
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTestBase {

	/** Home as the splash screen opens it for a stored merchant. */
	private MainActivity home() throws ClassNotFoundException {
		loggedIn(MERCHANT);
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// Advances the main looper clock by 1.1 s so the welcome screen's delayed step runs before
		// its started intent is awaited and followed into the home activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return (MainActivity) follow(awaitStarted(welcome));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Asserts one child of the list as it is laid out, so it only works for rows on screen; that
	 * is why the class asks for a phone-sized display.
	 */
	private static void row(RecyclerView list, int i, int label, int icon, String amount, String fee, String count) {
		View row = list.getChildAt(i);
		assertEquals(row.getContext().getString(label), text(row, R.id.main_trans_type));
		// Drawables do not compare equal, so the icon is checked by the resource id that the
		// shadow records as its source.
		assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.main_trans_img)).getDrawable()).getCreatedFromResId());
		assertEquals(amount, text(row, R.id.main_trans_amount));
		assertEquals("手续费 " + fee, text(row, R.id.main_trans_fee));
		assertEquals(count, text(row, R.id.main_trans_count));
	}

	/**
	 * Sends DOWN, MOVE and UP one millisecond apart at x 100, with y moving halfway per step: a
	 * drag from 100 to 400 touches y 100, 250 and 400.
	 */
	private static void drag(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 2}}) {
			MotionEvent e = MotionEvent.obtain(t, t + step[1], step[0], 100, from + (to - from) * step[1] / 2, 0);
			view.dispatchTouchEvent(e);
			// Returns each event to the pool after dispatch, so the view must not keep a reference
			// to it.
			e.recycle();
		}
	}

	@Test
	public void showsTodaysTotalsRowsAndCyclingBanner() throws Exception {
		MainActivity home = home();
		assertEquals("￥7239.29", home.mainSumAmount.getText().toString());
		assertEquals("￥25.79", home.mainSumFee.getText().toString());
		assertEquals("16笔", home.mainSumCount.getText().toString());
		RecyclerView list = home.mainTransRecyclerview;
		// Rows and banner images arrive asynchronously, so the test waits for all five rows and
		// three pictures before asserting them.
		await(() -> list.getChildCount() == 5 && home.banner.getChildCount() == 3);
		assertEquals(View.VISIBLE, home.todaySumLine.getVisibility());
		row(list, 0, R.string.pos, R.mipmap.icon_pos, "￥6787.00", "￥24.32", "4笔");
		row(list, 1, R.string.wx, R.mipmap.icon_weichat, "￥92.49", "￥0.36", "4笔");
		row(list, 2, R.string.zfb, R.mipmap.icon_zfb, "￥251.80", "￥0.96", "4笔");
		row(list, 3, R.string.qq, R.mipmap.icon_qq, "￥38.00", "￥0.15", "2笔");
		row(list, 4, R.string.xj, R.mipmap.icon_cash, "￥70.00", "￥0.00", "2笔");
		// The seeded version record is not newer than the app, so no update dialog appears here;
		// the version test raises one.
		assertNull(ShadowDialog.getLatestDialog());

		// The expected RGB at the centre of each seeded banner picture, in banner child order.
		int[] colors = {0xE8541E, 0x2E86DE, 0x27AE60};
		long switched = 0;
		// Four passes make the rotation wrap: the last pass expects child 0 again.
		for (int i = 0; i < 4; i++) {
			ImageView ad = (ImageView) home.banner.getChildAt(i % 3);
			// Polls in 50 ms steps, giving up after 100 steps (5 s of simulated time), until this
			// pass's picture is visible.
			for (int n = 0; ad.getVisibility() != View.VISIBLE; n++) {
				assertTrue(n < 100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			}
			// The first gap is skipped because child 0 is recorded when polling starts, not when
			// it was switched in. Later gaps must be 3000 ms, within the 50 ms poll step.
			if (i > 1) {
				assertEquals(3000, SystemClock.uptimeMillis() - switched, 50);
			}
			switched = SystemClock.uptimeMillis();
			for (int j = 0; j < 3; j++) {
				// Exactly one banner child is visible at a time, and the others are GONE rather
				// than INVISIBLE.
				assertEquals(i % 3 == j ? View.VISIBLE : View.GONE, home.banner.getChildAt(j).getVisibility());
			}
			// Glide loads off the main thread, so the drawable is awaited before its bitmap is
			// read.
			await(() -> ad.getDrawable() instanceof GlideBitmapDrawable);
			Bitmap picture = ((GlideBitmapDrawable) ad.getDrawable()).getBitmap();
			int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
			for (int shift = 0; shift < 24; shift += 8) { // Glide decodes to RGB_565
				// Compares blue, green and red one byte at a time with a tolerance of 8, since 565
				// storage drops low bits and each channel can come back a few units off.
				assertEquals(colors[i % 3] >> shift & 0xFF, pixel >> shift & 0xFF, 8);
			}
		}
	}

	@Test
	public void pullToRefreshReloadsTotalsAndAds() throws Exception {
		MainActivity home = home();
		// Waits for the initial loads, so that the refresh's summary request is the third one
		// counted.
		await(() -> home.banner.getChildCount() == 3 && server.requests("/sum/trans").size() == 2);
		// The server answers on its own thread, so its data is edited under its lock: the
		// transactions are emptied and the first picture of the first ad is removed.
		synchronized (server) {
			server.db().add("transactions", new JsonArray());
			server.db().getAsJsonArray("ads").get(0).getAsJsonObject().getAsJsonArray("pics").remove(0);
		}
		// A 300 px downward drag across the refresh layout starts the refresh.
		drag(home.refreshLayout, 100, 400);
		await(() -> home.banner.getChildCount() == 2 && "0笔".contentEquals(home.mainSumCount.getText()));
		assertEquals(3, server.requests("/sum/trans").size());
		// Index 2 is the refresh's request, which must still carry the merchant number.
		assertEquals(MERCHANT, server.requests("/sum/trans").get(2).get("merchantNo").getAsString());
		assertEquals(2, server.requests("/ads/pic").size());
		assertEquals("￥0.00", home.mainSumAmount.getText().toString());
		// With no transactions the summary line and the row list are hidden, not just emptied.
		assertEquals(View.GONE, home.todaySumLine.getVisibility());
		assertEquals(View.GONE, home.mainTransRecyclerview.getVisibility());
	}

	@Test
	public void laterVersionShowsUpdateDialogByStatus() throws Exception {
		synchronized (server) {
			// Raising the server's version code above the app's own makes the update dialog
			// appear.
			server.db().getAsJsonObject("version").addProperty("code", "1.0.1");
		}
		home();
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog later = ShadowDialog.getLatestDialog();
		assertEquals("版本更新", text(later.getWindow().getDecorView(), R.id.tv_simple_title));
		assertEquals("当前已是最新版本", text(later.getWindow().getDecorView(), R.id.tv_simple_content));
		assertEquals("稍后更新", text(later.getWindow().getDecorView(), R.id.bt_simple_left));
		// In the default status the left button postpones the update and closes the dialog.
		later.findViewById(R.id.bt_simple_left).performClick();
		assertFalse(later.isShowing());

		synchronized (server) {
			// Status "1" makes the update forced: no left button, Back is ignored, and the
			// download button leaves the dialog open.
			server.db().getAsJsonObject("version").addProperty("status", "1");
		}
		MainActivity home = home();
		// A second home screen is opened, so the test waits for a dialog other than the dismissed
		// one.
		await(() -> ShadowDialog.getLatestDialog() != later);
		Dialog forced = ShadowDialog.getLatestDialog();
		assertNull(forced.findViewById(R.id.bt_simple_left));
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(forced.isShowing());
		forced.findViewById(R.id.bt_simple_right).performClick();
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download intent opens the configured URL with a "time" query parameter added.
		assertTrue(download.getDataString().startsWith(home.getString(R.string.download_url) + "?time="));
		assertTrue(forced.isShowing());
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		MainActivity home = home();
		// Each tile paired with the activity its click must start.
		Object[][] tiles = {{home.btnTransList, TransListActivity.class}, {home.more, PrintTransActivity.class},
				{home.llMerchantManage, MerchantInfoActivity.class}, {home.llStaffManage, StaffManageActivity.class},
				{home.mainItemSetting, SettingActivity.class}, {home.btnAboutUs, AboutUsActivity.class},
				{home.llMainWealth, WealthCircleActivity.class}};
		for (Object[] tile : tiles) {
			((View) tile[0]).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
			// About and wealth get no merchant number extra; every other tile passes the stored
			// merchant.
			boolean plain = tile[1] == AboutUsActivity.class || tile[1] == WealthCircleActivity.class;
			assertEquals(plain ? null : MERCHANT, next.getStringExtra("merchantNo"));
		}
		// The QR tile has no field of its own, so it is found as the fourth child of the row
		// holding "more"; its label is checked first so that a reordered layout fails here.
		View qr = ((ViewGroup) home.more.getParent()).getChildAt(3);
		assertEquals("收款码", ((TextView) ((ViewGroup) qr).getChildAt(0)).getText().toString());
		qr.performClick();
		Intent codes = shadowOf(home).getNextStartedActivity();
		assertEquals(QrCodeItem.class.getName(), codes.getComponent().getClassName());
		assertEquals(MERCHANT, codes.getStringExtra("merchantId"));

		home.btnTransCount.performClick();
		// This page is started through the application context, so it is read from the
		// application's shadow, not the activity's.
		Intent count = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.galverix.merchant.web.WebPageActivity$Sum", count.getComponent().getClassName());
		assertEquals(1, count.getIntExtra("type", -1));
		assertEquals(MERCHANT, count.getStringExtra("merchantNo"));

		home.llCallPhone.performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("确定拨打:400-000-0000?", text(call.getWindow().getDecorView(), R.id.tv_simple_title));
		// Cancelling the call dialog must start nothing, which the null check below confirms.
		call.findViewById(R.id.bt_simple_left).performClick();
		assertFalse(call.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void scanResultToastAndBackTwiceExits() throws Exception {
		MainActivity home = home();
		Intent scan = new Intent(home, com.galverix.merchant.zxing.android.CaptureActivity.class);
		home.startActivityForResult(scan, 0);
		// A cancelled result is ignored even though it carries scanned content.
		shadowOf(home).receiveResult(scan, Activity.RESULT_CANCELED, new Intent().putExtra("codedContent", "x"));
		assertNull(ShadowToast.getTextOfLatestToast());
		home.startActivityForResult(scan, 0);
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "QR8881000001"));
		assertEquals("扫码结果：QR8881000001", ShadowToast.getTextOfLatestToast());

		// Calls onKeyDown directly, so the test doesn't depend on how key events are routed.
		Runnable back = () -> home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first press only warns; a second press right after it, still inside the window,
		// exits.
		assertFalse(exits(back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(exits(back));
	}
}
