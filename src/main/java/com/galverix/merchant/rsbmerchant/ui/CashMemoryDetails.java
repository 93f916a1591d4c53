/*
 * Payment detail screen showing the amount, date and note passed as string extras in the starting
 * Intent; close and back both just finish the activity.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galverix.merchant.R;

/**
 * 收款详情页面
 */
public class CashMemoryDetails extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_memory_details);
		
		TextView cash_amount_text=(TextView)findViewById(R.id.cash_amount_text);      //收款金额
		TextView cash_date_text=(TextView)findViewById(R.id.cash_date_text);     //收款时间
		TextView cash_note_text=(TextView)findViewById(R.id.cash_note_text);     //收款备注
		
		String amount =getIntent().getStringExtra("amount");    //获取传过来的收款金额，日期，备注
		String date =getIntent().getStringExtra("date");
		String note =getIntent().getStringExtra("note");
		
		// The amount is prefixed with the fullwidth yen/yuan sign; if the "amount" extra is
		// absent, string concatenation yields that sign followed by "null".
		cash_amount_text.setText("\uffe5" + amount);     //设置数据
		cash_date_text.setText(date);
		cash_note_text.setText(note);
	}
	
	/**
	 * 关闭当前界面
	 */
	public void close(View v){
		
		finish();
	}
	
	/**
	 * 返回上一界面
	 */
	public void back(View v){
		finish();
	}

}
