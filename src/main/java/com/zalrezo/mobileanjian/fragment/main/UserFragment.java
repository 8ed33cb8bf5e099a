/*
 * Shows the signed-in user's list of script directories (myApps), with an avatar, a cloud
 * script-count tip and a long-press edit mode for selecting, renaming, deleting and creating
 * entries. Loading and file work run on ThreadPoolManager tasks. Their results come back either as
 * messages to myHandler or as EventBus events, and both paths refill myApps in place, re-enable
 * the list and dismiss the progress dialog. Top and bottom action bars are built with this
 * fragment as their listener, so their buttons arrive in actionbarOpera and rightBtnOpera. The
 * first two entries of myApps are kept out of selection counts (size minus 2), and reordered
 * entries are reinserted at index 2. EventBus registration in initDataBeforView is paired with
 * unregistration in onDestroy.
 */
package com.zalrezo.mobileanjian.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrezo.cloudstorage.CloudStorageApi;
import com.zalrezo.core.receiver.BroadcastReceiver;
import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.BasicUserMyAppAdapter;
import com.zalrezo.mobileanjian.event.AppEvent;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.manager.UMManager;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.ActionBarViewEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.thread.DeleteListMyApp;
import com.zalrezo.mobileanjian.thread.GetUserMyAppInfo;
import com.zalrezo.mobileanjian.thread.RenameOneMyApp;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.ActionBarBottomFactory;
import com.zalrezo.mobileanjian.view.ActionBarBottomRDLayout;
import com.zalrezo.mobileanjian.view.ActionBarFactory;
import com.zalrezo.mobileanjian.view.DialogFactory;
import com.zalrezo.mobileanjian.view.ScriptTipsTextView;
import com.zalrezo.mobileanjian.view.dialog.FloatEditFragment;
import com.zalrezo.mobileanjian.view.dialog.MainAppGudieClickDialogFragment;
import com.zalrezo.mobileanjian.view.dialog.MainAppGudieUserDialogFragment;
import com.zalrezo.mobileanjian.view.dialog.RenameFloatEditFragment;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.zalrezo.mobileanjian.constants.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements four callback interfaces so that action bar buttons, bottom bar buttons and list taps
 * all route back into this one class, which owns the list state.
 */
public class UserFragment extends BasicFragment implements RightBtnOpera,
		AdapterView.OnItemLongClickListener, ActionBarOpera, AdapterView.OnItemClickListener {
	/**
	 * One list instance is shared with the adapter, ProjectHelpUtil helpers and background tasks,
	 * so every reload clears and refills it rather than replacing it.
	 */
	private List<MyApp> myApps = new ArrayList<MyApp>(); // 数据源
	private LinearLayout ufAbLayout; // actionbar填充布局
	private ActionBarBottomRDLayout bottomLinearInclude; // 底部actionbar填充布局
	private BasicUserMyAppAdapter adapter; // 适配器

	/**
	 * True while edit mode is on. It is set by a long press and reset in cacleClickEvent; while it
	 * is true, taps do not navigate and further long presses do nothing.
	 */
	private boolean isItemClick; // 列表是否被点击
	private boolean isRedPointLook = false; // 小红点是否被查看过
	private ListView userLv; // 显示数据的listview
	private UserMyAppBroadcastReceiver receiver;
	/**
	 * Passed unchanged to every task and helper that loads or reorders entries; this file never
	 * reassigns it.
	 */
	private ScriptType type = ScriptType.ONOE;
	private int mUpNum;
	private int mDownNum;
	private int clickPosition;
	/**
	 * Not inflated here; setObject supplies it when the action bar builds its head icon, and
	 * avatar loads draw into it.
	 */
	private ImageView headIconIv;
	private ScriptTipsTextView scriptTips;
	/**
	 * Assigned only when actionbarOpera opens the rename dialog; the RENAME handler branch and
	 * rightBtnOpera dismiss it, so they rely on that having happened first.
	 */
	private RenameFloatEditFragment renameDialog;
	private FloatEditFragment createFileDialog;

	/**
	 * Receives results from background tasks and from CloudStorageApi. Whatever the message,
	 * including unhandled ones, the tail re-enables the list and dismisses the progress dialog.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.RENAME:
				// 重命名  在onEvent中处理

				MyApp myApp = (MyApp) msg.obj;
				EventBus.getDefault().post(
						new Event.UserMyAppRenameEvent(myApp));
				// The dialog is closed only after the rename succeeds; NOT_RENAME leaves it open
				// so the user can pick another name.
				renameDialog.dismiss();
				break;
			case Constants.DELETE:

				// arg1 is posted negated so that receivers subtract it from the selected count.
				int position = msg.arg1;

				EventBus.getDefault().post(
						new Event.UserMyAppSelectNumberEvent(-position));
				// The new selectable total leaves out the first two entries, so 7 entries give 5.
				EventBus.getDefault().post(
						new Event.UserMyAppSelectAllSetAllCountEvent(myApps.size() - 2));
				EventBus.getDefault().post(
						new Event.ActionBarBottomSetSelectAllEvent(
								myApps.size() - 2));
				EventBus.getDefault().post(
						new Event.ActionBarBottomDeleteEvent());

				ProjectHelpUtil.repeatRefreshBluePointForMyApps(myApps, type, 1);
				adapter.notifyDataSetChanged();
				break;
			case Constants.CHECK:
				// 获取应用/目录设置给myApps
				myApps.clear();
				// The task that sends CHECK must put a List<MyApp> in obj; the cast is unchecked.
				List<MyApp> apps = (List<MyApp>) msg.obj;
				myApps.addAll(apps);
				adapter.notifyDataSetChanged(myApps);
				break;
			case Constants.NOT_RENAME:
			
				ToastUtil.showToast(getActivity(), "文件名已经存在");
				break;
			// arg1 carries the download count and arg2 the upload count. Both are shown in the tip
			// and cached in UserInfoManager.
			case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_SUC:
				mDownNum = msg.arg1;
				mUpNum = msg.arg2;
				scriptTips.setText(getString(R.string.script_tips, mUpNum,
						mDownNum));
				UserInfoManager.getInstance().setmDownScriptNumber(mDownNum);
				UserInfoManager.getInstance().setmUpScriptNumber(mUpNum);
				break;
			default:
				break;
			}
			userLv.setClickable(true);
			userLv.setFocusable(true);
			userLv.setEnabled(true);
			dismisProgressDialog();
		}
	};

	@Override
	public void initDataBeforView() {
		// Registers for the onEventMainThread handlers below. Several of them touch views and the
		// adapter, which only exist after initView and initDataAfterView.
		EventBus.getDefault().register(this);
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_user, container,
				false);
		ufAbLayout = (LinearLayout) view.findViewById(R.id.fmu_ab);
		scriptTips = (ScriptTipsTextView) view
				.findViewById(R.id.script_tips_tv);
		// Builds the normal top bar with this as its listener. cacleClickEvent rebuilds the same
		// bar when edit mode ends.
		new ActionBarFactory().initActionBarForUserFragment(getActivity(),
				ufAbLayout, this);

		bottomLinearInclude = (ActionBarBottomRDLayout) view
				.findViewById(R.id.fmu_bottom_include);

		new ActionBarBottomFactory().initActionbarForRD(bottomLinearInclude,this);

		userLv = (ListView) view.findViewById(R.id.fmu_lv);
		return view;
	}

	@Override
	public void initDataAfterView() {
		// Registered on LocalBroadcastManager for the refresh action and unregistered in
		// onDestroy.
		receiver = new UserMyAppBroadcastReceiver();
		LocalBroadcastManager.getInstance(getActivity()).
		registerReceiver(receiver, new IntentFilter(
				"local_action_of_connection_refresh_script_list"));
		// Only a signed-in user sees the tip. It starts at 0 and 0, and the real counts arrive
		// later as MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_SUC in myHandler.
		if (UserInfoManager.getInstance().isLogin()) {
			scriptTips.setVisibility(View.VISIBLE);
			scriptTips
					.setText(getString(R.string.script_tips, 0, 0));
			CloudStorageApi.getInstance().GetCloudAndLocalScriptsNum(
					myHandler,
					UserInfoManager.getInstance().getUserInfo().UserName);
			// 用户头像
			ImageLoader.getInstance().displayImage(
					UserInfoManager.getInstance().getUserInfo().AvatarUrl,
					headIconIv,
					ImageLoaderManager.getDisplayImageRoundOptions(R.drawable.img_user));
		}

		// 判断小红点是否被查看
		isRedPointLook = SharepreferenceUtil.getSharePreBoolean(getActivity(),
				"share_file_name",
				"key_red_point", false);
		// 底部
		bottomLinearInclude.setVisibility(View.GONE);
		// 适配器
		adapter = new BasicUserMyAppAdapter(getActivity(), myApps);
		// The preference defaults to false, so on first run the adapter shows the red point until
		// row 0 is tapped.
		adapter.setIsRedPointLook(isRedPointLook);
		userLv.setAdapter(adapter);
		// 查看引导用户的dialogfragment
		showMainGuideDialogFragment();

		// The push registration id is only logged here.
		String device_token = UmengRegistrar
				.getRegistrationId(getActivity());

		Log.i(UMManager.class.getSimpleName(),
				"device_token:" + device_token);
	}

	/**
	 * Shows the user guide while the preference key_share_main_guide_user is still false; this
	 * method never writes that key.
	 */
	private void showMainGuideDialogFragment() {
		boolean isShowMainGuide = SharepreferenceUtil
				.getSharePreBoolean(getActivity().getApplicationContext(),
						"share_file_name",
						"key_share_main_guide_user", false);
		if (!isShowMainGuide) {
			MainAppGudieUserDialogFragment dialogFragment = new MainAppGudieUserDialogFragment();
			dialogFragment.show(getChildFragmentManager(),
					MainAppGudieClickDialogFragment.class.getName());
		}
	}

	@Override
	public void initListener() {
		userLv.setOnItemLongClickListener(this);
		userLv.setOnItemClickListener(this);
	}

	/**
	 * The parameter type shadows the field, so the field is reached as this.type.
	 */
	@Override
	public void rightBtnOpera(ActionBarOperaEnum type, Object param) {
		switch (type) {
		case DELETE:
			// 底部重复栏删除
			showProgressDialog(true);
			// DeleteListMyApp reports back through myHandler's DELETE case, which updates counts
			// and closes edit-mode selection.
			ThreadPoolManager.execute(new DeleteListMyApp(myApps, this.type,
					getActivity(), myHandler, 2));

			break;
		case RENAME:
			// 编辑
			String rename = String.valueOf(param);

			// An empty or blank name just closes the dialog. The two reserved names are refused
			// with a toast and leave the dialog open.
			if (rename == null || rename.trim().equals("")) {
				renameDialog.dismiss();
				return;
			} else if (rename.equals("未分类") || rename.equals("如何写脚本")) {
				ToastUtil.showToast(getActivity(), "为关键字，无法重命名");
				return;
			}
			// 重命名不变
			MyApp checkedApp = ProjectHelpUtil.getMyAppIsChecked(myApps);
			if (checkedApp != null && rename.equals(checkedApp.userName)) {
				renameDialog.dismiss();
				return;
			}
			showProgressDialog(true);
			// RenameOneMyApp answers with RENAME on success or NOT_RENAME if the name is taken.
			ThreadPoolManager.execute(new RenameOneMyApp(myApps, this.type,
					rename, getActivity(), myHandler, 2));

			break;
		case CREATE_NEW_FILE:
			// param must be a String here, or the cast throws.
			String newName = (String) param;

			if (newName == null || newName.trim().equals("")) {
				createFileDialog.dismiss();
				return;
			} else if (newName.equals("未分类") || newName.equals("如何写脚本")) {
				ToastUtil.showToast(getActivity(), "为关键字，无法重命名");
				return;

			}
			// Runs on the main thread. false means the name already exists, and the dialog stays
			// open.
			boolean isSaveSuccess = ProjectHelpUtil.saveListMyAppToShare(
					(String) param, myApps, getActivity());
			if (isSaveSuccess) {
				createFileDialog.dismiss();
				// 设置adapter
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.showToast(getActivity(), "文件名已经存在");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Ignored in edit mode and on row 0. Edit mode also needs more than two entries, so with 3
		// entries the bars show 1 selectable item.
		if (!isItemClick && position != 0) {

			if (myApps.size() > 2
					&& !isItemClick) {

				// 记录编辑状态
				SharepreferenceUtil.putSharePreBoolean(getActivity(),
						"share_file_name",
						"key_userfragment_edit", true);
				// 点击列表状态
				isItemClick = true;

				// 显示checkBox
				adapter.setIsShowCheckBox(true);
				// 更新actionbar
				new ActionBarFactory().initActionBarForUserMyApp(
						getActivity(),
						getResources().getString(R.string.select), ufAbLayout,
						this, myApps.size() - 2);

				// 底部显示
				bottomLinearInclude.setVisibility(View.VISIBLE);
				// Seeds the bottom bar with the total and with zero checked, before the
				// long-pressed row is forwarded to the adapter.
				bottomLinearInclude
						.setSelectScriptAllCount(myApps.size() - 2);
				bottomLinearInclude
						.setCheckedCount(0);
				// 隐藏掉主界面menu
				EventBus.getDefault().post(
						new Event.MainActivityEvent(false));
				// 通知adapter显示checkBox
				EventBus.getDefault().post(
						new Event.UserMyAppShowCheckboxEvent(true));
				// 把点击事件，发送给adapter。adapter自己出里
				EventBus.getDefault().post(
						new Event.UserMyAppLongClickEvent(
								myApps.get(position)));
			}
		}

		// Always consumes the long press, so no item click follows it.
		return true;

	}

	@Override
	public void actionbarOpera(ActionBarOperaEnum type) {
		switch (type) {
		// 顶部编辑栏进入默认栏按钮点击事件
		case DELETE:
			
			// Shows the confirm dialog with the checked count only when at least one entry
			// qualifies; otherwise shows a toast.
			if(ProjectHelpUtil.isShowDeleteDialogMyApps(myApps)){
				ProjectHelpUtil.getMyAppCheckedCount(myApps);			
				DialogFactory.showDeleteDialog(getChildFragmentManager(),
						this, FloatEditBean.getDeleteFloatBean(getActivity(),
								getString(R.string.confirm_delete_app,
										ProjectHelpUtil.getMyAppCheckedCount(myApps))));
			}else{
				ToastUtil.showToast(getActivity(), "请选择目录");
			}
			break;
		case RENAME:
			// Rename is offered only when the helper approves the current selection, and it is
			// prefilled with the checked entry's name.
			if (ProjectHelpUtil.isShowEditDialogToMyApps(myApps)) {
				MyApp myApp = ProjectHelpUtil.getMyAppIsChecked(myApps);
				renameDialog = DialogFactory
						.showRenameEditDialog(getChildFragmentManager(), this,
								FloatEditBean.getEditFlloatBean(getActivity(),
										myApp.userName));
			} else {
				ToastUtil.showToast(getActivity(), "请选择一个目录");
			}

			break;
		case CREATE_NEW_FILE:
			// The dialog is prefilled with a name from getCreateFileName, and the reference is
			// kept so later handlers can dismiss it.
			createFileDialog = DialogFactory.showCreateNewFileFloat(
					getChildFragmentManager(), FloatEditBean
							.getNewCreateFlloatBean(getActivity(),
									ProjectHelpUtil.getCreateFileName(myApps)),
					this);
			break;
		case CLOUD:
			// The cloud button opens cloud scripts for a signed-in user and the login screen
			// otherwise.
			if (UserInfoManager.getInstance().isLogin()) {
				IntentUtil.toCloudScriptActivity(getActivity());
			} else {
				IntentUtil.toLoginToCloudActivity(getActivity());
			}
			break;
		case HEAD_ICON:
			IntentUtil.toUserCenterActivity(getActivity());
			break;
		case ALL_CHECK:
			// After checking entries, posts positive counts equal to size minus 2; with 6 entries
			// each event carries 4.
			ProjectHelpUtil.setAllMyAppsChecked(myApps, true, 2);

			// 发送全选信息
			EventBus.getDefault().post(
					new Event.UserMyAppAllCheckboxEvent(true));
			// 向底部 发送 已经选中的个数
			EventBus.getDefault().post(
					new Event.UserMyAppSelectNumberEvent(myApps.size() - 2));
			// 向底部 发送 全选状态
			EventBus.getDefault().post(
					new Event.UserMyAppSelectAllOrNoAllEvent(myApps.size() - 2));
			// 向底部 发送 选中全部个数
			EventBus.getDefault().post(
					new Event.ActionBarBottomRDLayoutEvent(myApps.size() - 2));
			break;
		case NO_ALL_CHECK:
			// Mirror of ALL_CHECK: the same counts are posted negated, so 6 entries give -4.
			ProjectHelpUtil.setAllMyAppsChecked(myApps, false, 2);

			// 发送非全选信息
			EventBus.getDefault()
					.post(new Event.UserMyAppSelectNumberEvent(
							-(myApps.size() - 2)));
			EventBus.getDefault()
					.post(new Event.UserMyAppSelectAllOrNoAllEvent(
							-(myApps.size() - 2)));
			// 发送非全选信息
			EventBus.getDefault().post(
					new Event.UserMyAppAllCheckboxEvent(false));
			// 向底部 发送 选中全部个数
			EventBus.getDefault()
					.post(new Event.ActionBarBottomRDLayoutEvent(
							-(myApps.size() - 2)));
			break;
		// 顶部重复栏退出按钮
		case CANCLE:
			cacleClickEvent();
			break;
		default:
			break;
		}
	}

	// 取消点击事件
	private void cacleClickEvent() {
				
		// false 是列表没有被点击状态。
		SharepreferenceUtil.putSharePreBoolean(getActivity(),
				"share_file_name",
				"key_userfragment_edit", false);
		// Undoes each step of entering edit mode: the persisted flag, the bottom bar, the
		// checkboxes, the top bar, the selection and the main menu.
		// CancleUserFragmentEditStateEvent also reaches it.
		isItemClick = false;

		// 取消方案
		bottomLinearInclude.setRepeatState();

		// 隐藏checkBox
		adapter.setIsShowCheckBox(false);
		// 改变actionbar状态
		new ActionBarFactory().initActionBarForUserFragment(getActivity(),
				ufAbLayout, this);
		// 取消myApp
		ProjectHelpUtil.cancleMyApp(myApps, 0);
		// 隐藏底部
		bottomLinearInclude.setVisibility(View.GONE);

		// 通知adapter隐藏checkBox
		EventBus.getDefault().post(
				new Event.UserMyAppShowCheckboxEvent(false));
		// 显示菜单
		EventBus.getDefault().post(
				new Event.MainActivityEvent(true));
	}

	/**
	 * When the action bar creates a new head icon view, the old view's drawable is copied onto it
	 * so the avatar does not go blank. The new view then becomes the target for later avatar
	 * loads.
	 */
	@Override
	public void setObject(Object object, ActionBarViewEnum type) {
		switch (type) {
		case HEAD_ICON:
			ImageView iv = (ImageView) object;
			if (headIconIv != null) {
				iv.setImageDrawable(headIconIv.getDrawable());
			}
			headIconIv = iv;
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode taps are left to the adapter's checkboxes and do not navigate.
		if (!isItemClick) {
			if (position == 0) {
				// 第一次查看小红点。adapter设置已经查看过小红点
				if (!isRedPointLook) {
					isRedPointLook = true;
					adapter.setIsRedPointLook(true);
					SharepreferenceUtil.putSharePreBoolean(getActivity(),
							"share_file_name",
							"key_red_point", isRedPointLook);
					EventBus
							.getDefault()
							.post(new Event.UserMyAppIsRedPointLookEvent(
									isRedPointLook));
				}
				IntentUtil.toHowWriteScriptActivity(getActivity());
			} else {
				// Rows other than 0 open the script page for myApps.get(position).
				clickPosition = position;
				IntentUtil.toUserAppScriptActivity(getActivity(),
						myApps.get(position));
			}

		}
	}

	// 文件操作以后，刷新蓝点
	@SuppressWarnings("unused")
	public void onEventMainThread(Event.UserMyAppMoveEvent event) {
		// Reorders entries after a move, then closes the create dialog if one was ever opened.
		ProjectHelpUtil.moveScriptAndUpdateUserMyApp(myApps, event, type);
		adapter.notifyDataSetChanged();
		if (createFileDialog != null) {
			createFileDialog.dismiss();
		}
	}

	public void onEventMainThread(Event.UserMyAppRenameRepeatSortEvent event) {
		// Entries other than "未分类" move to index 2, right after the two fixed entries; this needs
		// at least two entries in the list.
		if (!event.getMyApp().userName.equals("未分类")) {
			myApps.remove(event.getMyApp());
			myApps.add(2, event.getMyApp());
			adapter.notifyDataSetChanged();
		}

	}

	public void onEventMainThread(Event.UserMyAppDeleteRepeatSortEvent event) {
		if (!event.getMyApp().userName.equals("未分类")) {
			// Takes the list's own instance that equals the event's entry before moving it. The
			// entry must be in the list, since indexOf returning -1 makes get throw.
			MyApp myApp = myApps.get(myApps.indexOf(event.getMyApp()));
			myApps.remove(event.getMyApp());
			myApps.add(2, myApp);
			// Unlike the add case, a delete also refreshes the blue points after reordering.
			ProjectHelpUtil.repeatRefreshBluePointForMyApps(myApps, type, 1);
			adapter.notifyDataSetChanged();
		}

	}

	public void onEventMainThread(Event.UserMyAppAddRepeatSortEvent event) {
		if (!event.getMyApp().userName.equals("未分类")) {
			MyApp myApp = myApps.get(myApps.indexOf(event.getMyApp()));
			myApps.remove(event.getMyApp());
			myApps.add(2, myApp);
			adapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(Event.MyAppScriptEditToRepeatSortEvent event) {
		String scriptPath = event.getScriptPath();

		// The helper reorders the list in place, based on the edited script's path.
		ProjectHelpUtil.userMyAppScriptEditToRepeatSort(myApps, scriptPath);

		adapter.notifyDataSetChanged();
	}

	/**
	 * 用户登录或退出时触发本次事件，true 代表是登录
	 */
	public void onEventMainThread(Event.ExitOrLoginAccountEvent event) {
		// On login, the tip resets to 0 and 0 and the counts are fetched again, as in
		// initDataAfterView. On logout, the tip is cleared and hidden and the avatar is loaded
		// from an empty URL.
		if (event.isLogin()) {
			scriptTips.setVisibility(View.VISIBLE);
			scriptTips
					.setText(getString(R.string.script_tips, 0, 0));
			CloudStorageApi.getInstance().GetCloudAndLocalScriptsNum(
					myHandler,
					UserInfoManager.getInstance().getUserInfo().UserName);
			// 用户头像
			ImageLoader.getInstance().displayImage(
					UserInfoManager.getInstance().getUserInfo().AvatarUrl,
					headIconIv,
					ImageLoaderManager.getDisplayImageRoundOptions(R.drawable.img_user));
		} else {
			scriptTips.setText("");
			ImageLoader.getInstance().displayImage(
					"",
					headIconIv,
					ImageLoaderManager.getDisplayImageRoundOptions(R.drawable.img_user));

			scriptTips.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(Event.RefreshUserMyAppEvent event) {
		// Clears the list at once; the reloaded entries arrive asynchronously from
		// GetUserMyAppInfo.
		myApps.clear();

		ThreadPoolManager.execute(new GetUserMyAppInfo(getActivity(), type));

	}

	@SuppressWarnings("unused")
	public void onEventMainThread(Event.RefreshAppListShowBluePointEvent event) {

		// Only the entry whose dirPathName equals the parent folder of the given path is marked
		// current. For "/a/b/c.lua", that is the entry whose dirPathName is "/a/b".
		String parentFirstAppPath = new File(event.getFirstAppPath())
				.getParent();

		for (MyApp myApp : myApps) {

			if (parentFirstAppPath.equals(myApp.dirPathName)) {
				myApp.isCurrentApp = true;
			} else {
				myApp.isCurrentApp = false;
			}

		}

		adapter.notifyDataSetChanged();

	}

	public void onEventMainThread(Event.CancleUserFragmentEditStateEvent event) {
		cacleClickEvent();
	}

	/**
	 * Same refill as the CHECK case, and also undoes the list disabling done by the broadcast
	 * receiver.
	 */
	public void onEventMainThread(AppEvent.UserAppListAdapterUpdateEvent event) {
		myApps.clear();
		myApps.addAll(event.getMyApps());
		adapter.notifyDataSetChanged(myApps);
		userLv.setClickable(true);
		userLv.setFocusable(true);
		userLv.setEnabled(true);
		dismisProgressDialog();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the persisted edit flag so that a new instance starts outside edit mode.
		SharepreferenceUtil.putSharePreBoolean(getActivity(),
				"share_file_name",
				"key_userfragment_edit", false);
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);

		// Drops any queued cloud-storage messages before the handler reference is released.
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_UPLOAD);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_DOWNLOAD);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPDATE_PROGRESS);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FAILED);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FINISH);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_OTHER_UPLOADING);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_CANCEL);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FAILED);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FINISH);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_CANCEL);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_SUC);
		myHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_FAILED);
		myHandler = null;
	}

	@Override
	public void onStart() {
		// Reloads on every start, clearing first. The progress dialog stays up until results come
		// back through myHandler or the update event.
		super.onStart();
		myApps.clear();

		showProgressDialog(false);

		ThreadPoolManager.execute(new GetUserMyAppInfo(getActivity(), type));

	}

	/***** 广播接收器 *****/

	private class UserMyAppBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Disables the list while the reload runs; the handler tail or
			// UserAppListAdapterUpdateEvent enables it again.
			if (intent.getAction().equals(
					"local_action_of_connection_refresh_script_list")) {
				userLv.setClickable(false);
				userLv.setFocusable(false);
				userLv.setEnabled(false);

				myApps.clear();
				synchronized (myHandler) {
					ThreadPoolManager.execute(new GetUserMyAppInfo(
							getActivity(), type));
				}
			}
		}
	}

}
