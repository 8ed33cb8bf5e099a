/*
 * Confirm and cancel callbacks invoked from a floating point dialog.
 */
package com.zalrezo.mobileanjian.view.floatview.inf;

public interface IFloatPointDialogCallBack {
  public void sure();

  public void cancle();
}
