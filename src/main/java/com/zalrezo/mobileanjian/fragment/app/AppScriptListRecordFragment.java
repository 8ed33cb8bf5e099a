/*
 * Record-type version of the script list. After the parent's setup it sets the type to RECORD,
 * shows a fixed record title with a back button, and opens a tapped script's detail screen.
 */
package com.zalrezo.mobileanjian.fragment.app;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.ActionBarType;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

public class AppScriptListRecordFragment extends
        AppScriptListRecordAndClickFragment
{

    @Override
    public void initDataBeforView()
    {
        super.initDataBeforView();
        // The parent hands mType to the loader in initDataAfterView, so the type must be set here
        // first.
        setType(ScriptType.RECORD);
    }

    @Override
    public void initActionbar()
    {
        fragmentOpera.iToolBarOpera(ActionBarType.BACK_TITLE, this.getString(R.string.add_record_name));
    }

    @Override
    protected void onItemClickEvent(int position)
    {
        IntentUtil.toMyScriptDetailInfoActivity(getActivity(),
                myAppScripts.get(position));
    }

}
