/*
 * Hosts the find screen's two tabs, tool box and community, and swaps the matching child fragment
 * into fmf_content_fragment. currentCheckTv remembers the selected tab view, and
 * currentFragmentClassName holds the class of the fragment shown, which is passed to the next swap
 * as the one to replace. The tool box tab is shown by default, but a UMBean of type 1 or 2 in the
 * arguments opens the community tab. The write-post button shows only on the community tab.
 * EventBus events switch to the community tab or refresh the avatar on login and logout.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FintEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.UMBean;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.SwapFragmentUtil;
import com.zalrezo.mobileanjian.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 发现Fragment
 *
 */

public class FindFragment extends BasicFragment implements View.OnClickListener {
    private TextView toolBoxTv, communityTv;
    private TextView currentCheckTv;
    /**
     * Null until the first swap; every swap stores the new class name here.
     */
    private String currentFragmentClassName = null;
    protected ImageButton writePostBtn;
    private RoundImageView abffHeadIcon; //头像

    /**
     * The object must be a UMBean or null, since it is cast before being put into the bundle.
     */
    public static FindFragment newInstance(Object object) {
        FindFragment fragment = new FindFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(UMBean.class.getName(), (UMBean) object);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for both onEventMainThread handlers; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_main_find, container, false);
        toolBoxTv = (TextView) view.findViewById(R.id.abff_tool_box);
        communityTv = (TextView) view.findViewById(R.id.abff_community);
        writePostBtn = (ImageButton) view.findViewById(R.id.abff_write_post);
        abffHeadIcon = (RoundImageView) view.findViewById(R.id.abff_head_icon);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initDataAfterView() {
        // Marking the tool box as current means a later initOptionTab(communityTv) goes past the
        // same-tab check. For example, with type 1 arguments, community is then swapped in with a
        // null old name.
        setToolBoxCheckState(toolBoxTv);
        currentCheckTv = toolBoxTv;
        //设置头像
        if (UserInfoManager.getInstance().isLogin()) {
            // When not logged in, the avatar keeps whatever the layout sets.
            ImageLoader.getInstance().displayImage(UserInfoManager.getInstance().getUserInfo().AvatarUrl, abffHeadIcon, ImageLoaderManager.getDisplayImageRoundOptions(R.drawable.img_user));
        }
        //---判断是否进来的时候是否为友盟页面-----
        Bundle umobject = getArguments();
        if (umobject != null) {
            UMBean umBean = umobject.getParcelable(UMBean.class.getName());
            // Types 1 and 2 (replies) open the community tab right away. A null UMBean in the
            // arguments falls through to the tool box tab.
            if (umBean != null && (umBean.getType() == 1 || umBean.getType() == 2)) {
                initOptionTab(communityTv);
                return;
            }
        }
        // Default path: the tool box fragment is swapped in with a null old name, since nothing is
        // shown yet.
        currentFragmentClassName = localSwapFragment(FindToolBoxFragment.class.getName(), currentFragmentClassName, R.id.fmf_content_fragment, false, null);
    }

    @Override
    public void initListener() {
        toolBoxTv.setOnClickListener(this);
        communityTv.setOnClickListener(this);
        abffHeadIcon.setOnClickListener(this);
        writePostBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Of the four views with this listener, the two tabs are TextViews, while writePostBtn is
        // an ImageButton and goes to the next branch.
        if (v instanceof TextView) {
            initOptionTab(v);
        } else if (v == writePostBtn) {
            if (UserInfoManager.getInstance().isLogin()) {  //如果登录了，跳转到发布帖子页面
                IntentUtil.toPostedActivity(getActivity());
            } else {
                //如果未登录，跳转到登录界面
                IntentUtil.toLoginToPostedActivity(getActivity());
            }
        } else if (v == abffHeadIcon) {
            IntentUtil.toUserCenterActivity(getActivity());
        }
    }

    private void initOptionTab(View v) {
        final TextView tempTv = (TextView) v;
        // Reselecting the current tab returns at once, so no fragment swap or style change
        // happens.
        if (tempTv == currentCheckTv) {
            return;
        }
        currentCheckTv = tempTv;
        if (tempTv == toolBoxTv) {
            // The tool box tab hides the write-post button; the community branch shows it.
            writePostBtn.setVisibility(View.GONE);
            setToolBoxCheckState(toolBoxTv);
            clearCommunityCheckState(communityTv);
            currentFragmentClassName = localSwapFragment(FindToolBoxFragment.class.getName(), currentFragmentClassName, R.id.fmf_content_fragment, false, null);
        } else if (tempTv == communityTv) {
            //当前是社区界面则显示写帖子按钮
            writePostBtn.setVisibility(View.VISIBLE);
            setCommunityCheckState(communityTv);
            clearToolBoxCheckState(toolBoxTv);
            currentFragmentClassName = localSwapFragment(FindCommunityFragment.class.getName(), currentFragmentClassName, R.id.fmf_content_fragment, false, null);
        }
    }

    //设置定制选中
    private void setToolBoxCheckState(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.blue));
        tv.setBackgroundResource(R.drawable.btn_head_left_click);
    }

    //清空定制选中样式
    private void clearToolBoxCheckState(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.color_find_head_view));
        tv.setBackgroundResource(R.drawable.head_game_left);
    }

    //设置社区选中
    private void setCommunityCheckState(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.blue));
        tv.setBackgroundResource(R.drawable.btn_head_right_click);
    }

    //清空社区选中样式
    private void clearCommunityCheckState(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.color_find_head_view));
        tv.setBackgroundResource(R.drawable.head_game_right);
    }

    /**
     * 本地切换Fragment
     *
     * @param swapFragmentName
     * @param oldFragmentName
     * @param replaceLayoutId
     * @param isAddBackStack
     * @return string返回对应的类名
     */
    private String localSwapFragment(String swapFragmentName, String oldFragmentName, int replaceLayoutId, boolean isAddBackStack, Object objects) {
        // Any exception from the swap is rethrown unchecked, so currentFragmentClassName is
        // updated only when the swap succeeds.
        try {
            // Every call in this class passes null, so the overload without objects is the one
            // used.
            if (objects == null) {
                SwapFragmentUtil.swapFragment(swapFragmentName, oldFragmentName, getChildFragmentManager(), replaceLayoutId, isAddBackStack);
            } else {
                SwapFragmentUtil.swapFragment(swapFragmentName, oldFragmentName, getChildFragmentManager(), replaceLayoutId, isAddBackStack, objects);
            }
            // The caller stores this as the new current name, which the next swap passes as the
            // old fragment.
            return swapFragmentName;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    //接收友盟传递过来的数据
    public void onEventMainThread(FintEvent.UMEvent event) {
        // Always switches to the community tab; nothing happens if it is already selected.
        initOptionTab(communityTv);
    }


    //登陆和退出账号的回调
    public void onEventMainThread(Event.ExitOrLoginAccountEvent event) {
        // Login reloads the avatar from the user info; logout loads an empty URL with the same
        // round display options.
        if (event.isLogin()) {//如果是登录状态的话
            ImageLoader.getInstance().displayImage(UserInfoManager.getInstance().getUserInfo().AvatarUrl, abffHeadIcon, ImageLoaderManager.getDisplayImageRoundOptions(R.drawable.img_user));
        } else {
            ImageLoader.getInstance().displayImage("", abffHeadIcon, ImageLoaderManager.getDisplayImageRoundOptions(R.drawable.img_user));
        }
    }

}
