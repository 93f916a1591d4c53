/*
 * Base fragment that does three things: it classifies how the fragment was created, it turns
 * retained-instance mode off, and it turns exceptions into short toasts. getCurrentState depends
 * on the isFirstTimeStartFlag of this instance, so its answer depends on how many times it has
 * already been called. handleException chooses one of three messages by exception type, and it
 * resolves string resources through getActivity().
 */
package com.galverix.merchant.interfaces;

import android.os.Bundle;
import android.widget.Toast;

import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class AbstractAppFragment extends
		FixedOnActivityResultBugFragment {

	/**
	 * The three values returned by getCurrentState.
	 */
	protected static final int FIRST_TIME_START = 0; // first start inherently
	protected static final int SCREEN_ROTATE = 1; // screen rotate
	protected static final int ACTIVITY_DESTROY_AND_CREATE = 2; // memory
																	// is
																	// low

	private boolean isFirstTimeStartFlag = true;

	/**
	 * Trace of the states: the first call with a null bundle returns FIRST_TIME_START and clears
	 * the flag. Any later call with a null bundle on the same instance returns SCREEN_ROTATE. A
	 * non-null bundle always returns ACTIVITY_DESTROY_AND_CREATE and also clears the flag.
	 */
	protected int getCurrentState(Bundle savedInstanceState) {
		int state = FIRST_TIME_START;
		// The Fragment manager is responsible for saving and restoring
		// the state of the application.
		// The only way to protect the orientation changes is by checking
		// the savedInstanceState
		// onCreate method parameter in the fragment, which allows you to
		// test whether the instance being created is totally new or is
		// created by Android fragment manager for you.
		if (savedInstanceState != null) {
			isFirstTimeStartFlag = false;
			state = ACTIVITY_DESTROY_AND_CREATE;
		} else if (isFirstTimeStartFlag == false) {
			state = SCREEN_ROTATE;
		} else {
			isFirstTimeStartFlag = false;
		}
		return state;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With retain turned off, the fragment instance is not kept across configuration changes.
		setRetainInstance(false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Shows a short toast in the host activity.
	 */
	public void toast(String tip) {
		Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * An AppException shows its own message. Other exceptions show a resource string instead, with
	 * no detail from the exception itself.
	 */
	public void handleException(Exception exc) {
		if (exc instanceof AppException) {
			AppException aex = (AppException) exc;
			Toast.makeText(getActivity(), aex.getMessage(),
					Toast.LENGTH_SHORT).show();

		} else {
			// These connection and timeout failures map to R.string.timeout; every other type
			// falls through to R.string.async_task_exception.
			if (exc instanceof UnknownHostException
					|| exc instanceof ConnectException
					|| exc instanceof SocketException
					|| exc instanceof TimeoutException
			) {
				Toast.makeText(
						getActivity(),
						getActivity().getResources().getString(
								R.string.timeout),
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(
						getActivity(),
						getActivity()
								.getResources()
								.getString(
										R.string.async_task_exception),
						Toast.LENGTH_SHORT).show();

			}
		}

	}
}
