package com.kaopu.download;

/**
 * Stand-in for the kaopu download library (no registry serves it): the states a download moves
 * through. The display and click helpers switch on them.
 */
public class BaseDownloadStateFactory {

    public enum State {
        /** 无下载 */
        NONE(0),
        /** 新建，未开始 */
        NEW(1),
        CONNECTING(2),
        /** 排队等待 */
        WAIT(3),
        DOWNLOADING(4),
        DOWNLOADED(5),
        PAUSING(6),
        PAUSED(7),
        CANCELING(8),
        FAILED(9);

        private final int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }
}
