/*
 * Singleton store of the tap points the user places on screen, kept in one shared list that every
 * caller reaches through getInstance(). Each point keeps its coordinates for both orientations:
 * saveXY and saveActionUpXY write the current orientation's pair and derive the other by rotation,
 * changePosition switches the active pair when the orientation flips, and getCurrentPoint turns a
 * stored point into a view's top-left corner. getOverlapInfo finds point markers whose boxes
 * overlap. pointToCode sorts points by index and turns them into script text of Tap, Delay and
 * For/Next lines.
 */
package com.zalrezo.mobileanjian.view.floatview.manger;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.service.FloatService;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatPointStatue;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointLocationInfo;
import com.zalrezo.mobileanjian.view.floatview.oneclick.FloatPointItemDrag;
import com.zalrezo.mobileanjian.view.floatview.view.MyToast3;
import com.zalrezo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloatPointManager {

    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static FloatPointManager manager;

    private FloatPointManager(){

    }

    public static FloatPointManager getInstance(){
        if(manager == null){
            manager = new FloatPointManager();
        }
        return manager;
    }

    private boolean isSave;
    /**
     * Screen-centre position last used by addFloatPointItemDrag; -1 until the first call.
     */
    private int pointY = -1, pointX = -1;
    /**
     * Last orientation passed to configurationChangePosition; it starts at 1, which is
     * Configuration.ORIENTATION_PORTRAIT, so the first landscape value triggers a swap.
     */
    private int mNewConfig = 1;

    /**
     * Returns the live list, so changes made by callers change the shared state.
     */
    public List<FloatPointInfo> getmPointDate() {
        return mPointDate;
    }

    public void setPointDate(List<FloatPointInfo> point){
        mPointDate = point;
    }

    public void removeFloatPointInfo(FloatPointInfo item){
        mPointDate.remove(item);
    }

    /**
     * Cached by getTopY; 0 or less means it has not been computed yet.
     */
    private int topY;

    public boolean isSave() {
        return isSave;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }

    private List<FloatPointInfo>  mPointDate = new ArrayList<>();

    /**
     * Replaces the list rather than clearing it, so a list fetched earlier through getmPointDate
     * keeps its items; a null list stays null.
     */
    public void clearFloatPointInfo(){
        if(mPointDate != null){
            mPointDate = new ArrayList<>();
            isSave = false;
        }
    }

    /**
     * The index is size()+1 taken before the add, so points are numbered from 1 in creation order;
     * num 1 with time 0.2 s becomes a single tap followed by "Delay 200" in pointToCode.
     */
    public FloatPointInfo createFloatPointInfo(Context mContext, int x, int y){
        FloatPointInfo floatPointInfo = new FloatPointInfo();
        saveXY(mContext, floatPointInfo, x, y);
        floatPointInfo.setIndex(mPointDate.size()+1);
        floatPointInfo.setNum(1);
        floatPointInfo.setTime(0.2f);
        floatPointInfo.setStatue(FloatPointStatue.ONE);
        mPointDate.add(floatPointInfo);

        return  floatPointInfo;
    }

    /**
     * Adding is allowed while the list holds at most 998 points; at 999 or more this returns
     * false.
     */
    public boolean isAdd(){
        if(mPointDate != null && !mPointDate.isEmpty() && mPointDate.size() > 998){
            return false;
        } else {
            return true;
        }
    }

    /**
     * The result always starts with info itself, followed by every other stored point (matched by
     * id) whose box overlaps it.
     */
    public static List<FloatPointInfo> getOverlapInfo(FloatPointInfo  info){
        List<FloatPointInfo> infos = new ArrayList<>();
        infos.add(info);
        FloatPointLocationInfo locationInfo = getFloatPointLocationInfo(info.getX(), info.getY());
        for (FloatPointInfo tinfo : getInstance().mPointDate ){
            if(tinfo.getId() != info.getId()){
                FloatPointLocationInfo tlocationInfo = getFloatPointLocationInfo(tinfo.getX(), tinfo.getY());
                if(isOverlap(locationInfo, tlocationInfo)){
                    infos.add(tinfo);
                }
            }
        }
        return infos;
    }

    /**
     * Builds a box 136 wide and 174 tall centred on (x, y).
     */
    private static FloatPointLocationInfo getFloatPointLocationInfo(float x, float y){
        FloatPointLocationInfo locationInfo = new FloatPointLocationInfo();
        locationInfo.leftP = x - 68f;
        locationInfo.topP = y - 87f;
        locationInfo.rightP = x + 68f;
        locationInfo.bottomP = y + 87f;
        return locationInfo;
    }

    /**
     * A cheap edge-distance check comes first; then the boxes count as overlapping when their
     * intersection area is at least 11900. Example: same y, x differs by 67 → width 69 × height
     * 174 = 12006, overlap; x differs by 68 → 68 × 174 = 11832, no overlap.
     */
    private static boolean isOverlap(FloatPointLocationInfo locationInfo,  FloatPointLocationInfo tlocationInfo){
        boolean b = false;
        if( !(Math.abs(locationInfo.leftP - tlocationInfo.leftP) > 136f)
                && !(Math.abs(locationInfo.topP - tlocationInfo.topP) > 175f) ){
            float lx = Math.max(locationInfo.leftP,tlocationInfo.leftP);
            float rx = Math.min(locationInfo.rightP,tlocationInfo.rightP);
            float ty = Math.max(locationInfo.topP, tlocationInfo.topP);
            float by = Math.min(locationInfo.bottomP, tlocationInfo.bottomP);
            float w = Math.abs(lx-rx);
            float h = Math.abs(ty-by);
            if(w*h >= 11900f){
                b = true;
            }
        }
        return b;
    }

    public void configurationChangePosition(Context context, int config){
        // Acts only when the orientation really changed; the new value is recorded either way.
        if(mNewConfig != config &&  mPointDate != null) {
            changePosition(config, mPointDate);
        }
        mNewConfig = config;
    }

    /**
     * Landscape restores Hx/Hy and hC into convers; portrait restores Px/Py but leaves convers as
     * it was; any other config value changes nothing.
     */
    public void changePosition(int config,  List<FloatPointInfo>  infos){
        if(config == Configuration.ORIENTATION_LANDSCAPE){
            for (FloatPointInfo info : infos){
                info.setX(info.getHx());
                info.setY(info.getHy());
                info.setConvers(info.gethC());
            }
        }  else if(config == Configuration.ORIENTATION_PORTRAIT){
            for (FloatPointInfo info : infos){
                info.setX(info.getPx());
                info.setY(info.getPy());
            }
        }
    }

    /**
     * Empties the current list in place, so references fetched earlier also become empty; isSave
     * is not touched.
     */
    public void clearData(){
        if(mPointDate != null){
            FloatPointManager.getInstance().getmPointDate().clear();
        }
    }


    /**
     * True when x lies within 16dp of the left or right edge, or y lies outside 0..screen height;
     * values exactly on a limit count as inside.
     */
    public boolean isCrossBorder(Context mContext, float x, float y){
        boolean flag = false;
        int standantDis = ScreenUtil.dip2px(mContext,16);
        int minl =  standantDis;
        int maxl =  ScreenUtil.getCurrentScreenWidth1(mContext) - standantDis;
        int minr = 0;
        int maxr = ScreenUtil.getCurrentScreenHeight1(mContext);
        if ((x < minl || x > maxl) || (y < minr || y > maxr)) {
            flag = true;
        }
        return  flag;
    }

    /**
     * Rotates the point into the other orientation. Landscape (500, 300) with a screen-height
     * value of 1080 gives Px = |300 − 1080| = 780 and Py = 500. Portrait (300, 500) with a width
     * of 1080 gives Hx = 500 and Hy = 780.
     */
    public void saveXY(Context context, FloatPointInfo info, float x, float y){
        int w;
        if(ScreenUtil.isOrientationLandscape(context)){
            w = ScreenUtil.getCurrentScreenHeight1(context);
            info.setHx(x);
            info.setHy(y);
            int tempx =  (int) Math.abs(info.getHy()  - w);
            info.setPy(info.getHx());
            info.setPx(tempx);
        } else {
            w = ScreenUtil.getCurrentScreenWidth1(context);
            info.setPx(x);
            info.setPy(y);
            int tempY = (int) Math.abs(info.getPx()  - w);
            info.setHx(info.getPy());
            info.setHy(tempY);
        }
        info.setX(x);
        info.setY(y);
    }

    public void saveActionUpXY(Context context, FloatPointInfo info, float x, float y){
        // Height of the point marker; it is added to the converted y when a point lands above
        // getTopY, and that shift is recorded in pC or hC.
        int pH = ScreenUtil.dip2px(context,59f);
        float pressX,pressY;
        if(ScreenUtil.isOrientationLandscape(context)){
            int w = ScreenUtil.getCurrentScreenWidth1(context);
            int h = ScreenUtil.getCurrentScreenHeight1(context);
            info.setHx(x);
            info.setHy(y);
            info.sethC(info.getConvers());
            int i = (int) Math.abs(info.getHx() - w);
            pressY = x;
            if(info.getConvers() == 1){
                // When convers is 1, h − (y − pH) equals h − y + pH, so the converted x is moved
                // by one marker height.
                pressX =  h -  (y - pH);
                if(pressY <  getInstance().getTopY(context)){
                    pressY += pH;
                    info.setpC(1);
                } else {
                    info.setpC(0);
                }
            } else {
                pressX = h - y;
                if(pressY <  getInstance().getTopY(context)){
                    pressY += pH;
                    info.setpC(1);
                } else {
                    info.setpC(0);
                }
            }
            info.setPy(pressY);
            info.setPx(pressX);
        } else {
            int w = ScreenUtil.getCurrentScreenWidth1(context);
            info.setPx(x);
            info.setPy(y);
            info.setpC(info.getConvers());
            int tempY = (int) Math.abs(info.getPx() - w);
            pressY = tempY;
            if(info.getConvers() == 1){
                pressX = y - pH;
                if(pressY <  getInstance().getTopY(context)){
                    pressY = tempY + pH;
                    info.sethC(1);
                } else {
                    info.sethC(0);
                }
            } else {
                pressX = y;
                if(pressY <  getInstance().getTopY(context)){
                    pressY = tempY + pH;
                    info.sethC(1);
                } else {
                    info.sethC(0);
                }
            }
            info.setHy(pressY);
            info.setHx(pressX);
        }
        // The active X/Y always take the raw release position, whichever orientation pair was
        // written.
        info.setX(x);
        info.setY(y);
    }


    public boolean isEmpty() {
        return mPointDate == null || mPointDate.isEmpty();
    }


    /**
     * Sorts the caller's list in place by index; a null or empty list gives "".
     */
    public String pointToCode(List<FloatPointInfo> infos) {
        String s = "";
        if (infos != null && !infos.isEmpty()){
            StringBuffer mBuffer = new StringBuffer();
            Collections.sort(infos, new PointInfoComparator());
            for (FloatPointInfo info : infos) {
                mBuffer.append(savePoint(info));
            }
            s = mBuffer.toString();
        }
        return s;
    }

    /**
     * num 1 emits a single Tap and Delay, num above 1 wraps them in For/Next, and num 0 or below
     * emits nothing. Example: Px 300, Py 500, pC 0, time 0.2 → "\nTap 300 , 500\nDelay 200\n".
     */
    private String savePoint(FloatPointInfo info) {
        StringBuffer mBuffer = new StringBuffer();
        if (info.getNum() == 1) {
            mBuffer.append("\n");
            int x = (int) info.getPx();
            int y = (int) info.getPy();
            if(info.getpC() == 1){
                // Undoes the downward shift recorded in pC; the loop branch below does the same.
                y = y - FloatService.dragPointH;
            }
            mBuffer.append("Tap " + x + " , " + y);
            mBuffer.append("\n");
            mBuffer.append("Delay " + (int) (info.getTime() * 1000));
            mBuffer.append("\n");
        } else if (info.getNum() > 1) {
            mBuffer.append("\n");
            mBuffer.append("For "+info.getNum());
            mBuffer.append("\n");
            mBuffer.append("Tap " + (int) info.getPx() + " , " + ((int) info.getPy() - (info.getpC() == 1 ? FloatService.dragPointH : 0)));
            mBuffer.append("\n");
            mBuffer.append("Delay " + (int) (info.getTime()*1000));
            mBuffer.append("\n");
            mBuffer.append("Next");
            mBuffer.append("\n");
        }
        return mBuffer.toString();
    }

    /**
     * Orders points by ascending index.
     */
    private class PointInfoComparator implements Comparator<FloatPointInfo> {


        @Override
        public int compare(FloatPointInfo lhs, FloatPointInfo rhs) {
            return lhs.getIndex() > rhs.getIndex() ? 1 :-1;
        }
    }

    public void addFloatPointItemDrag(Context context){
        // At most 32 points can be added this way; beyond that a toast is shown and nothing is
        // created.
        if(mPointDate.size() >= 32){
            MyToast3.showToast(context, R.string.tips_point_more);
            return;
        }
        if(ScreenUtil.isOrientationLandscape(context)){
            // 横屏
            pointY = ScreenUtil.getCurrentScreenHeight1(context) / 2;
            pointX = ScreenUtil.getCurrentScreenWidth1(context) / 2;

        } else {
            // 竖屏
            pointX = ScreenUtil.getCurrentScreenWidth1(context) / 2;
            pointY = ScreenUtil.getCurrentScreenHeight1(context) / 2;

        }
        FloatPointInfo floatPointInfo = FloatPointManager.getInstance().createFloatPointInfo(context, pointX, pointY);
        // The count already includes the new point, so 2 or more means another point existed; only
        // the very first point outside edit mode uses firstCreateFloatPointView.
        if(ScripDateManager.getInstance().isEdit() || FloatPointManager.getInstance().getPointCount() >= 2){
            FloatPointItemDrag.createFloatPointItemViewFor(context, floatPointInfo, null) ;
        } else {
            FloatPointItemDrag.firstCreateFloatPointView(context, floatPointInfo, null) ;
        }

    }

    public void createBatchPoint(Context context) {
        for (FloatPointInfo info : FloatPointManager.getInstance().getmPointDate()) {
            FloatPointItemDrag.createFloatPointItemView(context, info);
        }
    }

    /**
     * Clears each point's selection status before its view is created.
     */
    public void createBatchPointNoSelect(Context context) {
        for (FloatPointInfo info : FloatPointManager.getInstance().getmPointDate()) {
            info.setStatue(FloatPointStatue.NONE);
            FloatPointItemDrag.createFloatPointItemView(context, info);
        }
    }

    public int getPointCount(){
        return  mPointDate != null ?  mPointDate.size() : 0;
    }


    /**
     * Computed once as 59dp + 16dp and then reused from the cache.
     */
    public int getTopY(Context mContext){
        if(topY <= 0){
            int h  = ScreenUtil.dip2px(mContext,59f);
            int hh =  ScreenUtil.dip2px(mContext,16);
            topY =  h + hh;
        }
        return topY;
    }

    /**
     * Returns the top-left corner of a marker 46dp wide and 59dp tall whose bottom centre sits on
     * the stored point for the current orientation. As a side effect, it copies that orientation's
     * shift flag into convers.
     */
    public Point getCurrentPoint(Context context,  FloatPointInfo info){
        int w = ScreenUtil.dip2px(context, 46f);
        int h = ScreenUtil.dip2px(context, 59f);
        Point point = new Point();
        int x,y;
        if(ScreenUtil.isOrientationLandscape(context)){
            x = (int) (info.getHx() - w/2);
            y =  (int) (info.getHy() - h);
            info.setConvers(info.gethC());
        } else {
            x = (int) (info.getPx() - w/2);
            y =  (int) (info.getPy() - h);
            info.setConvers(info.getpC());
        }
        point.x = x;
        point.y = y;
        return point;
    }

}
