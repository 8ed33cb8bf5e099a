/*
 * FloatEditFragment variant, created the same way through getInstance, whose input-field tap hook
 * does nothing.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.os.Bundle;
import android.view.View;

import com.zalrezo.mobileanjian.model.bean.FloatEditBean;

public class RenameFloatEditFragment extends FloatEditFragment {

    /**
     * Redeclared because the parent's static factory would build a plain FloatEditFragment rather
     * than this subclass.
     */
    public static RenameFloatEditFragment getInstance(FloatEditBean floatEditBean) {
        RenameFloatEditFragment renameFloatEditFragment = new RenameFloatEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FloatEditBean.class.getName(), floatEditBean);
        renameFloatEditFragment.setArguments(bundle);
        return renameFloatEditFragment;
    }

    @Override
    protected void onSubClickListener(View view) {
    }
}
