/*
 * Shows an editable text dialog whose title, starting text and two button labels come from a
 * FloatEditBean passed in the argument bundle. getInstance stores the bean, initDataBeforeView
 * reads it back and sets outside-tap dismissal from its isCancle flag, and initDataAfterView fills
 * the views from it. A right-button tap hands the bean's type and the trimmed input to the
 * RightBtnOpera callback, while empty input just closes the dialog. Taps on the text field go to
 * onSubClickListener so subclasses can react.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.mobileanjian.view.ProjectEditText;

public class FloatEditFragment extends BasicDialogFragment implements View.OnClickListener {

    private TextView rightBtn;
    private TextView leftBtn;
    private TextView abTitle;
    private ProjectEditText edit;
    private RightBtnOpera rightBtnOpera;
    private FloatEditBean floatEditBean;

    /**
     * Packs the bean into the arguments under its class name, the same key initDataBeforeView
     * reads back, so the bean is restored when the fragment is re-created.
     */
    public static FloatEditFragment getInstance(FloatEditBean floatEditBean) {
        FloatEditFragment floatEditFragment = new FloatEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FloatEditBean.class.getName(), floatEditBean);
        floatEditFragment.setArguments(bundle);
        return floatEditFragment;
    }

    @Override
    public void initDataBeforeView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // floatEditBean stays null when no arguments were set, and initDataAfterView
            // dereferences it, so the fragment has to be built through getInstance.
            this.floatEditBean = bundle.getParcelable(FloatEditBean.class.getName());
            setClickDimiss(floatEditBean.isCancle);
        }

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View pView = inflater.inflate(R.layout.dialog_float_edit, container, false);
        rightBtn = (TextView) pView.findViewById(R.id.dfe_right_btn);
        leftBtn = (TextView) pView.findViewById(R.id.dfe_left_btn);
        abTitle = (TextView) pView.findViewById(R.id.dfe_title);
        edit = (ProjectEditText) pView.findViewById(R.id.dfe_input);
        return pView;
    }

    @Override
    public void initDataAfterView() {
        abTitle.setText(this.floatEditBean.intentTtile);
        edit.setText(this.floatEditBean.intentContent);
        leftBtn.setText(this.floatEditBean.leftContent);
        rightBtn.setText(this.floatEditBean.rightContent);

        Util.intputCursorToLastIndex(edit);
    }

    @Override
    public void initListener() {
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        edit.setOnClickListener(this);
    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    public void onClick(View v) {
        if (v == rightBtn) {
            // The input is trimmed first, so text made only of spaces counts as empty and closes
            // the dialog instead of reaching the callback.
            String param = edit.getText().toString().trim();
            if (TextUtils.isEmpty(param)) {
                dismiss();
            } else {
                // The dialog is not dismissed on this path, so closing it is up to the callback;
                // setRightBtnOpera must have been called before a non-empty submit, or this call
                // throws NullPointerException.
                this.rightBtnOpera.rightBtnOpera(this.floatEditBean.type, param);
            }
        } else if (v == leftBtn) {
            dismiss();
        } else if (v == edit) {
            onSubClickListener(v);
        }
    }

    /**
     * Hook for taps on the input field; it does nothing here and is meant to be overridden.
     */
    protected void onSubClickListener(View view) {

    }

    public void setRightBtnOpera(RightBtnOpera rightBtnOpera) {
        this.rightBtnOpera = rightBtnOpera;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
