/*
 * Status screen opened after a successful submission; it inflates its layout, and back finishes
 * it, revealing the sign-up screen still beneath it in the back stack.
 */
package com.galverix.merchant.rsbmerchant.infoui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galverix.merchant.R;

public class InfoStatus extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_status);
		
		ImageView info_status_id_on=(ImageView)findViewById(R.id.info_status_id_on);
		info_status_id_on.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
			}
		});
	}
	/**
	 * 目前不用
	 */
	public void submitInfo(View v)
	{
		
	}
	/**
	 * 关闭当前界面
	 */
	public void back(View v){
		finish();
	}
	
	
	

}
