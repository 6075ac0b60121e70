/*
 * Base class for the fragment dialogs. onCreateDialog asks the subclass for a layout, inflates it
 * into an AlertDialog themed with CommonDialogTheme, binds ButterKnife, and only then calls
 * setupView. onStart can resize the window from a width ratio. showDialog adds the fragment under
 * its class name, and onDestroyView releases the bindings made at creation.
 */
package com.garrolia.dkw.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrolia.dkw.R;

/**
 * dialog基类
 */

public abstract class BaseDialog extends DialogFragment {
    /**
     * Set in onCreateDialog and used in onDestroyView.
     */
    private Unbinder unbinder;
    private DialogInterface.OnDismissListener dismissListener;

    protected abstract int getLayoutId();

    protected abstract void setupView(View rootView, AlertDialog dialog);

    /**
     * -1 means keep the theme's width. Example: a ratio of 0.8 on a 1080px display gives 864px.
     */
    protected float getWidthRatio() {
        return -1;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        dismissListener = listener;
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CommonDialogTheme);
        View rootView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        AlertDialog dialog = builder.create();
        dialog.setView(rootView);
        // Binding comes before setupView so that the subclass's bound views and click handlers are
        // ready there.
        unbinder = ButterKnife.bind(this, rootView);
        setupView(rootView, dialog);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The exact comparison with the -1 default decides whether a subclass asked for a custom
        // width.
        if (dialog != null && -1 != getWidthRatio()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            dialog.getWindow().setLayout((int) (displayMetrics.widthPixels * getWidthRatio()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // An external listener is called after the fragment has done its own dismiss handling.
        super.onDismiss(dialog);
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    public boolean isDialogShowing() {
        return null != this.getDialog() && this.getDialog().isShowing();
    }

    public void showDialog(FragmentManager fm) {
        // Every instance of a class shares the same tag.
        String dialogTag = getClass().getSimpleName();
        // The add is skipped only when a fragment with this tag exists and this instance's dialog
        // is showing; otherwise the fragment is added again.
        if (fm.findFragmentByTag(dialogTag) != null && isDialogShowing()) {

        } else {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(this, dialogTag);
            // The transaction commits even after the activity has saved its state, at the cost of
            // losing it if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
