/*
 * Subclass of BasicMyGameAdapter that only forwards its constructor, so rows bind exactly as in
 * the parent.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;

import java.util.List;

/**
 * <b>功能描述：</b>“我的游戏”的adapter的扩充
 */
public class BasicMyGameExAdapter<T> extends BasicMyGameAdapter<T> {
    public BasicMyGameExAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
