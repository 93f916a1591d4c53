/*
 * Takes one transaction row from the starting Intent and fills the detail fields with it. Amounts
 * in hundredths become two-decimal yuan, and the compact date and time become a readable stamp. It
 * makes no request and keeps no state beyond its views.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.TransListBean;

import java.text.DecimalFormat;

/**
 * 交易详情：shows the transaction passed as the Serializable extra "transDetail".
 */
public class TransDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_detail);

		// The extra must be present; a null row makes every line below throw.
		TransListBean.ListBean transDetail = (TransListBean.ListBean) getIntent().getSerializableExtra("transDetail");
		// Amounts are in hundredths, as in the list.
		DecimalFormat df = new DecimalFormat("0.00");
		// 12345 / 100.0 gives 123.45, shown as ￥123.45, and the "0.00" pattern keeps two places,
		// so 500 shows as ￥5.00.
		setText(R.id.detail_amount, "￥" + df.format(transDetail.getAmount() / 100.0));
		setText(R.id.detail_fee, "￥" + df.format(transDetail.getFeeAmount() / 100.0));
		setText(R.id.detail_trans_name, transDetail.getTransName());
		setText(R.id.detail_status, transDetail.getStatusName());
		// transDate is yyyyMMdd and transTime HHmmss.
		String date = transDetail.getTransDate();
		String time = transDetail.getTransTime();
		// The fixed cut points need at least eight date characters and six time characters; a
		// shorter string throws StringIndexOutOfBoundsException.
		setText(R.id.detail_time, date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " "
				+ time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6));
		setText(R.id.detail_trans_no, transDetail.getTransNo());
		setText(R.id.detail_card, transDetail.getThirdAccount());
		setText(R.id.detail_ref, transDetail.getThirdOrderNo());
		setText(R.id.detail_terminal, transDetail.getTerminalSnCode());
		setText(R.id.detail_merchant, transDetail.getMerchantNo());

		findViewById(R.id.rl_trans_detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Shorthand for the many TextView lookups; the id must name a TextView in this layout.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
