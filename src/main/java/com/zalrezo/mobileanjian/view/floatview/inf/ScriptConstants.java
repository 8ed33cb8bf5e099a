package com.zalrezo.mobileanjian.view.floatview.inf;

/**
 * 脚本文件类型，例如.mq
 */
public interface ScriptConstants {
	/**
	 * 临时文件, 不设置UI
	 */
	public static final String	OC	= ".oc";
	/**
	 * 用户新建的脚本
	 */
	public static final String	MQ	= ".mq";
	/**
	 * 脚本分析编译, 可以看得是否正常
	 */
	public static final String	ATC	= ".atc";
	/**
	 * 记录脚本执行时间和次数等信息,临时文件
	 */
	public static final String	RTD	= ".rtd";
	/**
	 * 记录录制文件的文本描述
	 */
	public static final String	UI	= ".ui";
	/**
	 * 保存脚本配置信息
	 */
	public static final String	PROP = ".prop";
	/**
	 * 录制文件类型
	 */
	public static final String	MQE	= ".mqe";

}
