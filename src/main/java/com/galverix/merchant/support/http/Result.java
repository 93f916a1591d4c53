/*
 * Reply holder with no setters: response carries the status that callers check with isOk and
 * getMessage, and data carries the typed payload, which is null when the reply has none.
 */
package com.galverix.merchant.support.http;

import com.galverix.merchant.rsbmerchant.bean.TodaySumBean;

/**
 * A reply whose payload is the data field; Gson fills it by field name.
 */
public class Result<T> {
	private TodaySumBean.ResponseBean response;
	private T data;

	public TodaySumBean.ResponseBean getResponse() {
		return response;
	}

	public T getData() {
		return data;
	}
}
