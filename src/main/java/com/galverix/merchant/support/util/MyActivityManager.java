/*
 * Registry shared across the process: screens are pushed as they open, and finishAllActivity
 * closes every registered one in one pass.
 */
package com.galverix.merchant.support.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are to close together, as on log out or after registration.
 */
public class MyActivityManager {
	private static final MyActivityManager instance = new MyActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static MyActivityManager getInstance() {
		return instance;
	}

	public void pushOneActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Screens that are already finishing are skipped. The list is cleared afterward, so a later
	 * call starts from an empty list.
	 */
	public void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
