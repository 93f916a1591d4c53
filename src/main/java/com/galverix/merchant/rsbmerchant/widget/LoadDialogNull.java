/*
 * Loading indicator without a message. initDialog inflates a spinner-only layout, creates and
 * shows the dialog, and dismiss closes it, so dismiss needs initDialog first.
 */
package com.galverix.merchant.rsbmerchant.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.galverix.merchant.R;

public class LoadDialogNull {
	private Dialog dialog;
	private View loadingView;
    private ProgressBar progressBar;

	public void initDialog(Context ctx) {

		this.loadingView = View.inflate(ctx, R.layout.dialog_loading_null, null);

        this.progressBar = (ProgressBar) loadingView.findViewById(R.id.circle_pb);
		// 创建自定义样式dialog
		this.dialog = new AlertDialog.Builder(ctx, R.style.selectCardDialog)
				.create();


        // Only outside touches are blocked. Unlike LoadDialog, no key listener is set, so the back
        // key can still cancel it.
        this.dialog.setCanceledOnTouchOutside(false);

        this.progressBar.setVisibility(View.VISIBLE);

		this.dialog.show();

		// Set after show() so it replaces the layout AlertDialog sets up when it is first shown.
		this.dialog.getWindow().setContentView(this.loadingView);

	}


	public void dismiss() {
		this.dialog.dismiss();
	}
}
