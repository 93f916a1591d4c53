/*
 * Tests the common module that Weex pages call, driving its methods through a Bind page's Weex
 * instance as page script would, and checking the effects through Robolectric shadows: toasts,
 * callback answers, the loading dialog, activities started with their actions and request codes,
 * stored values and screens finishing. The photo test walks the permission chain, storage first
 * and then camera, answering each system request by hand before the capture, gallery or scanner
 * start appears.
 */
package com.galverix.merchant.web.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.GlobalContext;
import com.galverix.merchant.rsbmerchant.ui.LoginMainActivity;
import com.galverix.merchant.rsbmerchant.ui.RegisterActivity;
import com.galverix.merchant.web.WebPageActivity;
import com.galverix.merchant.zxing.android.CaptureActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CommonModuleTest extends AppTestBase {

	/** Calls the page's common module as the page does. */
	private static void call(Activity web, String method, Object... args) {
		WXSDKInstance page = ReflectionHelpers.getField(web, "mWXSDKInstance");
		page.callModuleMethod("common", method, args);
	}

	private static Activity web() {
		return start(WebPageActivity.Bind.class);
	}

	@Test
	public void toastsAndCallbacks() {
		Activity web = web();
		call(web, "printLog", "日志");
		assertEquals("日志", ShadowToast.getTextOfLatestToast());
		call(web, "gotoabout", "关于");
		assertEquals("关于", ShadowToast.getTextOfLatestToast());

		List<String> answers = new ArrayList<>();
		// Both kinds of answer are recorded, so the test shows that each getTest method answers
		// twice, once with invoke and once with invokeAndKeepAlive.
		JSCallback callback = new JSCallback() {
			public void invoke(Object data) {
				answers.add("invoke " + data);
			}

			public void invokeAndKeepAlive(Object data) {
				answers.add("keep " + data);
			}
		};
		call(web, "getTest", callback);
		Map<String, String> entries = new HashMap<>();
		entries.put("x", "1");
		entries.put("z", "3");
		call(web, "getTestForMap", entries, callback);
		// getTest answers a fixed map; getTestForMap keeps the page's entries and adds y, so {x=1,
		// z=3} comes back as {x=1, y=22222, z=3}, with x not overwritten.
		assertEquals(Arrays.asList("invoke {x=111111, y=22222}", "keep {x=111111, y=22222}",
				"invoke {x=1, y=22222, z=3}", "keep {x=1, y=22222, z=3}"), answers);
	}

	/**
	 * Removes and checks the next start-for-result; pass null as action for an explicit intent
	 * such as the scanner's.
	 */
	private static ShadowActivity.IntentForResult started(Activity web, String action, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(action, next.intent.getAction());
		assertEquals(requestCode, next.requestCode);
		return next;
	}

	/** Checks the screen's permission request and answers it as the system does. */
	private static void answer(Activity web, int requestCode, String permission, int result) {
		// A permission request is recorded as a start-for-result whose intent lists the asked
		// names; the null check that follows proves only this one permission was asked.
		ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		String[] names = {permission};
		assertArrayEquals(names, request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
		assertNull(shadowOf(web).getNextStartedActivityForResult());
		// Granting before delivering the answer keeps later permission checks in line with the
		// result the screen receives.
		if (result == PackageManager.PERMISSION_GRANTED) {
			shadowOf(web).grantPermissions(permission);
		}
		// These are the extras the platform reads when it turns a permission result into
		// onRequestPermissionsResult, with one name and its matching result.
		shadowOf(web).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
	}

	@Test
	public void photoAsksStorageThenCameraThenTakesOrPicks() {
		installCamera();
		Activity web = web();
		String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

		call(web, "doTakePhoto", "img");
		// Storage is asked first, with code 201; when it is denied the module toasts and starts
		// nothing, so no camera request follows.
		answer(web, 201, storage, PackageManager.PERMISSION_DENIED);
		assertEquals("改功能需要相机和读写文件权限", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(web).getNextStartedActivityForResult());

		call(web, "doTakePhoto", "img");
		answer(web, 201, storage, PackageManager.PERMISSION_GRANTED);
		// Camera is asked only after storage is granted, with code 1, and only then does capture
		// start with code 101.
		answer(web, 1, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
		// The camera writes to a content Uri from the app's file provider that ends in the photo
		// file's name, which is the file the upload reads later.
		Uri output = started(web, MediaStore.ACTION_IMAGE_CAPTURE, 101).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", output.getScheme());
		assertEquals("com.galverix.android.fileprovider", output.getAuthority());
		assertEquals(GlobalContext.getInstance().getPhotoFile().getName(), output.getLastPathSegment());

		// Both permissions are held now, so capture starts at once; the argument splits at "&"
		// into the upload name and the upload path.
		call(web, "openPictureSelectDialog", "idCard.jpg&merchant/9");
		assertEquals("idCard.jpg", GlobalContext.getInstance().getUploadName());
		assertEquals("merchant/9", GlobalContext.getInstance().getUploadParamePath());
		started(web, MediaStore.ACTION_IMAGE_CAPTURE, 101);

		call(web, "doPickPhotoFromGallery", "");
		// A gallery pick uses request code 102 and the MediaStore images Uri as its data.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started(web, Intent.ACTION_PICK, 102).intent.getData());
		call(web, "getQycode", "scan");
		// The scanner is started by class, so its action is null, with request code 0.
		ShadowActivity.IntentForResult scan = started(web, null, 0);
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
	}

	@Test
	public void loadingScreensAndClosing() {
		Activity web = web();
		call(web, "onLoadingStart");
		// onLoadingStart must show a new dialog; onLoadingStop must hide that same dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		call(web, "onLoadingStop");
		assertFalse(loading.isShowing());
		call(web, "onPosBindActivity");
		assertEquals(RegisterActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		// saveMerchantNo both stores the number and finishes the page.
		call(web, "saveMerchantNo", MERCHANT);
		assertEquals(MERCHANT, stored("merchantNo"));
		assertTrue(web.isFinishing());

		Activity self = web();
		call(self, "onFinishActivitySelf");
		assertTrue(self.isFinishing());

		// The login screen is started first so the test can see onFinishActivity finish it along
		// with the page, after storing the mobile and starting a new login screen.
		LoginMainActivity login = start(LoginMainActivity.class);
		Activity last = web();
		call(last, "onFinishActivity", "13800000009");
		assertEquals("13800000009", stored("mobileNo"));
		assertEquals(LoginMainActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertTrue(last.isFinishing());
	}
}
