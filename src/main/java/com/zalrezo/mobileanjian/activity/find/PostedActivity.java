/*
 * Lets a logged-in user write a forum post with a title, a body and pictures from the gallery,
 * then sends it as a form POST. Each picked picture arrives in onActivityResult, is decoded at
 * half size, shrunk to a thumbnail and put at the front of bitmapList, which the grid adapter
 * shows; its file path is added to bitmapString in pick order. The post button, whose view comes
 * in through setmPostedTv, checks the fields and builds a PostedRequest on a worker thread,
 * turning each kept picture into a WebP string. The reply from mPostHttp either keeps the form
 * open with the server's message or closes the screen.
 */
package com.zalrezo.mobileanjian.activity.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.adapter.PostedGriviewAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindCommunityEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.PostedInfo;
import com.zalrezo.mobileanjian.activity.find.model.request.PostUplodImage;
import com.zalrezo.mobileanjian.activity.find.model.request.PostedRequest;
import com.zalrezo.mobileanjian.activity.find.model.response.PostedResult;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.ToastCommom;
import com.zalrezo.mobileanjian.view.ActionBarFactory;
import com.zalrezo.util.BitmapUtil;
import com.zalrezo.util.ToastUtil;
import com.zalrezo.mobileanjian.constants.Constants;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：发帖
 * 1.处理UI
 * 2.处理HTTP请求，发送到后台
 * 3.上传处理一个或多个图片和内容，发送到后台
 */

public class PostedActivity extends AJJLBasicActivity {
    private EditText mTitleTv;
    private TextView mWordNumber;
    private EditText mContent;
    private GridView mGridVeiw;
    private TextView mPostedTv;
    private TextView mContentNumber;
    /**
     * These strings are only label text for the counters; the limits 60 and 1000 are also written
     * out in the text watchers, so both places must change together.
     */
    private String MAX_WORD_NUMBER = "60";
    private String MAX_CONTENT_NUMBER = "1000";
    private String path;
    /**
     * Set by onActivityResult for the picture being added, then read by AddFlashAdapter.
     */
    private Uri uri;
    /**
     * The half-size decode of the last picked picture; it is kept as the upload copy and set back
     * to null once AddFlashAdapter has stored it.
     */
    private Bitmap mBitmap;
    private PostedGriviewAdapter mAdapter;
    /**
     * Newest picture first, because AddFlashAdapter inserts at index 0; the same list object is
     * shared with the grid adapter.
     */
    private ArrayList<PostedInfo> bitmapList = new ArrayList<PostedInfo>();
    private List<String> bitmapString = new ArrayList<String>();
    private PostedRequest postedRequest;
    private PostUplodImage postUplodImage;
    private ActivityHttpHelper mPostHttp, mPostImageHttp;
    /**
     * Works with the post button's enabled state to block repeated taps; every way out of a post
     * attempt sets both back to true.
     */
    private boolean IsDown = true;

    @Override
    public void initView() {
        super.initView();
        // Inflated without a parent, then added to the inherited mFrameLayout at the end of this
        // method.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_postde, null);
        /**发布标题*/
        mTitleTv = (EditText) view.findViewById(R.id.posted_theme);
        /**标题剩余可输入字数*/
        mWordNumber = (TextView) view.findViewById(R.id.posted_word_number);
        /**图片列表*/
        mGridVeiw = (GridView) view.findViewById(R.id.posted_gridview);
        /**发布内容*/
        mContent = (EditText) view.findViewById(R.id.posted_content);
        /**内容剩余可输入字数*/
        mContentNumber = (TextView) view.findViewById(R.id.postes_content_number);
        // The adapter gets bitmapList itself, so changing the list and calling
        // notifyDataSetChanged is enough to redraw the grid.
        mAdapter = new PostedGriviewAdapter(this, bitmapList);
        mGridVeiw.setAdapter(mAdapter);
        setNumberTv(MAX_WORD_NUMBER);
        setContentTv(MAX_CONTENT_NUMBER);
        mFrameLayout.addView(view);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTitleTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label shows the characters left: a 15-character title gives 60 - 15 = 45.
                // Above 60 neither branch runs, so the label keeps its last value.
                if (mTitleTv.getText().length() > 0 && mTitleTv.getText().length() <= 60) {
                    int residue = 60 - mTitleTv.getText().length();
                    setNumberTv(String.valueOf(residue));
                } else if (mTitleTv.getText().length() == 0) {
                    setNumberTv(MAX_WORD_NUMBER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /**图片列表点击*/
        mGridVeiw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell can be the add button, and only while the list has at most 5
                // entries; the adapter's IsAddPostInfo decides. Every other tap flips that
                // picture's isdelete mark and redraws the grid.
                if (bitmapList.size() <= 5 && position == mAdapter.getCount() - 1) {//如果是最后一个并且图片数量不大于5
                    if (mAdapter.IsAddPostInfo(position)) {//点击添加按钮，进入图库
                        toPicActivity(PostedActivity.this, Constants.PHOTO_REQUEST);
                    } else {
                        if (mAdapter.getBitmapList().get(position).isdelete()) {
                            mAdapter.getBitmapList().get(position).setIsdelete(false);
                        } else {
                            mAdapter.getBitmapList().get(position).setIsdelete(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {//点击已添加图片
                    if (mAdapter.getBitmapList().get(position).isdelete()) {
                        mAdapter.getBitmapList().get(position).setIsdelete(false);
                    } else {
                        mAdapter.getBitmapList().get(position).setIsdelete(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        /**发布内容*/
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**可发送数字设置*/
                if (mContent.getText().length() > 0 && mContent.getText().length() <= 1000) {
                    int residue = 1000 - mContent.getText().length();
                    setContentTv(residue + "");
                } else if (mContent.getText().length() <= 0) {
                    setContentTv(MAX_CONTENT_NUMBER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initDataAfterView() {
        mPostHttp = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                dismisProgressDialog();
                PostedResult postedResult = (PostedResult) object;
                // Code 0 shows the server's message and leaves the form open for another try; any
                // other code counts as accepted and closes the screen.
                if (postedResult.code.intValue() == 0) {
                    ToastUtil.showToast(PostedActivity.this, postedResult.msg);
                    mPostHttp.stopRequest();
                    IsDown = true;
                    mPostedTv.setEnabled(true);
                } else {
                    // A needCheck of 1 shows the configured toast from ToastCommom instead of the
                    // success text, and posts no event.
                    if (postedResult.getData().getNeedCheck() == 1) {
                        ToastCommom.createToastConfig().ToastShow(PostedActivity.this);
                        IsDown = true;
                        mPostedTv.setEnabled(true);
                        finish();
                    } else {
                        ToastUtil.showToast(PostedActivity.this, "发布成功");
                        // Subscribers on the default EventBus learn that a post went through
                        // before this screen finishes.
                        EventBus.getDefault().post(new FindCommunityEvent.PostedEvent());
                        IsDown = true;
                        mPostedTv.setEnabled(true);
                        finish();
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                dismisProgressDialog();
                ToastUtil.showToast(PostedActivity.this, "发布失败");
                IsDown = true;
                mPostedTv.setEnabled(true);
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                PostedResult postedResult = GsonExUtil.parsData(json, PostedResult.class);
                return postedResult;
            }
        });
        mPostImageHttp = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
            }

            @Override
            public void uiDataError(VolleyError error) {
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                // The raw reply is only printed, and null is returned as the parsed result.
                System.out.print(json);
                return null;
            }
        });
    }

    @Override
    protected void initActionBar() {
        new ActionBarFactory().initPostActionbar(PostedActivity.this, mToolbar, "发新主题");
        // mPostedTv is only ever assigned in setmPostedTv, so that must have run before this line
        // or the call fails.
        mPostedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login nothing is built or sent; the login screen opens instead.
                if (UserInfoManager.getInstance().isLogin()) {
                    if (IsDown) {
                        IsDown = false;
                        mPostedTv.setEnabled(false);
                        // Only a wholly empty field is rejected here; the text is trimmed later,
                        // when it is copied into the request.
                        if (mTitleTv.getText().toString().equals("")) {
                            ToastUtil.showToast(PostedActivity.this, "吸引眼球的标题，您还没写呢！");
                            IsDown = true;
                            mPostedTv.setEnabled(true);
                            return;
                        }
                        if (mContent.getText().toString().equals("")) {
                            ToastUtil.showToast(PostedActivity.this, "您应该说点啥吧？");
                            IsDown = true;
                            mPostedTv.setEnabled(true);
                            return;
                        }
                    }
                    // The request is built on a new thread so picture encoding does not run on the
                    // UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog(true);
                            try {
                                postedRequest = new PostedRequest();
                                postedRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
                                postedRequest.setTitle(mTitleTv.getText().toString().trim());
                                postedRequest.setContent(mContent.getText().toString().trim());
                                // 去掉没有图片地址的项
                                Iterator<PostedInfo> iterator = bitmapList.iterator();
                                while (iterator.hasNext()) {
                                    PostedInfo info = iterator.next();
                                    if (info.getUri() == null) {
                                        iterator.remove();
                                    }
                                }
                                // Two pictures become a JSON array of two WebP strings; with none,
                                // ImgList is sent as an empty string.
                                if (bitmapList.size() >= 1) {
                                    String[] tmp = getImageList();
                                    Gson gson = new Gson();
                                    postedRequest.setImgList(gson.toJson(tmp));
                                } else {
                                    postedRequest.setImgList("");
                                }
                                postedRequest.addFilter("ImgList");
                                String url = "http://app.forum.example/api/Posted";
                                Map<String, String> mapString = postedRequest.toPostMapPrames();
                                // The reply comes back through the listeners set up in
                                // initDataAfterView.
                                mPostHttp.sendPostRequest(PostedActivity.this, url, mapString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    IntentUtil.toLoginActivity(PostedActivity.this);
                }
            }
        });
    }

    /**
     * Encodes the bitmap as a WebP string through BitmapUtil; getImageList calls it once per
     * picture.
     */
    public String getbitmapString(Bitmap mBitmap) {
        return BitmapUtil.convertIconToStringForWebP(mBitmap);
    }

    public void setmPostedTv(TextView mPostedTv) {
        this.mPostedTv = mPostedTv;
    }

    /**
     * @param number 可发送数字
     */
    private void setNumberTv(String number) {
        mWordNumber.setText(number);
    }

    /**
     * @param number 可发送数字
     */
    private void setContentTv(String number) {
        mContentNumber.setText(number);
    }

    /**
     * @param context 上下文
     * @param request 请求码
     *                描述：进入图库获取图片
     */
    public void toPicActivity(Context context, int request) {
        // ACTION_PICK on the external images store; the picked item comes back to onActivityResult
        // under the given request code.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Activity t = (Activity) context;
        t.startActivityForResult(intent, request);
    }

    /**
     * @param bitmap 图片
     *               描述：1.设置list数据集 2.刷新GridView
     */
    public void AddFlashAdapter(Bitmap bitmap) {
        // Reads the uri and mBitmap fields that onActivityResult has just set, so it must run
        // after them and before the next pick.
        PostedInfo postedInfo = new PostedInfo();
        postedInfo.setBitmap(bitmap);
        postedInfo.setUri(uri);
        postedInfo.setPrototypeBitmap(mBitmap);
        // Index 0 puts the newest picture first in the grid.
        bitmapList.add(0, postedInfo);
        mBitmap = null;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param postedInfo 图片
     *                   描述：1.删除list数据集 2.删除路径信息，路径和图片是一一对应的
     */
    public void DeleteFlashAdapter(PostedInfo postedInfo, int position) {
        // Maps a grid position to the reverse-ordered path list: with 3 pictures, position 0 (the
        // newest) removes bitmapString index 3 - 0 - 1 = 2, the last path added. Below 3 entries
        // every path is cleared.
        if (bitmapList.size() >= 3) {
            bitmapString.remove(bitmapList.size() - position - 1);
        } else {
            bitmapString.clear();
        }
        bitmapList.remove(postedInfo);
        mAdapter.notifyDataSetChanged();
    }

    //回调事件参数值信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PHOTO_REQUEST:
                if (data != null) {
                    try {
                        /**
                         * 判断是否为文件路径
                         */
                        if (data.getData().toString().contains("file://")){
                            path = data.getData().toString().replace("file://","");
                        }else {
                            Uri uri = data.getData();
                            String[] proj = {MediaStore.Images.Media.DATA};
                            // Queries the MediaStore DATA column, which gives the file path for a
                            // content uri.
                            Cursor cursor = this.getContentResolver().query(uri, proj,
                                    null, null, null);
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                        }
                        String pathone = "file://" + path;
                        URLDecoder.decode(pathone);
                        bitmapString.add(pathone);
                        URL url = new URL(pathone);
                        byte[] data2 = getBytes(url.openStream());
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // inSampleSize 2 halves width and height, so a 4000 x 3000 photo decodes
                        // as 2000 x 1500, a quarter of the pixels.
                        opts.inSampleSize = 2; //原来图片的二分之一
                        mBitmap = BitmapFactory.decodeByteArray(data2, 0, data2.length, opts);
                        uri = Uri.parse(pathone);
                        // The 100 x 100 copy is only for the grid; the half-size mBitmap is what
                        // gets uploaded.
                        Bitmap btmap = BitmapUtil.resizeImage(mBitmap, 100, 100);
                        AddFlashAdapter(btmap);
                    } catch (Exception e) {
                        // Any failure in reading or decoding is only logged, and no grid entry is
                        // added.
                        Log.i("wangwu", "手机图片找不到错误");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @return 发帖图片的编码字符串
     */
    private String[] getImageList() {
        // The array has one slot per list entry; a slot whose entry has no uri stays null.
        int size = bitmapList.size();
        String[] tmp = new String[size];
        for (int i = 0; i < tmp.length; i++) {
            // Encodes the prototype bitmap, not the thumbnail shown in the grid.
            if (bitmapList.get(i).getUri() != null) {
                tmp[i] = getbitmapString(bitmapList.get(i).getPrototypeBitmap());
            }
        }
        return tmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both helpers' requests before the lists are emptied.
        stopNetCallBack();
        if (bitmapList != null) {
            bitmapList.clear();
        }
        if (bitmapString != null) {
            bitmapString.clear();
        }
    }

    protected void stopNetCallBack() {
        if (mPostHttp != null) {
            mPostHttp.stopRequest();
        }
        if (mPostImageHttp != null) {
            mPostImageHttp.stopRequest();
        }
    }


    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so the whole file ends up in
     * memory as one array.
     */
    public static byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            outstream.write(buffer, 0, len);
        }
        outstream.close();
        byte[] data = outstream.toByteArray();
        return data;
    }
}
