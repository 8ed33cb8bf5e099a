/*
 * Shows the list of downloaded tools, lets the user open or delete one, and relays download
 * requests. FindToolBoxDownloadPresenter loads the list and reports back through successDataUI,
 * emptyDataUI and deleteSuccess. A long press records the row in the presenter and opens a delete
 * dialog, and that dialog's confirmation comes back through rightBtnOpera as DELETE with the item.
 * A PopDownloadDialogEvent from EventBus opens a download dialog whose confirmation comes back as
 * START_DOWNLOAD with the url, which is reposted as a StartDownloadEvent. The EventBus
 * registration made when the view is built is undone in onDestroy.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindToolBoxDownloadAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;
import com.zalrezo.mobileanjian.activity.find.inf.FindToolBoxDownloadViewInf;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.presenter.FindToolBoxDownloadPresenter;
import com.zalrezo.mobileanjian.activity.find.swiperefresh.FindSwipeRefreshLayout;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.DialogFactory;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FindToolBoxDownloadFragment extends BasicLoadstateHttpFragment implements FindToolBoxDownloadViewInf, RightBtnOpera {

    protected FindSwipeRefreshLayout findSwipeRefreshLayout;
    private FindToolBoxDownloadAdapter adapter;
    private FindToolBoxDownloadPresenter findToolBoxDownloadPresenter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration comes first so the PopDownloadDialogEvent handler at the end of the class
        // can receive events; it is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        View resultView = inflater.inflate(R.layout.fragment_find_tool_box_app_info, container, false);
        findSwipeRefreshLayout = (FindSwipeRefreshLayout) resultView.findViewById(R.id.comm_swipe_refresh_ly);
        findSwipeRefreshLayout.init();
        // The footer is removed, so this list shows no extra row below its items.
        findSwipeRefreshLayout.getListView().removeFooterView();
        // The fragment is passed twice: once as the view that receives load and delete results,
        // and once as the RightBtnOpera listener.
        findToolBoxDownloadPresenter = new FindToolBoxDownloadPresenter(this, this, getActivity());
        return resultView;
    }

    @Override
    public void initDataAfterView() {
        findToolBoxDownloadPresenter.firstLoadData();
    }

    @Override
    public void initListener() {
        findSwipeRefreshLayout.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the dialog opens because the dialog hands back
                // only the item, not its row.
                findToolBoxDownloadPresenter.setDeletePosition(position);
                //删除弹窗
                DialogFactory.showOnlyOneDeleteDialog(getChildFragmentManager(), FindToolBoxDownloadFragment.this, FloatEditBean.getDeleteFloatBean(getActivity(), getString(R.string.confirm_delete_tool)), adapter.getItem(position));
                return true;
            }
        });
        findSwipeRefreshLayout.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入script info
                IntentUtil.toFindToolBoxScriptInfoActivity(getActivity(), adapter.getItem(position));
            }
        });
        // Pull-to-refresh reloads nothing here and only hides the spinner again. Posting the call
        // defers it until after onRefresh has returned.
        findSwipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                findSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        findSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }


    @Override
    public void initActionbar() {
        fragmentOpera.iToolBarOpera(R.string.tool_down);
    }

    @Override
    public View getEmptyView() {
        return LoadstatueViewFactory.getScriptListEmpty(getActivity().getApplicationContext(), mContentView);
    }

    @Override
    public View getContentView() {
        return findSwipeRefreshLayout;
    }

    @Override
    public void emptyDataUI() {
        onLoadEmpty();
    }

    @Override
    public void successDataUI(List<ScriptList> scriptLists) {
        onLoadSuccess();
        // The first result creates the adapter and attaches it. Later results replace the
        // adapter's data rather than creating a second adapter.
        if (adapter == null) {
            adapter = new FindToolBoxDownloadAdapter(getActivity(), scriptLists);
            findSwipeRefreshLayout.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(scriptLists);
        }
    }

    @Override
    public void deleteSuccess(int position) {
        adapter.removeData(position);
        // When the last row is removed, for example when the count drops from 1 to 0, the fragment
        // switches to its empty state.
        if (adapter.getCount() <= 0) {
            onLoadEmpty();
        }
    }

    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object obj) {
        // The type of obj depends on the action. DELETE carries the ScriptList item from the
        // long-press dialog, and START_DOWNLOAD carries the url String from the download dialog.
        // Other action types are ignored.
        switch (type) {
            case DELETE: {
                findToolBoxDownloadPresenter.deleteLocalDownloadTool((ScriptList) obj);
            }
            break;
            case START_DOWNLOAD: {
                String url = (String) obj;
                EventBus.getDefault().post(new FindToolBoxAppInfoEvent.StartDownloadEvent(url));
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. The event's name fills the dialog message, and its
     * url is handed to the dialog, which returns it through rightBtnOpera.
     */
    public void onEventMainThread(FindToolBoxAppInfoEvent.PopDownloadDialogEvent event) {
        DialogFactory.showStartDownloadDialog(this.getChildFragmentManager(), this, FloatEditBean.getStartDownloadFlloatBean(getActivity(), getString(R.string.down_apk_tips, event.getName())), event.getUrl());
    }
}
