/*
 * Binds a list of FloatPointInfo entries to rows showing index, click count and click time,
 * reusing row views through a ViewHolder stored as a tag. Tapping a row sets that point's state to
 * ONE and posts a delete-all event, which closes the listening panels and lists. It then posts an
 * update for the point and creates a floating item view for it through FloatPointItemDrag.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatPointStatue;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FloatPointFuncMoreAdapter extends CYJHAdapter<FloatPointInfo> {
    public FloatPointFuncMoreAdapter(Context context, List<FloatPointInfo> data) {
        super(context, data);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_more, null);
            holder.indexTv = (TextView) convertView.findViewById(R.id.float_point_more_num_tv);
            holder.numTv = (TextView) convertView.findViewById(R.id.float_point_click_num_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.float_point_click_time_tv);
            // The holder and the info use separate tag keys, so both can sit on the same row view.
            convertView.setTag(R.id.holder_id, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.holder_id);
        }

        FloatPointInfo info = mData.get(position);
        holder.indexTv.setText(String.valueOf(info.getIndex()));
        holder.numTv.setText(mContext.getString(R.string.float_point_click_num, info.getNum()));
        holder.timeTv.setText(mContext.getString(R.string.float_point_click_time, String.valueOf(info.getTime())));

        // The info tag is reset on each bind, so a reused row clicks through to the point it now
        // shows.
        convertView.setTag(R.id.info_id, info);
        convertView.setOnClickListener(mOnClickListener);
        return convertView;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FloatPointInfo info = (FloatPointInfo) v.getTag(R.id.info_id);
            // The state changes before the events are posted, so the update event carries the
            // point already set to ONE.
            info.setStatue(FloatPointStatue.ONE);
            EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());
            EventBus.getDefault().post(new Event.FloatPointUpdateEvent(info));
            FloatPointItemDrag.createFloatPointItemViewFor(mContext, info, null);
        }
    };

    private class ViewHolder {
        private TextView indexTv;
        private TextView numTv;
        private TextView timeTv;
    }
}
