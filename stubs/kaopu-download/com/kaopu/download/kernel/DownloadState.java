package com.kaopu.download.kernel;

import com.kaopu.download.BaseDownloadStateFactory;

/**
 * Stand-in for the kaopu download library (no registry serves it): the state holder that
 * BaseDownloadInfo.getState() returns.
 */
public class DownloadState {

    private final BaseDownloadStateFactory.State mState;

    DownloadState(BaseDownloadStateFactory.State state) {
        mState = state;
    }

    public BaseDownloadStateFactory.State getState() {
        return mState;
    }
}
