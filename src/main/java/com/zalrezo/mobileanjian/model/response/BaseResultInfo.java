package com.zalrezo.mobileanjian.model.response;

/**
 * Response envelope with a primitive int code, so a missing code reads as 0.
 */
public class BaseResultInfo {
	public String msg;
	public String sign;
	public int r;
	public int code;
}
