package com.zalrezo.mobileanjian.model.response;

/**
 * Common response fields; code is a boxed Integer, so it stays null when unset.
 */
public class ResultWrapper {
	public Integer code;
	public String msg;
	public int r;
	public String sign;

}
