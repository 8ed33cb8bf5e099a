/*
 * List footer that shows load state in a single text view and lets a tap on it request the next
 * page. init inflates foot_view into this view and wires the tap. The BaseFootView callbacks then
 * switch that text between loading, tap-to-load-more and hidden. Subclasses can react to the empty
 * state by overriding dispathShowView.
 */
package com.zalrezo.mobileanjian.activity.find.footview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.core.widget.load.footview.BaseFootView;
import com.zalrezo.mobileanjian.R;

public class FootView extends BaseFootView {

    protected TextView mLoadEmptyTv;

    /**
     * Taps do nothing until mCallBack is set. The text switches to loading before loadNextPage is
     * called, so progress shows while the request runs.
     */
    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == mLoadEmptyTv.getId() && mCallBack != null) {
                mLoadEmptyTv.setText("加载中...");// 设置加载中
                mCallBack.loadNextPage();
            }
        }
    };

    public FootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FootView(Context context) {
        super(context);
        init();
    }

    /**
     * findViewById runs only after addView, because it searches this view's children. The inflated
     * layout fills the footer with centered gravity.
     */
    private void init() {
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View view = getLayout();// 获取布局
        mLayoutParams.gravity = Gravity.CENTER;
        // 添加布局
        this.addView(view, mLayoutParams);

        mLoadEmptyTv = (TextView) this.findViewById(R.id.load_empty_tv);
        mLoadEmptyTv.setOnClickListener(mClickListener);
    }

    public View getLayout() {
        return LayoutInflater.from(getContext()).inflate(com.zalrezo.mobileanjian.R.layout.foot_view, null);
    }


    @Override
    public void onLoadFailed() {
        mLoadEmptyTv.setVisibility(VISIBLE);
        mLoadEmptyTv.setText("点击加载更多");
    }

    @Override
    public void onLoadSuccess() {
        mLoadEmptyTv.setText("加载中...");

    }

    @Override
    public void onLoadComplete() {
        mLoadEmptyTv.setVisibility(GONE);
    }

    /**
     * Hides the text, then calls the dispathShowView hook, which is empty here.
     */
    @Override
    public void onLoadEmpty() {
        mLoadEmptyTv.setVisibility(GONE);
        dispathShowView(mLoadEmptyTv);
    }

    @Override
    public void onLoadStart() {
        mLoadEmptyTv.setVisibility(VISIBLE);
    }

    protected void dispathShowView(View v) {

    }
}
