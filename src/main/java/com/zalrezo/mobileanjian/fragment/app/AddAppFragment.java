/*
 * Lets the user pick installed apps and turns each pick into a script entry. After the view is
 * built, a pool thread loads the app list into appInfos and reports back through MyHandler, which
 * reposts each message on EventBus so that onEventMainThread handles it on the UI thread. Clicking
 * add turns the checked apps into MyApp records, writes them as JSON to a shared file and starts a
 * thread that saves their icons. When that thread finishes, the picked apps are posted and the
 * activity closes. onCreate calls setScriptType, where subclasses choose the script type.
 */
package com.zalrezo.mobileanjian.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.AddAppAdapter;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.event.AppEvent;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicBackFragment;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.model.bean.AppInfo;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.thread.GetThirdAppThread;
import com.zalrezo.mobileanjian.thread.SaveAppIconThread;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.ToastUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * 添加选择的APP
 */
public abstract class AddAppFragment extends BasicBackFragment implements View.OnClickListener
{
    private List<AppInfo>       appInfos            = new ArrayList<AppInfo>();
    /**
     * Shared with GetThirdAppThread and also appended to on each add click; the whole list is what
     * gets serialized to the file.
     */
    private List<MyApp>         selectAppPackageNames      = new ArrayList<MyApp>();  //选择的应用的包名

    /**
     * Holds only the apps added by this fragment's clicks; this list is posted in AppInfoEvent
     * before the activity closes.
     */
    private List<MyApp>         selectMyAppInfos            = new ArrayList<MyApp>();

    private AddAppAdapter       addAppAdapter;

    private Handler             myHandler;

    private ListView            addAppLv;
    private TextView            addBtn;

    /**
     * 脚本类型
     */
    protected ScriptType        type;

    @Override
    public void setContentView( View view )
    {
        // Fills the inner content layout first, so the list and the button can be found inside
        // view afterwards.
        setContentViewById( R.layout.fragment_add_app );
        addAppLv = (ListView) view.findViewById( R.id.faa_lv );
        addBtn = (TextView) view.findViewById( R.id.faa_add_btn );
        //添加按钮初始化状态都为灰色不可编辑
        addBtn.setEnabled( false );
        addBtn.setBackgroundResource( R.drawable.btn_login_gray );
    }

    @Override
    public void setActionBarTitle()
    {
        setTitleId( R.string.add_app );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Registering here and unregistering in onDestroy keeps the onEventMainThread handlers
        // active for the fragment's whole lifetime.
        EventBus.getDefault().register( this );
        setScriptType();
    }

    /**
     * 设置脚本类型
     */
    public abstract void setScriptType();

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        EventBus.getDefault().unregister( this );

    }

    @Override
    public void initDataAfterView()
    {
        myHandler = new MyHandler( this );

        // The dialog stays up until a handled message reaches onEventMainThread, which dismisses
        // it.
        showProgressDialog( true );
        ThreadPoolManager.execute( new GetThirdAppThread( myHandler, appInfos, getActivity(),
                selectAppPackageNames ) );
    }

    @Override
    public void initListener()
    {
        addBtn.setOnClickListener( this );
    }

    @Override
    public void onClick( View v )
    {
        if ( v == addBtn )
        {
            if ( appInfos.isEmpty() )
            {
                ToastUtil.showToast( getActivity(), "当前没有可选应用" );
                return;
            }
            showProgressDialog( true );
            List<AppInfo> selectAppInfos = new ArrayList<AppInfo>();
            boolean isSelect = false;
            // With three apps and only the second checked, one MyApp is built and isSelect is true
            // by i = 2, so the loop ends normally; with none checked, the check at i = 2 shows the
            // prompt and returns.
            for ( int i = 0, size = appInfos.size(); i < size; i++ )
            {
                AppInfo appInfo = appInfos.get( i );
                if ( appInfo.isChecked )
                {
                    selectAppInfos.add( appInfo );

                    MyApp mApp = new MyApp();
                    mApp.packageName = appInfo.pkgName;
                    mApp.userName = appInfo.appLabel;
                    // For example, package com.example.game gives com.example.game.png inside the
                    // app image directory.
                    mApp.imagePath = FilenameUtils.concat( PathUtil.getMobileanjianImage(), appInfo.pkgName +
                            ".png" );
                    mApp.dirPathName = PathUtil.getMobileanjianClickPath( appInfo.appLabel );
                    selectAppPackageNames.add( mApp );

                    selectMyAppInfos.add( mApp );

                    isSelect = true;
                }

                if ( i == size - 1 && !isSelect )
                {
                    ToastUtil.showToast( getActivity(), "请勾选" );
                    return;
                }
            }
            String selectAppPackagejson = new Gson().toJson( selectAppPackageNames );

            FileUtils.writeFile( Constants.SHARE_SELECT_APP_FILE, selectAppPackagejson, false );
            //生成对应应用的图标
            ThreadPoolManager.execute( new SaveAppIconThread( selectAppInfos, type, myHandler ) );
        }
    }

    public void onEventMainThread( Event.SubmitBtnChangeStateEvent event )
    {
        int count = event.getCount();

        // Add is enabled only while the count is positive: 0 leaves it gray and disabled, while 2
        // enables it with the add background.
        if ( count <= 0 )
        {
            addBtn.setEnabled( false );
            addBtn.setBackgroundResource( R.drawable.btn_login_gray );
        }
        else
        {
            addBtn.setEnabled( true );
            addBtn.setBackgroundResource( R.drawable.btn_add_file );
        }
    }

    public void onEventMainThread( AppEvent.AddAppFragmentHandleEvent handleEvent )
    {
        Message msg = handleEvent.getMessage();

        // Messages come from the loader and icon threads via MyHandler; any other what value
        // matches no case but still closes the loading dialog.
        switch ( msg.what )
        {
            case Constants.CHECK:

                // Binding happens only after the loader has filled appInfos, so the list shows the
                // loaded apps.
                addAppAdapter = new AddAppAdapter( getActivity(), appInfos );
                addAppLv.setAdapter( addAppAdapter );

                break;
            case 274:
                // Other screens receive the newly added apps before this activity closes.
                EventBus.getDefault().post( new Event.AppInfoEvent( selectMyAppInfos ) );
                getActivity().finish();
                break;
        }
        dismisProgressDialog();
    }

    private final class MyHandler extends Handler
    {
        private WeakReference<Fragment> mFragmentReference;

        public MyHandler( Fragment fragment )
        {
            mFragmentReference = new WeakReference<Fragment>( fragment );
        }

        @Override
        public void handleMessage( Message msg )
        {
            // Turning the message into an event moves its handling into onEventMainThread, where
            // the fragment's views are used.
            EventBus.getDefault().post( new AppEvent.AddAppFragmentHandleEvent( msg ) );

        }
    }

}
