/*
 * Shared constants for the cloud storage code: busy states, the status and result codes read from
 * native calls, and the Bundle keys under which transfer counts are sent to the Handler.
 */
package com.zalrezo.cloudstorage;

/**
 * 云存储相关常量
 */
public class CloudStorageConstants {
	/**
	 * Not final, so it can be reassigned at runtime.
	 */
	public static String TAG = "CLOUD_STORAGE_LIB";
	// 在idle状态
	public static final int ON_CLOUDSTORAGE_STATUS_IDLE = 0;
	// 在上传状态
	public static final int ON_CLOUDSTORAGE_STATUS_UPLOAD = 1;
	// 在下载状态
	public static final int ON_CLOUDSTORAGE_STATUS_DOWNLOAD = 2;

	// 任务执行过程中返回的结果
	public static final int RESULT_STATUS_NORMAL = 0;
	/**
	 * Negative codes read from results[2] after a successful native transfer call.
	 */
	public static final int RESULT_STATUS_CANCEL = -1;
	public static final int RESULT_STATUS_UPLOADING = -2;

	// 国标
	public static final String ENCODING_GBK = "GBK";

	// 结果code
	public static final int RESULT_CODE_SUCCESS = 0;
	public static final int RESULT_CODE_FAILED = -1;

	// statistics key
	public static final String SUCCESS_NUM = "SucNum";
	/**
	 * Bundle keys read by the receiver of upload and download replies.
	 */
	public static final String FAILED_NUM = "FailedNum";
	// 覆盖数目
	public static final String COVER_LAP_NUM = "CoverLapNum";
	// 实际添加数目
	public static final String EXTRA_NUM = "ExtraNum";

}
