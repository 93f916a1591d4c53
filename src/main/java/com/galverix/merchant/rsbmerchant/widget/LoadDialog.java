/*
 * Modal loading indicator with a message. initDialog inflates the layout, creates, configures and
 * shows the dialog in one call. setLoadingText and dismiss act on the views and dialog it created,
 * so they must be called after it.
 */
package com.galverix.merchant.rsbmerchant.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galverix.merchant.R;

public class LoadDialog {
	private Dialog dialog;
	private TextView loadingText;
	private View loadingView;
    private ProgressBar progressBar;

	public void initDialog(String loadingData, Context ctx) {

		this.loadingView = View.inflate(ctx, R.layout.dialog_loading, null);
		this.loadingText = (TextView) loadingView
				.findViewById(R.id.tv_dialog_loading);

        this.progressBar = (ProgressBar) loadingView.findViewById(R.id.circle_pb);
		// 创建自定义样式dialog
		this.dialog = new AlertDialog.Builder(ctx, R.style.selectCardDialog)
				.create();
		// 创建自定义样式默认不可取消
		this.noBack();

		this.loadingText.setText(loadingData);

        // Together with noBack, this leaves dismiss() as the only way to close the dialog.
        this.dialog.setCanceledOnTouchOutside(false);

        this.progressBar.setVisibility(View.VISIBLE);

		this.dialog.show();

		// The content is set after show(), so it replaces the layout that AlertDialog sets up when
		// it is first shown.
		this.dialog.getWindow().setContentView(this.loadingView);

	}

	/**
	 * Updates the message while the dialog is showing, for example as loading moves through its
	 * steps.
	 */
	public void setLoadingText(String loadingData) {

		this.loadingText.setText(loadingData);

	}

	public void noBack() {
		this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				// Returning true for BACK consumes the key, so back cannot dismiss the dialog;
				// other keys are passed on.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});

	}

	public void dismiss() {
		this.dialog.dismiss();
	}
}
