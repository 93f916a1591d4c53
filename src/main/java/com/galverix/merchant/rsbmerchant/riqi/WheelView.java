/*
 * A bare View with only the Context constructor, so it can be created in code but cannot be
 * inflated from a layout XML.
 */
package com.galverix.merchant.rsbmerchant.riqi;

import android.content.Context;
import android.view.View;

/**
 * The wheel view that the wheel listeners report on.
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}
}
