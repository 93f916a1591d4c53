/*
 * Shows one payment QR code, named by the qrcode and qrcodeSerialNo extras that QrCodeItem sends.
 * onCreate shows the serial number right away and starts GetQrcodeTask to download the image. The
 * task returns either what HttpUtility gives back or an error string. onPostExecute tells the two
 * apart by type alone.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galverix.merchant.R;
import com.galverix.merchant.support.http.HttpUtility;

public class QrcodeActivity extends Activity {
	private ImageView qrcode_imgcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		qrcode_imgcode = (ImageView) findViewById(R.id.qrcode_imgcode);

		// 显示收款码编号
		TextView qr_qrnumber_text = (TextView) findViewById(R.id.qr_qrnumber_text);
		Intent intent = getIntent();
		String qrcode = intent.getStringExtra("qrcode");
		String qrcodeSerialNo = intent.getStringExtra("qrcodeSerialNo");

		// If the serial extra is missing, string concatenation makes the label read "N O :null".
		qr_qrnumber_text.setText("N O :" + qrcodeSerialNo);
		// 异步刷新获得一张图片
		GetQrcodeTask task = new GetQrcodeTask();
		task.execute(qrcode);

	}

	public void backHome(View view) {
		finish();
	}

	class GetQrcodeTask extends AsyncTask<Object, Bitmap, Object> {
		@Override
		protected Object doInBackground(Object... args) {
			String qrcodeNo = (String) args[0];
			Object out = null;
			try {
				// The result is typed Object, so whatever executeFlowTask returns is passed
				// unchanged to onPostExecute.
				out = HttpUtility.getInstance().executeFlowTask(
						"https://www.qrservice.example/wechat/YOUR_WECHAT_GH_ID/rsb/qrcode/qrcodeimage?qrcodeNo=" + qrcodeNo);

			} catch (Exception e) {
				out = "请求出现异常";
				e.printStackTrace();
			}
			return out;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// Only a Bitmap is shown; null, the error string or any other type leads to the
			// failure toast.
			if (result instanceof Bitmap) {
				Bitmap bitmap = (Bitmap) result;
				qrcode_imgcode.setImageBitmap(bitmap);
			} else {
				Toast.makeText(QrcodeActivity.this, "获取收款码失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
