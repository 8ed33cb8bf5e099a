package com.zalrezo.mobileanjian.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.util.SharepreferenceUtil;

import org.junit.After;
import org.junit.Test;

/**
 * The logged-in user kept in the preferences (key_user_info;), read back at the next start.
 */
public class UserInfoManagerTest extends AppTestCase {

    @After
    public void logOut() {
        UserInfoManager.getInstance().clearShareUserInfo();
    }

    @Test
    public void aLoggedInUserIsReadBackAtTheNextStartUntilLogout() {
        UserInfo user = new UserInfo();
        user.UserID = "42";
        user.UserName = "kept-" + System.nanoTime();
        user.AvatarUrl = "http://api.host.example/files/avatar.png";
        user.CanPost = 1;
        UserInfoManager.getInstance().writeUserInfo(app(), user);
        assertTrue(SharepreferenceUtil.getSharePreBoolean(app(), "share_file_name", "key_is_logined", false));

        UserInfoManager.getInstance().readUserInfo(app());
        UserInfo read = UserInfoManager.getInstance().getUserInfo();
        assertNotSame(user, read);
        assertEquals(user.UserID, read.UserID);
        assertEquals(user.UserName, read.UserName);
        assertEquals(user.AvatarUrl, read.AvatarUrl);
        assertEquals(1, read.CanPost);

        UserInfoManager.getInstance().clearShareUserInfo();
        UserInfoManager.getInstance().readUserInfo(app());
        assertNull(UserInfoManager.getInstance().getUserInfo());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
