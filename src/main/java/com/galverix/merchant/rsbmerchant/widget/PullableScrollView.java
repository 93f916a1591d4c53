/*
 * Tells the pulling parent whether the view sits at either scroll limit, using only the scroll
 * offset and the first child's height.
 */
package com.galverix.merchant.rsbmerchant.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The scrolling content of a PullToRefreshLayout: it can be pulled down at its top and up at its
 * bottom. A NestedScrollView, since it lays out a list of its content in full.
 */
public class PullableScrollView extends NestedScrollView implements Pullable {

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		// The bottom is reached when the scroll offset reaches the child height minus the view
		// height: with a 1500 child and a 600 view, that is scrollY ≥ 900. An empty view counts as
		// being at the bottom.
		return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
