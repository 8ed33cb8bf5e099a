/*
 * Event payload types for the comment-and-reply screen. Each nested class is a plain holder that
 * is built with its data and read through getters. Its class alone decides which EventBus
 * onEventMainThread handler receives it. The fragment below handles ReplyBtnEvent, ReplyModerator,
 * CollectBtnEvent, DeleteReplyEvent and OnNewIntentEvent.
 */
package com.zalrezo.mobileanjian.activity.find.event;

import com.zalrezo.mobileanjian.activity.find.model.bean.BBS;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ReplyList;

public class FindCommentAndReplyEvent {

    /**
     * Carries the floor comment being replied to. The handler calls getCommentUser on it for the
     * input hint, so it must not be null.
     */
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
     * Has no payload; the type alone signals a reply to the thread starter.
     */
    public static class ReplyModerator {

        public ReplyModerator() {
        }
    }

    /**
     * Carries only the reply id, while DeleteReplyEvent carries the whole reply.
     */
    public static class ReplyDeleteBtnEvent {
        private long ReplyID;

        public ReplyDeleteBtnEvent(long replyID) {
            ReplyID = replyID;
        }

        public long getReplyID() {
            return ReplyID;
        }
    }

    public static class CollectBtnEvent {


    }

    /**
     * Holds the favorite state as an int rather than a boolean.
     */
    public static class UpdateCollectBtnEvent {
        private int IsFavorite;

        public UpdateCollectBtnEvent(int isFavorite) {
            IsFavorite = isFavorite;
        }

        public int getIsFavorite() {
            return IsFavorite;
        }
    }

    public static class ReplyNotModerator {
        private CommentList commentList;

        private ReplyList replyList;

        public ReplyNotModerator(CommentList commentList, ReplyList replyList) {
            this.commentList = commentList;
            this.replyList = replyList;
        }

        public CommentList getCommentList() {
            return commentList;
        }

        public ReplyList getReplyList() {
            return replyList;
        }
    }

    public static class SendBBSListToAb {
        private BBS bbs;

        public SendBBSListToAb(BBS bbs) {
            this.bbs = bbs;
        }

        public BBS getBbs() {
            return bbs;
        }
    }

    public static class DeleteReplyEvent {
        private ReplyList replyList;

        public DeleteReplyEvent(ReplyList replyList) {
            this.replyList = replyList;
        }

        public ReplyList getReplyList() {
            return replyList;
        }
    }

    /**
     * Carries an untyped payload that the fragment passes unchanged to umClickUpdate, so the
     * receiver must cast it to the type the sender used.
     */
    public static class OnNewIntentEvent {

        private Object object;

        public OnNewIntentEvent(Object object) {
            this.object = object;
        }

        public Object getObject() {
            return object;
        }
    }
}
