/*
 * Holds PostedEvent, a payload-free event whose type alone is the signal.
 */
package com.zalrezo.mobileanjian.activity.find.event;

public class FindCommunityEvent {

    public static class PostedEvent {

        public PostedEvent() {
        }
    }
}
