/*
 * Shared keys for intent extras, the preview activity action and local broadcast actions used by
 * the connection screens.
 */
package com.zalrezo.mobileanjian.connection.activity;

public class ActivityConstants {
	public static final String EXTRA_UI_FILE_PATH = "extra_ui_file_path";
	public static final String EXTRA_RTD_FILE_PATH = "extra_rtd_file_path";
	public static final String EXTRA_PROP_FILE_PATH = "extra_prop_file_path";
	
	public static final String ACTION_UI_ACTIVITY = "com.ui.preview.activity";

	public static final String LOCAL_ACTION_REFRESH_RTD_ACTIVITY = "refresh_rtd_activity";
	/**
	 * PreviewRtdActivity listens for this local broadcast and finishes itself when it arrives.
	 */
	public static final String LOCAL_ACTION_REFRESH_RTD_ACTIVITY_DESTROY = "destroy_rtd_preview_activity";

	public static final String LOCAL_ACTION_REFRESH_SCRIPT_LIST = "local_action_of_connection_refresh_script_list";
}
