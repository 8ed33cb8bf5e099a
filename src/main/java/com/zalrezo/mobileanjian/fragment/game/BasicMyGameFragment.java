/*
 * Abstract base for list screens over items of type T that can enter a checkbox editing mode.
 * onCreate reads the ScriptType argument. initView inflates the layout id supplied by the subclass
 * and passes the view to initViewContent. initDataAfterView builds a BasicMyGameAdapter over the
 * shared appLists. Action bar operations go to actionbarOperaEx and then refresh that adapter, so
 * subclasses only need to change the list or its state.
 */
package com.zalrezo.mobileanjian.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.adapter.BasicMyGameAdapter;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.ActionBarViewEnum;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import java.util.ArrayList;
import java.util.List;

abstract public class BasicMyGameFragment<T> extends BasicFragment implements
        AdapterView.OnItemLongClickListener,
        ActionBarOpera,
        AdapterView.OnItemClickListener,
        RightBtnOpera,
        View.OnClickListener,
        BasicMyGameAdapter.AdapterOpera {


    public ScriptType type;
    public List<T> appLists = new ArrayList<>();
    public BasicMyGameAdapter<T> basicMyGameAdapter;

    public TextView acCheckTv;
    public TextView acTitleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.get returns Object, hence the cast; without arguments, type stays null.
            type = (ScriptType) bundle.get(ScriptType.class.getName());
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the returned view is handed back to the caller rather than
        // added to viewGroup here.
        View view = layoutInflater.inflate(getlayoutInflaterId(), viewGroup, false);
        initViewContent(view);
        return view;
    }

    abstract public void initViewContent(View view);

    abstract public int getlayoutInflaterId();

    @Override
    public void actionbarOpera(ActionBarOperaEnum type) {
        // This relies on basicMyGameAdapter having been created in initDataAfterView, since the
        // adapter is refreshed right after the subclass handles the operation.
        actionbarOperaEx(type);
        basicMyGameAdapter.notifyDataSetChanged();
    }

    abstract public void actionbarOperaEx(ActionBarOperaEnum type);

    @Override
    public void setObject(Object object, ActionBarViewEnum type) {
        // Only the check and title views are kept; other ActionBarViewEnum values are ignored.
        switch (type) {
            case ALL_CHECK:
                acCheckTv = (TextView) object;
                break;

            case AC_TITILE:
                acTitleTv = (TextView) object;
                break;
        }
    }

    @Override
    public void initDataAfterView() {
        basicMyGameAdapter = new BasicMyGameAdapter<>(getActivity(), appLists);
        basicMyGameAdapter.setAdapterOpera(this);
    }
}
