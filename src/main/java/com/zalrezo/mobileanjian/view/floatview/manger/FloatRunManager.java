/*
 * Shows and swaps the floating control views used while a script runs: a run view, a small run
 * view and a small view, with at most one on screen because each add first removes the other two.
 * Unlike the record manager, removing a view also nulls it, so each add builds a fresh instance.
 * The run view's subclass is picked from the FloatType given through setmFloatType, which folds
 * CLICK and RECORD into their _RUN forms. onCreate shows the run view and onDestory removes all
 * three.
 */
package com.zalrezo.mobileanjian.view.floatview.manger;

import android.content.Context;
import android.content.res.Configuration;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.manager.BaseScriptManager;
import com.zalrezo.mobileanjian.view.floatview.FloatControlRunView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallRunView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallView;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.help.PreferenceHelp;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlRunClickView;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlRunOwnView;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlRunRecordView;
import com.zalrezo.mobileanjian.view.floatview.view.MyToast2;

public class FloatRunManager extends BaseScriptManager{

    private FloatControlRunView mRunView;
    private FloatControlSmallRunView mSmallRunView;
    private FloatControlSmallView mSmallView;
    /**
     * Set by setmFloatType; it must be set before onCreate, because a null enum in the switch in
     * addFloatControlRunView throws NullPointerException.
     */
    private FloatType mFloatType;
    private Context mContext;

    public FloatRunManager(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * addFloat runs only when a new view is built; if one already exists, nothing is re-added.
     * mFloatType is copied into the view when it is created.
     */
    public void addFloatControlSmallView() {
        if (PreferenceHelp.isOpenFloat(mContext)) {
            removeFloatControlRunView();
            removeFloatControlSmallRunView();
            if (mSmallView == null) {
                mSmallView = new FloatControlSmallView(mContext);
                mSmallView.setmFloatType(mFloatType);
                mSmallView.addFloat();
            }
        }
    }

    public void addFloatControlRunView(FloatType floatType) {
        if(PreferenceHelp.isOpenFloat(mContext)) {
            removeFloatControlSmallView();
            removeFloatControlSmallRunView();
            if (mRunView == null) {
                // Click types get the click run view, record types get the record run view, and
                // every other type gets the own-script run view.
                switch (floatType){
                    case  CLICK_RUN:
                    case CLICK:
                        mRunView = new FloatControlRunClickView(mContext);
                        break;
                    case   RECORD_RUN:
                    case RECORD:
                        mRunView = new FloatControlRunRecordView(mContext);
                        break;
                    default:
                        mRunView = new FloatControlRunOwnView(mContext);
                        break;
                }
                mRunView.addFloat();
            }
        }
    }

    /**
     * Returns the current small run view, which may be null when floats are off and none was
     * created before.
     */
    public FloatControlSmallRunView addFloatControlSmallRunView() {
        if(PreferenceHelp.isOpenFloat(mContext)) {
            removeFloatControlRunView();
            removeFloatControlSmallView();
            if (mSmallRunView == null) {
                mSmallRunView = new FloatControlSmallRunView(mContext);
                mSmallRunView.addFloat();
            }
        }
        return mSmallRunView;
    }

    private void removeFloatControlSmallRunView(){
        // A view created earlier is removed even when floating has been turned off since.
        if(mSmallRunView != null){
            mSmallRunView.removeFloat();
            mSmallRunView = null;
        }
    }

    private void removeFloatControlSmallView(){
        if(mSmallView != null){
            mSmallView.removeFloat();
            mSmallView = null;
        }
    }

    private void removeFloatControlRunView(){
        if(mRunView != null){
            mRunView.removeFloat();
            mRunView = null;
        }
    }

    public void rightNew() {
        // The returned view is stored again in the same field; rightNow is called only when a view
        // exists.
        this.mSmallRunView = addFloatControlSmallRunView();
        if(mSmallRunView != null){
            mSmallRunView.rightNow();
        }
    }

    @Override
    public void onDestory() {
        removeFloatControlRunView();
        removeFloatControlSmallRunView();
        removeFloatControlSmallView();
    }

    @Override
    public void onCreate() {
        if (!PreferenceHelp.isOpenFloat(mContext) && PreferenceHelp.isHotKey(mContext)) {
            // 启动热键
            MyToast2.showToast(mContext, R.string.script_hot_key_run_start);
        }
        addFloatControlRunView(mFloatType);
    }

    @Override
    public void onSave() {

    }


    @Override
    public void restore() {

    }

    public void onConfigurationChanged(Configuration newConfig){
        // Only the run view gets orientation changes.
        if(mRunView != null){
            mRunView.configurationChanged(newConfig);
        }
    }


    /**
     * Passes radio and lock straight to the small run view, and only while floats are on and that
     * view exists.
     */
    public void setRunViewPosition(float radio, int lock){
        if(PreferenceHelp.isOpenFloat(mContext)) {
            if(mSmallRunView != null){
                mSmallRunView.setRunViewPosition(radio, lock) ;
            }
        }
    }

    public void setmFloatType(FloatType mFloatType) {
        // Folds CLICK into CLICK_RUN and RECORD into RECORD_RUN; other types are stored as given.
        this.mFloatType = mFloatType;
        if(this.mFloatType == FloatType.CLICK){
            this.mFloatType = FloatType.CLICK_RUN;
        }
        if(this.mFloatType == FloatType.RECORD){
            this.mFloatType = FloatType.RECORD_RUN;
        }
    }

    public FloatType getmFloatType(){
        return mFloatType;
    }
}
