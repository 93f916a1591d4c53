/*
 * Base task that wraps a subclass's doTaskInBackground so that it never throws. Any failure comes
 * back inside an AsyncTaskLoaderResult, which onPostExecute hands to doStuffWithResult. The owner
 * object AF is held only through a weak reference, and results are dropped once that owner has
 * been collected.
 */
package com.galverix.merchant.interfaces;

import com.galverix.merchant.GlobalContext;
import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.support.lib.MyAsyncTask;

import java.lang.ref.WeakReference;

public abstract class LoadingDataAsyncTask<AF, Input, T>
		extends
		MyAsyncTask<Input, Integer, AsyncTaskLoaderResult<T>> {

	/**
	 * Because this reference is weak, the task does not keep its owner alive; getAF can return
	 * null.
	 */
	private WeakReference<AF> activityWeakReference;
	private boolean cancelable = true;

	public LoadingDataAsyncTask(AF af) {
		this.activityWeakReference = new WeakReference<AF>(af);
	}

	public AF getAF() {
		return this.activityWeakReference.get();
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

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public AsyncTaskLoaderResult<T> doInBackground(
			Input... params) {
		// An AppException is passed through unchanged. Any other exception is replaced by a
		// generic AppException whose text comes from GlobalContext, and the original cause is not
		// kept.
		T data = null;
		AppException exception = null;
		try {
			data = doTaskInBackground(params);
		} catch (AppException e) {
			exception = e;
		} catch (Exception e) {
			exception = new AppException(
					GlobalContext
							.getInstance()
							.getString(R.string.async_task_exception));
		}

		// A result object is always returned. When the work fails, data stays null and exception
		// is set.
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

		// If the owner has been collected, the result is dropped without calling
		// doStuffWithResult.
		if (this.getAF() != null) {

			doStuffWithResult(result);
		}
	}
}
