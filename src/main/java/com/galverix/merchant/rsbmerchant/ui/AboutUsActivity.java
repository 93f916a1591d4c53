/*
 * Shows two fixed texts from string resources, the version and the phone number, and closes when
 * the back row is tapped. It makes no request.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galverix.merchant.R;

/**
 * 关于我们：the app's version and the service line.
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version));
		((TextView) findViewById(R.id.about_phone)).setText(getString(R.string.phone_number));
		// Back closes only this screen and returns to whichever screen opened it.
		findViewById(R.id.rl_about_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
