/*
 * Lists and deletes locally downloaded scripts through FindToolBoxDownloadOpera and relays the
 * results to the view. The opera is given this presenter as its FindToolBoxDownloadListener. Each
 * listener callback reposts its work through mHandler, so view updates run on the thread whose
 * looper the presenter was created on, whichever thread the opera reports from. For deletes, the
 * caller stores the list position with setDeletePosition before calling deleteLocalDownloadTool,
 * and deleteSuccess reads it back.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;
import android.os.Handler;

import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxDownloadEvent;
import com.zalrezo.mobileanjian.activity.find.inf.FindToolBoxDownloadViewInf;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.presenter.listener.FindToolBoxDownloadListener;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindToolBoxDownloadOpera;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FindToolBoxDownloadPresenter implements FindToolBoxDownloadListener
{
    private FindToolBoxDownloadViewInf mFindToolBoxDownloadViewInf;
    private Context                    mContext;
    private ILoadState                 mILoadState;
    private FindToolBoxDownloadOpera   findToolBoxDownloadOpera;
    /**
     * List position reported to the view after a delete. It is separate from the ScriptList passed
     * to the delete, so it has to be set before each delete.
     */
    private int                        deletePosition;
    /**
     * new Handler() binds to the current thread's Looper, so the presenter must be built on a
     * thread that has one, normally the main thread.
     */
    private Handler                    mHandler     = new Handler();

    public void setDeletePosition(int deletePosition)
    {
        this.deletePosition = deletePosition;
    }

    public int getDeletePosition()
    {
        return deletePosition;
    }

    public FindToolBoxDownloadPresenter(ILoadState iLoadState, FindToolBoxDownloadViewInf findToolBoxDownloadViewInf, Context context)
    {
        this.mILoadState = iLoadState;
        this.mFindToolBoxDownloadViewInf = findToolBoxDownloadViewInf;
        // The opera gets this presenter as its listener, so its results arrive through the
        // callbacks below.
        this.findToolBoxDownloadOpera = new FindToolBoxDownloadOpera(context, this);
        this.mContext = context;
    }

    public void firstLoadData()
    {
        // Raises the load-start state, then asks the opera to read the local list.
        mILoadState.onLoadStart();
        findToolBoxDownloadOpera.getLoacalDownloadTool();
    }

    public void deleteLocalDownloadTool(ScriptList deleteItem)
    {
        findToolBoxDownloadOpera.deleteLocalDownloadTool(deleteItem);
    }

    @Override
    public void emptyDataUI()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The view reference is checked before use; if it is null, the update is skipped.
                if (mFindToolBoxDownloadViewInf != null)
                {
                    mFindToolBoxDownloadViewInf.emptyDataUI();
                }
            }
        });
    }

    @Override
    public void successDataUI(final List<ScriptList> scriptLists)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // scriptLists is captured when the callback fires and is handed to the view as is
                // when the runnable runs.
                if (mFindToolBoxDownloadViewInf != null)
                {
                    mFindToolBoxDownloadViewInf.successDataUI(scriptLists);
                }
            }
        });
    }

    @Override
    public void deleteSuccess()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // 通知更新脚本个数
                EventBus.getDefault().post(new FindToolBoxDownloadEvent.DeleteCountEvent());
                // The count event is posted before the view is told which row went. deletePosition
                // is read when the runnable runs, not when deleteSuccess was called.
                mFindToolBoxDownloadViewInf.deleteSuccess(deletePosition);
            }
        });
    }
}
