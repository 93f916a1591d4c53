/*
 * Holds the callback that executeUploadTask calls after each chunk of file bytes, and once more
 * when the upload ends.
 */
package com.galverix.merchant.support.file;

/**
 * Types of the file upload that HttpUtility.executeUploadTask performs.
 */
public class FileUploaderHttpHelper {

	/**
	 * Told, on the uploading thread, how many bytes of the request are sent so far.
	 */
	public interface ProgressListener {
		void transferred(long sent, long total);
	}
}
