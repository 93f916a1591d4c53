/*
 * Gives every test a fresh MerchantServer and routes all HttpUtility requests to it through
 * merchant.server, which is cleared afterward. await drives Robolectric's main looper while real
 * background threads finish, and awaitStarted, awaitToast and follow build on it to track screens
 * and toasts. Other helpers seed SharedUtil preferences, register a camera app, and detect calls
 * that exit the JVM.
 */
package com.galverix.merchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.galverix.merchant.support.util.SharedUtil;

import java.security.Permission;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.MerchantServer;

/**
 * Each test runs the app under Robolectric against a fresh stand-in server on loopback, with
 * merchant.server pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String MERCHANT = "888100000000001";
	protected MerchantServer server;

	@Before
	public void startServer() {
		// Port 0 lets the server take any free port, which is why its URL is read back from it.
		server = MerchantServer.start(0);
		// Set before any activity is built, so every request made during the test goes to this
		// server.
		System.setProperty("merchant.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("merchant.server");
	}

	/** Runs the main looper, while the app's tasks work on their own threads, until the condition holds. */
	protected static void await(BooleanSupplier condition) {
		// Ten seconds of real time. Each pass idles the main looper, checks the condition, then
		// sleeps 10 ms, so a result posted from a worker thread is seen on the next pass.
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.nanoTime() < deadline);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start, resume and visible, so the returned activity is already on
		// screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Waits until the activity starts another one, and gives its intent. */
	protected static Intent awaitStarted(Activity activity) {
		Intent[] next = new Intent[1];
		// The array lets the lambda keep the intent, since getNextStartedActivity removes it from
		// the queue.
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity that an intent of the app names, as Android would. */
	@SuppressWarnings("unchecked")
	protected static Activity follow(Intent intent) throws ClassNotFoundException {
		// The class is loaded from the intent's component name, so the intent must name an
		// explicit component; the same intent is handed to the new activity.
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Waits for a toast and gives its text. */
	protected static String awaitToast() {
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The latest toast is read, so an earlier toast in the same test satisfies the wait at
		// once.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Stores a logged-in merchant as the login screen does. */
	protected static void loggedIn(String merchantNo) {
		SharedUtil.putShared(RuntimeEnvironment.getApplication(), "merchantNo", merchantNo);
		SharedUtil.putShared(RuntimeEnvironment.getApplication(), "mobileNo", "13800000001");
		SharedUtil.putShared(RuntimeEnvironment.getApplication(), "password", "abc123");
	}

	protected static String stored(String key) {
		return SharedUtil.getShared(RuntimeEnvironment.getApplication(), key, "");
	}

	/** Lets a camera app answer ACTION_IMAGE_CAPTURE, as on a phone. */
	protected static void installCamera() {
		// FileProvider keeps its roots in a static cache, but each test has its own external files dir.
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		// Registers a resolver entry so that ACTION_IMAGE_CAPTURE resolves to a handler; no camera
		// activity is ever run.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Capture";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
	}

	/** Runs the action and tells whether it asked the JVM to exit, which is refused here. */
	protected static boolean exits(Runnable action) {
		boolean[] exited = {false};
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so installing this manager and restoring the old one
		// are not refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				// Throwing stops System.exit from ending the test JVM, and the flag records the
				// attempt.
				throw new SecurityException("exit refused in tests");
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the refused exit
		} finally {
			System.setSecurityManager(old);
		}
		return exited[0];
	}
}
