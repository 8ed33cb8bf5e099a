/*
 * UMEvent has no payload; receiving the type is the whole signal.
 */
package com.zalrezo.mobileanjian.activity.find.event;

public class FintEvent {

    public static class UMEvent {

        public UMEvent() {
        }
    }
}
