package com.zalrezo.mobileanjian.model.response;

import java.io.Serializable;

/**
 * Register response that adds the returned UserInfo to ResultWrapper's shared fields.
 */
public class RegisterResultInfo extends ResultWrapper implements Serializable {

	public UserInfo data;

}
