/*
 * Thin wrappers over PathUtil. Only getMqTempPath adds anything: it joins "MqTemp" onto the app
 * folder with FilenameUtils.concat and creates the folder through PathUtil.mkdirs.
 */
package com.zalrezo.share.util;

import com.zalrezo.mobileanjian.utils.PathUtil;

import org.apache.commons.io.FilenameUtils;

/**
 * Paths used by the PC link and the cloud backup, taken from PathUtil; the getters below the SD
 * card's create their folders.
 */
public class PathUtils
{

	private static final String DIR_MQ_TEMP = "MqTemp";

	public static String getSDCardPath()
	{
		return PathUtil.getSDCardPath();
	}

	public static String getMobileAnjianScriptPath()
	{
		return PathUtil.getMobileAnjianScriptPath();
	}

	public static String getMobileAnjianCSTempPath()
	{
		return PathUtil.getMobileAnjianCSTempPath();
	}

	/**
	 * Scratch folder for scripts received from the PC; emptied when the connection service starts.
	 */
	public static String getMqTempPath()
	{
		return PathUtil.mkdirs(FilenameUtils.concat(PathUtil.getMobileAnjianPath(), DIR_MQ_TEMP));
	}
}
