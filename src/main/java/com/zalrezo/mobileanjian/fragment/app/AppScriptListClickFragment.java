/*
 * Specializes the shared script list for click-type scripts. It sets the type to CLICK after the
 * parent's setup, shows a fixed back-and-title toolbar, and sends a tapped script to the floating
 * run UI.
 */
package com.zalrezo.mobileanjian.fragment.app;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.ActionBarType;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

public class AppScriptListClickFragment extends AppScriptListRecordAndClickFragment
{

    @Override
    public void initDataBeforView()
    {
        super.initDataBeforView();
        // The record-and-click parent passes mType to its loading task in initDataAfterView, so
        // the type must be set by then.
        setType(ScriptType.CLICK);
    }

    @Override
    public void initActionbar()
    {
        fragmentOpera.iToolBarOpera(ActionBarType.BACK_TITLE, this.getString(R.string.head_my_game));
    }

    @Override
    protected void onItemClickEvent(int position)
    {
        IntentUtil.toFloatRunUI(getActivity(), mType, getActivity().getClass(),
                myAppScripts.get(position).script, null);
    }
}
