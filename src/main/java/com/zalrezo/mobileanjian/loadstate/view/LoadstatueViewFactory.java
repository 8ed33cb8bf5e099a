/*
 * Builds the loading, empty, failed and no-network views that are shown in place of a content
 * view. Each factory method creates or inflates a view, hides it with GONE and hands it to
 * addView. addView inserts it into the content view's parent as a full-size, centered sibling, and
 * the caller keeps the returned view to toggle its visibility. The empty and failed variants reuse
 * FindErrorView with their own image and tip text, and several attach the given listener to its
 * vel_error_btn button.
 */
package com.zalrezo.mobileanjian.loadstate.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.view.FindErrorView;

/**
 * 视图工厂
 */
public class LoadstatueViewFactory {
    /**
     * 将视图填充
     *
     * @param contentView
     */
    private static void addView(View childView, View contentView) {
        // The state view goes into the content view's parent, not into the content view itself; if
        // there is no parent yet, nothing is attached, but the caller still gets the view back.
        View parentView = (View) contentView.getParent();
        if (parentView != null) {
            ViewGroup.LayoutParams layoutParams = null;
            if (parentView instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) parentView;
                // Adding the view first matters. A view inflated with a null root has no layout
                // params, and addView gives it default ones, so getLayoutParams on the next step
                // returns something non-null to copy.
                relativeLayout.addView(childView);
                //设置居中
                layoutParams = new RelativeLayout.LayoutParams(childView.getLayoutParams());
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                //设置宽高适应父层
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // The copied params must be set back on the child; changing the copy alone would
                // not affect how the view is laid out.
                childView.setLayoutParams(layoutParams);
            } else if (parentView instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) parentView;
                linearLayout.addView(childView);
                //设置居中
                layoutParams = new LinearLayout.LayoutParams(childView.getLayoutParams());
                //设置宽高适应父层
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                childView.setLayoutParams(layoutParams);
            } else {
                // Any other parent type, such as a FrameLayout, fails here instead of being given
                // params for the wrong layout class.
                throw new IllegalArgumentException("ParentView must be a RelativeLayout or LinearLayout!!!");
            }
        }
    }

    /**
     * 加载中
     * 在正中央
     */
    public static View getLoadingView(Context context, View contentView) {
        // Inflated with a null root so it is not attached yet; addView attaches it after it has
        // been hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.load_loading_view, null);
        // Hidden before it is attached, so it stays invisible over the content until the caller
        // shows it.
        view.setVisibility(View.GONE);
        addView(view, contentView);
        return view;
    }

    /**
     * 加载无数据
     */
    public static View getLoadEmpty(Context context, View contentView, View.OnClickListener ocl) {
        FindErrorView findErrorView = new FindErrorView(context);
        findErrorView.setErrorImg(R.drawable.icon_null);
        findErrorView.setErrorTips(R.string.load_data_empty);
        // The retry button comes from FindErrorView's own layout; the listener passed by the
        // caller, such as a reload, runs when it is tapped.
        TextView errorBtn = (TextView) findErrorView.findViewById(R.id.vel_error_btn);
        errorBtn.setOnClickListener(ocl);
        findErrorView.setVisibility(View.GONE);
        addView(findErrorView, contentView);
        return findErrorView;
    }

    /**
     * 没有添加过任何脚本
     */
    public static View getScriptListEmpty(Context context, View contentView){
        FindErrorView findErrorView = new FindErrorView(context);
        findErrorView.setErrorImg(R.drawable.bg_none_script);
        findErrorView.setErrorTips(R.string.notoolbox_text);
        // Unlike the failed and load-empty views, this one hides vel_error_btn, leaving only the
        // image and the tip.
        findErrorView.findViewById(R.id.vel_error_btn).setVisibility(View.GONE);
        findErrorView.setVisibility(View.GONE);
        addView(findErrorView, contentView);
        return findErrorView;
    }

    /**
     * 加载无搜索数据
     * 根据layout
     */
    public static View getFindSearchLoadEmpty(Context context, View contentView, View.OnClickListener ocl) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_find_search_empty, null);
        view.setVisibility(View.GONE);
        addView(view, contentView);
        return view;
    }

    /**
     * 加载无工具数据
     * 根据layout
     */
    public static View getFindToolBoxLoadEmpty(Context context, View contentView, View.OnClickListener ocl) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_find_toolbox_empty, null);
        // The toolbox layout must contain a TextView with id vel_error_btn, or the cast or the
        // listener call here fails.
        TextView errorBtn = (TextView) view.findViewById(R.id.vel_error_btn);
        errorBtn.setOnClickListener(ocl);
        view.setVisibility(View.GONE);
        addView(view, contentView);
        return view;
    }

    /**
     * 加载失败
     * ocl          点击重新刷新
     */
    public static View getLoadFailed(Context context, View contentView, View.OnClickListener ocl) {
        FindErrorView findErrorView = new FindErrorView(context);
        findErrorView.setErrorImg(R.drawable.icon_net_instability);
        findErrorView.setErrorTips(R.string.load_data_error);
        TextView errorBtn = (TextView) findErrorView.findViewById(R.id.vel_error_btn);
        errorBtn.setOnClickListener(ocl);
        findErrorView.setVisibility(View.GONE);
        addView(findErrorView, contentView);
        return findErrorView;
    }

    /**
     * 加载断网
     */
    public static View getLoadNetInstability(Context context, View contentView, View.OnClickListener ocl) {
        View findErrorView = new FindErrorView(context);
        findErrorView.setVisibility(View.GONE);
        addView(findErrorView, contentView);
        return findErrorView;
    }

    /**
     * 加载没网络
     */
    public static View getLoadNotNetwork(Context context, View contentView, View.OnClickListener ocl) {
        FindErrorView fvg = new FindErrorView(context);
        TextView errorBtn = (TextView) fvg.findViewById(R.id.vel_error_btn);
        errorBtn.setOnClickListener(ocl);
        fvg.setVisibility(View.GONE);
        addView(fvg, contentView);
        return fvg;
    }

    @SuppressWarnings("unused")
    private static View getView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.load_error_view, null);
    }
}
