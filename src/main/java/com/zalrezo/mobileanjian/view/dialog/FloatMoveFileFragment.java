/*
 * Lists, as a bottom sheet, the script directories MyAppDao returns for the script type of a given
 * MyApp, minus the directory that item already sits in, so one can be picked as a move target.
 * newInstance stores the MyApp, initDataBeforeView reads it and its type, and initDataAfterView
 * queries the DAO with that type, filters out the current directory and binds the rest to a
 * FloatMoveFileAdapter. Picking a row sends ActionBarOperaEnum.MOVE with the chosen MyApp to the
 * RightBtnOpera callback, at most once per dialog instance.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.FloatMoveFileAdapter;
import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FloatMoveFileFragment extends BasicDialogFragment implements  AdapterView.OnItemClickListener{

    private ListView moveFileLv;
    private TextView mCancleTv;
    /**
     * Starts empty and is replaced by the query result; onItemClick indexes into it by row
     * position, so it must stay the same list the adapter shows.
     */
    private List<MyApp> mDatas = new ArrayList<MyApp>();
    private FloatMoveFileAdapter floatMoveFileAdapter;
    private RightBtnOpera rightBtnOpera;
    private MyApp mMyApp;
    /**
     * Set on the first row tap and never cleared, so later taps on this instance are ignored.
     */
    private boolean isMoved;
    /**
     * CLICK is kept when no arguments bundle is present.
     */
    private ScriptType type = ScriptType.CLICK;
    private String keyShare = "";


    public static FloatMoveFileFragment newInstance(Object obj){
        FloatMoveFileFragment fragment = new FloatMoveFileFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException when obj is not a MyApp.
        MyApp myApp = (MyApp) obj;
        bundle.putSerializable(MyApp.class.getName(), myApp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initDataBeforeView() {

        Bundle bundle = getArguments();
            if (bundle != null) {
                mMyApp = (MyApp) bundle.getSerializable(MyApp.class.getName());
                // mMyApp has to be non-null here, and initDataAfterView later reads its
                // dirPathName as well.
                type= mMyApp.type ;
            }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_float_move_file, container, false);
        moveFileLv = (ListView) view.findViewById(R.id.dfmf_lv);
        mCancleTv = (TextView) view.findViewById(R.id.dfmf_cancle_tv);
        return view;
    }

    @Override
    public void initListener() {
        moveFileLv.setOnItemClickListener(this);
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initDataAfterView() {
        // Each of the three script types gets its own preference key; any other type leaves
        // keyShare empty.
        switch (type) {
            case CLICK:
                keyShare = "key_share_click";
                PathUtil.getMobileanjianClickPath();
                break;
            case RECORD:
                keyShare = "key_share_record";
                PathUtil.getMobileanjianRecordPath();
                break;
            case ONOE:
                keyShare = "key_share_my_script";
                PathUtil.getMobileAnjianScriptPath();
                break;
        }
        mDatas = new MyAppDao(getActivity()).queryUserMyAppsForScripTypeNotHow(type);
        // 去掉当前所在的目录
        Iterator<MyApp> iterator = mDatas.iterator();
        // Removal goes through the iterator because removing from mDatas directly while looping
        // would throw ConcurrentModificationException; each app's dirPathName must be non-null
        // since equals is called on it.
        while (iterator.hasNext()) {
            MyApp app = iterator.next();
            if (app.dirPathName.equals(mMyApp.dirPathName)) {
                iterator.remove();
                continue;
            }
        }
        // At six or more entries the list height is fixed at 264dp so it scrolls instead of
        // growing; with, say, three entries the height from the layout is kept.
        if (mDatas.size() >= 6) {
            // The cast assumes the list sits inside a LinearLayout in dialog_float_move_file.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moveFileLv.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getActivity(), 264);
            moveFileLv.setLayoutParams(layoutParams);
        }
        floatMoveFileAdapter = new FloatMoveFileAdapter(getActivity(), mDatas);
        moveFileLv.setAdapter(floatMoveFileAdapter);


    }


    @Override
    public void renewLayout(DisplayMetrics dm) {

        // Stretches the window to the full screen width with content height, pins it to the bottom
        // and gives it a slide-up animation.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);

        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimUpAndDown);
    }

    public void setRightBtnOpera(RightBtnOpera rightBtnOpera) {
        this.rightBtnOpera = rightBtnOpera;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isMoved) {
            isMoved = true;
            // position indexes the filtered mDatas, the same list handed to the adapter, so the
            // row maps to the MyApp shown; setRightBtnOpera must have been called beforehand.
            rightBtnOpera.rightBtnOpera(ActionBarOperaEnum.MOVE, mDatas.get(position));
        }
    }
}
