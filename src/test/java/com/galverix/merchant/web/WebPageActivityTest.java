/*
 * Tests the Weex page screens: that buttons across the app start the right WebPageActivity
 * subclass with its page url and the extras the page needs, and that the page's Weex instance
 * carries the common and render modules. It also tests that a photo taken or picked for a page is
 * sent to the server's rename upload and reported back to the page as an uploadImage global event,
 * or as a failure when the server is down. Log lines tagged WXSDKInstance serve as the record of
 * what each page was asked to render and which events it was sent.
 */
package com.galverix.merchant.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.GlobalContext;
import com.galverix.merchant.R;
import com.galverix.merchant.common.Actions;
import com.galverix.merchant.rsbmerchant.MainActivity;
import com.galverix.merchant.rsbmerchant.ui.LoginMainActivity;
import com.galverix.merchant.rsbmerchant.ui.MerchantInfoActivity;
import com.galverix.merchant.web.module.CommonModule;
import com.galverix.merchant.web.module.RenderModule;
import com.taobao.weex.WXSDKInstance;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class WebPageActivityTest extends AppTestBase {

	/**
	 * Gives "" when nothing was logged under the tag, so an assertion fails on the text instead of
	 * throwing on an empty list.
	 */
	private static String lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WXSDKInstance");
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	/**
	 * Pairs alternating arguments as key then value, so map("type", 1, "id", "1") gives {type=1,
	 * id=1}; a repeated key keeps its last value, and an odd count throws on reading the missing
	 * value.
	 */
	private static Map<String, Object> map(Object... entries) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < entries.length; i += 2) {
			map.put((String) entries[i], entries[i + 1]);
		}
		return map;
	}

	/** Waits for the routed start, opens it and checks its class and the page it renders. */
	private static void opens(Class<?> type, String url, Object... extras) throws Exception {
		// A one-element array lets the polling lambda store the intent it finds, since a lambda
		// can only capture effectively final locals.
		Intent[] next = new Intent[1];
		// Each getNextStartedActivity call removes the intent it returns, so successive calls to
		// opens read successive starts in order.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		follow(next[0]);
		assertTrue(url.startsWith("https://"));
		// For Terminal the expected line reads "render Terminal url=" plus the route's url, then "
		// options={merchantNo=...} data=null", so the extras must match exactly, with none added.
		assertEquals("render " + type.getSimpleName() + " url=" + url + " options=" + map(extras) + " data=null", lastLog());
	}

	@Test
	public void eachRouteRendersItsPageWithTheCallersExtras() throws Exception {
		loggedIn(MERCHANT);
		LoginMainActivity login = start(LoginMainActivity.class);
		login.findViewById(R.id.bt_register).performClick();
		// Each click is checked at once, before the next click queues another start.
		opens(WebPageActivity.Bind.class, Actions.WX_URL_BIND, "merchantNo", "", "key3", "888");
		login.findViewById(R.id.tv_find_pwd).performClick();
		opens(WebPageActivity.FindPwd.class, Actions.WX_URL_FIND_PWD, "merchantNo", "", "type", "0");
		start(MainActivity.class).findViewById(R.id.btn_trans_count).performClick();
		opens(WebPageActivity.Sum.class, Actions.WX_URL_SUM, "type", 1, "merchantNo", MERCHANT);
		MerchantInfoActivity info = start(MerchantInfoActivity.class);
		info.findViewById(R.id.rl_personal_head).performClick();
		opens(WebPageActivity.MerchantSwitch.class, Actions.WX_URL_SWITCH, "mobileNo", "13800000001", "merchantNo", MERCHANT);
		info.findViewById(R.id.rl_terminal_list).performClick();
		opens(WebPageActivity.Terminal.class, Actions.WX_URL_TERMINAL, "merchantNo", MERCHANT);

		// Each row holds the login mobile, the page url expected for it, the type as text and the
		// expected id; the type is parsed because the page receives it as an int.
		String[][] pending = {{"13800000002", Actions.WX_URL_RESULT, "1", "1"}, {"13800000003", Actions.WX_URL_RESULT_NO, "0", "2"}};
		for (String[] p : pending) {
			((EditText) login.findViewById(R.id.et_login_username)).setText(p[0]);
			((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
			login.findViewById(R.id.bt_login).performClick();
			opens(WebPageActivity.Pending.class, p[1], "type", Integer.parseInt(p[2]), "id", p[3]);
		}

		// The Weex instance and its module map are private, so they are read by reflection to see
		// which classes serve "common" and "render".
		WXSDKInstance page = ReflectionHelpers.getField(start(WebPageActivity.Terminal.class), "mWXSDKInstance");
		Map<String, Object> modules = ReflectionHelpers.getField(page, "modules");
		assertTrue(modules.get("common") instanceof CommonModule);
		assertTrue(modules.get("render") instanceof RenderModule);
	}

	/**
	 * With a camera app present and both permissions already granted, the photo flow starts its
	 * capture at once instead of first asking for permissions.
	 */
	private static Activity uploadPage() {
		installCamera();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		return start(WebPageActivity.Bind.class);
	}

	/**
	 * nameAndPath is "name&path"; the bytes are written to GlobalContext's photo file before the
	 * result arrives, as the camera would, so the upload has a 30000-byte file to send.
	 */
	private static void takePhoto(Activity web, String nameAndPath) throws Exception {
		WXSDKInstance page = ReflectionHelpers.getField(web, "mWXSDKInstance");
		page.callModuleMethod("common", "openPictureSelectDialog", nameAndPath);
		Intent capture = shadowOf(web).getNextStartedActivityForResult().intent;
		Files.write(GlobalContext.getInstance().getPhotoFile().toPath(), new byte[30000]);
		shadowOf(web).receiveResult(capture, Activity.RESULT_OK, null);
	}

	/** Waits for the page's n-th uploadImage event and gives its text. */
	private static String uploadEvent(int n) {
		// Counts matching events instead of taking the latest log, so the wait for the second
		// upload does not end on the first one's event.
		await(() -> ShadowLog.getLogsForTag("WXSDKInstance").stream()
				.filter(l -> l.msg.startsWith("global event uploadImage ")).count() == n);
		return lastLog();
	}

	private void uploaded(int n, String event) {
		// Request n to /xfile/uploadrename must carry the folder and name the page gave,
		// merchant/123 and idRightPic.jpg.
		assertEquals("{\"path\":\"merchant/123\",\"file\":\"idRightPic.jpg\"}",
				server.requests("/xfile/uploadrename").get(n - 1).toString());
		// The server's stored name is 32 lowercase hex digits plus .jpg, so it is matched from the
		// event instead of fixed, and the whole event is then compared with that name filled in.
		Matcher fileName = Pattern.compile("fileName=([0-9a-f]{32}\\.jpg)").matcher(event);
		assertTrue(event, fileName.find());
		assertEquals("global event uploadImage params=" + map("name", "idRightPic.jpg", "path", "merchant/123",
				"ok", true, "fileName", fileName.group(1)), event);
	}

	@Test
	public void takenOrPickedPhotoIsUploadedAndThePageTold() throws Exception {
		Activity web = uploadPage();
		takePhoto(web, "idRightPic.jpg&merchant/123");
		uploaded(1, uploadEvent(1));
		// The progress dialog must have reached 100% and been dismissed by the time the event
		// arrives.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("上传中 100%", ((TextView) progress.findViewById(R.id.tv_dialog_loading)).getText().toString());
		assertFalse(progress.isShowing());

		WXSDKInstance page = ReflectionHelpers.getField(web, "mWXSDKInstance");
		page.callModuleMethod("common", "doPickPhotoFromGallery", "");
		Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
		// The gallery answer is a file Uri of a 5000-byte temp file, carried as the result
		// intent's data, as a picker returns it.
		File picked = File.createTempFile("gallery", ".jpg");
		Files.write(picked.toPath(), new byte[5000]);
		shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The gallery call passed "", yet the second upload must still carry idRightPic.jpg and
		// merchant/123, so the name and folder set by the earlier openPictureSelectDialog call are
		// reused.
		uploaded(2, uploadEvent(2));
	}

	@Test
	public void failedUploadTellsThePageAndToasts() throws Exception {
		Activity web = uploadPage();
		// With the server stopped the upload fails; the event then has ok=false and a message
		// instead of a fileName, and the same text is toasted.
		server.stop();
		takePhoto(web, "idRightPic.jpg&merchant/123");
		assertEquals("global event uploadImage params=" + map("name", "idRightPic.jpg", "path", "merchant/123",
				"ok", false, "message", "网络连接超时，请稍后重试"), uploadEvent(1));
		assertEquals("网络连接超时，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
