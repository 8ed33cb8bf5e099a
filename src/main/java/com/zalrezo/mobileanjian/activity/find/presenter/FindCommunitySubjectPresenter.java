/*
 * Drives the detail screen of one community post: loading its content pages, adding or removing it
 * as a favorite, and posting or deleting a comment or reply. The post id comes from bbsList, so
 * setBbsList must run before any load; favorite toggling needs setBbs, and the comment callbacks
 * need setFindCommunitySubjectViewInf. Content loads go through the inherited helper mA and this
 * class's getData and uiDataSuccess; each other action has its own ActivityHttpHelper with its own
 * parser and listener. Results reach the UI through FindBasicInf, FindCommentAndReplyViewInf, an
 * optional callback and EventBus events, and StopNetCallBack stops all helpers.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindCommunitySubjectRealseCommentEvent;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.activity.find.inf.FindCommentAndReplyViewInf;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBS;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.request.BBSRealseCommentRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.PostBBsListRequest;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSInfoResult;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSRealseCommentResult;
import com.zalrezo.mobileanjian.activity.find.model.response.DeleteScriptCommentResult;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindCommunitySubjectOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.BaseResultInfo;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.mobileanjian.utils.ToastCommom;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class FindCommunitySubjectPresenter extends FindBasicPresenter {


    private Context mContext;
    private FindCommunitySubjectOpera findCommunitySubjectOpera;
    private FindBasicInf findBasicInf;
    private int currentState;
    private PageInfo pageInfo = new PageInfo();
    /**
     * Stays null until a code-1 content reply sets it, and loadData sends whatever it holds as the
     * search value.
     */
    private String SearchData;
    /**
     * Post detail used by favorite toggling, supplied through setBbs; while it is null the toggle
     * only shows a toast.
     */
    private BBS bbs;

    public void setBbsList(BBSList bbsList) {
        this.bbsList = bbsList;
    }

    /**
     * Supplies the post id for every content load, favorite add and comment, until setBbsList
     * replaces this default.
     */
    private BBSList bbsList = new BBSList();

    private RealseCommentCallBack realseCommentCallBackListener;

    public FindCommunitySubjectPresenter(Context context, FindBasicInf findBasicInf, ILoadState iLoadState) {
        super(iLoadState);
        mContext = context;
        findCommunitySubjectOpera = new FindCommunitySubjectOpera();
        this.findBasicInf = findBasicInf;
    }

    /**
     * Unlike repeatLoadData, this starts the load state and sends the request without a network
     * check.
     */
    public void firstLoadData(int state) {
        iLoadState.onLoadStart();
        currentState = state;
        findCommunitySubjectOpera.loadData("", mA, mContext, bbsList.getBBSID());
    }


    public void repeatLoadData(int state) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            currentState = state;
            findCommunitySubjectOpera.loadData("", mA, mContext, bbsList.getBBSID());
        } else {
            findBasicInf.hideLoading();
            iLoadState.getNotNetworkView();
        }
    }

    /**
     * 下拉刷新  或 上拉 加载 更多
     */
    @Override
    public void loadData(int state) {
        currentState = state;
        // Sends the search value from the last code-1 reply, so refresh and load-more continue
        // from it.
        findCommunitySubjectOpera.loadData(SearchData, mA, mContext, bbsList.getBBSID());
    }

    /**
     * 收藏 或 取消收藏
     */
    public void requestAddFavoriteUrl() {
        if (bbs == null) {
            ToastUtil.showToast(mContext, "数据还在加载");
        } else {
            findBasicInf.showLoading();
            // An isFavorite of 0 takes the add path and any other value takes the delete path. The
            // add sends the id from bbsList and the delete sends the id from bbs.
            if (bbs.getIsFavorite() == 0) {
                findCommunitySubjectOpera.requestAddFavoriteUrl(addFavoriteUrlAm, mContext, bbsList.getBBSID());
            } else {
                findCommunitySubjectOpera.requestDeleteFavorite(deleteFavoriteUrlAm, mContext, bbs.getBBSID());
            }
        }
    }

    private ActivityHttpHelper findCommunitySubjectRealseCommentMa;//评论
    private ActivityHttpHelper findCommunitySubjectDeleteReplyMa;//回复删除
    /**
     * Chooses what both release methods post and how success is shown. It keeps its value until
     * setCommentList changes it.
     */
    private int RelaseType = 1; //评论1 回复 2

    /**
     * Target of a reply: it must be non-null whenever RelaseType is 2, because its id is sent and
     * it is carried in the reply event.
     */
    private CommentList mCommentList;//评论or回复的实体

    /**
     * Empty text only shows a toast; otherwise the loading indicator stays up until the release
     * helper's success callback hides it.
     */
    public void requestRealseComment(String commentContent) {
        if (commentContent.isEmpty()) {
            ToastUtil.showToast(mContext, "内容不能为空");
        } else {
            findBasicInf.showLoading();
            BBSRealseCommentRequest bbsRealseCommentRequest = new BBSRealseCommentRequest();
            // The sender is the current user, read from UserInfoManager when the request is built.
            bbsRealseCommentRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            bbsRealseCommentRequest.setBBSID(bbsList.getBBSID());
            bbsRealseCommentRequest.setCommentContent(commentContent);
            bbsRealseCommentRequest.setRelaseType(RelaseType);
            if (RelaseType==2){
                bbsRealseCommentRequest.setCommentID(mCommentList.getCommentID());
            }
            // A new helper is built and stored for each request, so StopNetCallBack reaches only
            // the most recent one.
            findCommunitySubjectRealseCommentMa = findCommunitySubjectRealseCommentMa();

            findCommunitySubjectOpera.
                    requestBBSRealseComment(findCommunitySubjectRealseCommentMa,
                            mContext,
                            bbsRealseCommentRequest);
        }
    }
    /**
     * Builds the same fields and shares the same response handling as requestRealseComment, but
     * uses PostBBsListRequest and sends through PostrequestBBSRealseComment.
     */
    public void PostRequestRealseComment(String commentContent) {
        if (commentContent.isEmpty()) {
            ToastUtil.showToast(mContext, "内容不能为空");
        } else {
            findBasicInf.showLoading();
            PostBBsListRequest postBBsListRequest = new PostBBsListRequest();
            postBBsListRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            postBBsListRequest.setBBSID(bbsList.getBBSID());
            postBBsListRequest.setCommentContent(commentContent);
            postBBsListRequest.setRelaseType(RelaseType);
            if (RelaseType==2){
                postBBsListRequest.setCommentID(mCommentList.getCommentID());
            }
            findCommunitySubjectRealseCommentMa = findCommunitySubjectRealseCommentMa();

            findCommunitySubjectOpera.
                    PostrequestBBSRealseComment(findCommunitySubjectRealseCommentMa,
                            mContext,
                            postBBsListRequest);
        }
    }
    @NonNull
    private ActivityHttpHelper findCommunitySubjectRealseCommentMa() {
        return new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                // Runs before the code check, so every success reply ends the loading state.
                findBasicInf.hideLoading();
                BBSRealseCommentResult bbsRealseCommentResult = (BBSRealseCommentResult) object;
                // Only code 1 is a success; any other code is a failure with a server message.
                if (bbsRealseCommentResult.code != 1) {
                    ToastUtil.showToast(mContext, bbsRealseCommentResult.msg);
                } else {
                    // The input box is cleared for every accepted post, whether it appears at once
                    // or waits for review.
                    findCommentAndReplyViewInf.clearReplyEtContent();
                    if (bbsRealseCommentResult.getData().getNeedCheck() == 1) {  //0直接显示 1 经过审核
                        ToastCommom.createToastConfig().ToastShow(mContext.getApplicationContext());
                    } else {
                        // For a comment, the new item goes straight into the adapter. The
                        // callback, header refresh and tip event run only when a listener has been
                        // set.
                        if (RelaseType == 1) {
                            findCommentAndReplyViewInf.insert2Adapter(bbsRealseCommentResult.getData().getCommentInfo());
                            if (realseCommentCallBackListener != null) {
                                realseCommentCallBackListener.RealseCommentCallBack();
                                realseCommentCallBackListener.refreshFindCommunitySubjectHeadView();
                                EventBus.getDefault().post
                                        (new FindCommunitySubjectRealseCommentEvent.FindCommunitySubjectRealseCommentEventTip(true));
                            }
                        } else {
                            // For a reply, the parent comment and the new reply are posted
                            // together on EventBus.
                            EventBus.getDefault().post(
                                    new FindCommentAndReplyEvent.ReplyNotModerator(mCommentList,
                                            bbsRealseCommentResult.getData().getReplyInfo()));
                        }
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                // Uses the state from the last content load, since this helper keeps no state of
                // its own.
                LoadViewHelper.loadDataError(findBasicInf, error, currentState);
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                return GsonExUtil.parsData(json, BBSRealseCommentResult.class);
            }
        });
    }

    public void setRealseCommentCallBackListener(RealseCommentCallBack realseCommentCallBackListener) {
        this.realseCommentCallBackListener = realseCommentCallBackListener;
    }

    /**
     * ReleaseType and ID go straight into the request, and ID is also captured by the success
     * callback for its event.
     */
    public void deleteReply(int ReleaseType, final long ID) {
        findBasicInf.showLoading();
        /*删除评论 回复*/
        findCommunitySubjectDeleteReplyMa = findCommunitySubjectDeleteReplyMa(ID);
        findCommunitySubjectOpera.requestDeleteCommentOrReply(
                findCommunitySubjectDeleteReplyMa, mContext, ReleaseType, ID);
    }


    @NonNull
    private ActivityHttpHelper findCommunitySubjectDeleteReplyMa(final long ID) {
        return new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                DeleteScriptCommentResult result = (DeleteScriptCommentResult) object;
                // A refusal shows the server's message; the fragment is closed only if the message
                // mentions deletion.
                if (result.code != 1) {
                    findBasicInf.hideLoading();
                    ToastUtil.showToast(mContext, result.msg);
                    if (result.msg.contains("删除")) {
                        findCommentAndReplyViewInf.finishFragment();
                    }

                } else {
                    // On success, an event carrying the deleted ID is posted before the loader is
                    // hidden.
                    EventBus.getDefault().post(new FindCommentAndReplyEvent.ReplyDeleteBtnEvent(ID));
                    findBasicInf.hideLoading();
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                // On error only the loader is hidden, and no message is shown.
                findBasicInf.hideLoading();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                DeleteScriptCommentResult result =
                        GsonExUtil.parsData(json, DeleteScriptCommentResult.class);
                return result;
            }
        });
    }

    /**
     * Created once with the presenter, unlike the comment helpers, so this one helper serves every
     * add.
     */
    private ActivityHttpHelper addFavoriteUrlAm = new ActivityHttpHelper(new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultInfo baseResultInfo = (BaseResultInfo) object;
            // Only code 1 changes state: it sets isFavorite to 1 and posts
            // UpdateCollectBtnEvent(1), so the next toggle takes the delete path. Code 0 or any
            // other code just shows the server message.
            if (baseResultInfo.code == 0) {
                ToastUtil.showToast(mContext, baseResultInfo.msg);
                findBasicInf.hideLoading();
            } else if (baseResultInfo.code == 1) {
                bbs.setIsFavorite(1);
                EventBus.getDefault().post(new FindCommentAndReplyEvent.UpdateCollectBtnEvent(1));
                findBasicInf.hideLoading();
            } else {
                ToastUtil.showToast(mContext, baseResultInfo.msg);
                findBasicInf.hideLoading();
            }
        }

        @Override
        public void uiDataError(VolleyError error) {
            findBasicInf.hideLoading();
        }
    }, new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            return GsonExUtil.parsData(json, BaseResultInfo.class);
        }
    });
    /**
     * Mirrors the add helper: code 1 sets isFavorite to 0 and posts UpdateCollectBtnEvent(0), so
     * the next toggle adds again.
     */
    private ActivityHttpHelper deleteFavoriteUrlAm = new ActivityHttpHelper(new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultInfo baseResultInfo = (BaseResultInfo) object;
            if (baseResultInfo.code == 0) {
                ToastUtil.showToast(mContext, baseResultInfo.msg);
                findBasicInf.hideLoading();
            } else if (baseResultInfo.code == 1) {
                bbs.setIsFavorite(0);
                EventBus.getDefault().post(new FindCommentAndReplyEvent.UpdateCollectBtnEvent(0));
                findBasicInf.hideLoading();
            } else {
                ToastUtil.showToast(mContext, baseResultInfo.msg);
                findBasicInf.hideLoading();
            }
        }

        @Override
        public void uiDataError(VolleyError error) {
            findBasicInf.hideLoading();
        }
    }, new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            return GsonExUtil.parsData(json, BaseResultInfo.class);
        }
    });

    public void setBbs(BBS bbs) {
        this.bbs = bbs;
    }


    @Override
    public Object getData(String json) {
        // The reply is parsed as BBSInfoResult so uiDataSuccess can cast it; the other helpers use
        // their own parsers and listeners.
        BBSInfoResult bbsInfoResult = GsonExUtil.parsData(json, BBSInfoResult.class);
        return bbsInfoResult;
    }

    @Override
    public void uiDataSuccess(Object object) {
        BBSInfoResult bbsInfoResult = (BBSInfoResult) object;
        // There is no empty-list check here: any code-1 reply takes the has-data path with its
        // page info, and any other code takes the no-data path.
        if (bbsInfoResult.code == 1) {
            SearchData = bbsInfoResult.getData().getSearchData();
            pageInfo = bbsInfoResult.getData().getPags();
            LoadViewHelper.loadSuccessHasData(findBasicInf, currentState, object, pageInfo);
        } else {
            LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        LoadViewHelper.loadDataError(findBasicInf, error, currentState);
    }

    private FindCommentAndReplyViewInf findCommentAndReplyViewInf;

    public void setFindCommunitySubjectViewInf(FindCommentAndReplyViewInf findCommentAndReplyViewInf) {
        this.findCommentAndReplyViewInf = findCommentAndReplyViewInf;
    }

    /**
     * Call with 2 and the target comment before sending a reply, and with 1 to go back to plain
     * comments; the setting carries over to later posts.
     */
    public void setCommentList(int RelaseType, CommentList commentList) {
        this.RelaseType = RelaseType;
        mCommentList = commentList;
    }

    /**
     * Optional listener, called only after a type-1 comment is shown without review.
     */
    public interface RealseCommentCallBack {
        void RealseCommentCallBack();

        void refreshFindCommunitySubjectHeadView();
    }

    /**
     * Stops the content helper, both favorite helpers, and the latest comment and delete helpers;
     * those last two stay null until their first request, which is why they are checked.
     */
    public void StopNetCallBack() {
        mA.stopRequest();
        if (addFavoriteUrlAm != null) {
            addFavoriteUrlAm.stopRequest();
        }
        if (deleteFavoriteUrlAm != null) {
            deleteFavoriteUrlAm.stopRequest();
        }
        if (findCommunitySubjectRealseCommentMa != null) {
            findCommunitySubjectRealseCommentMa.stopRequest();
        }
        if (findCommunitySubjectDeleteReplyMa != null) {
            findCommunitySubjectDeleteReplyMa.stopRequest();
        }
    }
}
