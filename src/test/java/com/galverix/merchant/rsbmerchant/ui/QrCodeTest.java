/*
 * Drives the QR code list screen and the single-code screen against the test merchant server. The
 * first test follows the normal path. The list loads two rows for the merchant, and tapping the
 * second row opens QrcodeActivity with that row's code and serial number. That screen then fetches
 * the image and shows it as a bitmap. The second test covers an unknown merchant, an unknown code
 * and a stopped server, each ending in a failure toast and no content.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QrCodeTest extends AppTestBase {

	/**
	 * The merchant id goes in the "merchantId" extra, and the list request sends it to the server
	 * as merchantNo.
	 */
	private QrCodeItem list(String merchantId) {
		return start(QrCodeItem.class, new Intent(RuntimeEnvironment.getApplication(), QrCodeItem.class)
				.putExtra("merchantId", merchantId));
	}

	@Test
	public void listsCodesAndOpensOneWithItsImage() throws Exception {
		QrCodeItem item = list(MERCHANT);
		LinearLayout rows = item.findViewById(R.id.qr_item);
		await(() -> rows.getChildCount() == 2);
		assertEquals("前台收款码", ((TextView) rows.getChildAt(0).findViewById(R.id.item_qr_text)).getText().toString());
		assertEquals("杭州星光便利店有限公司", ((TextView) rows.getChildAt(1).findViewById(R.id.item_qr_text)).getText().toString());
		assertEquals(MERCHANT, server.requests("/qrcode/paypos").get(0).get("merchantNo").getAsString());

		// The click goes to the row's inner layout, and the started intent carries that row's code
		// and serial number.
		rows.getChildAt(1).findViewById(R.id.item_qr_linearlayout).performClick();
		Intent next = awaitStarted(item);
		assertEquals(QrcodeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("QR8881000002", next.getStringExtra("qrcode"));
		assertEquals("00010002", next.getStringExtra("qrcodeSerialNo"));
		QrcodeActivity code = (QrcodeActivity) follow(next);
		// The serial number is shown after a fixed label prefix.
		assertEquals("N O :00010002", ((TextView) code.findViewById(R.id.qr_qrnumber_text)).getText().toString());
		ImageView image = code.findViewById(R.id.qrcode_imgcode);
		await(() -> image.getDrawable() instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertEquals("QR8881000002", server.requests("/qrcode/qrcodeimage").get(0).get("qrcodeNo").getAsString());
	}

	@Test
	public void unknownMerchantOrCodeToastsFailure() {
		LinearLayout rows = list("999").findViewById(R.id.qr_item);
		assertEquals("请求失败,失败原因:商户不存在", awaitToast());
		assertEquals(0, rows.getChildCount());

		QrcodeActivity code = start(QrcodeActivity.class, new Intent().putExtra("qrcode", "QR0000000000")
				.putExtra("qrcodeSerialNo", "0"));
		await(() -> "获取收款码失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ImageView) code.findViewById(R.id.qrcode_imgcode)).getDrawable());

		// With the server stopped, the request throws, and the toast gives an exception reason
		// instead of the server's message. The toast is reset first so the earlier failure toast
		// cannot satisfy the check.
		server.stop();
		ShadowToast.reset();
		list(MERCHANT);
		assertEquals("请求失败,失败原因:请求出现异常", awaitToast());
	}
}
