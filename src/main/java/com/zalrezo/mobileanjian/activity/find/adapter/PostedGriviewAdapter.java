/*
 * Drives a grid of picked images for a new post, plus an add tile built from the icon_add drawable
 * that sits at the end of the list while there are fewer than five entries. The adapter works on
 * the caller's own list, so adding or removing the tile changes that list too. getCount re-checks
 * the tile each time the grid asks for its size. Each tile's delete button calls the hosting
 * PostedActivity with the entry and its position.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.PostedActivity;
import com.zalrezo.mobileanjian.activity.find.model.bean.PostedInfo;

import java.util.ArrayList;

public class PostedGriviewAdapter extends BaseAdapter {
    private ArrayList<PostedInfo> bitmapList = null;
    private Context mContext;
    private Bitmap mAddbmp;
    /**
     * The one add-tile entry that getCount, deleteAddImage and IsAddPostInfo look for in the list.
     */
    private PostedInfo addBitmap;

    public PostedGriviewAdapter(Context mContext, ArrayList<PostedInfo> bitmapList) {
        this.mContext = mContext;
        this.bitmapList = bitmapList;
        mAddbmp = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.icon_add);
        addBitmap = new PostedInfo();
        addBitmap.setBitmap(mAddbmp);

        // Appends the tile to the caller's list when that list holds at most four entries; with
        // five or more it is not added here, and getCount decides later.
        if (bitmapList.size() >= 0 && bitmapList.size() <= 4) {
            bitmapList.add(addBitmap);
        }
    }

    /**
     * Drops the tile from the list; the next getCount adds it back if fewer than five entries
     * remain.
     */
    public void deleteAddImage() {
        bitmapList.remove(addBitmap);
    }

    /**
     * Has a side effect: it keeps the add tile in sync on every call. With more than 5 entries the
     * tile is removed, so 5 real images leave no tile; with fewer than 5 it is appended if missing.
     */
    @Override
    public int getCount() {
        if (bitmapList.size() > 5) {
            bitmapList.remove(addBitmap);
        } else if (bitmapList.size() >= 0 && bitmapList.size() < 5) {
            if (!bitmapList.contains(addBitmap)) {
                bitmapList.add(bitmapList.size(), addBitmap);
            }
        }
        return bitmapList.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_posted_griview, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.topic);
            viewHolder.imageBt = (ImageView) convertView
                    .findViewById(R.id.topic_bt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.image.setImageBitmap(bitmapList.get(position).getBitmap());
        if (bitmapList.get(position).isdelete()) {
            viewHolder.imageBt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageBt.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled view deletes the entry at its
        // current position. mContext must be a PostedActivity, or the cast fails on click.
        viewHolder.imageBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PostedActivity) mContext).DeleteFlashAdapter(bitmapList
                        .get(position), position);
            }
        });

        return convertView;
    }

    public ArrayList<PostedInfo> getBitmapList() {
        return bitmapList;
    }

    /**
     * Swaps in a list without adding the tile; the next getCount adds it when the new list has
     * fewer than five entries.
     */
    public void setBitmapList(ArrayList<PostedInfo> bitmapList) {
        this.bitmapList = bitmapList;
    }

    public boolean IsAddPostInfo(int position) {
        return bitmapList.get(position).equals(addBitmap);
    }

    class ViewHolder {
        public ImageView image;
        public ImageView imageBt;
    }
}
