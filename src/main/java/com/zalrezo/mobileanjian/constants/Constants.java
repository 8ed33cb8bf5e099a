/*
 * Collects string keys, request codes and file paths shared across the app. Most members are plain
 * key strings. A few are paths computed once when the class loads, from external storage or
 * PathUtil directories, so their values depend on storage state at the moment the class is first
 * used.
 */
package com.zalrezo.mobileanjian.constants;

import android.os.Environment;

import com.zalrezo.mobileanjian.utils.PathUtil;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * Description: Constants
 */
public class Constants {



    /* 侧面板呼出方式 */
    public static final String KEY_FLOAT_OPEN = "key_float_open";

    public static final String KEY_FLOAT_SERVICE_FLAG = "key_float_service_flag";

    /**
     * The trailing semicolon is part of the key, so lookups must use this constant rather than a
     * retyped literal.
     */
    public static final String KEY_USER_INFO = "key_user_info;";
    public static final String KEY_IS_LOGINED = "key_is_logined";

    public static final String KEY_FIND_LOOK_IMGEVIEW = "key_find_look_imgeview";
    public static final String KEY_FIND_LOOK_IMGEVIEW_POSITION = "key_find_look_imgeview_position";
    public static final String KEY_FIND_FIRST_COMMEIN = "key_find_first_commein";

    public static final String KEY_INTENT_MYAPP = "key_intent_myapp";
    public static final String KEY_INTENT_MYSCRIPT_DETAIL_INFO = "key_intent_myscript_detail_info";

    public static final String KEY_MYGAMEFRAGMENT_EDIT = "key_mygamefragment_edit";
    public static final String KEY_MYAPPSCRIPTFRAGMENT_EDIT = "key_myappscriptfragment_edit";

    public static final String KEY_USERFRAGMENT_EDIT = "key_userfragment_edit";

    /**
     * The trailing semicolon in these two values is part of the key, so lookups must use these
     * constants rather than retyped literals.
     */
    public static final String KEY_FILE_CREATETIME = "key_file_createtime;";
    public static final String KEY_MAIM_LABEL = "key_maim_label;";

    public static final String KEY_IS_NOMAL_EXIT = "key_is_nomal_exit";

    public final static String KEY_LAUNCH_GUIDE = "key_launch_guide";
    public static final String KEY_APP_GUIDE_FIRST = "key_app_guide_first";

    public static final String KEY_SHARE_MAIN_GUIDE_CLICK = "key_share_main_guide_click";
    /**
     * Unlike the neighbouring keys, this is a full .properties file path under the click
     * directory, built once at class load.
     */
    public static final String KEY_SHARE_NEW_RUN_LIST_CLICK = FilenameUtils.concat(PathUtil.getMobileanjianClickPath(), "key_share_new_run_list_CLICK.properties");

    public static final String KEY_SHARE_CLICK = "key_share_click";
    public static final String KEY_SHARE_RECORD = "key_share_record";

    public static final String KEY_SHARE_MAIN_GUIDE_RECORD = "key_share_main_guide_record";
    /**
     * Also a full .properties file path, under the record directory rather than the click
     * directory.
     */
    public static final String KEY_SHARE_NEW_RUN_LIST_RECORD = FilenameUtils.concat(PathUtil.getMobileanjianRecordPath(), "key_share_new_run_list_RECORD.properties");
    public static final String KEY_SHARE_MAIN_GUIDE_USER = "key_share_main_guide_user";
    public static final String KEY_SHARE_CLICK_TRY = "key_share_click_try";
    public static final String KEY_RED_POINT = "key_red_point";
    public static final String FIND_RED_POINT ="find_ked_point";



    /**
     * Has the same value, 2, as PHOTO_REQUEST.
     */
    public final static int    REQUEST_SELECT_APP_GUID_CODE = 2;




    public final static String EKY_FLOAT_CLICK_GUI_INT  = "eky_float_click_gui_int";

    /**
     * Share File Name
     */
    public final static String SHARE_FILE_NAME          = "share_file_name";
    public final static String SHARE_FILE_FLOAT_NAME = "share_file_float_name";
    public static final String SHARE_FILE_FLOAT_GUI_1_NODE = "share_file_float_gui_1_node";
    public static final String SHARE_FILE_FLOAT_GUI_2_NODE = "share_file_float_gui_2_node";
    public static final String SHARE_FILE_FLOAT_GUI_3_NODE = "share_file_float_gui_3_node";
    public static final String SHARE_FILE_FLOAT_GUI_4_NODE = "share_file_float_gui_4_node";
    public static final String SHARE_FILE_FLOAT_GUI_5_NODE = "share_file_float_gui_5_node";

    public static final String SHARE_SELECT_APP = "share_select_app";
    public static final String SHARE_SELECT_APP_KEY = "share_select_app_key";

    public static final String KEY_SHARE_MY_SCRIPT = "key_share_my_script";



    public static final String LAST_REPLY_TIME_TOOL = "Last_Reply_Time_Tool";
    public static final String LAST_REPLY_TIME_COMMUNITY = "Last_Reply_Time_Community";

    /**
     * tips Id。
     */
    public static final String KEY_CLOUD_TIPSID = "key_cloud_tipsid";
    public static final String KEY_CLOUD_DOWN_NUM = "key_cloud_down_num";
    public static final String KEY_CLOUD_UP_NUM = "key_cloud_up_num";
    public static final String KEY_CLOUD_SUCCESS = "key_cloud_success";
    public static final String KEY_CLOUD_FAILD = "key_cloud_faild";

    /**
     * An intent key namespaced with the app's package name.
     */
    public static final String INTENT_CLICK_AND_RECORD_TYPE = "com.zalrezo.mobileanjian.clickAndRecord.type";

    /**
     * These file-action codes form the consecutive range 273 to 277. RENAME is 273 and DELETE is
     * 274, so numeric order differs from declaration order.
     */
    public static final int DELETE      = 274;
    public static final int RENAME      = 273;
    public static final int CHECK       = 275;
    public static final int MOVE        = 276;
    public static final int NOT_RENAME  = 277;
    /**
     * PHOTO_REQUEST and PHOTO_CUP are small request codes, 2 and 3, separate from the file-action
     * range above.
     */
    public static final int PHOTO_REQUEST = 2;
    public static final int PHOTO_CUP = 3;

    /**
     * A bare file name with no directory part.
     */
    public static final String SU_REBOOT_KEY_PATH = "su_reboot_key_path.txt";

    /**
     * Ends with a separator, so a file name can be appended directly. It is read from external
     * storage once, when the class loads.
     */
    public static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separatorChar + "lolShe" + File.separatorChar;
    /**
     * This path and the two below are joined with FilenameUtils.concat, so the separator between
     * directory and file name is handled there.
     */
    public static final String log_save = FilenameUtils.concat(PathUtil.getMobileAnjianPath(), "log.txt");
    public static final String SHARE_SELECT_APP_FILE = FilenameUtils.concat(PathUtil.getMobileAnjianPath(), "myapp.properties");
    public static final String KEY_SHARE_NEW_RUN_LIST_MY_SCRIPT = FilenameUtils.concat(PathUtil.getMobileAnjianScriptPath(), "key_share_new_run_list_MY_SCRIPT.properties");

    /**
     * These two are not final, so unlike the other keys their values can be reassigned at run
     * time.
     */
    public static String KEY_FINDTOOL_BOX_SCRIPINFO_POSITION = "key_findtool_box_scripinfo_position";
    public static String KEY_COLLECTION = "key_collection";

}
