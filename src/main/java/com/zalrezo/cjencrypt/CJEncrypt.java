/*
 * Holds a source string, one of the ENCRYPT_TYPE_* codes and an index as plain mutable fields,
 * with no hashing or cipher work of its own.
 */
package com.zalrezo.cjencrypt;

public class CJEncrypt {
	public static final int ENCRYPT_TYPE_MD5 = 0;
	public static final int ENCRYPT_TYPE_DES_ENCODE = 1;
	public static final int ENCRYPT_TYPE_DES_DECODE = 2;
	public static final int ENCRYPT_TYPE_3DES_ENCODE = 3;
	public static final int ENCRYPT_TYPE_3DES_DECODE = 4;
	public static final int ENCRYPT_TYPE_SHA1 = 5;
	public static final int ENCRYPT_TYPE_MD5_WITH_KEY = 6;

	private String mSource;
	/**
	 * Not checked against the declared codes 0 to 6; any int passed to setCryptType is kept as
	 * given.
	 */
	private int mCryptType;
	private int mIndex;

	public String getSource() {
		return mSource;
	}

	public void setSource(String mSource) {
		this.mSource = mSource;
	}

	public int getCryptType() {
		return mCryptType;
	}

	public void setCryptType(int mCryptType) {
		this.mCryptType = mCryptType;
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int mIndex) {
		this.mIndex = mIndex;
	}

}
