/*
 * Lazily created singleton that holds the logged-in user in memory and mirrors it to shared
 * preferences. readUserInfo loads it, writeUserInfo stores it once, and clearShareUserInfo blanks
 * it; isLogin is true while a UserInfo is held. The upload and download script counts live only in
 * memory.
 */
package com.zalrezo.mobileanjian.manager;

import android.content.Context;

import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.util.SharepreferenceUtil;

public class UserInfoManager {
    private UserInfo userInfo;
    private static UserInfoManager mUserInfoManager;
    //游戏脚本上传下载数量
    private int mUpScriptNumber;
    private int mDownScriptNumber;

    private UserInfoManager() {

    }

    public static UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager();
        }
        return mUserInfoManager;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getmUpScriptNumber() {
        return mUpScriptNumber;
    }

    public void setmUpScriptNumber(int mUpScriptNumber) {
        this.mUpScriptNumber = mUpScriptNumber;
    }

    public int getmDownScriptNumber() {
        return mDownScriptNumber;
    }

    public void setmDownScriptNumber(int mDownScriptNumber) {
        this.mDownScriptNumber = mDownScriptNumber;
    }

    public boolean isLogin() {
        return userInfo == null ? false : true;
    }

    public void readUserInfo(Context context) {
        // The key "key_user_info;", semicolon included, must match the key used by writeUserInfo
        // and clearShareUserInfo.
        userInfo = (UserInfo) Util.jsonToClass(context, "share_file_name", "key_user_info;");
    }

    public void writeUserInfo(Context context, UserInfo userInfo) {
        // A write while a user is already held is ignored, so storing a different user requires
        // clearShareUserInfo first.
        if (this.userInfo == null) {
            SharepreferenceUtil.putSharePreBoolean(context, "share_file_name", "key_is_logined", true);
            Util.saveClass(context, "share_file_name", "key_user_info;", userInfo);
            this.userInfo = userInfo;
        }
    }

    public void clearShareUserInfo() {
        // Both the in-memory copy and the stored JSON under the same key are emptied, so isLogin
        // turns false.
        this.userInfo = null;
        SharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_file_name", "key_user_info;", "");
    }
}
