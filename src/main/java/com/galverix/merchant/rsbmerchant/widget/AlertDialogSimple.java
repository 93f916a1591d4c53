/*
 * Two-button confirmation dialog that inflates its layout and looks up its views in onCreate.
 * Clicks on both buttons go unchanged to one LeaveMyDialogListener, which tells them apart by the
 * view it receives. The setters write into views found in onCreate, so they work only after that
 * has run, for example after the first show().
 */
package com.galverix.merchant.rsbmerchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galverix.merchant.R;

public class AlertDialogSimple extends Dialog implements View.OnClickListener {
	private Button buttonLeft;
	private Button buttonRight;
	private TextView lineText;
	private TextView contentText;
	private Context context;
	private TextView titleText;
	private LeaveMyDialogListener listener;

	public void setButtonLeft(String left, int leftColor) {
		this.buttonLeft.setText(left);
		this.buttonLeft.setTextColor(leftColor);
	}

	public void setButtonRight(String right, int rightColor) {
		this.buttonRight.setText(right);
		this.buttonRight.setTextColor(rightColor);
	}

	public void setTitleText(String title) {
		this.titleText.setText(title);
	}

	/**
	 * The content text and its separator line become visible only through this call; until then
	 * they keep the visibility given in the layout.
	 */
	public void setInitContent(String content) {
		this.contentText.setText(content);
		this.contentText.setVisibility(View.VISIBLE);
		this.lineText.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets no click listener; only the three-argument constructor supplies one.
	 */
	public AlertDialogSimple(Context context) {
		super(context);
		this.context = context;
	}

	public AlertDialogSimple(Context context, int theme,
			LeaveMyDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_simple_confirm, null); // 获得layout
		// The inflated view is set directly as the window's content, so the dialog shows this
		// layout instead of a standard dialog frame.
		this.getWindow().setContentView(dialogView);

		// 获取控件的引用
		this.titleText = (TextView) dialogView
				.findViewById(R.id.tv_simple_title);
		this.buttonLeft = (Button) dialogView.findViewById(R.id.bt_simple_left);
		this.buttonRight = (Button) dialogView
				.findViewById(R.id.bt_simple_right);
		this.lineText = (TextView) dialogView.findViewById(R.id.tv_simple_line);
		this.contentText = (TextView) dialogView
				.findViewById(R.id.tv_simple_content);

		// Both buttons share this dialog as their click handler, which passes each click on to the
		// listener.
		this.buttonLeft.setOnClickListener(this);
		this.buttonRight.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The listener gets the clicked button itself, so it can tell left from right by the
		// view's id.
		this.listener.onClick(v);
	}

	public interface LeaveMyDialogListener {
		public void onClick(View view);
	}

}
