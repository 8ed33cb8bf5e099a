/*
 * Shows the user's collected community posts in a pull-to-refresh list and lets a long-press
 * remove one. initDataAfterView creates the presenter and asks for the first page. The presenter
 * reports back through firstLoadDataSuccess, which fills or refreshes the adapter and attaches the
 * click and long-press handlers. A long-press stores the chosen post and its id and opens a
 * confirm dialog; a DELETE action in rightBtnOpera then sends the delete request, and its success
 * callback edits the local list and posts the remaining count on EventBus. The fragment stays
 * registered on EventBus from initView until onDestroy, so an UpdateCollectBtnEvent reloads the
 * list.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindCommunityAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindMyCollectEventDelete;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.model.response.FavoriteListResult;
import com.zalrezo.mobileanjian.activity.find.presenter.FindMyCollectPresenter;
import com.zalrezo.mobileanjian.activity.find.swiperefresh.FindSwipeRefreshLayout;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.DialogFactory;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 发现页-我的收藏
 */
public class FindMyCollectFragment extends FindBasicFragment implements RightBtnOpera {
    protected FindCommunityAdapter adapter;
    private FindMyCollectPresenter findMyCollectPresenter;
    /**
     * Rows from the most recent successful load. The delete callback removes from this list, so it
     * must already be set by firstLoadDataSuccess.
     */
    private List<BBSList> dataList;
    private ActivityHttpHelper findMyCollectDeleteMa;
    /**
     * BBS id and row from the last long-press. The delete request and the later local removal both
     * use them, and a newer long-press overwrites them.
     */
    private Long invitationId;
    private BBSList mBbslist;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without it onEventMainThread would never receive
        // reload events.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_find_mycollect, container, false);
        findSwipeRefreshLayout = (FindSwipeRefreshLayout) view.findViewById(R.id.comm_swipe_refresh_ly);
        findSwipeRefreshLayout.init();
        // The footer is dropped because this list does not page, and loadDataNextPage does nothing
        // here.
        findSwipeRefreshLayout.getListView().removeFooterView();
        return view;
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads in REPLACE mode and uses the presenter that initDataAfterView
        // creates.
        findSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRepeatRefresh();
            }
        });
    }

    @Override
    public void initActionbar() {
        fragmentOpera.iToolBarOpera(R.string.my_collect);
    }

    @Override
    public void initDataAfterView() {
        findMyCollectPresenter = new FindMyCollectPresenter(getActivity(), this, this);
        findMyCollectPresenter.firstLoadData(FIRST);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void firstLoadDataSuccess(Object object) {
        FavoriteListResult bbsListResult = (FavoriteListResult) object;
        dataList = bbsListResult.getData().getBBSList();
        // An empty result only shows the empty state and skips adapter and listener setup, so an
        // existing adapter is left unchanged.
        if (dataList.size() == 0) {
            onLoadEmpty();
        } else {
            onLoadSuccess();
            if (adapter == null) {
                adapter = new FindCommunityAdapter(getActivity(), dataList);
                findSwipeRefreshLayout.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(dataList);
            }
            // Listeners are attached only after a non-empty load, and they are attached again on
            // each such load.
            findSwipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    IntentUtil.toFindCommunitySubjectActivity(getActivity(), adapter.getItem(position));
                }
            });
            findSwipeRefreshLayout.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // This fragment is handed to the dialog. The id and row are stored right
                    // after, so they are in place when a DELETE reaches rightBtnOpera.
                    DialogFactory.showDeleteDialog(getActivity().getSupportFragmentManager(), FindMyCollectFragment.this, FloatEditBean.getDeleteFloatBean(getActivity(), "确定要删除这1个收藏吗？"));

                    invitationId = adapter.getItem(position).getBBSID();
                    mBbslist = adapter.getItem(position);
                    // Returning true consumes the long-press, so a normal item click does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    protected void loadDataNextPage() {

    }

    @Override
    protected void onRepeatRefresh() {
        findMyCollectPresenter.repeatLoadData(REPLACE);
    }

    @Override
    protected void firstLoadData() {
        findMyCollectPresenter.firstLoadData(FIRST);
    }

    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object param) {
        switch (type) {
            case DELETE:
                findMyCollectDeleteMa = findMyCollectDeleteMa();
                // Sends the id from the last long-press. If no row has been long-pressed yet,
                // invitationId is still null.
                findMyCollectPresenter.deleteData(findMyCollectDeleteMa(), getActivity(), invitationId);
                break;
            default:
                break;
        }
    }

    @NonNull
    private ActivityHttpHelper findMyCollectDeleteMa() {
        // On success the stored row is removed from dataList and the view is updated. List.remove
        // leaves the list unchanged when no equal element is present, and the count is posted
        // either way.
        return new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                dataList.remove(mBbslist);
                // Example: with 3 collected posts, deleting one leaves 2, the adapter is reset to
                // those 2 and the event carries 2. Deleting the last one shows the empty state and
                // the event carries 0.
                if (dataList.size() == 0) {
                    onLoadEmpty();
                } else {
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                }
                EventBus.getDefault().post(new FindMyCollectEventDelete.MyCollectEventDelete(dataList.size()));
            }

            @Override
            public void uiDataError(VolleyError error) {
                // A failed request only shows a toast; dataList and the adapter stay as they were.
                ToastUtil.showToast(getActivity(), "删除失败");
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                // The response body only switches the view to the loaded state and is printed; the
                // method returns null rather than a parsed object.
                onLoadSuccess();
                System.out.print(json);
                return null;
            }
        });
    }

    /**
     * Another screen changed a collection, so the first page is fetched again in FIRST mode.
     */
    public void onEventMainThread(FindCommentAndReplyEvent.UpdateCollectBtnEvent object) {
        findMyCollectPresenter.firstLoadData(FIRST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending presenter callbacks, then releases the bus registration, since EventBus
        // otherwise keeps a reference to the destroyed fragment.
        findMyCollectPresenter.StopNetCallBack();
        EventBus.getDefault().unregister(this);
    }
}
