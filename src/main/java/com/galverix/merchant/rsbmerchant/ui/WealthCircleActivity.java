/*
 * Opens the screen and at once starts a background request for the wealth of the merchant number
 * stored in shared preferences. The result comes back in doStuffWithResult. That method fills the
 * three amount fields, or shows the server's message when the reply reports failure, or shows a
 * network toast when the request threw or returned nothing.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.bean.WealthBean;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;

import java.text.DecimalFormat;

/**
 * 财富圈：the stored merchant's income of today, its accumulated income and its balance.
 */
public class WealthCircleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wealth_circle);
		findViewById(R.id.rl_wealth_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs each time the activity is created, so a rotation fetches the data again.
		new WealthTask(this).execute();
	}

	private class WealthTask extends LoadingDataAsyncTask<Activity, String, WealthBean> {

		public WealthTask(Activity activity) {
			super(activity);
		}

		@Override
		public WealthBean doTaskInBackground(String... params) throws AppException {
			// With an empty default, the request is sent with an empty number when nothing was
			// stored.
			String merchantNo = SharedUtil.getShared(WealthCircleActivity.this, "merchantNo", "");
			return new MerchantDao().requestWealth(merchantNo);
		}

		@Override
		public void doStuffWithResult(AsyncTaskLoaderResult<WealthBean> result) {
			WealthBean data = result.data;
			// A thrown AppException and a null reply both lead to the same generic network toast.
			if (result.exception == null && data != null) {
				// Data is read only after the shared status block reports success.
				if (data.getResponse().isOk()) {
					// Amounts arrive in hundredths.
					DecimalFormat df = new DecimalFormat("0.00");
					((TextView) findViewById(R.id.wealth_today)).setText("￥" + df.format(data.getData().getTodayIncome() / 100.0));
					((TextView) findViewById(R.id.wealth_total)).setText("￥" + df.format(data.getData().getTotalIncome() / 100.0));
					((TextView) findViewById(R.id.wealth_balance)).setText("￥" + df.format(data.getData().getBalance() / 100.0));
				} else {
					ToastUtility.showShort(WealthCircleActivity.this, data.getResponse().getMessage());
				}
			} else {
				ToastUtility.showShort(WealthCircleActivity.this, "网络有问题，连不上");
			}
		}
	}
}
