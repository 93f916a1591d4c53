/*
 * Tests the QR scanner end to end. A Bind page asks for a scan; the capture screen is then fed
 * camera preview frames through Robolectric's shadow camera, first one with no code and then one
 * with a drawn QR code. The screen must finish with the decoded text and a bitmap, and handing
 * that result back to the page must send exactly one global event, named by the argument the page
 * gave.
 */
package com.galverix.merchant.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.web.WebPageActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.weex.WXSDKInstance;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class CaptureActivityTest extends AppTestBase {

	@Test
	public void decodesQrFromPreviewFrameAndTellsTheWebPageThatAsked() throws Exception {
		Activity web = start(WebPageActivity.Bind.class);
		WXSDKInstance page = ReflectionHelpers.getField(web, "mWXSDKInstance");
		page.callModuleMethod("common", "getQycode", "onScanned");
		Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
		// The page's own request is first answered as cancelled; the single event counted below
		// shows that a cancelled scan sends the page nothing.
		shadowOf(web).receiveResult(scan, Activity.RESULT_CANCELED, null);
		// The scanner is started with the page's own intent, so it gets the same extras the module
		// put there.
		CaptureActivity capture = start(CaptureActivity.class, scan);
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Preview frames are YUV 4:2:0: width×height luma bytes plus half as many chroma bytes, so
		// a 640×480 preview gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// A uniform frame holds no code, so the screen must keep scanning and not finish.
		Arrays.fill(frame, (byte) 0xC0);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());

		// The code is drawn 40 pixels smaller than the shorter side, in the frame's top-left
		// corner; for 640×480 that is 440×440.
		int side = Math.min(size.width, size.height) - 40;
		BitMatrix qr = new QRCodeWriter().encode("888100000000001|QR8881000001", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = x < side && y < side && qr.get(x, y);
				// Only the luma plane is written, which is what the decoder reads; the chroma
				// bytes keep 0xC0 from before.
				frame[y * size.width + x] = (byte) (dark ? 0x10 : 0xF0);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		Intent result = shadowOf(capture).getResultIntent();
		assertEquals("888100000000001|QR8881000001", result.getStringExtra("codedContent"));
		Bitmap bitmap = result.getParcelableExtra("codedBitmap");
		assertEquals(size.width / 2, bitmap.getWidth());

		// Handing the capture's result back to the page is what sends the page its event.
		shadowOf(web).receiveResult(scan, shadowOf(capture).getResultCode(), result);
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("WXSDKInstance").stream()
				.filter(l -> l.msg.startsWith("global event")).collect(Collectors.toList());
		assertEquals(1, events.size());
		assertEquals("global event onScanned params={codedContent=888100000000001|QR8881000001}", events.get(0).msg);
	}
}
