/*
 * Checks that the detail screen shows every field of the transaction passed in its "transDetail"
 * extra, and that the back control finishes the screen. The transaction is fetched through
 * TransListDao from the test server, as the first of today's successful sales for product "002".
 * The screen is therefore fed the same bean type the list passes.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.TransRequest;
import com.galverix.merchant.rsbmerchant.dao.TransListDao;

import java.time.LocalDate;

import org.junit.Test;

public class TransDetailActivityTest extends AppTestBase {

	@Test
	public void showsTheTransactionItIsGiven() throws Exception {
		TransRequest posSales = new TransRequest();
		posSales.setMerchantNo(MERCHANT);
		posSales.setProductNo("002");
		posSales.setStatus("success");
		posSales.setTransDate(LocalDate.now().toString());
		TransDetailActivity a = start(TransDetailActivity.class, new Intent().putExtra("transDetail",
				new TransListDao().requestTransSearchList(posSales).getList().get(0)));

		// Holds pairs of view id and expected text: even slots are ids and odd slots are the text,
		// read two at a time.
		Object[] shown = {R.id.detail_amount, "￥99.00", R.id.detail_fee, "￥0.54", R.id.detail_trans_name, "POS消费",
				R.id.detail_status, "交易成功", R.id.detail_time, LocalDate.now() + " 12:05:40",
				R.id.detail_trans_no, "T0000002013", R.id.detail_card, "6217001234567800091",
				R.id.detail_ref, "310000000221", R.id.detail_terminal, "SN-A8-1013", R.id.detail_merchant, MERCHANT};
		for (int i = 0; i < shown.length; i += 2) {
			assertEquals(shown[i + 1], ((TextView) a.findViewById((Integer) shown[i])).getText().toString());
		}
		a.findViewById(R.id.rl_trans_detail_back).performClick();
		assertTrue(a.isFinishing());
	}
}
