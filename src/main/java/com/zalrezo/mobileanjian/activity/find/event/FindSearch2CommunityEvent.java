/*
 * Carries the community search text; only its enclosing class separates it from the other
 * SearchBtnEvent holders.
 */
package com.zalrezo.mobileanjian.activity.find.event;

public class FindSearch2CommunityEvent {
    public static class SearchBtnEvent {
        private String searchString;

        public SearchBtnEvent(String searchString) {
            this.searchString = searchString;
        }

        public String getSearchString() {
            return searchString;
        }
    }
}
