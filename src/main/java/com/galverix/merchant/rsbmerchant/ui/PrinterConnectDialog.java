/*
 * Builds one text row per entry of the connection array it was started with and shows the rows in
 * a plain list. It does not query any printer itself.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galverix.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机连接：one row per printer of the boolean[] given under SettingActivity.CONNECT_STATUS,
 * saying whether it is connected.
 */
public class PrinterConnectDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printer_connect);

		// The caller must put this extra; without it, state is null and the loop below throws.
		boolean[] state = getIntent().getBooleanArrayExtra(SettingActivity.CONNECT_STATUS);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < state.length; i++) {
			// Rows are numbered from 1, so index 0 becomes 打印机1.
			rows.add("打印机" + (i + 1) + "：" + (state[i] ? "已连接" : "未连接"));
		}
		((ListView) findViewById(R.id.printer_list)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
