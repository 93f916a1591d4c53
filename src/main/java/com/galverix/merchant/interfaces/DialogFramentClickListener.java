package com.galverix.merchant.interfaces;

import android.content.DialogInterface;

/**
 * <h1>DialogFragment按钮点击接口</h1>
 */
public interface DialogFramentClickListener {

	/**
	 * 按钮点击接口
	 * @param type
	 * @param dialog
	 * @param which
	 */
	void clickCallBack(int type, DialogInterface dialog, int which);
}
