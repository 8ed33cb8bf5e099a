/*
 * Event payloads for the toolbox app flow. One asks for a download dialog with a name and url, and
 * others start a download or report its success by url. Install and remove results are keyed by
 * package name, and a new-intent event carries a recommend list. Subscribers match by class, so
 * the url or package name is the only value linking a later event to an earlier one.
 */
package com.zalrezo.mobileanjian.activity.find.event;

import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;

public class FindToolBoxAppInfoEvent {
    public static class DownloadAppSuccessEvent {

        private String url;

        public DownloadAppSuccessEvent(String url) {

            this.url = url;

        }

        public String getUrl() {
            return url;
        }
    }

    public static class InstallAppSuccessEvent {
        private String packageName;

        public InstallAppSuccessEvent(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    public static class RemoveAppSuccessEvent {
        private String packageName;

        public RemoveAppSuccessEvent(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    public static class PopDownloadDialogEvent {
        private String name;
        private String url;

        public PopDownloadDialogEvent(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class StartDownloadEvent {
        private String url;

        public StartDownloadEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Shares its simple name with FindCommentAndReplyEvent.OnNewIntentEvent, but carries a typed
     * RecommendList instead of an Object.
     */
    public static class OnNewIntentEvent {
        private RecommendList recommendList;

        public OnNewIntentEvent(RecommendList recommendList) {
            this.recommendList = recommendList;
        }

        public RecommendList getRecommendList() {
            return recommendList;
        }
    }
}
