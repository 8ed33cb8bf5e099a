/*
 * Plain serializable holder for a position in both screen orientations: px/py for portrait, hx/hy
 * for landscape, and a 0-or-1 flip flag for each. Callers read the pair that matches the current
 * orientation; every field starts at 0.
 */
package com.zalrezo.mobileanjian.view.floatview.model;

import java.io.Serializable;

/**
 * 悬浮窗（或坐标点）在竖屏和横屏下的位置：p 开头为竖屏，h 开头为横屏；
 * pC、hC 为该方向下坐标点是否翻转显示（0 或 1）
 */
public class FloatLocationInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private float px;
    private float py;
    private float hx;
    private float hy;
    private int pC;
    private int hC;

    public float getPx() {
        return px;
    }

    public void setPx(float px) {
        this.px = px;
    }

    public float getPy() {
        return py;
    }

    public void setPy(float py) {
        this.py = py;
    }

    public float getHx() {
        return hx;
    }

    public void setHx(float hx) {
        this.hx = hx;
    }

    public float getHy() {
        return hy;
    }

    public void setHy(float hy) {
        this.hy = hy;
    }

    public int getpC() {
        return pC;
    }

    public void setpC(int pC) {
        this.pC = pC;
    }

    public int gethC() {
        return hC;
    }

    public void sethC(int hC) {
        this.hC = hC;
    }
}
