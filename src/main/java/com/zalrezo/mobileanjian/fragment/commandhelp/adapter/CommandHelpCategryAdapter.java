/*
 * Adapter that shows exactly five category rows from item_command_category, each bound to the same
 * fixed text, with no data list behind it.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;

public class CommandHelpCategryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private int mWidth;

    public CommandHelpCategryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent for layout params only, without attaching to it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_command_category, parent, false);

        RecyclerView.ViewHolder vh = new CategoryViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryViewHolder) holder).categoryTv.setText("啦啦啦");
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five, whatever data exists elsewhere.
        return 5;
    }

    /**
     * Keeps the category TextView so that binding a row does not repeat the lookup.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView categoryTv;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryTv = (TextView) itemView.findViewById(R.id.item_commandhelp_category_tv);
        }
    }


}
