/*
 * Two nested holders each keep one value, an Android Message or a list of MyApp. The value is set
 * once in the constructor and read back through a getter.
 */
package com.zalrezo.mobileanjian.event;

import android.os.Message;

import com.zalrezo.mobileanjian.model.bean.MyApp;

import java.util.List;

public class AppEvent {
    /**
     * 手动扫描列表
     */
    public static class AddAppFragmentHandleEvent{
        private Message message;
        public AddAppFragmentHandleEvent(Message message) {
            // Stores the reference as given, so later changes to that Message show here.
            this.message=message;
        }
        public Message getMessage() {
            return message;
        }
    }
    /**
     * 列表的adapter 更新数据
     */
    public static class UserAppListAdapterUpdateEvent{
        private List<MyApp> myApps;
        public UserAppListAdapterUpdateEvent(List<MyApp> myApps) {
            this.myApps=myApps;
        }

        public List<MyApp> getMyApps() {
            return myApps;
        }
    }

}
