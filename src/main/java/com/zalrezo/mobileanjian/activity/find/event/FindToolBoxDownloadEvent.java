/*
 * DeleteCountEvent has no payload; its type alone is the signal.
 */
package com.zalrezo.mobileanjian.activity.find.event;

public class FindToolBoxDownloadEvent {

    public static class DeleteCountEvent {

        public DeleteCountEvent() {
        }
    }

}
