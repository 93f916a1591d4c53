/*
 * Compiles the regex again on each call. For example, isCorrect("\\d{11}", "1380000000") is false
 * because the text has only ten digits.
 */
package com.galverix.merchant.support.util;

import java.util.regex.Pattern;

public class AppUtil {

	/**
	 * True when the whole text matches the regular expression.
	 */
	public static boolean isCorrect(String regex, String text) {
		return Pattern.matches(regex, text);
	}
}
