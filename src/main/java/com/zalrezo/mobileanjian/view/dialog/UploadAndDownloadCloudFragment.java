/*
 * Bottom-sheet prompt listing strings passed in by the caller and offering cancel, skip and cover
 * buttons. getInstance stores the list in the arguments, initDataAfterView reads it back and binds
 * it to an OverlayAdapter, and clicks are routed to an optional IScriptUpOrDown callback. Every
 * click on any of the three buttons closes the dialog, whether or not a callback was set.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.OverlayAdapter;
import com.zalrezo.mobileanjian.inf.IScriptUpOrDown;
import com.zalrezo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadAndDownloadCloudFragment extends BasicDialogFragment implements View.OnClickListener {

    private TextView cancleTv;
    private TextView skipTv;
    private TextView coverTv;
    private ListView mListView;

    /**
     * Read from the arguments in initDataAfterView, not initDataBeforeView; a fragment not built
     * by getInstance has no arguments and fails there with NullPointerException.
     */
    private List<String> mOverlayList;

    private OverlayAdapter mAdapter;

    private IScriptUpOrDown mIScriptUpOrDown;

    @Override
    public void initDataBeforeView() {

    }

    public static UploadAndDownloadCloudFragment getInstance(List<String> list) {

        UploadAndDownloadCloudFragment uploadAndDownloadCloudFragment = new UploadAndDownloadCloudFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList, and any other List implementation
        // throws ClassCastException; the key is the simple name "List", which initDataAfterView
        // reads with the same expression.
        bundle.putStringArrayList(List.class.getSimpleName(),(ArrayList<String>) list);
        uploadAndDownloadCloudFragment.setArguments(bundle);
        return uploadAndDownloadCloudFragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upload_and_download_cloud, container, false);
        cancleTv = (TextView) view.findViewById(R.id.duadc_cancle_tv);
        skipTv = (TextView) view.findViewById(R.id.duadc_skip_tv);
        coverTv = (TextView) view.findViewById(R.id.duadc_cover_tv);
        mListView = (ListView) view.findViewById(R.id.include_lv);
        return view;
    }

    @Override
    public void initDataAfterView() {

        mOverlayList = getArguments().getStringArrayList(List.class.getSimpleName());

        // With six or more entries the list height is capped at 264dp plus 16dp, each converted by
        // dip2px and then summed; shorter lists keep the height from the layout.
        if(mOverlayList.size()>=6){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getActivity(),16)+ScreenUtil.dip2px(getActivity(),264);
            mListView.setLayoutParams(layoutParams);
        }
        mAdapter = new OverlayAdapter(getActivity(), mOverlayList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        cancleTv.setOnClickListener(this);
        skipTv.setOnClickListener(this);
        coverTv.setOnClickListener(this);
    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimUpAndDown);
    }

    public void setIScriptUpOrDown( IScriptUpOrDown iScriptUpOrDown){
        mIScriptUpOrDown = iScriptUpOrDown;

    }


    @Override
    public void onClick(View v) {
        // Without a callback the buttons only dismiss; cancel never calls the callback, only cover
        // and skip do.
        if(mIScriptUpOrDown!=null) {
            if (v == coverTv) {
                mIScriptUpOrDown.overlay();
            } else if (v == skipTv) {
                mIScriptUpOrDown.skip();
            }
        }
        dismiss();

    }
}
