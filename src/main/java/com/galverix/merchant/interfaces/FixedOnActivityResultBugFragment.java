/*
 * Forwards each activity result to every child fragment, so a child still receives the reply to an
 * activity it started. Because every child gets every result, each child must check the request
 * code itself.
 */
package com.galverix.merchant.interfaces;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * A result delivered to this fragment is handed on to its child fragments, which the fragment
 * manager does not do by itself.
 */
public class FixedOnActivityResultBugFragment extends Fragment {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Fragment child : getChildFragmentManager().getFragments()) {
			// The fragment list may hold null entries, and those are skipped.
			if (child != null) {
				child.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
