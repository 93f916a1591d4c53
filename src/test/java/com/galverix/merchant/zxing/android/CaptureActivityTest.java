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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class CaptureActivityTest extends AppTestBase {

	@Test
	public void decodesQrFromPreviewFrameAndReturnsIt() throws Exception {
		CaptureActivity capture = start(CaptureActivity.class);
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xC0);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());

		int side = Math.min(size.width, size.height) - 40;
		BitMatrix qr = new QRCodeWriter().encode("888100000000001|QR8881000001", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = x < side && y < side && qr.get(x, y);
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
	}
}
