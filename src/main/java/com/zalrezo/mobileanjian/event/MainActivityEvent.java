/*
 * Two empty marker types; each class alone is the whole signal.
 */
package com.zalrezo.mobileanjian.event;

public class MainActivityEvent {
    public static class ShowRedPointEvent{
    }
    /**
     * 退出APP
     */
    public static class InitExitEvent{
    }
}
