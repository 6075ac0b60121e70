/*
 * Dialog offering two choices, apply and other. Each choice dismisses the dialog and reports
 * itself to an optional OnStayListener.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.garrolia.dkw.R;

public class StayDialog extends BaseDialog {


    /**
     * Set through setListener; while null, both buttons only close the dialog.
     */
    private OnStayListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stay;
    }

    @Override
    protected void setupView(View rootView, AlertDialog dialog) {

    }

    @OnClick({R.id.dialog_stay_tv_apply, R.id.dialog_stay_tv_other})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_stay_tv_apply:
                // For apply the dialog is dismissed before onApply runs. For other, onOther runs
                // first and the dismiss follows, so keep this ordering if a listener depends on
                // the dialog state.
                dismiss();

                if (listener != null) {
                    listener.onApply();
                }
                break;
            case R.id.dialog_stay_tv_other:
                if (listener != null) {
                    listener.onOther();
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    public void setListener(OnStayListener listener) {
        this.listener = listener;
    }

    public interface OnStayListener {
        void onApply();

        void onOther();
    }
}
