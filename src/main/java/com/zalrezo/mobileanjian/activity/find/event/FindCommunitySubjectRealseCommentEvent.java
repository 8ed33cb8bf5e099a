/*
 * Two events: one carries a boxed Boolean refresh flag, which may be null, and the other is a
 * payload-free network-failure signal.
 */
package com.zalrezo.mobileanjian.activity.find.event;

public class FindCommunitySubjectRealseCommentEvent {
    public static class FindCommunitySubjectRealseCommentEventTip {
        private Boolean refresh;

        public FindCommunitySubjectRealseCommentEventTip(Boolean refresh) {
            this.refresh = refresh;
        }

        public Boolean getRefresh() {
            return refresh;
        }
    }

    public static class FindCommunitySubjectNetWrong {

        public FindCommunitySubjectNetWrong() {
        }
    }
}
