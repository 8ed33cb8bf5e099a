package com.zalrezo.mobileanjian.model.response;

import java.io.Serializable;

/**
 * Login response that adds a serializable UserInfo payload to ResultWrapper's fields.
 */
public class LoginResultInfo extends ResultWrapper implements Serializable {

	public UserInfo data;
}
