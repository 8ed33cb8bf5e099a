package com.zalrezo.mobileanjian.view.floatview.inf;

/**
 * Charset names for reading script text that may be UTF-8 or GBK.
 */
public interface EncodingConstants {
	/**
	 * 统一设置 UTF-8,例如 会出现GBK文件在UTF-8下乱码
	 */
	public final static String	UTF_8	= "UTF-8";
	/**
	 * 统一设置 GBK,例如 会出现GBK文件在UTF-8下乱码
	 */
	public final static String	GBK		= "GBK";
	/**
	 * 统一设置 GB2312编码全部字库
	 */
	public final static String	GBK2312	= "GB2312";
}
