/*
 * Holds one float point: its own x/y, the px/py/hx/hy values inherited from FloatLocationInfo,
 * plus id, status, repeat count, index, time and convers values. Every setter shown here calls
 * FloatPointManager.getInstance().setIsSave(true), so any edit marks the point data as needing a
 * save, even if the value is unchanged. Equality looks at ids alone.
 */
package com.zalrezo.mobileanjian.view.floatview.model;

import com.zalrezo.mobileanjian.view.floatview.enums.FloatPointStatue;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;

public class FloatPointInfo extends FloatLocationInfo {

    private float x;
    private float y;

    private int convers;

    /**
     * 唯一标识
     */
    private long id = System.currentTimeMillis();

    private FloatPointStatue statue;

    /**
     * Starts at 1, not 0.
     */
    private int num = 1;

    private int index;

    private float time;

    public int getConvers() {
        return convers;
    }

    public void setConvers(int convers) {
        this.convers = convers;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * The id defaults to the creation time in milliseconds, so two points created in the same
     * millisecond share an id and compare equal until setId changes one.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        FloatPointManager.getInstance().setIsSave(true);
        this.id = id;
    }

    public FloatPointStatue getStatue() {
        return statue;
    }

    public void setStatue(FloatPointStatue statue) {
        FloatPointManager.getInstance().setIsSave(true);
        this.statue = statue;
    }

    public int getNum() {
        return num;
    }

    public int getIndex() {
        return index;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        FloatPointManager.getInstance().setIsSave(true);
        this.time = time;
    }

    public void setNum(int num) {
        FloatPointManager.getInstance().setIsSave(true);
        this.num = num;
    }

    public void setIndex(int index) {
        FloatPointManager.getInstance().setIsSave(true);
        this.index = index;
    }

    @Override
    public void setPx(float px) {
        super.setPx(px);
        FloatPointManager.getInstance().setIsSave(true);
    }

    @Override
    public void setPy(float py) {
        super.setPy(py);
        FloatPointManager.getInstance().setIsSave(true);
    }

    @Override
    public void setHx(float hx) {
        super.setHx(hx);
        FloatPointManager.getInstance().setIsSave(true);
    }

    @Override
    public void setHy(float hy) {
        super.setHy(hy);
        FloatPointManager.getInstance().setIsSave(true);
    }

    public void setX(float x) {
        FloatPointManager.getInstance().setIsSave(true);
        this.x = x;
    }

    public void setY(float y) {
        FloatPointManager.getInstance().setIsSave(true);
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        FloatPointInfo info = (FloatPointInfo) o;
        // Only ids are compared; two points at different positions but with one id are equal.
        return this.getId() == info.getId();
    }
}
