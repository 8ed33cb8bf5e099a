/*
 * Shows the header of an app detail page: icon, name, description, release time, a sideways strip
 * of screenshots and a GameDownloadView, all filled from one GameInfo by setContentToUpdateView.
 * While attached to a window it is registered on the default EventBus and holds a
 * DownloadSuccessReceive broadcast receiver, and both are released on detach. Each
 * onEventMainThread handler compares the event's URL or package against the stored GameInfo, then
 * raises the shown download count or changes the download button's state. These handlers only act
 * once content has been set.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindToolBoxAppInfoHeadRecyclerViewAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.GameInfo;
import com.zalrezo.mobileanjian.activity.find.receive.DownloadSuccessReceive;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.RecycleLinearLayoutManager;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FindToolBoxAppInfoHeadView extends LinearLayout {
    /**
     * Context from the constructor, used for inflating, formatting strings and registering the
     * receiver.
     */
    private Context                                   mContext;
    private ImageView                                 vftbaihImgUrl;
    private TextView                                  vftbaihGameName;
    private TextView                                  vftbaihGameSize;
    private TextView                                  vftbaihGameDesc;
    private TextView                                  vftbaihRelaseTime;
    private GameDownloadView                          vftbaihDownBtn;
    private TextView                                  vftbaihDownCount;
    private RecyclerView                              toolBoxInfoRecyclerView;
    private RecycleLinearLayoutManager                mLayoutManager;
    private FindToolBoxAppInfoHeadRecyclerViewAdapter RecyclerImageAdapter;
    /**
     * Kept so later events can be matched against this page's download path and package; it is
     * null until setContentToUpdateView runs, and every handler checks for that.
     */
    private GameInfo                                  mGameInfo;
    /**
     * A new receiver is created on each attach and unregistered on detach, so attach and detach
     * are expected to alternate.
     */
    private DownloadSuccessReceive                    receive;

    public FindToolBoxAppInfoHeadView(Context context) {
        this(context, null);
    }

    public FindToolBoxAppInfoHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is built however the view is created.
     */
    public FindToolBoxAppInfoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 相当于初始化
     */
    private void initView() {
        // Inflated without a parent and then added as the only child, at full width and wrapped
        // height; the findViewById calls below find their views only because this child is added
        // first.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_find_tool_box_app_info_head_view, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(view, layoutParams);

        this.vftbaihImgUrl = (ImageView) findViewById(R.id.vftbaih_ImgUrl);
        this.vftbaihGameName = (TextView) findViewById(R.id.vftbaih_GameName);
        this.vftbaihGameSize = (TextView) findViewById(R.id.vftbaih_GameSize);
        this.vftbaihGameDesc = (TextView) findViewById(R.id.vftbaih_GameDesc);
        this.vftbaihRelaseTime = (TextView) findViewById(R.id.vftbaih_RelaseTime);
        this.vftbaihDownBtn = (GameDownloadView) findViewById(R.id.vftbaih_down_btn);
        this.vftbaihDownCount = (TextView) findViewById(R.id.vftbaih_DownCount);
        toolBoxInfoRecyclerView = (RecyclerView) findViewById(R.id.vftbaih_recylerview_tab_view);
        // Screenshots scroll sideways; the adapter starts empty and is filled for each GameInfo.
        mLayoutManager = new RecycleLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolBoxInfoRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerImageAdapter = new FindToolBoxAppInfoHeadRecyclerViewAdapter(mContext);
        toolBoxInfoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        toolBoxInfoRecyclerView.setAdapter(RecyclerImageAdapter);
    }


    /**
     * The GameInfo must return a non-null game from getGame(), since every step below reads it.
     */
    public void setContentToUpdateView(final GameInfo gameInfo) {
        mGameInfo = gameInfo;
        vftbaihGameName.setText(mGameInfo.getGame().getGameName());
        vftbaihGameDesc.setText(mGameInfo.getGame().getGameDesc());
        vftbaihRelaseTime.setText(gameInfo.getGame().getRelaseTime());
        // A null or empty image array hides the screenshot strip rather than showing an empty
        // list; otherwise the array is copied into a list for the adapter.
        if (mGameInfo.getImgList() != null && mGameInfo.getImgList().length > 0) {
            List<String> imageList = new ArrayList<>();
            for (String str : mGameInfo.getImgList()) {
                imageList.add(str);
            }
            toolBoxInfoRecyclerView.setVisibility(View.VISIBLE);
            RecyclerImageAdapter.setData(imageList);
        } else {
            toolBoxInfoRecyclerView.setVisibility(View.GONE);
        }
        // A canDownload of 0 hides the button, size and count; only a nonzero value binds the game
        // to the download button.
        if (mGameInfo.getGame().getCanDownload() == 0) {
            vftbaihDownBtn.setVisibility(View.GONE);
            vftbaihGameSize.setVisibility(View.GONE);
            vftbaihDownCount.setVisibility(View.GONE);
        } else {
            vftbaihDownBtn.setVisibility(View.VISIBLE);
            vftbaihGameSize.setVisibility(View.VISIBLE);
            vftbaihDownCount.setVisibility(View.VISIBLE);
            vftbaihDownBtn.setInfo(mGameInfo.getGame());
        }
        // This check runs after the canDownload block and overrides its choice for size and count.
        // For example, canDownload 0 with a non-empty download path still ends with size and count
        // visible, while the button stays hidden. The count text is the down_count string
        // formatted with the current count.
        if (mGameInfo.getGame().getDownPath() != null && !mGameInfo.getGame().getDownPath().equals("")) {
            vftbaihDownCount.setVisibility(View.VISIBLE);
            vftbaihGameSize.setVisibility(View.VISIBLE);
            vftbaihGameSize.setText(mGameInfo.getGame().getGameSize());
            vftbaihDownCount.setText(mContext.getString(R.string.down_count, mGameInfo.getGame().getDownCount()));
        } else {
            vftbaihDownCount.setVisibility(View.GONE);
            vftbaihGameSize.setVisibility(View.GONE);
        }
        // The display options supply the default game icon drawable as a fallback.
        ImageLoader.getInstance().displayImage(mGameInfo.getGame().getImgUrl(), vftbaihImgUrl, ImageLoaderManager
                .getDisplayImageOptions(R.drawable.icon_normal_game));
    }

    /**
     * 下载成功后更新下载次数
     */
    public void onEventMainThread(FindToolBoxAppInfoEvent.DownloadAppSuccessEvent event) {
        // Only events for this page's download URL count. Events are ignored while no content or
        // download path is set.
        if (mGameInfo != null && mGameInfo.getGame().getDownPath() != null && mGameInfo.getGame().getDownPath().equals(event.getUrl())) {
            // The count is raised in place on the shared Game object, so a count of 41 becomes 42
            // both on screen and for any other code holding that Game.
            mGameInfo.getGame().setDownCount(mGameInfo.getGame().getDownCount() + 1);
            vftbaihDownCount.setText(mContext.getString(R.string.down_count, mGameInfo.getGame().getDownCount()));
        }
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.InstallAppSuccessEvent event) {
        // The event's package name is compared with the stored package after a "package:" prefix
        // is added; on a match the button turns into an open action.
        if (mGameInfo != null && ("package:" + mGameInfo.getGame().getGamePackage()).equals(event.getPackageName())) {
            vftbaihDownBtn.showUnDownload(R.string.open_app);
        }
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.RemoveAppSuccessEvent event) {
        // When this app is removed, the button goes back to install or download, depending on
        // whether the saved APK is still there.
        if (mGameInfo != null && ("package:" + mGameInfo.getGame().getGamePackage()).equals(event.getPackageName())) {
            vftbaihDownBtn.removeAppUpdateView(mGameInfo.getGame().getGamePackage());
        }
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.StartDownloadEvent event) {
        // The download starts through the button only when the event's URL is this page's download
        // path.
        if (mGameInfo != null && mGameInfo.getGame().getDownPath() != null && mGameInfo.getGame().getDownPath().equals(event.getUrl())) {
            vftbaihDownBtn.startDownload();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the view no longer receives events or broadcasts.
        EventBus.getDefault().unregister(this);
        mContext.unregisterReceiver(receive);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        receive = new DownloadSuccessReceive();
        // The receiver only listens for the action named after DownloadSuccessReceive's fully
        // qualified class name.
        mContext.registerReceiver(receive, new IntentFilter(DownloadSuccessReceive.class.getName()));
    }
}
