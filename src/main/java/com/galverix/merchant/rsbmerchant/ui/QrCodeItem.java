/*
 * Loads the payment QR codes of the merchant whose ID arrives in the launching intent and lists
 * them as tappable rows. onCreate starts GetQrcodeTask, which posts the ID as JSON, parses the
 * reply into the qrcodeBean field and returns only the reply's message text. On the UI thread,
 * onPostExecute reads the list from that same field, but only when the message is the success
 * text; any other message is shown in a toast. Tapping a row opens QrcodeActivity with that code's
 * number and serial number.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.GetQrcodeBean;
import com.galverix.merchant.support.http.HttpUtility;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class QrCodeItem extends Activity {
	private LinearLayout qr_item;
	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute, which AsyncTask
	 * always runs after the background step has finished.
	 */
	private GetQrcodeBean qrcodeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code_item);
		qr_item = (LinearLayout) findViewById(R.id.qr_item);

		Intent intent = getIntent();
		String merchantId = intent.getStringExtra("merchantId");
		// The extra is named merchantId here but is sent to the server under the key merchantNo.
		new GetQrcodeTask().execute(merchantId);

	}

	public void backHome(View view) {
		finish();
	}

	class GetQrcodeTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... args) {
			String merchantNo = (String) args[0];
			// The returned string doubles as the success flag that onPostExecute checks.
			String description = "";
			try {

				JSONObject js = new JSONObject();
				Log.e("merchantNo", merchantNo);
				js.put("merchantNo", merchantNo);

				// 生成一个gson对象
				Gson gson = new Gson();
				// 调接口
				String jsonData = HttpUtility.getInstance().executePostJsonTask(
						"https://www.qrservice.example/wechat/YOUR_WECHAT_GH_ID/rsb/qrcode/paypos", js.toString());
				Log.e("jsondata", jsonData);
				qrcodeBean = gson.fromJson(jsonData, GetQrcodeBean.class);

				description = qrcodeBean.getResponse().getMessage();

			} catch (Exception e) {
				// Any failure (network, JSON parse, or a reply without a response object) becomes
				// this fixed text, which never equals the success text, so the user sees it in the
				// failure toast.
				description = "请求出现异常";
				e.printStackTrace();
			}

			return description;
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			String description = (String) result;

			// The result counts as a success only on an exact match with the server's message, so
			// a success reply worded any other way is treated as a failure.
			if ("成功".equals(description)) {
				final List<GetQrcodeBean.ListBean> listBeen = qrcodeBean.getList();
				for (final GetQrcodeBean.ListBean bean : listBeen) {
					View view = getLayoutInflater().inflate(R.layout.item_qr, null);
					final TextView item_qr_text = (TextView) view.findViewById(R.id.item_qr_text);
					LinearLayout item_qr_linearlayout = (LinearLayout) view.findViewById(R.id.item_qr_linearlayout);

					// Falls back to the merchant name when the code has no name, whether it is
					// empty or null.
					if (!"".equals(bean.getQrcodeName()) && bean.getQrcodeName() != null) {
						item_qr_text.setText(bean.getQrcodeName());
					} else {
						item_qr_text.setText(bean.getMerchantName());
					}
					item_qr_linearlayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(QrCodeItem.this, QrcodeActivity.class);
							// These extra keys must match the ones QrcodeActivity reads.
							intent.putExtra("qrcode", bean.getQrcodeNo());
							intent.putExtra("qrcodeSerialNo", bean.getQrcodeSerialNo());
							startActivity(intent);
						}
					});

					// Rows are appended in the order the server listed them, and qr_item is never
					// cleared beforehand.
					qr_item.addView(view);
				}
			} else {
				Toast.makeText(QrCodeItem.this, "请求失败,失败原因:" + description, Toast.LENGTH_LONG).show();

			}

		}
	}
}
