/*
 * Builds the custom title bars used across the app's screens and wires their buttons; the class
 * has no fields, so all state lives in the views it creates and in their click listeners. Most
 * methods inflate a layout, find its children, attach listeners and then pass the view to
 * setToolBarAddView, which makes the given Toolbar the activity's support action bar and replaces
 * its contents. Others clear and refill a caller-supplied LinearLayout through initActionbarForEx,
 * or put a custom view into the activity's existing support action bar through initActionbar.
 * Clicks reach the caller in one of three ways: onBackPressed or finish on the activity, the
 * ActionBarOpera callback with an ActionBarOperaEnum value, or an event posted to the default
 * EventBus. For the Toolbar and support-action-bar methods the Context must be an
 * AppCompatActivity, because it is cast without a check.
 */
package com.zalrezo.mobileanjian.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.PostedActivity;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindSearch2CommunityEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindSearch2ToolEvent;
import com.zalrezo.mobileanjian.activity.find.view.AbSubjectView;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.ActionBarViewEnum;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * ab title, 及自定义toolbar视图工厂
 */
public class ActionBarFactory{
	
    /**
     * Shared last step of the Toolbar-based builders. The context is cast to AppCompatActivity, so
     * any other Context throws ClassCastException here. The view gets MATCH_PARENT params because
     * every caller inflates it with a null root, which drops the root's own XML layout params.
     */
    private void setToolBarAddView(final  Context context, Toolbar mToolbar , View view){
        //设置显示自定义的view到ToolBar.由于指定的是MATCH_PARENT，默认会铺满父布局
        final  ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        AppCompatActivity activity = (AppCompatActivity) context;
        // Must run before the getSupportActionBar calls below so that they act on the bar wrapping
        // this Toolbar and not on an earlier one.
        activity.setSupportActionBar(mToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Passing a single flag to setDisplayOptions replaces the whole option mask, so afterwards
        // only the custom-view option is set.
        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // Clears whatever an earlier call put into this Toolbar, so calling a builder twice on the
        // same Toolbar shows only the newest view instead of stacking them.
        mToolbar.removeAllViews();
        mToolbar.addView(view, layoutParams);
    }

    /**
     * 自定义带返回键的actionbar
     * @param context
     * @param mToolbar 需要添加自定视图的toolbar
     * @param title 标题名
     */
    public void initAbForBack(final Context context, Toolbar mToolbar, String title) {
        // Inflated without a parent; findViewById still works on the detached view, so it can be
        // wired before it is attached at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.ab_add_app_layout, null, false);
        TextView actionTextView = (TextView) view.findViewById(R.id.ab_title);
        actionTextView.setText(title);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.ab_back_ib);
        // Back simply delegates to the activity's back handling; context must be an Activity or
        // the click throws ClassCastException.
        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
        setToolBarAddView(context , mToolbar , view);
    }

    /**
     * 自定义带返回键和云键的actionbar
     * @param context
     * @param mToolbar 需要添加自定视图的toolbar
     * @param title 标题名
     */
    public void initAbForCloudAndBack(final Context context, Toolbar mToolbar, String title   , final  ActionBarOpera actionBarOpera) {
        View view = LayoutInflater.from(context).inflate(R.layout.ab_back_and_cloud_layout, null, false);
        // Attached before the children are looked up; the order does not matter because the same
        // view instance is wired either way.
        setToolBarAddView(context , mToolbar , view);
        TextView actionTextView = (TextView) view.findViewById(R.id.ab_title_tv);
        actionTextView.setText(title);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.ab_back_ib);
        ImageButton cloudIb = (ImageButton) view.findViewById(R.id.ab_cloud_ib);

        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });

        cloudIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.CLOUD);
            }
        });
    }

    /**
     * 自定义带返回键和标题的actionbar
     * @param context
     * @param mToolbar 需要添加自定视图的toolbar
     * @param title 标题名
     */
    public void initAbForBackAndTitle(final Context context, Toolbar mToolbar, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.ab_back_title_layout, null, false);
        TextView actionTextView = (TextView) view.findViewById(R.id.ab_title);
        actionTextView.setText(title);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.ab_back_ib);
        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });

        setToolBarAddView(context , mToolbar , view);
    }

    /**
     * 编辑我的脚本脚本的自定义actionbar
     * @param context
     * @param mToolbar 需要添加自定视图的toolbar
     * @param title 标题名
     */
    public void initAbForMyScriptEdit(final Context context,  Toolbar mToolbar, String title) {
        // Reuses the script-management layout but repurposes it for editing. The edit slot gets
        // the save icon and the delete slot the play icon, and the file button is hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.ab_my_game_script, null, false);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.abmgs_back);
        TextView titleTv = (TextView) view.findViewById(R.id.abmgs_title);
        ImageButton editIb = (ImageButton) view.findViewById(R.id.abmgs_edit);
        ImageButton deleteIb = (ImageButton) view.findViewById(R.id.abmgs_delete);
        ImageButton fileIb = (ImageButton) view.findViewById(R.id.abmgs_file);


        editIb.setBackgroundResource(R.drawable.icon_head_save_file);
        deleteIb.setBackgroundResource(R.drawable.icon_hd_play);
        fileIb.setVisibility(View.GONE);
        titleTv.setText(title);

        // These clicks go to a subscriber on the default EventBus, not through a callback, so they
        // do nothing unless a ScriptEditEvent subscriber is registered. Back posts CANCLE rather
        // than calling onBackPressed, which leaves leaving the screen to the subscriber.
        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.ScriptEditEvent(ActionBarOperaEnum.CANCLE));
            }
        });
        // The delete-id button now shows the play icon, so it posts RUN_SCRIPT; the edit-id
        // button, showing the save icon, posts SAVE.
        deleteIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.ScriptEditEvent(ActionBarOperaEnum.RUN_SCRIPT));
            }
        });
        editIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.ScriptEditEvent(ActionBarOperaEnum.SAVE));
            }
        });
        setToolBarAddView(context , mToolbar , view);
    }

    /**
     * 自定义带返回键的actionbar
     * @param context
     */
    public void initActionbarForBackAndTitle(final Context context,  final ActionBarOpera actionBarOpera) {
        final View view = LayoutInflater.from(context).inflate(R.layout.ab_add_app_layout, null, false);
        initActionbar(context, view);
        TextView actionTextView = (TextView) view.findViewById(R.id.ab_title);
        actionBarOpera.setObject(actionTextView, ActionBarViewEnum.AC_TITILE);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.ab_back_ib);
        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }

    /**
     * 用户登录界面
     * @param context
     */
    public void initActionBarForUserFragment(final Context context, LinearLayout contentLayout, final ActionBarOpera actionBarOpera) {

        // After this call the inflated layout is the only child of contentLayout, which is why the
        // lookups below search contentLayout directly.
        initActionbarForEx(context, contentLayout, R.layout.ab_my_script_layout);

        final ImageView headIconIv = (ImageView) contentLayout.findViewById(R.id.abmsl_head_icon);
        final ImageButton createFileIb = (ImageButton) contentLayout.findViewById(R.id.abmsl_create_file_ib);
        final ImageButton addCloudIb = (ImageButton) contentLayout.findViewById(R.id.abmsl_add_cloud_ib);
        // Registering the three views lets the caller change them later, for example swap the head
        // icon image, without holding references of its own.
        actionBarOpera.setObject(headIconIv, ActionBarViewEnum.HEAD_ICON);
        actionBarOpera.setObject(createFileIb, ActionBarViewEnum.CREATE_NEW_FILE);
        actionBarOpera.setObject(addCloudIb, ActionBarViewEnum.CLOUD);

        // Each button forwards the ActionBarOperaEnum value that matches the key it was registered
        // under with setObject.
        headIconIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.HEAD_ICON);
            }
        });
        createFileIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.CREATE_NEW_FILE);
            }
        });
        addCloudIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.CLOUD);
            }
        });
    }

    /**
     * 我的脚本多选创建我的app的actionbar
     * @param context
     * @param title
     */
    public void initActionBarForMyApp(final Context context,  Toolbar mToolbar, String title, final ActionBarOpera actionBarOpera, int allSize) {
        // Multi-select title bar. allSize is passed to both custom text views through
        // setSelectAppAllCount, and the title view is registered under AC_TITILE so the caller can
        // update the selection label.
        View view = LayoutInflater.from(context).inflate(R.layout.ab_my_app_layout, null, false);
        setToolBarAddView(context , mToolbar , view);
        final SelectMyAppItemTextView actionTitleView = (SelectMyAppItemTextView) view.findViewById(R.id.ab_sal_title);
        actionTitleView.setSelectAppAllCount(allSize);
        TextView cancleTv = (TextView) view.findViewById(R.id.ab_sal_cancle);
        final  SelectAllMyAppItemTextView selectAllTv = (SelectAllMyAppItemTextView)view.findViewById(R.id.ab_sal_check);
        selectAllTv.setSelectAppAllCount(allSize);
        actionBarOpera.setObject(actionTitleView, ActionBarViewEnum.AC_TITILE);
        // Cancel only notifies the callback; leaving selection mode is up to the caller.
        cancleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.CANCLE);
            }
        });
        // The select-all button toggles by comparing its current trimmed label with the string
        // resources, not by keeping a flag. Example: the label reads the select_all text, so a
        // click fires ALL_CHECK and relabels it to select_none_all. The next click restores
        // select_all, resets the title to the select string and fires NO_ALL_CHECK. If the label
        // matches neither string, a click does nothing.
        selectAllTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectString = selectAllTv.getText().toString().trim();
                if(selectString.equals(context.getResources().getString(R.string.select_all))){
                    actionBarOpera.actionbarOpera(ActionBarOperaEnum.ALL_CHECK);
                    selectAllTv.setText(context.getResources().getString(R.string.select_none_all));
                }else  if( selectString.equals(context.getResources().getString(R.string.select_none_all))) {
                    selectAllTv.setText(context.getResources().getString(R.string.select_all));
                    actionTitleView.setText(context.getResources().getString(R.string.select));
                    actionBarOpera.actionbarOpera(ActionBarOperaEnum.NO_ALL_CHECK);
                }
            }
        });
        actionTitleView.setText(title);
    }

    /**
     * 用户界面多选创建我的app的actionbar
     * @param context
     * @param title
     */
    public void initActionBarForUserMyApp(final Context context, String title, LinearLayout contentLayout, final ActionBarOpera actionBarOpera, int allSize) {
        // Same multi-select bar as initActionBarForMyApp, but placed into contentLayout with the
        // user-screen layout and its own custom view classes, so every lookup goes through
        // contentLayout.
        initActionbarForEx(context, contentLayout, R.layout.ab_user_my_app_layout);
        final SelectUserMyAppItemTextView actionTitleView = (SelectUserMyAppItemTextView) contentLayout.findViewById(R.id.ab_sal_title);
        actionTitleView.setSelectAppAllCount(allSize);
        TextView cancleTv = (TextView) contentLayout.findViewById(R.id.ab_sal_cancle);
        final  SelectAllUserMyAppItemTextView selectAllTv = (SelectAllUserMyAppItemTextView)contentLayout.findViewById(R.id.ab_sal_check);
        selectAllTv.setSelectAppAllCount(allSize);
        actionBarOpera.setObject(actionTitleView, ActionBarViewEnum.AC_TITILE);
        cancleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.CANCLE);
            }
        });
        // Same label-driven toggle as in initActionBarForMyApp: a select_all label fires
        // ALL_CHECK, a select_none_all label resets the title and fires NO_ALL_CHECK, and any
        // other label does nothing.
        selectAllTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectString = selectAllTv.getText().toString().trim();
                if(selectString.equals(context.getResources().getString(R.string.select_all))){
                    actionBarOpera.actionbarOpera(ActionBarOperaEnum.ALL_CHECK);
                    selectAllTv.setText(context.getResources().getString(R.string.select_none_all));
                }else  if( selectString.equals(context.getResources().getString(R.string.select_none_all))) {
                    selectAllTv.setText(context.getResources().getString(R.string.select_all));
                    actionTitleView.setText(context.getResources().getString(R.string.select));
                    actionBarOpera.actionbarOpera(ActionBarOperaEnum.NO_ALL_CHECK);
                }
            }
        });
        actionTitleView.setText(title);
    }


    /**
     * 我的app 导入脚本界面
     * @param context
     * @param title
     */
    public void initActionBarForMyAppScript(final Context context,  Toolbar mToolbar, String title, final ActionBarOpera actionBarOpera, int allSize) {
        // Toolbar-based multi-select bar for importing scripts; unlike the app variants, the
        // select-all view is given the count through setSelectScriptAllCount.
        View view = LayoutInflater.from(context).inflate(R.layout.ab_my_app_script_layout, null, false);
        setToolBarAddView(context , mToolbar , view);
        final SelectMyAppScriptItemTextView actionTitleView = (SelectMyAppScriptItemTextView) view.findViewById(R.id.ab_sal_title);
        actionTitleView.setSelectAppAllCount(allSize);
        TextView cancleTv = (TextView) view.findViewById(R.id.ab_sal_cancle);
        final  SelectAllMyAppScriptItemTextView selectAllTv = (SelectAllMyAppScriptItemTextView)view.findViewById(R.id.ab_sal_check);
        selectAllTv.setSelectScriptAllCount(allSize);
        actionBarOpera.setObject(actionTitleView, ActionBarViewEnum.AC_TITILE);
        cancleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.CANCLE);
            }
        });
        // Same toggle rule as the other multi-select bars, keyed on the trimmed label text.
        selectAllTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectString = selectAllTv.getText().toString().trim();
                if(selectString.equals(context.getResources().getString(R.string.select_all))){
                    actionBarOpera.actionbarOpera(ActionBarOperaEnum.ALL_CHECK);
                    selectAllTv.setText(context.getResources().getString(R.string.select_none_all));
                }else  if( selectString.equals(context.getResources().getString(R.string.select_none_all))) {
                    selectAllTv.setText(context.getResources().getString(R.string.select_all));
                    actionTitleView.setText(context.getResources().getString(R.string.select));
                    actionBarOpera.actionbarOpera(ActionBarOperaEnum.NO_ALL_CHECK);
                }
            }
        });
        actionTitleView.setText(title);
    }


    /**
     * Uses the same layout as initAbForMyScriptEdit but keeps its default icons and the visible
     * file button, and reports through the callback rather than EventBus. Mapping: back to CANCLE,
     * edit to RENAME, delete to DELETE, file to EDIT_SCRIPT.
     */
    public void initActionBarForMyScript(final Context context, String title, LinearLayout contentLayout, final ActionBarOpera actionBarOpera) {
        initActionbarForEx(context, contentLayout, R.layout.ab_my_game_script);
        ImageButton backIb = (ImageButton) contentLayout.findViewById(R.id.abmgs_back);
        TextView titleTv = (TextView) contentLayout.findViewById(R.id.abmgs_title);
        ImageButton editIb = (ImageButton) contentLayout.findViewById(R.id.abmgs_edit);
        ImageButton deleteIb = (ImageButton) contentLayout.findViewById(R.id.abmgs_delete);
        ImageButton fileIb = (ImageButton) contentLayout.findViewById(R.id.abmgs_file);
        titleTv.setText(title);
        // The title is set here and also registered under AC_TITILE, so the caller can replace it
        // later.
        actionBarOpera.setObject(titleTv,ActionBarViewEnum.AC_TITILE);
        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.CANCLE);
            }
        });
        editIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.RENAME);
            }
        });
        deleteIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.DELETE);
            }
        });
        fileIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarOpera.actionbarOpera(ActionBarOperaEnum.EDIT_SCRIPT);
            }
        });
    }

    /**
     * 其他actionbar之前做自定义
     * @param context
     * @param contentLayout 内容显示layout
     * @param layoutResID
     */
    public void initActionbarForEx(final Context context, LinearLayout contentLayout, int layoutResID) {

        // Removing the old children first keeps one bar layout in contentLayout, so findViewById
        // on contentLayout finds the new layout's ids and not stale ones. The view is inflated
        // with a null root, so its size comes from the MATCH_PARENT width and height passed to
        // addView.
        contentLayout.removeAllViews();
        contentLayout.addView(LayoutInflater.from(context).inflate(layoutResID , null)
                ,  LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 通过自定义布局的方式重新加载ab
     * @param context
     * @param view 被加载的自定义view
     */
    @SuppressLint("NewApi")
	public void initActionbar(final Context context, View view) {
    	// Needs an activity that already has a support action bar: getSupportActionBar is used
    	// without a null check. The title is hidden in every case; with a null view that is the
    	// only change.
    	AppCompatActivity activity = (AppCompatActivity) context;
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (view != null) {
        	activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        	activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
            // Zero side margins together with MATCH_PARENT let the custom view span the full width
            // of the bar.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            activity.getSupportActionBar().setCustomView(view, layoutParams);
        }
    }

    /**
     * 自定义带返回键，标题，收藏键的actionbar
     * @param context
     * @param title 标题名
     */
    public  View initFindCommunitySubjectActionbar(final Context context, Toolbar mToolbar, String title) {
        // The bar view is built directly as an AbSubjectView instead of being inflated; its
        // children are still found by id. The view is returned so the caller can reach its other
        // parts.
        View view = new AbSubjectView(context);
        TextView actionTextView = (TextView) view.findViewById(R.id.afcsl_title);
        actionTextView.setText(title);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.afcsl_back);
        ImageButton collect = (ImageButton) view.findViewById(R.id.afcsl_collect);
        collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting requires a login. Logged-in users trigger a CollectBtnEvent on
                // EventBus; otherwise the login screen is opened with the collection flag set to
                // true.
                if(UserInfoManager.getInstance().isLogin())
                    EventBus.getDefault().post(new FindCommentAndReplyEvent.CollectBtnEvent());
                else
                    IntentUtil.toLoginActivityFromCollection(context , true);
            }
        });
        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
        setToolBarAddView(context , mToolbar , view);
        return  view;
    }


    /**
     * 搜索工具的actionbar
     * @param context
     */
    public View initFindSearch4ToolActionbar(final Context context, Toolbar mToolbar) {

        // Search bar for tools. The view is returned so the caller can reach the search field.
        final View view = LayoutInflater.from(context).inflate(R.layout.ab_find_search_title_layout, null, false);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.fragment_find_search_back);
        TextView search = (TextView) view.findViewById(R.id.fragment_find_search_search);
        ImageView clear = (ImageView) view.findViewById(R.id.fragment_find_search_clear);
        final EditText searchEt = (EditText) view.findViewById(R.id.fragment_find_search_et);

        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEt.setText("");
            }
        });

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field shows the keyword prompt; any other text,
                // including spaces only, is posted exactly as typed.
                if ("".equals(searchEt.getText().toString())) {
                    ToastUtil.showToast(context, "请输入关键字");
                } else {
                    EventBus.getDefault().post(new FindSearch2ToolEvent.SearchBtnEvent(searchEt.getText().toString()));
                }
            }
        });

        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
        setToolBarAddView(context , mToolbar , view);
        return view;
    }

    /**
     * 搜索帖子的actionbar
     * @param context
     */
    public View initFindSearch4CommunityActionbar(final Context context, Toolbar mToolbar) {

        // Uses the same layout as the tool search, but sets its own hint and posts
        // FindSearch2CommunityEvent, so the two screens stay separate through different event
        // types.
        final View view = LayoutInflater.from(context).inflate(R.layout.ab_find_search_title_layout, null, false);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.fragment_find_search_back);
        final TextView search = (TextView) view.findViewById(R.id.fragment_find_search_search);
        ImageView clear = (ImageView) view.findViewById(R.id.fragment_find_search_clear);
        final EditText searchEt = (EditText) view.findViewById(R.id.fragment_find_search_et);
        searchEt.setHint("搜索帖子");
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEt.setText("");
            }
        });

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the tool search: the toast appears only when the text equals the
                // empty string.
                if ("".equals(searchEt.getText().toString())) {
                    ToastUtil.showToast(context, "请输入关键字");
                } else {
                    EventBus.getDefault().post(new FindSearch2CommunityEvent.SearchBtnEvent(searchEt.getText().toString()));
                }
            }
        });

        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
        setToolBarAddView(context , mToolbar , view);
        return view;
    }

    /**
     * 帖子界面的actionbar
     * @param context
     * @param title
     */
    public void initPostActionbar(final Context context, Toolbar mToolbar, String title) {
        // The context must be a PostedActivity, because the post button TextView is handed to it
        // through setmPostedTv and the activity takes over that button. Only the back button is
        // wired here.
        View view = LayoutInflater.from(context).inflate(R.layout.ab_posted_layout, null, false);
        ImageButton backIm = (ImageButton) view.findViewById(R.id.posted_black);
        TextView view1=(TextView)view.findViewById(R.id.posted_title);
        TextView posted=(TextView)view.findViewById(R.id.post_bt);
        backIm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
        ((PostedActivity) context).setmPostedTv(posted);
        setToolBarAddView(context , mToolbar , view);
    }

    /**
     * 自定义带返回键的录制悬浮窗actionbar
     * @param context
     * @param title 标题名
     */
    public void initAbForBackToRecordFloat(final Context context, Toolbar mToolbar, String title) {
        // Same layout and title as initAbForBack, but back returns to the floating window in
        // RECORD mode instead of simply going back.
        View view = LayoutInflater.from(context).inflate(R.layout.ab_add_app_layout, null, false);
        TextView actionTextView = (TextView) view.findViewById(R.id.ab_title);
        actionTextView.setText(title);
        ImageButton backIb = (ImageButton) view.findViewById(R.id.ab_back_ib);
        backIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the floating window with the record script type, the record directory from
                // PathUtil and BaseApplication.homeResultClass. The current activity is then
                // finished so it is not left on the back stack.
                IntentUtil.toFloatForSkip(context, ScriptType.RECORD, PathUtil.getMobileanjianRecordPath(), BaseApplication.homeResultClass);
                // The instanceof check only guards finish; setToolBarAddView below already
                // requires an AppCompatActivity.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }
        });
        setToolBarAddView(context , mToolbar , view);
    }
}
