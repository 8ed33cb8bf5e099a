/*
 * Supplies a back-style page shell: initView inflates a fixed layout, keeps its inner LinearLayout
 * and hands it to the subclass's setContentView, which usually fills it through
 * setContentViewById. Subclasses name the title by calling setTitleId from setActionBarTitle, and
 * initActionbar passes that id to the host's toolbar.
 */
package com.zalrezo.mobileanjian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrezo.mobileanjian.R;

public abstract class BasicBackFragment extends BasicFragment
{

    private LinearLayout contentLayout;

    private int          titleId;

    @Override
    public View initView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rv = inflater.inflate( R.layout.fragment_basic_net_back, container, false );
        // contentLayout must be set before setContentView runs, because subclasses call
        // setContentViewById from it and that method adds to this field.
        contentLayout = (LinearLayout) rv.findViewById( R.id.fbnb_content );
        setContentView( contentLayout );
        return rv;
    }

    @Override
    public void initDataBeforView()
    {
        super.initDataBeforView();
        setActionBarTitle();
    }

    public abstract void setActionBarTitle();

    public abstract void setContentView( View view );

    public void setTitleId( int titleId )
    {
        this.titleId = titleId;
    }

    public void setContentViewById( int resId )
    {
        // Inflating with no parent drops the layout root's own params, so MATCH_PARENT is given
        // explicitly on add.
        View v = LayoutInflater.from( getActivity() ).inflate( resId, null );
        contentLayout.addView( v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
    }

    @Override
    public void initActionbar()
    {
        fragmentOpera.iToolBarOpera( titleId );
    }
}
