/*
 * Generic adapter that inflates one row layout, finds its nine child views into a ViewHolder, and
 * leaves all content and visibility to an AdapterOpera supplied from outside. getView reuses the
 * holder stored as the view tag. It then calls adapterOpera.adapterOpera with the holder, the item
 * at that position, the position and the shared check box flag. setAdapterOpera must therefore be
 * called before the list first asks for a view, and setShowCheckBox only affects rows bound after
 * the call.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;

import java.util.List;

/**
 * <b>功能描述：</b>我的游戏 &nbsp;<br>
 * <p>
 * 一定要实现AdapterOpera接口操作holder
 */
public class BasicMyGameAdapter<T> extends CYJHAdapter<T> {
    /**
     * 是否显示选择cb
     */
    private boolean isShowCheckBox;
    /**
     * adapter操作接口
     */
    private AdapterOpera<T> adapterOpera;

    public BasicMyGameAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself; for example, the third row has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hoder;
        if (convertView == null) {
            hoder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_basic_my_game_, parent,
                    false);
            hoder.ibmgPointIv = (ImageView) convertView.findViewById(R.id.ibmg_point);
            hoder.ibmgNameFirstTv = (TextView) convertView.findViewById(R.id.ibmg_name_first);
            hoder.ibmgNameTv = (TextView) convertView.findViewById(R.id.ibmg_name);
            hoder.ibmgTimeTv = (TextView) convertView.findViewById(R.id.ibmg_time);
            hoder.ibmgNextIv = (ImageView) convertView.findViewById(R.id.ibmg_next);
            hoder.ibmgRedPointIv = (ImageView) convertView.findViewById(R.id.ibmg_red_point);
            hoder.ibmgFileLengthTv = (TextView) convertView.findViewById(R.id.ibmg_filelength);
            hoder.ibmgCb = (CheckBox) convertView.findViewById(R.id.ibmg_cb);
            hoder.ibmgNameIconIv = (ImageView) convertView.findViewById(R.id.ibmg_title_icon);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHolder) convertView.getTag();
        }
        // A null adapterOpera fails here with a NullPointerException. The callback must also reset
        // every view it changes, because a recycled holder still shows whatever the previous item
        // left.
        adapterOpera.adapterOpera(hoder, mData.get(position), position, isShowCheckBox);
        return convertView;
    }

    public void setAdapterOpera(AdapterOpera<T> adapterOpera) {
        this.adapterOpera = adapterOpera;
    }

    public void setShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    /**
     * Public and static so that AdapterOpera implementations outside this class can fill its
     * fields.
     */
    static public class ViewHolder {
        //点位
        public ImageView ibmgPointIv;
        //显示名字的头字体
        public TextView ibmgNameFirstTv;
        //更新时间
        public TextView ibmgTimeTv;
        //NEXT按钮
        public ImageView ibmgNextIv;
        //红点按钮
        public ImageView ibmgRedPointIv;
        //显示档案的个数
        public TextView ibmgFileLengthTv;
        //显示的游戏 等的名称
        public TextView ibmgNameTv;
        //选择框
        public CheckBox ibmgCb;
        //头标题的图标
        public ImageView ibmgNameIconIv;
    }

    /**
     * <b>功能描述：</b>适配器的操作类，由外部注入
     */
    public interface AdapterOpera<T> {

        /**
         * 控件的操作封装
         */
        public void adapterOpera(ViewHolder hoder, T t, int position, boolean isShowCheckBox);
    }
}
