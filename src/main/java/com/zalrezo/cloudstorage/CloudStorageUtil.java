/*
 * Fetches a URL's body as a UTF-8 string over a blocking HttpURLConnection with 5-second connect
 * and read timeouts, and turns every failure into the same return value as an empty answer.
 */
package com.zalrezo.cloudstorage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * 云存储的HTTP请求
 */
public class CloudStorageUtil {

	/**
	 * GET请求
	 *
	 * @return 响应内容，请求失败时为""
	 */
	public String doGetReq(String szUrl) {
		String szResult = "";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(szUrl).openConnection();
			conn.setConnectTimeout(5 * 1000); // 连接超时
			conn.setReadTimeout(5 * 1000); // 读取超时
			// Only a 200 answer is read; any other status leaves szResult at its initial value.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream();
				try {
					szResult = IOUtils.toString(inputStream, "UTF-8");
				} finally {
					inputStream.close();
				}
			}
		} catch (IOException e) {
			// I/O errors, timeouts included, are printed and swallowed, so the caller sees no
			// difference from an empty body.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Runs on every path, including a throwing getResponseCode or read.
				conn.disconnect();
			}
		}
		return szResult;
	}
}
