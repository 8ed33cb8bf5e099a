/*
 * Checked exception with no extra state; its printStackTrace override only delegates to the
 * default.
 */
package com.zalrezo.mobileanjian.connection.exception;

public class ConnectionBreakException extends Exception {
	private static final long serialVersionUID = 780538672384103720L;

	@Override
	public void printStackTrace() {
		super.printStackTrace();
	}
}
