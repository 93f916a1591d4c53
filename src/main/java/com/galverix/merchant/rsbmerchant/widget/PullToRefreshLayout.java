/*
 * Adds a hidden status TextView as its first child and watches every touch before passing it on
 * unchanged. A release more than 60 px below the press, while no refresh is running and the first
 * Pullable child agrees, shows the head and calls the listener once. The caller must then call
 * refreshFinish, which clears the flag and hides the head one second later.
 */
package com.galverix.merchant.rsbmerchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a Pullable content view. Pulling the content down, while it says canPullDown, starts a
 * refresh: the head shows and the listener is told; refreshFinish ends it.
 */
public class PullToRefreshLayout extends LinearLayout {
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	/**
	 * Compared with raw touch y values in pixels, not in dp.
	 */
	private static final int PULL_DISTANCE = 60;
	private final TextView head;
	private OnRefreshListener mListener;
	private boolean refreshing;
	private float downY;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		head = new TextView(context);
		head.setGravity(Gravity.CENTER);
		head.setPadding(0, 20, 0, 20);
		head.setVisibility(GONE);
		addView(head, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * Ends the refresh, showing SUCCEED or FAIL in the head for a moment.
	 */
	public void refreshFinish(int refreshResult) {
		refreshing = false;
		head.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// If a new refresh starts within that second, the head stays visible.
				if (!refreshing) {
					head.setVisibility(GONE);
				}
			}
		}, 1000);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
				&& ev.getY() - downY > PULL_DISTANCE && canPullDown()) {
			refreshing = true;
			head.setText("正在刷新...");
			head.setVisibility(VISIBLE);
			if (mListener != null) {
				mListener.onRefresh(this);
			}
		}
		// Touches always reach the children, so the content still scrolls, even on the release
		// that starts a refresh.
		return super.dispatchTouchEvent(ev);
	}

	private boolean canPullDown() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Pullable) {
				return ((Pullable) child).canPullDown();
			}
		}
		// With no Pullable child, pulling never refreshes.
		return false;
	}
}
