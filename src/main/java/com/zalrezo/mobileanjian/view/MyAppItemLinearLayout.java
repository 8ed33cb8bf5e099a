/*
 * Row view for one MyApp folder entry, bound by setMyApp and kept in step with EventBus
 * broadcasts. Its onEventMainThread handlers receive those broadcasts on the main thread while the
 * row is attached to a window. Script-count and rename events act only on the row whose
 * dirPathName matches, while select-mode and select-all events reach every attached row. In select
 * mode each toggle posts +1 or -1 to three counter events, and the "未分类" entry is never
 * selectable.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * @content：自定义
 */
public class MyAppItemLinearLayout extends ItemUserAppLinearLayout {
    /**
     * Must be set by setMyApp before any event arrives, since every handler reads it without a
     * null check.
     */
    private MyApp mMyApp;
    //长按状态
    private boolean isLongState;
    private Context mContext;

    public MyAppItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;

    }
    public MyAppItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(Event.MyAppDeleteEvent event) {
        MyApp mc=event.getMyApp();
        // Only the row whose dirPathName matches reacts. For example, scriptNum 5 with a count of
        // 2 becomes 3 and the label shows the how_number_script text for 3; a result of exactly 0
        // clears the label.
        if (mc.dirPathName.equals(mMyApp.dirPathName)){
            mMyApp.scriptNum-=event.getCount();
            ibuaFileLengthTv.setText(mMyApp.scriptNum==0? "": mContext.getString(R.string.how_number_script, mMyApp.scriptNum));
        }
    }
    public void onEventMainThread(Event.MyAppAddEvent event) {
        MyApp mc=event.getMyApp();
        if (mc.dirPathName.equals(mMyApp.dirPathName)){
            mMyApp.scriptNum+=event.getCount();
            ibuaFileLengthTv.setText(mMyApp.scriptNum==0? "": mContext.getString(R.string.how_number_script, mMyApp.scriptNum));
        }
    }
    public void onEventMainThread(Event.MyAppRenameEvent event) {
        if (mMyApp.dirPathName.equals(event.getMyApp().dirPathName)){
            mMyApp.userName=event.getMyApp().userName;
            ibuaFileLengthTv.setText(mMyApp.scriptNum==0? "": mContext.getString(R.string.how_number_script, mMyApp.scriptNum));
            ibuaNameTv.setText(mMyApp.userName);
        }
    }
    public void onEventMainThread(final Event.MyAppShowCheckboxEvent event) {
        if (event.isShowCheckbox()){
            showCheckBox();
        }else {
            // Leaving select mode clears isLongState and removes the root click listener, so the
            // next long-click event installs the listener again.
            isLongState=false;
            ibuaRoot.setFocusable(false);
            ibuaRoot.setOnClickListener(null);
            ibuaRoot.setClickable(false);
            hideCheckBox();
            ibuaFileLengthTv.setText(mMyApp.scriptNum<=0? "": mContext.getString(R.string.how_number_script, mMyApp.scriptNum));
        }
    }
    public void onEventMainThread(Event.MyAppAllCheckboxEvent event) {
        // Select-all skips the "未分类" entry, leaving its isChecked value and its checkbox
        // unchanged.
        if (!mMyApp.userName.equals("未分类"))
        {
            mMyApp.isChecked=event.isAllChecked();
            ibuaCb.setChecked(event.isAllChecked());
        }
    }

    public void onEventMainThread(Event.MyAppLongClickEvent event) {
        // The first long-click event after select mode starts puts every attached row into
        // tap-to-toggle mode. Later long-click events are ignored until a hide event resets
        // isLongState.
        if (!isLongState){
            isLongState=true;
            ibuaRoot.setClickable(true);
            ibuaRoot.setFocusable(true);
            ibuaRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mMyApp.userName.equals("未分类"))
                    {
                        ibuaCb.setChecked(!ibuaCb.isChecked());
                        mMyApp.isChecked=ibuaCb.isChecked();
                        // Each toggle posts +1 when the box becomes checked and -1 when it becomes
                        // unchecked, so the three listeners receive a signed change in the
                        // selected count.
                        EventBus.getDefault().post(new Event.MyAppSelectNumberEvent(ibuaCb.isChecked()?1:-1));
                        EventBus.getDefault().post(new Event.MyAppSelectAllOrNoAllEvent(ibuaCb.isChecked()?1:-1));
                        EventBus.getDefault().post(new Event.ActionBarBottomRDLayoutEvent(ibuaCb.isChecked()?1:-1));
                    }
                }
            });

            // On this first event, only the row whose MyApp equals the long-pressed one is
            // toggled, and it reports the same +1/-1 changes as a tap.
            if (!mMyApp.userName.equals("未分类")
                    && mMyApp.equals(event.getMyApp())){
                ibuaCb.setChecked(!ibuaCb.isChecked());
                EventBus.getDefault().post(new Event.MyAppSelectNumberEvent(ibuaCb.isChecked()?1:-1));
                EventBus.getDefault().post(new Event.MyAppSelectAllOrNoAllEvent(ibuaCb.isChecked()?1:-1));
                EventBus.getDefault().post(new Event.ActionBarBottomRDLayoutEvent(ibuaCb.isChecked()?1:-1));
                mMyApp.isChecked=ibuaCb.isChecked();
            }
        }
    }
    @Override
    protected void setCondition() {
        // Called at the end of showCheckBox, so for the "未分类" entry it undoes the VISIBLE state
        // set there.
        if (mMyApp.userName.equals("未分类")){
            ibuaCb.setVisibility(View.GONE);
        }
    }

    /**
     * 设置值
     * @param myApp
     * @param isShowCheckBox
     */
    public void setMyApp(MyApp myApp,boolean isShowCheckBox){
        // Visibility is set directly from isShowCheckBox instead of through showCheckBox, so
        // setCondition does not run here; the "未分类" check below does that work instead.
        mMyApp = myApp;
        if (isShowCheckBox){
            ibuaNextIv.setVisibility(View.GONE);
            ibuaFileLengthTv.setVisibility(View.GONE);
            ibuaCb.setVisibility(View.VISIBLE);
        }else {
            ibuaNextIv.setVisibility(View.VISIBLE);
            ibuaFileLengthTv.setVisibility(View.VISIBLE);
            ibuaCb.setVisibility(View.GONE);
        }
        ibuaCb.setChecked(mMyApp.isChecked);
        if (mMyApp.userName.equals("未分类")){
            mMyApp.isChecked=false;
            ibuaCb.setVisibility(View.GONE);
        }

        if (mMyApp.isCurrentApp){
            ibuaPointIv.setVisibility(View.VISIBLE);
        }else {
            ibuaPointIv.setVisibility(View.INVISIBLE);
        }

        if (!mMyApp.isImageExist){
            ibuaNameFirstTv.setText(mMyApp.userName.substring(0,1));
            ibuaNameIconIv.setImageResource(R.drawable.img_file);
        }else {
            ibuaNameFirstTv.setText("");
            ImageLoader.getInstance().displayImage(
                    "file://" + mMyApp.imagePath, ibuaNameIconIv,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.img_file));
        }
        ibuaFileLengthTv.setText(mMyApp.scriptNum<=0?"" : mContext.getString(R.string.how_number_script, mMyApp.scriptNum));
        ibuaNameTv.setText(mMyApp.userName);
    }
}
