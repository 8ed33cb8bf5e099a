/*
 * Carries one show flag for the community collect button, read through isShowButton.
 */
package com.zalrezo.mobileanjian.activity.find.event;

public class findCommunityHideCollectButton {
    public static class CommunityHideCollectButton {
        private boolean isShowButton;

        public CommunityHideCollectButton(boolean isShowButton) {
            this.isShowButton = isShowButton;
        }

        public boolean isShowButton() {
            return isShowButton;
        }
    }
}
