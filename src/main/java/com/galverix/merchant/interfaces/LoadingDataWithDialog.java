/*
 * Variant of the background task that shows a modal ProgressDialog for the task's lifetime and
 * holds the Activity only weakly. onPreExecute opens the dialog with the loading message.
 * Cancelling the dialog toasts the failure message and cancels the task. doInBackground wraps the
 * subclass's doTaskInBackground so that any failure becomes an AppException inside the result.
 * onPostExecute dismisses the dialog and then calls doStuffWithResult, but only while the activity
 * is still reachable. setCancelable must be called before execution starts, because onPreExecute
 * reads the flag once when it builds the dialog.
 */
package com.galverix.merchant.interfaces;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.galverix.merchant.GlobalContext;
import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.support.lib.MyAsyncTask;

import java.lang.ref.WeakReference;

public abstract class LoadingDataWithDialog<Input, T>
		extends
		MyAsyncTask<Input, Integer, AsyncTaskLoaderResult<T>> {

	private WeakReference<Activity> activityWeakReference;
	private boolean cancelable = true;
	private ProgressDialog mProgressDialog;
	/**
	 * mLoadingMsg and mFailMsg are string resource ids, not text; they are resolved through the
	 * activity or through Toast.
	 */
	private int mLoadingMsg;
	private int mFailMsg;

	public LoadingDataWithDialog(
			Activity activity, int loadingMsg, int failMsg) {
		this.activityWeakReference = new WeakReference<Activity>(
				activity);
		this.mLoadingMsg = loadingMsg;
		this.mFailMsg = failMsg;
	}

	public abstract void doStuffWithResult(
			AsyncTaskLoaderResult<T> result);

	public abstract T doTaskInBackground(Input... params)
			throws AppException;

	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();

	}

	public Activity getActivity() {
		return this.activityWeakReference.get();
	}

	@Override
	public void onPreExecute() {
		Activity mActivity = getActivity();
		// If the activity has already been collected, no dialog is created, and mProgressDialog
		// stays null for the rest of the task.
		if (mActivity != null) {
			String title = "";
			String message = mActivity
					.getString(this.mLoadingMsg);
			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					// The failure toast is shown before the task is cancelled with an interrupt
					// request.
					failMsg();
					LoadingDataWithDialog.this.cancel(true);
				}
			};
			// The dialog is indeterminate and has an empty title; the cancelable field decides
			// whether the back key can dismiss it and trigger cancelListener.
			this.mProgressDialog = ProgressDialog.show(
					mActivity, title, message, true,
					this.cancelable, cancelListener);

			// Touches outside the dialog never cancel it, even when cancelable is true.
			this.mProgressDialog.setCanceledOnTouchOutside(false);
		}
		super.onPreExecute();
	}

	@Override
	public AsyncTaskLoaderResult<T> doInBackground(
			Input... params) {
		T data = null;
		AppException exception = null;
		try {
			// An AppException is kept as is; any other exception becomes a generic AppException,
			// and the original cause is lost.
			data = doTaskInBackground(params);
		} catch (AppException e) {
			exception = e;
		} catch (Exception e) {
			exception = new AppException(
					GlobalContext
							.getInstance()
							.getString(R.string.async_task_exception));
		}

		AsyncTaskLoaderResult<T> result = new AsyncTaskLoaderResult<T>();
		result.data = data;
		result.exception = exception;
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	public void onPostExecute(AsyncTaskLoaderResult<T> result) {
		super.onPostExecute(result);
		// The dialog is dismissed only while its activity still exists and has not been destroyed.
		if (this.mProgressDialog != null && this.getActivity() != null && !this.getActivity().isDestroyed()) {
			this.mProgressDialog.dismiss();
		}
		// The result is delivered even if the activity is finishing, as long as the weak reference
		// has not been cleared.
		if (this.getActivity() != null) {

			doStuffWithResult(result);
		}
	}

	protected void failMsg() {
		Activity mActivity = getActivity();
		// The activity is read from the weak reference at the time of the call.
		Toast.makeText(mActivity, this.mFailMsg,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Only dismisses the dialog; it does not call cancel, so the task itself is not stopped here.
	 */
	public void doCancel() {
		if (this.mProgressDialog != null) {
			this.mProgressDialog.dismiss();
		}
	}

}
