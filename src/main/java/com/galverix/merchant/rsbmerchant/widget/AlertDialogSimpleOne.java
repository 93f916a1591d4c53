/*
 * Single-button variant of the confirmation dialog. onCreate inflates dialog_simple_confirm_one,
 * looks up the title, content, separator line and right button, and sends that button's clicks to
 * a LeaveMyDialogListener. The setters use views found in onCreate, so they work only once the
 * dialog has been created, for example after show().
 */
package com.galverix.merchant.rsbmerchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galverix.merchant.R;

public class AlertDialogSimpleOne extends Dialog implements View.OnClickListener {
	private Button buttonRight;
	private TextView lineText;
	private TextView contentText;
	private Context context;
	private TextView titleText;
	private LeaveMyDialogListener listener;

	public void setButtonRight(String right, int rightColor) {
		this.buttonRight.setText(right);
		this.buttonRight.setTextColor(rightColor);
	}

	public void setTitleText(String title) {
		this.titleText.setText(title);
	}

	/**
	 * Showing content also shows the separator line; both stay as the layout defines them until
	 * this is called.
	 */
	public void setInitContent(String content) {
		this.contentText.setText(content);
		this.contentText.setVisibility(View.VISIBLE);
		this.lineText.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets no click listener; only the three-argument constructor supplies one.
	 */
	public AlertDialogSimpleOne(Context context) {
		super(context);
		this.context = context;
	}

	public AlertDialogSimpleOne(Context context, int theme,
			LeaveMyDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_simple_confirm_one, null); // 获得layout
		// The view replaces the window's content, so only this layout is shown.
		this.getWindow().setContentView(dialogView);

		// 获取控件的引用
		this.titleText = (TextView) dialogView
				.findViewById(R.id.tv_simple_title);
		this.buttonRight = (Button) dialogView
				.findViewById(R.id.bt_simple_right);
		this.lineText = (TextView) dialogView.findViewById(R.id.tv_simple_line);
		this.contentText = (TextView) dialogView
				.findViewById(R.id.tv_simple_content);

		this.buttonRight.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The single button's view is passed on unchanged.
		this.listener.onClick(v);
	}

	public interface LeaveMyDialogListener {
		public void onClick(View view);
	}

}
