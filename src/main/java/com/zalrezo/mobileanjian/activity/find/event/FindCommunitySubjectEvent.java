/*
 * Event types for the subject screen. Their simple names match those in FindCommentAndReplyEvent,
 * but they are distinct classes, so EventBus delivers them only to handlers declared with these
 * exact types.
 */
package com.zalrezo.mobileanjian.activity.find.event;

import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ReplyList;

public class FindCommunitySubjectEvent {


    public static class ReplyBtnEvent {
        private CommentList commentList;

        public ReplyBtnEvent(CommentList commentList) {
            this.commentList = commentList;
        }

        public CommentList getCommentList() {
            return commentList;
        }
    }

    /**
     * Unlike its namesake, this carries the whole reply rather than only its id.
     */
    public static class ReplyDeleteBtnEvent {
        private ReplyList replyList;

        public ReplyDeleteBtnEvent(ReplyList replyList) {
            this.replyList = replyList;
        }

        public ReplyList getReplyList() {
            return replyList;
        }
    }

    public static class CollectBtnEvent {

    }

    public static class UpdateCollectBtnEvent {
    }

}
