/*
 * Builds and shows the app's dialog fragments, one call per dialog. Each method gets a fragment
 * from that fragment class's static factory, passing a FloatEditBean (or a MyApp for the move
 * dialog). It then attaches the RightBtnOpera callback and shows the fragment on the given
 * FragmentManager under a fixed tag. The callback is set before show, so it is in place when the
 * dialog's right button is handled. Methods that return the fragment let the caller keep a
 * reference to it after it is shown; the two delete dialogs return nothing.
 */
package com.zalrezo.mobileanjian.view;

import android.support.v4.app.FragmentManager;

import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.view.dialog.ConfirmAndCancleDialogFragment;
import com.zalrezo.mobileanjian.view.dialog.FloatEditFragment;
import com.zalrezo.mobileanjian.view.dialog.FloatMoveFileFragment;
import com.zalrezo.mobileanjian.view.dialog.RenameFloatEditFragment;

public class DialogFactory {
    /**
     * Takes the same steps as showEditDialog, and uses the tag "FloatEditFragment", which the edit
     * and rename dialogs also use.
     */
    public static FloatEditFragment showCreateNewFileFloat(FragmentManager manager,FloatEditBean bean, RightBtnOpera operation) {
        FloatEditFragment fragment = FloatEditFragment.getInstance(bean);
        fragment.setRightBtnOpera(operation);
        fragment.show(manager,"FloatEditFragment");
        return fragment;
    }
    /**
     * This is the only factory here keyed by a MyApp instead of a FloatEditBean; the caller's
     * MyApp is handed straight to newInstance.
     */
    public static FloatMoveFileFragment showMoveFileDialog(FragmentManager fragmentManager, MyApp myApp, RightBtnOpera operation){
        FloatMoveFileFragment renameFragment = FloatMoveFileFragment.newInstance(myApp);
        renameFragment.setRightBtnOpera(operation);
        renameFragment.show(fragmentManager,"FloatMoveFileFragment");
        return renameFragment;
    }
    public static void showDeleteDialog(FragmentManager manager, RightBtnOpera operation,FloatEditBean bean){
        ConfirmAndCancleDialogFragment confirmDialog = ConfirmAndCancleDialogFragment.getInstance(bean);
        confirmDialog.setRightBtnOpera(operation);
        confirmDialog.show(manager,"ConfirmAndCancleDialogFragment");
    }
    /**
     * Works like showDeleteDialog but also hands the fragment an extra object through setObject
     * before show, so the object is present when the dialog is displayed.
     */
    public static void showOnlyOneDeleteDialog(FragmentManager manager, RightBtnOpera operation,FloatEditBean bean,Object obj){
        ConfirmAndCancleDialogFragment confirmDialog = ConfirmAndCancleDialogFragment.getInstance(bean);
        confirmDialog.setRightBtnOpera(operation);
        confirmDialog.setObject(obj);
        confirmDialog.show(manager,"ConfirmAndCancleDialogFragment");
    }
    public static FloatEditFragment showEditDialog(FragmentManager manager, RightBtnOpera operation,FloatEditBean bean){
        FloatEditFragment renameFragment = FloatEditFragment.getInstance(bean);
        renameFragment.setRightBtnOpera(operation);
        renameFragment.show(manager,"FloatEditFragment");
        return renameFragment;
    }
    /**
     * Shows a RenameFloatEditFragment, but under the "FloatEditFragment" tag, the same tag the
     * edit dialog uses.
     */
    public static RenameFloatEditFragment showRenameEditDialog(FragmentManager manager, RightBtnOpera operation,FloatEditBean bean){
        RenameFloatEditFragment renameFragment = RenameFloatEditFragment.getInstance(bean);
        renameFragment.setRightBtnOpera(operation);
        renameFragment.show(manager,"FloatEditFragment");
        return renameFragment;
    }
    public static ConfirmAndCancleDialogFragment showSaveConfirmAndCancleDialog(FragmentManager manager, RightBtnOpera operation,FloatEditBean bean) {
        ConfirmAndCancleDialogFragment confirmDialog = ConfirmAndCancleDialogFragment.getInstance(bean);
        confirmDialog.setRightBtnOpera(operation);
        confirmDialog.show(manager,"ConfirmAndCancleDialogFragment");
        return confirmDialog;
    }
    /**
     * Passes the name string as the confirm dialog's extra object, the same route
     * showOnlyOneDeleteDialog uses for its arbitrary object.
     */
    public static ConfirmAndCancleDialogFragment showStartDownloadDialog(FragmentManager manager, RightBtnOpera operation,FloatEditBean bean,String name) {
        ConfirmAndCancleDialogFragment confirmDialog = ConfirmAndCancleDialogFragment.getInstance(bean);
        confirmDialog.setRightBtnOpera(operation);
        confirmDialog.setObject(name);
        confirmDialog.show(manager,"ConfirmAndCancleDialogFragment");
        return confirmDialog;
    }
}
