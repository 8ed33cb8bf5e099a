/*
 * Binds a list of CommentList entries to rows of a comment-and-reply list, each row backed by an
 * ItemFindCommentAndReplyLinearLayout that receives its entry and position. The author id held
 * here is handed to a row's layout once, when that row is first inflated; recycled rows keep the
 * id they were given then.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.view.adapteritem.ItemFindCommentAndReplyLinearLayout;

import java.util.List;

public class FindCommentAndReplyAdapter extends CYJHAdapter<CommentList> {
    /**
     * Author id passed to each newly inflated row; stays null with the two-argument constructor
     * until addAuthorId is called.
     */
    private String reaseUserID;

    public FindCommentAndReplyAdapter(Context context, List<CommentList> data) {
        super(context, data);
    }

    public FindCommentAndReplyAdapter(FragmentActivity activity, List<CommentList> commentList,
                                      String mreaseUserID) {
        super(activity, commentList);
        this.reaseUserID = mreaseUserID;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_comment_and_reply,
                    parent, false);
            viewHolder.linearLayout = (ItemFindCommentAndReplyLinearLayout) convertView
                    .findViewById(R.id.ifcs_root);
            viewHolder.linearLayout.addAuthorId(reaseUserID);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so each row shows the entry at its current
        // position.
        viewHolder.linearLayout.setData(mData.get(position), position);

        return convertView;
    }

    public static class ViewHolder {
        public ItemFindCommentAndReplyLinearLayout linearLayout;
    }

    public void addAuthorId(String mreaseUserID) {
        this.reaseUserID = mreaseUserID;
    }

}
