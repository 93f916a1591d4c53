/*
 * Carries only a message and no cause; background tasks throw it to report a failed request.
 */
package com.galverix.merchant.common;

/**
 * The checked failure of a request or task; its message is shown to the user.
 */
public class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}
}
