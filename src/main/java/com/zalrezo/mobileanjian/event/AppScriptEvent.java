/*
 * Four nested holders. One is an empty marker type, and the other three each keep a single Message
 * or Script reference that is set in the constructor and returned unchanged by a getter.
 */
package com.zalrezo.mobileanjian.event;

import android.os.Message;

import com.zalrezo.mobileanjian.view.floatview.model.Script;

public class AppScriptEvent {
    /**
     * 脚本文件有更新
     */
    public static class AppScriptFileUpdateEvent {
    }

    public static class AppHandlerEvent {
        private Message message;

        public AppHandlerEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class ScriptCirculationFragmentEvent {
        private Script script;

        public ScriptCirculationFragmentEvent(Script script) {
            this.script = script;
        }

        public Script getScript() {
            return script;
        }
    }

    /**
     * Same shape as AppHandlerEvent, so only the class tells a receiver which of the two Message
     * carriers it got.
     */
    public static class AppScriptHandlerEvent {
        private Message message;

        public AppScriptHandlerEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }
}
