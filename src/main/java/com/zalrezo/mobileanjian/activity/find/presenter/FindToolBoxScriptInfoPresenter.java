/*
 * Loads one script's details and its comment list, posts comments or replies to it, and deletes
 * comments or replies. setmScriptList must be called before any load or post, since each of those
 * reads mScriptList.getScriptID(). setFindCommunitySubjectViewInf must be called before post or
 * delete results arrive, since their callbacks use findCommentAndReplyViewInf. Paged loading goes
 * through mA and the overridden getData/uiDataSuccess/uiDataError, and SearchData from each
 * successful reply feeds the next loadData. Posts and deletes each get a fresh ActivityHttpHelper
 * with their own callbacks, kept in fields so StopNetCallBack can stop them. Results reach other
 * screens through EventBus events and the optional RealseCommentCallBack.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindCommunitySubjectRealseCommentEvent;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.activity.find.inf.FindCommentAndReplyViewInf;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.model.request.RealseCommentRequest;
import com.zalrezo.mobileanjian.activity.find.model.response.DeleteScriptCommentResult;
import com.zalrezo.mobileanjian.activity.find.model.response.RealseCommentResult;
import com.zalrezo.mobileanjian.activity.find.model.response.ScriptInfoResult;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindToolBoxScriptInfoOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.mobileanjian.utils.ToastCommom;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class FindToolBoxScriptInfoPresenter extends FindBasicPresenter {
    private FindBasicInf findBasicInf;
    private RealseCommentCallBack realseCommentCallBackListener;
    private CommentList mCommentList;
    private Context mContext;
    private PageInfo pageInfo = new PageInfo();
    private int currentState;
    private ScriptList mScriptList;
    private FindToolBoxScriptInfoOpera findToolBoxScriptInfoOpera;
    private FindCommentAndReplyViewInf findCommentAndReplyViewInf;
    /**
     * Holds the search data from the last successful details reply and is sent by loadData. It
     * stays null until such a reply arrives.
     */
    private String SearchData;
    /**
     * 1 posts a comment on the script and 2 posts a reply. With 2, requestRealseComment reads
     * mCommentList, so setCommentList must supply a non-null CommentList.
     */
    private int RelaseType = 1;
    private ActivityHttpHelper findToolBoxscriptInfoRealseCommentMA;
    private ActivityHttpHelper findToolBoxscriptInfoDeleteCommentOrReplyMa;

    public FindToolBoxScriptInfoPresenter(Context context,FindBasicInf findBasicInf, ILoadState iLoadState) {
        super(iLoadState);
        findToolBoxScriptInfoOpera = new FindToolBoxScriptInfoOpera();
        mContext = context;
        this.findBasicInf = findBasicInf;
    }

    @Override
    public void firstLoadData(int currentState) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            iLoadState.onLoadStart();
            this.currentState = currentState;
            // Sends "" rather than SearchData, so a first load never reuses the search data saved
            // from an earlier reply.
            findToolBoxScriptInfoOpera.loadData("" , mA, mContext, mScriptList.getScriptID());
        } else {
            iLoadState.onLoadNotNetwork();
        }
    }

    public void repeatLoadData(int currentState) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            this.currentState = currentState;
            findToolBoxScriptInfoOpera.loadData("", mA, mContext, mScriptList.getScriptID());
        } else {
            findBasicInf.hideLoading();
            iLoadState.onLoadNotNetwork();
        }
    }

    @Override
    public void loadData(int currentState) {
        this.currentState = currentState;
        // No network check here; it passes SearchData as saved by uiDataSuccess, which is null if
        // no load has succeeded yet.
        findToolBoxScriptInfoOpera.loadData(SearchData, mA, mContext, mScriptList.getScriptID());
    }

    //请求发表评论或者回复
    public void requestRealseComment(String CommentContent) {
        // Checks run in order: network, then empty content. showLoading runs only after both pass,
        // so neither early return leaves a loading view shown.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.net_wrong));
            return;
        }
        if (CommentContent.isEmpty()) {
            ToastUtil.showToast(mContext, "内容不能为空");
            return;
        } else {
            findBasicInf.showLoading();
        }
        RealseCommentRequest realseCommentRequest = new RealseCommentRequest();
        realseCommentRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
        realseCommentRequest.setScriptID(mScriptList.getScriptID());
        realseCommentRequest.setCommentContent(CommentContent);
        realseCommentRequest.setRelaseType(this.RelaseType);
        // For a reply, the request also carries the ID of the comment chosen through
        // setCommentList.
        if (this.RelaseType == 2) {
            realseCommentRequest.setCommentID(mCommentList.getCommentID());
        }
        // Each post builds a new helper and overwrites the field, so StopNetCallBack can reach
        // only the most recent post.
        findToolBoxscriptInfoRealseCommentMA = findToolBoxscriptInfoRealseCommentMA();
        findToolBoxScriptInfoOpera.requestRealseComment(findToolBoxscriptInfoRealseCommentMA, mContext,realseCommentRequest);
    }

    @NonNull
    private ActivityHttpHelper findToolBoxscriptInfoRealseCommentMA() {
        return new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object tag) {
                // The loading view is hidden before the result is inspected, whatever the code.
                findBasicInf.hideLoading();
                RealseCommentResult realseCommentResult = (RealseCommentResult) tag;
                // Code 0 only shows the server message. Any other code clears the input, then
                // takes exactly one of three branches: review notice, comment insert, or reply
                // event.
                if (realseCommentResult.code == 0) {
                    ToastUtil.showToast(mContext, realseCommentResult.msg);
                }else {
                    findCommentAndReplyViewInf.clearReplyEtContent();
                    //需要审核时只弹出提示
                    if (realseCommentResult.getData().getNeedCheck() == 1){
                        ToastCommom.createToastConfig().ToastShow(mContext.getApplicationContext());
                    }else if ( RelaseType == 1) {//如果是评论，需要更新当前的fragment
                        findCommentAndReplyViewInf.insert2Adapter(realseCommentResult.getData().getCommentInfo());
                        if (realseCommentCallBackListener != null) {//添加到adapter，并且如果这个类型是Comment，还需要通知评论fragment更新
                            realseCommentCallBackListener.RealseCommentCallBack();
                            realseCommentCallBackListener.refreshFindCommunitySubjectHeadView();
                            //评论加1直接加到activity tittle
                            EventBus.getDefault().post(new FindCommunitySubjectRealseCommentEvent.FindCommunitySubjectRealseCommentEventTip(true));
                        }
                    } else { //不然通知列表里该change了
                        // For a reply, the parent comment and the returned reply info are posted
                        // together for subscribers to apply.
                        EventBus.getDefault().post(new FindCommentAndReplyEvent.ReplyNotModerator(mCommentList, realseCommentResult.getData().getReplyInfo()));
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                // A network error only posts the NetWrong event; this callback does nothing else.
                EventBus.getDefault().post(new FindCommunitySubjectRealseCommentEvent.FindCommunitySubjectNetWrong());
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                return GsonExUtil.parsData(json, RealseCommentResult.class);
            }
        });
    }

    //用来通知其他地方更新
    public interface RealseCommentCallBack{
        void RealseCommentCallBack();

        void refreshFindCommunitySubjectHeadView();
    }
    public void setRealseCommentCallBackListener(RealseCommentCallBack realseCommentCallBackListener) {
        this.realseCommentCallBackListener = realseCommentCallBackListener;
    }

    //删除评论或回复
    public void deleteReply(int ReleaseType, long ID) {
        // No network check here. The ID is captured by the helper, so the success event carries
        // the ID of this exact delete.
        findBasicInf.showLoading();
        findToolBoxscriptInfoDeleteCommentOrReplyMa = findToolBoxScriptInfoDeleteCommentOrReply(ID);
        findToolBoxScriptInfoOpera.requestDeleteCommentOrReply(findToolBoxscriptInfoDeleteCommentOrReplyMa, mContext,ReleaseType, ID);
    }
    @NonNull
    private ActivityHttpHelper findToolBoxScriptInfoDeleteCommentOrReply(final long ID) {
        return new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object tag) {
                DeleteScriptCommentResult deleteCommentResult = (DeleteScriptCommentResult) tag;
                // On failure, the loading view is hidden and the message shown; the page is closed
                // only if the message contains the delete keyword.
                if (deleteCommentResult.code == 0) {
                    //删除失败弹出toast
                    findBasicInf.hideLoading();
                    ToastUtil.showToast(mContext, deleteCommentResult.msg);
                    if (deleteCommentResult.msg.contains("删除")) {
                        findCommentAndReplyViewInf.finishFragment();
                    }
                    return;
                }
                // On success the event is posted with the captured ID, and the loading view is
                // hidden afterwards.
                EventBus.getDefault().post(new FindCommentAndReplyEvent.ReplyDeleteBtnEvent(ID));
                findBasicInf.hideLoading();
            }

            @Override
            public void uiDataError(VolleyError error) {
                // On a network error the loading view is hidden and no message is shown.
                findBasicInf.hideLoading();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                return GsonExUtil.parsData(json, DeleteScriptCommentResult.class);
            }
        });
    }


    @Override
    public Object getData(String json) {
        ScriptInfoResult scriptInfoResult = GsonExUtil.parsData(json, ScriptInfoResult.class);
        return scriptInfoResult;
    }

    @Override
    public void uiDataSuccess(Object object) {
        ScriptInfoResult scriptInfoResult = (ScriptInfoResult) object;
        // Only code 1 updates pageInfo and SearchData for the next loadData; any other code leaves
        // both unchanged.
        if (scriptInfoResult.code == 1) {
            this.pageInfo = scriptInfoResult.getData().getPags();
            SearchData = (scriptInfoResult.getData().getSearchData());
            LoadViewHelper.loadSuccessHasData(findBasicInf, currentState, object, pageInfo);
        }else {
            LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        LoadViewHelper.loadDataError(findBasicInf, error, currentState);
    }

    public void setmScriptList(ScriptList mScriptList) {
        this.mScriptList = mScriptList;
    }

    public void setFindCommunitySubjectViewInf(FindCommentAndReplyViewInf findCommentAndReplyViewInf) {
        this.findCommentAndReplyViewInf = findCommentAndReplyViewInf;
    }

    /**
     * The type decides what the next requestRealseComment posts, and the CommentList is the parent
     * used when the type is 2.
     */
    public void setCommentList(int RealseType, CommentList CommentList) {
        this.RelaseType = RealseType;
        this.mCommentList = CommentList;
    }

    /**
     * The post and delete helpers are checked for null because they exist only after the first
     * post or delete.
     */
    public void StopNetCallBack() {
        this.mA.stopRequest();
        if (this.findToolBoxscriptInfoRealseCommentMA != null) {
            this.findToolBoxscriptInfoRealseCommentMA.stopRequest();
        }
        if (this.findToolBoxscriptInfoDeleteCommentOrReplyMa != null) {
            this.findToolBoxscriptInfoDeleteCommentOrReplyMa.stopRequest();
        }
    }

}
