/*
 * The type of param depends on the dialog, so receivers cast it according to type.
 */
package com.zalrezo.mobileanjian.inf;

import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;

/**
 * Reports the confirming button of a dialog, with the dialog's result (input text, chosen
 * folder or the object handed to the dialog), or CANCLE with null.
 */
public interface RightBtnOpera {
    public void rightBtnOpera(ActionBarOperaEnum type, Object param);
}
