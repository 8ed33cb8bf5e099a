/*
 * Hosts the app's four bottom tabs, swapping one fragment into a single content area when a tab is
 * tapped and restyling the old and new tab labels. The selected tab is kept in currentSelect (1 to
 * 4). It is written to shared preferences on each switch and on exit, and onCreate reads it back
 * to pick the start tab unless an incoming UMBean forces the find tab. A red point over the find
 * tab follows the "find_ked_point" preference flag, which onCreate, the find tab,
 * ShowRedPointEvent and a broadcast receiver all read or write. EventBus events toggle the bottom
 * bar, reset the press-back-twice exit and show an update dialog, and onDestroy undoes the
 * EventBus and receiver registration made in onCreate.
 */
package com.zalrezo.mobileanjian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FintEvent;
import com.zalrezo.mobileanjian.activity.find.fragment.FindFragment;
import com.zalrezo.mobileanjian.activity.find.model.bean.UMBean;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.event.MainActivityEvent;
import com.zalrezo.mobileanjian.fragment.main.ClickFragment;
import com.zalrezo.mobileanjian.fragment.main.RecordFragment;
import com.zalrezo.mobileanjian.fragment.main.UserFragment;
import com.zalrezo.mobileanjian.manager.UpdateManager;
import com.zalrezo.mobileanjian.model.response.UpdateResult;
import com.zalrezo.mobileanjian.utils.SwapFragmentUtil;
import com.zalrezo.mobileanjian.view.dialog.UpdateVersionDialogFragment;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class MainActivity extends BasicActivity implements View.OnClickListener {

    private TextView clickBtn;
    private TextView recordBtn;
    private TextView findBtn;
    private TextView userBtn;
    /**
     * Tab number: 1 click, 2 record, 3 find, 4 user; it indexes intToView and both drawable
     * lookups, and 4 is set only by the user tab.
     */
    private int currentSelect = 1;
    /**
     * The tab currently styled as selected; it is null until the first switch, so the first
     * optionFragment call has no previous tab to unstyle.
     */
    private TextView cancleBtn;
    /**
     * Armed by the first back press; any touch or an InitExitEvent disarms it, so the exiting
     * second press must come without a touch in between.
     */
    private boolean isEixt = false;
    /**
     * Fragment tag written after each swap or read back on restore, and saved again in
     * onSaveInstanceState.
     */
    private String savedInstanceFragmentTag;
    /**
     * Pending push, taken from the intent and consumed by the next optionFragment call.
     */
    private UMBean umBean;
    private ImageView redPointIv;
    private UpdateManager updateManager;
    private UpdateResult.Data mData ;
    /**
     * Read once in onCreate; false means the find tab has not been opened yet.
     */
    private boolean isFirstCommeinFind;
    private ConnectionChangeReceiver myReceiver ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.i(MainActivity.class.getSimpleName(), " getPackageCodePath():" + this.getPackageCodePath());
        EventBus.getDefault().register(this);
        BaseApplication.getInstance().initParams();
        // On a restore the push is dropped, so a recreated activity does not replay an intent it
        // already handled.
        umBean = savedInstanceState == null ? getIntent().getParcelableExtra(UMBean.class.getName()) : null;
        if (umBean != null) {
            currentSelect = 3;
        } else {
            // Defaults to 1 (the click tab) when nothing was stored; any stored value outside 1..3
            // falls through intToView to the user tab.
            currentSelect = SharepreferenceUtil.getSharePreInt(this, "share_file_name", "key_maim_label;", 1);
        }
        // Fresh start: cancleBtn is still null, so optionFragment only styles the chosen tab and
        // swaps in its fragment.
        if (savedInstanceState == null) {
            //第一次创建此activity
            optionFragment(intToView());
        } else {
            //保存的值保存所有ui的状态，包含了fragment，在UI保存过程中，已经存在的Fragment已经通过本身的onSaveInstanceState()自动对象置空了，并且在下次启动的时候，通过savedInstanceState自动恢复
            //所以这里对象都自动创建了，这里不用进行保存Fragment对象的操作，但需要对currentFragmentClassName进行还原。
            getSupportFragmentManager().popBackStack();
            savedInstanceFragmentTag = savedInstanceState.getString("currentFragmentTag");
            setCurrentFragmentClassName(savedInstanceFragmentTag);
            //进行已存在的fragment进行隐藏，解决崩溃的问题
            SwapFragmentUtil.hideFragmentForException(getSupportFragmentManager(), getCurrentFragmentClassName());
            // On restore no fragment is swapped; only the tab's styling is reapplied, and making
            // it cancleBtn means a tap on the same tab is ignored later.
            cancleBtn = (TextView) intToView();
            int checkDrawableTop = getCheckDrawableTop(currentSelect);
            setCheckAndCheckBtn(cancleBtn, checkDrawableTop);
        }

        //调用自动检查更新方法
        updateManager = new UpdateManager();
        updateManager.checkUpdate(this);
        isFirstCommeinFind = SharepreferenceUtil.getSharePreBoolean(BaseApplication.getInstance(), "share_file_name", "key_find_first_commein", false);

        // Find was never opened, so the point shows and the flag is set true, which keeps it
        // visible when the receiver later sees a connection.
        if (isFirstCommeinFind == false) {
            redPointIv.setVisibility(View.VISIBLE);
            SharepreferenceUtil.putSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", true);
        }else{
            boolean ShowResPoint = SharepreferenceUtil.getSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", false);
            if (ShowResPoint) {
                // The flag is already set but the user is on the find tab, so the point counts as
                // seen and the flag is cleared.
                if (currentSelect == 3){
                    SharepreferenceUtil.putSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", false);
                    redPointIv.setVisibility(View.GONE);
                }else {
                    redPointIv.setVisibility(View.VISIBLE);
                }
            }else {
                redPointIv.setVisibility(View.GONE);
            }
        }

        registerReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the next line reads the new extras and not the ones from
        // launch.
        setIntent(intent);
        umBean = getIntent().getParcelableExtra(UMBean.class.getName());
        // Only a new intent carrying a UMBean switches tabs; a find fragment that already exists
        // gets the UMEvent for types 1 and 2 (the replies) from optionFragment.
        if (umBean != null) {
            optionFragment(findBtn);
        }

    }

    @Override
    protected void initActionBar() {
    }

    @Override
    public void initDataBeforView() {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView() {
        clickBtn = (TextView) super.findViewById(R.id.am_click_btn);
        recordBtn = (TextView) super.findViewById(R.id.am_record_btn);
        findBtn = (TextView) super.findViewById(R.id.am_find_btn);
        userBtn = (TextView) super.findViewById(R.id.am_user_btn);
        redPointIv = (ImageView) super.findViewById(R.id.am_find_new_red_iv);
    }

    @Override
    public void initListener() {
        clickBtn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        findBtn.setOnClickListener(this);
        userBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        optionFragment(v);
    }

    /**
     * 根据selet变量转换成为btn控件，用于还原已存在的Fragment，目的是还原按钮的样式
     */
    private View intToView() {
        // Maps currentSelect to its tab; any value other than 1, 2 or 3, such as 4 or a bad stored
        // 0, returns userBtn.
        if (currentSelect == 1) {
            return clickBtn;
        }
        if (currentSelect == 2) {
            return recordBtn;
        }
        if (currentSelect == 3) {
            return findBtn;
        }
        return userBtn;
    }

    /**
     * 切换Fragment的方法
     */
    private void optionFragment(View v) {
        // Only the tab TextViews reach here, from onClick, onCreate and onNewIntent.
        if (v instanceof TextView) {
            TextView currentBtn = (TextView) v;
            // A push is handed on once: to a find fragment made now as its argument, to one made
            // earlier (which reads its arguments only when created) as the UMEvent.
            UMBean push = umBean;
            // Clearing before any branch means a push is used at most once, even when the tap is
            // on the tab already shown.
            umBean = null;
            // Example: a push of type 3 on the find tab gives reply false, so it only reaches a
            // find fragment created by this call, as its argument.
            boolean reply = v == findBtn && push != null && (push.getType() == 1 || push.getType() == 2);
            //如果点击的是当前已选中的选项，则不切换Fragment
            if (currentBtn == cancleBtn) {
                if (reply) {
                    EventBus.getDefault().post(new FintEvent.UMEvent());
                }
                return;
            }
            if (cancleBtn != null) {
                // currentSelect still holds the old tab's number here, so this must run before the
                // branches below reassign it.
                int cancleDrawableTop = getCancleDrawableTop(currentSelect);
                setCheckAndUnCheckBtn(cancleBtn, cancleDrawableTop);
            }
            if (v == clickBtn) {
                currentSelect = 1;
                localSwapFragment(ClickFragment.class.getName(), R.id.am_content_layout, false, null);
                savedInstanceFragmentTag = getCurrentFragmentClassName();
            } else if (v == recordBtn) {
                currentSelect = 2;
                localSwapFragment(RecordFragment.class.getName(), R.id.am_content_layout, false, null);
                savedInstanceFragmentTag = getCurrentFragmentClassName();
            } else if (v == findBtn) {
                // isFirstCommeinFind keeps the value read in onCreate, so every find visit in this
                // instance writes true again.
                if (!isFirstCommeinFind){
                    SharepreferenceUtil.putSharePreBoolean(BaseApplication.getInstance(), "share_file_name", "key_find_first_commein", true);
                }
                redPointIv.setVisibility(View.GONE);
                SharepreferenceUtil.putSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", false);
                currentSelect = 3;
                // The push goes in as the argument; the UMEvent after the swap reaches a find
                // fragment that was created before.
                localSwapFragment(FindFragment.class.getName(), R.id.am_content_layout, false, push);
                savedInstanceFragmentTag = getCurrentFragmentClassName();
                if (reply) {
                    EventBus.getDefault().post(new FintEvent.UMEvent());
                }
            } else if (v == userBtn) {
                currentSelect = 4;
                localSwapFragment(UserFragment.class.getName(), R.id.am_content_layout, false, null);
                savedInstanceFragmentTag = getCurrentFragmentClassName();
            }
            // Stored under the same key onCreate reads, so the next launch opens on this tab.
            SharepreferenceUtil.putSharePreInt(this, "share_file_name", "key_maim_label;", currentSelect);
            int checkDrawableTop = getCheckDrawableTop(currentSelect);
            setCheckAndCheckBtn(currentBtn, checkDrawableTop);
            cancleBtn = currentBtn;
        }
    }

    private int getCheckDrawableTop(int currentSelect) {
        // Returns the selected icon for tabs 1 to 4 and 0 for any other value.
        int checkDrawableTop = 0;
        switch (currentSelect) {
            case 1:
                checkDrawableTop = R.drawable.icon_click_on;
                break;
            case 2:
                checkDrawableTop = R.drawable.icon_record_on;
                break;
            case 3:
                checkDrawableTop = R.drawable.icon_find_on;
                break;
            case 4:
                checkDrawableTop = R.drawable.icon_user_on;
                break;
            default:
                break;
        }
        return checkDrawableTop;
    }

    private int getCancleDrawableTop(int currentSelect) {
        // Unselected counterpart of getCheckDrawableTop, with the same 1 to 4 mapping and 0
        // otherwise.
        int cancleDrawableTop = 0;
        switch (currentSelect) {
            case 1:
                cancleDrawableTop = R.drawable.menu_click;
                break;
            case 2:
                cancleDrawableTop = R.drawable.menu_record;
                break;
            case 3:
                cancleDrawableTop = R.drawable.menu_find;
                break;
            case 4:
                cancleDrawableTop = R.drawable.menu_user;
                break;
            default:
                break;
        }
        return cancleDrawableTop;
    }

    private void setCheckAndUnCheckBtn(TextView cancleBtn, int drawableTopId) {
        cancleBtn.setTextColor(getResources().getColor(R.color.color_main_menu));
        setDrawableTop(cancleBtn, drawableTopId);
    }

    private void setCheckAndCheckBtn(TextView currentBtn, int drawableTopId) {
        currentBtn.setTextColor(getResources().getColor(R.color.blue));
        setDrawableTop(currentBtn, drawableTopId);
    }

    private void setDrawableTop(TextView cancleBtn, int drawableTopId) {
        Drawable drawable = getResources().getDrawable(drawableTopId);
        // setCompoundDrawables draws with the bounds as given, so without this setBounds call the
        // icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cancleBtn.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 底部导航视图是否显示
     */
    public void onEventMainThread(Event.MainActivityEvent mainActivityEvent) {
        // Shows the bottom tab bar only while the event's isShowBottm is true, and hides it with
        // GONE otherwise.
        findViewById(R.id.am_bottom_layout).setVisibility(mainActivityEvent.isShowBottm ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化再按一次返回键退出状态
     */
    public void onEventMainThread(MainActivityEvent.InitExitEvent event) {
        isEixt = false;
    }

    /**
     * 是否显示找到界面的红点
     */
    public void onEventMainThread(MainActivityEvent.ShowRedPointEvent event) {
        // The flag is set true even on the find tab; the RED_POSITION broadcast then lets the
        // receiver clear it while find stays selected.
        if (currentSelect == 3) {
            redPointIv.setVisibility(View.GONE);
        } else {
            redPointIv.setVisibility(View.VISIBLE);
        }
        SharepreferenceUtil.putSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", true);
        Intent mIntent = new Intent("RED_POSITION");
        sendBroadcast(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver();
    }

    /**
     * The first press arms the exit and shows a toast; a second press while still armed saves the
     * tab and ends the process through BaseApplication.
     */
    private void eixt() {
        if (!isEixt) {
            isEixt = true;
            ToastUtil.showToast(this, getResources().getString(R.string.common_message_exit_app));
        } else {
            SharepreferenceUtil.putSharePreInt(this, "share_file_name", "key_maim_label;", currentSelect);
            BaseApplication.getInstance().onKillProcess();
        }
    }

    @Override
    public void onBackPressed() {
        /**
         * 在编辑状态下按返回，则发送事件关闭编辑状态，否则走再按一次退出的逻辑
         */
        boolean userFragmentEdit = SharepreferenceUtil.getSharePreBoolean(this, "share_file_name", "key_userfragment_edit", false);
        // While the user fragment is in edit mode, back only asks that fragment to leave edit
        // mode, and the exit logic is skipped.
        if (userFragmentEdit) {
            EventBus.getDefault().post(new Event.CancleUserFragmentEditStateEvent());
        } else {
            eixt();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Holds the tag of the fragment shown, whether selected in this instance or restored.
        outState.putString("currentFragmentTag", savedInstanceFragmentTag);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch disarms the pending exit before the event is dispatched normally.
        isEixt = false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 检查有更新
     */
    public void onEventMainThread(Event.CheckVersionEvent event) {
        mData = event.getData();
        // Only an update of type "2" opens the dialog; any other type is stored in mData and
        // nothing is shown.
        if (mData.getType().equals("2")) {
            UpdateVersionDialogFragment updateVersionDialogFragment = UpdateVersionDialogFragment.getInstance(mData);
            updateVersionDialogFragment.show(getSupportFragmentManager(), "UpdateVersionDialogFragment");
        }
    }

    private void registerReceiver(){
        // One receiver handles both the connectivity action and this activity's own RED_POSITION
        // broadcast.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        myReceiver = new ConnectionChangeReceiver();
        filter.addAction("RED_POSITION");
        registerReceiver(myReceiver, filter);
    }

    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // RED_POSITION runs this step and then the network check below too, so the point's
            // final state comes from the flag as it stands after both.
            if(intent.getAction().equals("RED_POSITION")){
                if (currentSelect == 3) {
                    redPointIv.setVisibility(View.GONE);
                    // On the find tab the new point counts as seen: example, after
                    // ShowRedPointEvent on tab 3 the flag goes true, then false here, and the
                    // connected branch keeps it hidden.
                    SharepreferenceUtil.putSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", false);
                }
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 设备可能不支持某种网络类型，此时getNetworkInfo返回null
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            // With no network the point's visibility is saved into the flag before hiding it;
            // example: visible, Wi-Fi drops, flag true and hidden, Wi-Fi returns, visible again.
            if (!mobConnected && !wifiConnected) {
                if (redPointIv.getVisibility() == View.GONE){
                    SharepreferenceUtil.putSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", false);
                }
                if (redPointIv.getVisibility() == View.VISIBLE){
                    SharepreferenceUtil.putSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", true);
                }
                redPointIv.setVisibility(View.GONE);
            } else {
                    // With a connection the flag alone decides the point, whatever tab is
                    // selected.
                    boolean isShowResPoint = SharepreferenceUtil.getSharePreBoolean(MainActivity.this, "share_file_name", "find_ked_point", false);
                    if (isShowResPoint) {
                        redPointIv.setVisibility(View.VISIBLE);
                    }else {
                        redPointIv.setVisibility(View.GONE);
                    }
            }
        }
    }
}
