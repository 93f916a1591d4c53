/*
 * Builds request URLs: getUrl returns the suffix unchanged, or appends a token query parameter to
 * it.
 */
package com.galverix.merchant.interfaces;

public class AbstractDao {
	protected String getUrl(final String suffix) {
		return suffix;
	}
	
	protected String getUrl(final String suffix, String value) {
			return suffix + "?token=" + value;
	}
}
