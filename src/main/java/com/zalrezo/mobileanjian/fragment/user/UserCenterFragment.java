/*
 * User center screen showing login state, favorites count, downloaded-tool count, a version check,
 * and entries for settings, feedback and about. Each entry is a row layout that reuses the same
 * title and content view ids. initView must fill the view fields before initDataAfterView and
 * initListener touch them. initDataAfterView sets the titles, shows the logged-in user, and starts
 * the count requests through UserCenterPresenter, whose results return through the UserCenterInf
 * callbacks. Login, new-version and deletion news arrive as EventBus events on the main thread;
 * registration happens in setActionBarTitle and is undone in onDestroy.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FindMyCollectEventDelete;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxDownloadEvent;
import com.zalrezo.mobileanjian.activity.find.inf.UserCenterInf;
import com.zalrezo.mobileanjian.activity.find.presenter.UserCenterPresenter;
import com.zalrezo.mobileanjian.activity.user.SettingActivity;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicBackNetFragment;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.manager.UpdateManager;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.UpdateResult;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.RoundImageView;
import com.zalrezo.mobileanjian.view.dialog.UpdateVersionDialogFragment;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 个人中心
 */
public class UserCenterFragment extends BasicBackNetFragment implements View.OnClickListener,
        UserCenterInf {

    private TextView userHeadIconTv;
    private TextView exitAccountTv;

    private RelativeLayout checkUpdateInclude;
    private TextView checkUpdateTitleTv;
    private ImageView checkUpdateRedPointIv;
    private TextView checkUpdateContentTv;

    private RelativeLayout aboutInclude;
    private TextView aboutTitleTv;
    private TextView aboutTitleContentTv;

    private RelativeLayout setInclude;
    private TextView setTitleTv;

    private RelativeLayout feedbackInclude;
    private TextView feedbackTitleTv;

    private RelativeLayout myCollectInclude;
    private TextView myCollectTitleTv;
    private TextView myCollectContentTv;

    private int myCollectionCount = 0;

    private RelativeLayout downtoolInclude;
    private TextView downtoolTitleTv;
    private TextView downtooltContentTv;

    /**
     * 版本更新检查
     */
    private UpdateManager updateManager;

    /**
     * presenter
     */
    private UserCenterPresenter userCenterPresenter;
    /**
     * 点击头像进行登录
     */
    private LinearLayout userHeadLl;
    private RoundImageView userHeadIv;
    /**
     * Stays null until a CheckVersionEvent arrives, and until then tapping the update row does
     * nothing.
     */
    private UpdateResult.Data versionData;

    @Override
    public void setContentView(View view) {
        setContentViewById(R.layout.fragment_user_center);
        initView(view);
    }

    @Override
    public void setActionBarTitle() {
        // The EventBus registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitleId(R.string.usercenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == checkUpdateInclude) {
            // Opening the update dialog needs versionData and a network connection; without a
            // connection a toast asks the user to connect.
            if (versionData != null) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), "请连接网络");
                } else {
                    showUpdateVersionDialog();
                }
            }

        } else if (v == aboutInclude) {
            IntentUtil.toLoadOtherFragmentActivity(getActivity(), AboutFragment.class.getName());
        } else if (v == setInclude) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        } else if (v == feedbackInclude) {
            IntentUtil.toLoadOtherFragmentActivity(getActivity(), FeedbackFragment.class.getName());
        } else if (v == userHeadLl) {
            // The head row is disabled while logged in, so this branch only leads to login for a
            // logged-out user.
            if (!UserInfoManager.getInstance().isLogin()) {
                //进行登录
                IntentUtil.toLoginActivity(getActivity());
            }

        } else if (v == exitAccountTv) {
            // 清空用户登录信息
            userHeadLl.setEnabled(true);
            // Restores the logged-out look: the exit entry is hidden, stored user info is cleared,
            // the avatar and name revert, and the favorites count is blanked. Other screens are
            // then told through ExitOrLoginAccountEvent(false).
            exitAccountTv.setVisibility(View.GONE);
            UserInfoManager.getInstance().clearShareUserInfo();
            // Passes an empty address, so what is shown depends only on the options built from
            // bg_click_login.
            ImageLoader.getInstance().displayImage("", userHeadIv,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.bg_click_login));
            userHeadIconTv.setText(R.string.click);
            myCollectContentTv.setText("");
            EventBus.getDefault().post(new Event.ExitOrLoginAccountEvent(false));

        } else if (v == myCollectInclude) {
            // Both branches lead to favorites, but a logged-out user goes through a separate
            // IntentUtil entry.
            if (UserInfoManager.getInstance().isLogin()) {
                IntentUtil.toFindMyColectActivity(getActivity());
            } else {
                IntentUtil.toLoginFindMyColectActivity(getActivity());
            }

        } else if (v == downtoolInclude) {
            IntentUtil.toFindToolBoxDownloadActivity(getActivity());
        }
    }

    /**
     * 显示版本更新DialogFragment
     */
    private void showUpdateVersionDialog() {
        // Uses the child fragment manager so the dialog belongs to this fragment; the animations
        // are set on the transaction before show commits it.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        UpdateVersionDialogFragment updateVersionDialogFragment = UpdateVersionDialogFragment
                .getInstance(versionData);
        ft.setCustomAnimations(R.anim.dialog_anim_in, R.anim.dialog_anim_out);
        updateVersionDialogFragment.show(ft, "UpdateVersionDialogFragment");
    }

    @Override
    public void initDataAfterView() {

        setTitleTv.setText(getResources().getString(R.string.set));
        myCollectTitleTv.setText(getResources().getString(R.string.my_collect));
        downtoolTitleTv.setText(getResources().getString(R.string.tool_down));
        checkUpdateTitleTv.setText(getResources().getString(R.string.check_update));
        feedbackTitleTv.setText(getResources().getString(R.string.feedback));
        aboutTitleTv.setText(getResources().getString(R.string.about));
        checkUpdateContentTv.setText(getResources().getString(R.string.newest_version));
        // The presenter must exist before the login block and the final count request below use
        // it, and it reports back to this fragment as UserCenterInf.
        userCenterPresenter = new UserCenterPresenter(getActivity(), this);
        // 获取用户登录信息，显示到页面
        if (UserInfoManager.getInstance().isLogin()) {
            // Logged-in look: disabling the head row stops taps from reopening login, and the
            // favorites count is requested only in this case.
            userHeadLl.setEnabled(false);
            userHeadIconTv.setText(UserInfoManager.getInstance().getUserInfo().UserName);
            exitAccountTv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    UserInfoManager.getInstance().getUserInfo().AvatarUrl, userHeadIv,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.bg_click_login));
            userCenterPresenter.requestGetFavoriteCount();

        }

        // 检查是否有新版本
        updateManager = new UpdateManager();
        // The result of the check is not read here; the update row changes only when a
        // CheckVersionEvent arrives.
        updateManager.checkUpdate(getActivity());
        // The local download-tool count is requested whether or not a user is logged in.
        userCenterPresenter.requestGetLocalDownloadToolCount();
    }

    @Override
    public void initListener() {
        checkUpdateInclude.setOnClickListener(this);
        myCollectInclude.setOnClickListener(this);
        downtoolInclude.setOnClickListener(this);
        aboutInclude.setOnClickListener(this);
        setInclude.setOnClickListener(this);
        feedbackInclude.setOnClickListener(this);
        userHeadLl.setOnClickListener(this);
        exitAccountTv.setOnClickListener(this);
    }

    /**
     * Each row is an included layout, so its title, content and red-point views are found inside
     * that row by the shared iucl ids rather than in the whole view.
     */
    private void initView(View view) {
        userHeadLl = (LinearLayout) view.findViewById(R.id.fuc_user_head_ll);
        userHeadIv = (RoundImageView) view.findViewById(R.id.fuc_user_head_icon);
        userHeadIconTv = (TextView) view.findViewById(R.id.fuc_head_icon_tv);
        exitAccountTv = (TextView) view.findViewById(R.id.fuc_exit_account_tv);

        checkUpdateInclude = (RelativeLayout) view.findViewById(R.id.fuc_check_update_include);
        checkUpdateTitleTv = (TextView) checkUpdateInclude.findViewById(R.id.iucl_title_tv);
        checkUpdateContentTv = (TextView) checkUpdateInclude.findViewById(R.id.iucl_content_tv);
        checkUpdateRedPointIv = (ImageView) checkUpdateInclude.findViewById(R.id.iucl_red_point);

        aboutInclude = (RelativeLayout) view.findViewById(R.id.fuc_about_include);
        aboutTitleContentTv = (TextView) aboutInclude.findViewById(R.id.iucl_content_tv);
        // The about row always shows this fixed string, set once here.
        aboutTitleContentTv.setText("3.0.2.9512");
        aboutTitleTv = (TextView) aboutInclude.findViewById(R.id.iucl_title_tv);

        setInclude = (RelativeLayout) view.findViewById(R.id.fuc_set_include);
        setTitleTv = (TextView) setInclude.findViewById(R.id.iucl_title_tv);

        feedbackInclude = (RelativeLayout) view.findViewById(R.id.fuc_feedback_include);
        feedbackTitleTv = (TextView) feedbackInclude.findViewById(R.id.iucl_title_tv);

        myCollectInclude = (RelativeLayout) view.findViewById(R.id.fuc_my_collect_include);
        myCollectTitleTv = (TextView) myCollectInclude.findViewById(R.id.iucl_title_tv);
        myCollectContentTv = (TextView) myCollectInclude.findViewById(R.id.iucl_content_tv);

        downtoolInclude = (RelativeLayout) view.findViewById(R.id.fuc_downtool_include);
        downtoolTitleTv = (TextView) downtoolInclude.findViewById(R.id.iucl_title_tv);
        downtooltContentTv = (TextView) downtoolInclude.findViewById(R.id.iucl_content_tv);
    }

    /**
     * 登录成功通知
     *
     * @param event
     */
    public void onEventMainThread(Event.UserCenterLoginSuccessEvent event) {
        // Repeats the logged-in setup from initDataAfterView and refreshes both counts; it depends
        // on userCenterPresenter having been created there already.
        userHeadLl.setEnabled(false);
        userHeadIconTv.setText(UserInfoManager.getInstance().getUserInfo().UserName);
        exitAccountTv.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(UserInfoManager.getInstance().getUserInfo().AvatarUrl, userHeadIv,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.bg_click_login));
        userCenterPresenter.requestGetFavoriteCount();
        userCenterPresenter.requestGetLocalDownloadToolCount();
    }

    /**
     * 有新的版本提示
     *
     * @param event
     */
    public void onEventMainThread(Event.CheckVersionEvent event) {
        // Switches the update row to the new-version text with a red point, and keeps the event
        // data for the update dialog.
        checkUpdateContentTv.setText(R.string.find_new_version);
        checkUpdateRedPointIv.setVisibility(View.VISIBLE);
        versionData = event.getData();
    }

    /**
     * 删除收藏事件
     *
     * @param event
     */
    public void onEventMainThread(FindMyCollectEventDelete.MyCollectEventDelete event) {
        int newCollectCount = event.getCollectCount();
        // Shows the count carried by the event, for example 3 as 3个, without asking the presenter.
        myCollectContentTv.setText(newCollectCount + "个");
    }

    public void onEventMainThread(FindToolBoxDownloadEvent.DeleteCountEvent event) {
        // Does not take a count from the event; it asks the presenter to count the local tools
        // again.
        userCenterPresenter.requestGetLocalDownloadToolCount();
    }

    @Override
    public void updateFavoriteCount(int count) {
        // The favorites count is always shown, so 0 appears as 0个.
        myCollectContentTv.setText(count + "个");
    }

    @Override
    public void updateLoacalDownloadToolCount(int count) {
        // A count of zero or less clears the text instead of showing 0个.
        if (count > 0) {
            downtooltContentTv.setText(count + "个");
        } else {
            downtooltContentTv.setText("");
        }
    }

    @Override
    public Object getData(String json) {
        return null;
    }

    @Override
    public void uiDataSuccess(Object object) {
    }

    @Override
    public void uiDataError(VolleyError error) {

    }


}
