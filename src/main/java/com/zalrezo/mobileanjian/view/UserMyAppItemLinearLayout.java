/*
 * List row for one user MyApp entry. It keeps the checkbox, the script-count label, the name, the
 * initial badge and the red dot in step with events on the default EventBus while the row is
 * attached. The handlers read mMyApp, so setMyApp has to be called before any event reaches the
 * row. A long-click event turns on selection mode. After that, each tap flips the checkbox and
 * posts a +1 or -1 delta to the select-number, select-all and bottom-bar listeners, and a
 * hide-checkbox event ends the mode. The click, long-click and select-all handlers skip the
 * entries named "如何写脚本" and "未分类".
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.model.bean.MyApp;

import de.greenrobot.event.EventBus;

public class UserMyAppItemLinearLayout extends ItemUserAppLinearLayout {


    /**
     * Entry bound by setMyApp. The handlers change its scriptNum, userName and isChecked in place,
     * on the same object the caller passed in.
     */
    private MyApp mMyApp;
    /**
     * True while selection mode is on. It limits the long-click setup to once per session and is
     * cleared when the checkboxes are hidden.
     */
    private boolean isLongState;
    /**
     * Whether the red dot on the "如何写脚本" row has been seen; when true the dot stays hidden.
     */
    private boolean isRedPointLook;
    private Context mContext;

    public UserMyAppItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public UserMyAppItemLinearLayout(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 删除用户脚本之后更新列表
     *
     * @param event
     */
    public void onEventMainThread(Event.UserMyAppDeleteEvent event) {
        MyApp app = event.getMyApp();
        // Only the row whose dirPathName matches reacts. Example: a scriptNum of 3 minus a count
        // of 3 gives 0, and the label becomes empty.
        if (app.dirPathName.equals(mMyApp.dirPathName)) {
            mMyApp.scriptNum -= event.getCount();
            ibuaFileLengthTv.setText(mMyApp.scriptNum == 0 ? "" : mContext
                    .getString(R.string.how_number_script, mMyApp.scriptNum));
        }
    }

    /**
     * 添加用户脚本之后更新列表
     *
     * @param event
     */
    public void onEventMainThread(Event.UserMyAppAddEvent event) {
        MyApp app = event.getMyApp();
        if (app.dirPathName.equals(mMyApp.dirPathName)) {
            // Example: a scriptNum of 0 plus a count of 2 gives 2, and the label is filled through
            // how_number_script.
            mMyApp.scriptNum += event.getCount();
            ibuaFileLengthTv.setText(mMyApp.scriptNum == 0 ? "" : mContext
                    .getString(R.string.how_number_script, mMyApp.scriptNum));
        }
    }

    /**
     * 重命名时更新列表
     *
     * @param event
     */
    public void onEventMainThread(Event.UserMyAppRenameEvent event) {
        // Only the display name is copied. dirPathName, the key that every handler matches on, is
        // kept, so later events still find this row.
        if (mMyApp.dirPathName.equals(event.getMyApp().dirPathName)) {
            mMyApp.userName = event.getMyApp().userName;
            ibuaFileLengthTv.setText(mMyApp.scriptNum == 0 ? "" : mContext
                    .getString(R.string.how_number_script, mMyApp.scriptNum));
            ibuaNameTv.setText(mMyApp.userName);
        }
    }

    /**
     * 用户脚本显示复选框
     *
     * @param event
     */
    public void onEventMainThread(Event.UserMyAppShowCheckboxEvent event) {
        // Showing the checkboxes hides the red dot. Hiding them ends selection mode: it unchecks
        // the box, removes the tap listener, and makes the root neither focusable nor clickable.
        if (event.isShowCheckbox()) {
            //显示CheckBox
            showCheckBox();
            ibuaRedPointIv.setVisibility(View.GONE);
        } else {
            ibuaCb.setChecked(false);
            isLongState = false;
            ibuaRoot.setFocusable(false);
            ibuaRoot.setOnClickListener(null);
            ibuaRoot.setClickable(false);

            //隐藏CheckBox
            hideCheckBox();

            // The red dot returns only on the "如何写脚本" row, and only if it has not been seen.
            if (mMyApp.userName.equals("如何写脚本")) {
                if (isRedPointLook) {
                    ibuaRedPointIv.setVisibility(View.GONE);
                } else {
                    ibuaRedPointIv.setVisibility(View.VISIBLE);
                }
            }

            // A count of 0 or less gives an empty label.
            ibuaFileLengthTv.setText(mMyApp.scriptNum <= 0 ? "" : mContext
                    .getString(R.string.how_number_script, mMyApp.scriptNum));
        }
    }

    /**
     * 用户脚本全选
     *
     * @param event
     */
    public void onEventMainThread(Event.UserMyAppAllCheckboxEvent event) {
        // Sets the model flag and the checkbox together, without posting any count events.
        if (!mMyApp.userName.equals("如何写脚本")
                && !mMyApp.userName.equals("未分类")) {
            mMyApp.isChecked = event.isAllChecked();
            ibuaCb.setChecked(event.isAllChecked());
        }
    }

    /**
     * 设置如何写脚本的红点是否显示
     */
    public void onEventMainThread(Event.UserMyAppIsRedPointLookEvent event) {
        // Rows other than "如何写脚本" ignore this event and leave their seen flag unchanged.
        if (mMyApp.userName.equals("如何写脚本")) {
            isRedPointLook = event.isRedPointLook();
            if (isRedPointLook) {
                ibuaRedPointIv.setVisibility(View.GONE);
            } else {
                ibuaRedPointIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(Event.UserMyAppLongClickEvent event) {
        // The guard makes the listener setup and the first toggle happen only on the first
        // long-click of a session. Later long-clicks are ignored until the checkboxes are hidden
        // again.
        if (!isLongState) {
            isLongState = true;

            ibuaRoot.setClickable(true);
            ibuaRoot.setFocusable(true);

            // Each tap posts the same delta to three listeners: +1 if the box is now checked and
            // -1 if it is now unchecked. Example: tapping an unchecked row posts 1 in a
            // UserMyAppSelectNumberEvent, a UserMyAppSelectAllOrNoAllEvent and an
            // ActionBarBottomRDLayoutEvent.
            ibuaRoot.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!mMyApp.userName.equals("如何写脚本")
                            && !mMyApp.userName.equals("未分类")) {
                        ibuaCb.setChecked(!ibuaCb.isChecked());
                        mMyApp.isChecked = ibuaCb.isChecked();

                        EventBus.getDefault().post(
                                new Event.UserMyAppSelectNumberEvent(ibuaCb
                                        .isChecked() ? 1 : -1));
                        EventBus.getDefault().post(
                                new Event.UserMyAppSelectAllOrNoAllEvent(ibuaCb
                                        .isChecked() ? 1 : -1));
                        EventBus.getDefault().post(
                                new Event.ActionBarBottomRDLayoutEvent(ibuaCb
                                        .isChecked() ? 1 : -1));
                    }
                }
            });

            if (!mMyApp.userName.equals("如何写脚本")
                    && !mMyApp.userName.equals("未分类")) {
                // Every row gets the long-click event. Only the row whose entry equals the event's
                // entry toggles itself and posts the three deltas, so the pressed row changes its
                // check as part of entering the mode.
                if (mMyApp.equals(event.getMyApp())) {
                    ibuaCb.setChecked(!ibuaCb.isChecked());
                    EventBus.getDefault().post(
                            new Event.UserMyAppSelectNumberEvent(ibuaCb.isChecked() ? 1
                                    : -1));
                    EventBus.getDefault().post(
                            new Event.UserMyAppSelectAllOrNoAllEvent(ibuaCb
                                    .isChecked() ? 1 : -1));
                    EventBus.getDefault().post(
                            new Event.ActionBarBottomRDLayoutEvent(ibuaCb
                                    .isChecked() ? 1 : -1));
                    mMyApp.isChecked = ibuaCb.isChecked();
                }
            }
        }
    }

    @Override
    protected void setCondition() {
        // Hides the checkbox for the two fixed entries whenever this is invoked.
        if (mMyApp.userName.equals("如何写脚本")) {
            ibuaCb.setVisibility(View.GONE);
        }
        if (mMyApp.userName.equals("未分类")) {
            ibuaCb.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化item的内容
     *
     * @param mMyApp
     */
    public void setMyApp(MyApp mMyApp, boolean isShowCheckBox) {
        // With checkboxes shown, the count, arrow and red dot are hidden. Otherwise the "如何写脚本"
        // row shows the red dot unless it has been seen and never shows a count, and every other
        // row shows its count.
        this.mMyApp = mMyApp;

        if (isShowCheckBox) {
            ibuaFileLengthTv.setVisibility(View.GONE);
            ibuaNextIv.setVisibility(View.GONE);
            ibuaRedPointIv.setVisibility(View.GONE);
            ibuaCb.setVisibility(View.VISIBLE);
        } else {
            ibuaCb.setVisibility(View.GONE);
            ibuaFileLengthTv.setVisibility(View.VISIBLE);
            ibuaNextIv.setVisibility(View.VISIBLE);

            if (mMyApp.userName.equals("如何写脚本")) {
                if (isRedPointLook) {
                    ibuaRedPointIv.setVisibility(View.GONE);
                } else {
                    ibuaRedPointIv.setVisibility(View.VISIBLE);
                }
                ibuaFileLengthTv.setVisibility(View.GONE);
            } else {
                ibuaRedPointIv.setVisibility(View.GONE);
                ibuaFileLengthTv.setVisibility(View.VISIBLE);
                ibuaFileLengthTv
                        .setText(mMyApp.scriptNum <= 0 ? ""
                                : mContext
                                .getString(
                                        R.string.how_number_script,
                                        mMyApp.scriptNum));
            }
        }

        // The checkbox state is taken from the model on each bind.
        ibuaCb.setChecked(mMyApp.isChecked);

        // The two fixed entries are forced to unchecked with the checkbox hidden after that
        // restore, which overrides the visibility set by the isShowCheckBox branch.
        if (mMyApp.userName.equals("如何写脚本")) {
            mMyApp.isChecked = false;
            ibuaCb.setVisibility(View.GONE);
        }
        if (mMyApp.userName.equals("未分类")) {
            mMyApp.isChecked = false;
            ibuaCb.setVisibility(View.GONE);
        }

        if (mMyApp.userName.equals("如何写脚本")) {
            ibuaNameFirstTv.setBackgroundResource(R.drawable.bg_write);
            ibuaNameFirstTv.setText("");
        } else {
            ibuaNameFirstTv.setBackgroundResource(R.drawable.img_file);
            // The badge shows the first character of the name, so userName must be non-empty here.
            ibuaNameFirstTv.setText(mMyApp.userName.substring(0, 1));
        }

        if (mMyApp.isCurrentApp) {
            ibuaPointIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the rows line up whether or not an entry is
            // current.
            ibuaPointIv.setVisibility(View.INVISIBLE);
        }
        ibuaNameTv.setText(mMyApp.userName);

    }

    /**
     * The value drawn by setMyApp is the one stored at bind time. A later call shows only on the
     * next bind or on the next checkbox-hide event.
     */
    public void setIsRedPointLook(boolean isRedPointLook) {
        this.isRedPointLook = isRedPointLook;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration starts here, so the handlers above fire only while the row is attached, and
        // onDetachedFromWindow removes it.
        EventBus.getDefault().register(this);
    }

}
