/*
 * Mutable holder for a background task's data, the AppException it raised, and an optional Bundle.
 */
package com.galverix.merchant.interfaces;

import android.os.Bundle;

import com.galverix.merchant.common.AppException;

public class AsyncTaskLoaderResult<E> {
	public E data;
	public AppException exception;
	public Bundle args;
}
