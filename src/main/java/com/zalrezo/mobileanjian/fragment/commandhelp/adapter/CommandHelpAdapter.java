/*
 * Adapter for the horizontal row of region tabs on the command help screen. setData replaces the
 * region list and redraws it. Each row shows the region name and, in a circle, its first
 * character; the selected position gets blue text and a solid blue circle, and the others get
 * black text and an outlined circle. Clicks go out through OnRecyclerViewItemClickListener with
 * the position held in the row's tag. setSelectPostion only records the index, so the caller must
 * refresh the adapter to recolor the rows.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.commandhelp.model.response.CommandHelpResponse;

import java.util.List;

public class CommandHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CommandHelpResponse.RegionList> regionList;
    private int selectPosition = 0;
    private int mWidth;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CommandHelpAdapter(Context context, int width) {
        this.mContext = context;
        // Each tab gets a fifth of the width passed in, so five tabs fit across: for example, 1080
        // px gives 216 px tabs.
        mWidth = width / 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_commandhelp_top, parent, false);
        RecyclerView.ViewHolder vh = new TopViewHolder(v);

        // mOnItemClickListener is read when the click happens, so a listener set after the rows
        // were created still receives clicks.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The tag is the position written by onBindViewHolder. Rebinding a recycled
                    // view overwrites it, so the reported index matches the row's current data.
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TopViewHolder) holder).itemView.setTag(position);
        TextView top_tv = ((TopViewHolder) holder).top_tv;
        TextView bigTop_tv = ((TopViewHolder) holder).bigTop_tv;
        if (selectPosition == position) {
            top_tv.setTextColor(mContext.getResources().getColor(R.color.blue));
            bigTop_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            bigTop_tv.setBackgroundResource(R.drawable.bg_blue_circle_solid);
        } else {
            top_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            bigTop_tv.setTextColor(mContext.getResources().getColor(R.color.blue));
            bigTop_tv.setBackgroundResource(R.drawable.bg_blue_circle);
        }
        ViewGroup.LayoutParams lp = top_tv.getLayoutParams();
        lp.width = mWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        top_tv.setLayoutParams(lp);
        // A null list gives empty text, though getItemCount returns 0 in that case, so normal
        // binding does not reach this.
        top_tv.setText(regionList == null ? "" : regionList.get(position).Name);
        // The circle shows only the first character of the region name.
        bigTop_tv.setText(regionList == null ? "" : regionList.get(position).Name.substring(0, 1));
    }

    @Override
    public int getItemCount() {
        return regionList == null ? 0 : regionList.size();
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        TextView top_tv, bigTop_tv;

        public TopViewHolder(View itemView) {
            super(itemView);
            top_tv = (TextView) itemView.findViewById(R.id.item_commandhelp_top_tv);
            bigTop_tv = (TextView) itemView.findViewById(R.id.item_commandhelp_top_big_tv);
        }
    }


    public void setData(List<CommandHelpResponse.RegionList> regionLists) {
        this.regionList = regionLists;
        notifyDataSetChanged();
    }

    public void setSelectPostion(int position) {
        selectPosition = position;
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int posion);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
