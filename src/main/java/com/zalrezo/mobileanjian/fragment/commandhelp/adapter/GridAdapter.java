/*
 * BaseAdapter for the category grid under the region tabs. It shows the Name of each category from
 * the list given at construction or through setData, and marks one position as selected. The
 * selected cell's TextView is enabled with white text, and every other cell is disabled with black
 * text. setData does not redraw, so callers follow it with setSelected or notifyDataSetChanged.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.commandhelp.model.response.CommandHelpResponse;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    LinearLayout.LayoutParams params;
    private Context mContext;
    private List<CommandHelpResponse.CategoryList> mCategoryList;

    private int selectPosition = 0;

    public GridAdapter(Context context, List<CommandHelpResponse.CategoryList> categoryList) {
        this.mCategoryList = categoryList;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // Only this constructor builds the centered wrap-content params; the context-only
        // constructor leaves params null.
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
    }

    public GridAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a grid built with the context-only constructor shows
        // nothing until setData is called.
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a list has been set; there is no null check here, unlike getCount.
        return mCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout attributes from the XML are not
            // applied, and the GridView supplies its own.
            convertView = mInflater.inflate(R.layout.item_command_category, null);

            viewTag = new ItemViewTag((TextView) convertView.findViewById(R.id.item_commandhelp_category_tv));

            // Storing the holder in the view's tag lets a recycled convertView reuse its TextView
            // without another findViewById.
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        // Only the cell at selectPosition is enabled and white; every other cell is disabled and
        // black.
        if (selectPosition == position) {
            viewTag.categoryTv.setEnabled(true);
            viewTag.categoryTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewTag.categoryTv.setEnabled(false);
            viewTag.categoryTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        viewTag.categoryTv.setText(mCategoryList.get(position).Name);

        return convertView;
    }

    public void setSelected(int position) {
        // Redraws at once, so calling setData and then setSelected shows both the new list and the
        // new selection.
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    class ItemViewTag {
        protected TextView categoryTv;


        public ItemViewTag(TextView categoryTv) {
            this.categoryTv = categoryTv;
        }
    }

    public void setData(List<CommandHelpResponse.CategoryList> categoryList) {
        mCategoryList = categoryList;
    }
}
