/*
 * Checks shared library code against the app's resources. The UtilDate tests cover parsing and
 * calendar arithmetic. The LoadingDataWithDialog tests cover its dialog, result, failure and
 * cancel paths. The AbstractAppFragment tests cover state detection, toasts, error mapping and
 * results passed down to child fragments. A latch holds background work back so the dialog can be
 * inspected while the task runs, and await drives the main looper until results arrive.
 */
package com.galverix.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AbstractAppFragment;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataWithDialog;
import com.galverix.merchant.support.util.UtilDate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LibraryTest extends AppTestBase {

	private static String s(Date d) {
		return UtilDate.date2str(d);
	}

	@Test
	public void utilDateConversions() throws Exception {
		// A bare year parses as January 1 at midnight; missing time fields default to zero.
		assertEquals("2024-01-01 00:00:00", s(UtilDate.parseDate("2024")));
		assertEquals("2024-02-10 00:00:00", s(UtilDate.parseDate("2024-02-10")));
		assertEquals("2024-02-10 08:30:00", s(UtilDate.parseDate("2024-02-10 08:30")));
		Date d = UtilDate.parseDate("2024-02-10 08:30:15");
		assertEquals("2024-02-10 08:30:15", s(d));
		assertNull(UtilDate.parseDate("20240210"));
		assertNull(UtilDate.parseDate(null));
		assertEquals("2024-02-10 00:00:00", s(UtilDate.cut2date(d)));
		assertEquals("2024-02-01 00:00:00", s(UtilDate.monthFirstDate(d)));
		// 2024 is a leap year, so February ends on the 29th, while in 2023 it ends on the 28th.
		assertEquals("2024-02-29 00:00:00", s(UtilDate.monthLastDate(d)));
		assertEquals("2023-02-28 00:00:00", s(UtilDate.monthLastDate(UtilDate.parseDate("2023-02-10"))));
		// Adding 20 days to February 10 2024 crosses the 29-day month to March 1, and the 08:30:15
		// time part drops to midnight.
		assertEquals("2024-03-01 00:00:00", s(UtilDate.addDate(d, 20)));
		assertEquals("2024-02-11 00:00:00", s(UtilDate.nextDate(d)));
		assertEquals("2403", UtilDate.getYYSS(UtilDate.parseDate("2024-08-01")));
		assertEquals("2401", UtilDate.getYYHY(UtilDate.parseDate("2024-08-01")));
		assertEquals("2400", UtilDate.getYYHY(d));

		Calendar threeAgo = Calendar.getInstance();
		threeAgo.add(Calendar.DATE, -3);
		// agoDays counts whole days back from now; a date in the future gives 0, not a negative
		// count.
		assertEquals(3, UtilDate.agoDays(threeAgo.getTime()));
		assertEquals(0, UtilDate.agoDays(UtilDate.addDate(new Date(), 2)));
		// The 300 ms margin keeps each gap just above the whole seconds being tested, since ago
		// reads the clock again.
		long now = System.currentTimeMillis() - 300;
		// 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, but only the two largest units
		// are printed. A time in the future prints as 1 second ago.
		assertEquals("1 day 1 hour ago", UtilDate.ago(now - 90_061_000));
		assertEquals("2 hours 5 minutes ago", UtilDate.ago(now - 7_501_000));
		assertEquals("1 minute 2 seconds ago", UtilDate.ago(now - 62_000));
		assertEquals("1 second ago", UtilDate.ago(now + 60_000));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what main prints, in UTF-8, so the lines can be compared; stdout is restored
		// even if main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			UtilDate.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString("UTF-8").split("\n");
		assertEquals(2, lines.length);
		assertEquals(s(UtilDate.cut2date(UtilDate.addMonth(new Date(), -2))), lines[0].trim());
		// The second line depends on the clock, so only its shape is checked.
		assertTrue(lines[1], lines[1].trim().matches("\\d+ days \\d+ hours? ago"));
	}

	/**
	 * The background step blocks on go, so the test can see the dialog before any result exists.
	 * failure chooses between throwing an AppException, throwing a runtime exception, or returning
	 * the parameter with an exclamation mark.
	 */
	static class Task extends LoadingDataWithDialog<String, String> {
		final CountDownLatch go = new CountDownLatch(1);
		AsyncTaskLoaderResult<String> result;
		Exception failure;

		Task(Activity activity) {
			super(activity, R.string.app_name, R.string.timeout);
		}

		@Override
		public String doTaskInBackground(String... params) throws AppException {
			try {
				go.await();
			} catch (InterruptedException e) {
				return "interrupted";
			}
			if (failure instanceof AppException) {
				throw (AppException) failure;
			} else if (failure != null) {
				throw (RuntimeException) failure;
			}
			return params[0] + "!";
		}

		@Override
		public void doStuffWithResult(AsyncTaskLoaderResult<String> result) {
			this.result = result;
		}
	}

	/**
	 * Releases the latch at once and waits until doStuffWithResult has stored the result.
	 */
	private static AsyncTaskLoaderResult<String> run(Activity activity, Exception failure) {
		Task task = new Task(activity);
		task.failure = failure;
		task.execute("ok");
		task.go.countDown();
		await(() -> task.result != null);
		return task.result;
	}

	@Test
	public void loadingDataWithDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Task task = new Task(activity);
		task.execute("ok");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog is showing while the background step is still blocked on the latch.
		assertTrue(dialog.isShowing());
		assertEquals("商户助手", shadowOf(dialog).getMessage().toString());
		task.go.countDown();
		await(() -> task.result != null);
		assertEquals("ok!", task.result.data);
		assertNull(task.result.exception);
		assertFalse(dialog.isShowing());

		assertEquals("余额不足", run(activity, new AppException("余额不足")).exception.getMessage());
		// A runtime exception is reported with the generic data-loading text, not with its own
		// message.
		assertEquals("数据加载异常", run(activity, new IllegalStateException()).exception.getMessage());

		Task cancelled = new Task(activity);
		cancelled.execute("ok");
		// Cancelling the dialog cancels the task and shows the network-timeout text. The latch is
		// released afterward only so the worker thread can end.
		ShadowDialog.getLatestDialog().cancel();
		assertEquals("网络连接超时，请稍后重试", awaitToast());
		assertTrue(cancelled.isCancelled());
		cancelled.go.countDown();

		Task gone = new Task(null);
		gone.execute("ok");
		gone.go.countDown();
		await(() -> gone.getStatus() == AsyncTask.Status.FINISHED);
	}

	public static class Probe extends AbstractAppFragment {
		static final int[] STATES = {FIRST_TIME_START, SCREEN_ROTATE, ACTIVITY_DESTROY_AND_CREATE};

		int state(Bundle saved) {
			return getCurrentState(saved);
		}
	}

	public static class Child extends Fragment {
		Intent got;

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
				got = data;
			}
		}
	}

	/**
	 * Clears the recorded toasts first, so a toast from an earlier step cannot be mistaken for
	 * this action's.
	 */
	private static String toastOf(Runnable action) {
		ShadowToast.reset();
		action.run();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void abstractAppFragment() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Probe probe = new Probe();
		activity.getSupportFragmentManager().beginTransaction().add(probe, "probe").commitNow();
		// On an attached fragment, the first call reports a first start and the second reports a
		// screen rotation, so each call advances the fragment's own state. A non-null saved Bundle
		// on a fresh fragment means the activity was recreated.
		assertEquals(Probe.STATES[0], probe.state(null));
		assertEquals(Probe.STATES[1], probe.state(null));
		assertEquals(Probe.STATES[2], new Probe().state(new Bundle()));

		assertEquals("你好", toastOf(() -> probe.toast("你好")));
		assertEquals("余额不足", toastOf(() -> probe.handleException(new AppException("余额不足"))));
		// Unknown host, connection, socket and timeout failures all map to the same
		// network-timeout text; other exceptions get the generic data-loading text.
		for (Exception e : new Exception[] {new UnknownHostException(), new ConnectException(), new SocketException(),
				new TimeoutException()}) {
			assertEquals("网络连接超时，请稍后重试", toastOf(() -> probe.handleException(e)));
		}
		assertEquals("数据加载异常", toastOf(() -> probe.handleException(new IllegalArgumentException())));

		Child child = new Child();
		probe.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
		probe.startActivityForResult(new Intent("scan"), 7);
		Intent data = new Intent().putExtra("codedContent", "x");
		// receiveResult delivers the result to the activity with the request code the fragment
		// manager actually used. That routes it back to probe, whose child records it only for
		// code 7 with RESULT_OK.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, data);
		assertEquals("x", child.got.getStringExtra("codedContent"));
	}
}
