/*
 * Dialog built on BaseDialog from dialog_loan_application with one bound button. The button calls
 * OnOtherListener.onOther when a listener is held, then dismisses.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.garrolia.dkw.R;

/**
 * 贷款申请中提示
 */
public class LoanApplicationDialog extends BaseDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loan_application;
    }

    @Override
    protected void setupView(View view, AlertDialog dialog) {

    }

    @OnClick({R.id.dialog_stay_tv_other})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_stay_tv_other:
                // The callback runs before dismiss, while the dialog is still showing, which is
                // the reverse of LoadDownDialog.
                if (listener != null) {
                    listener.onOther();
                }
                dismiss();
                break;
        }
    }

    /**
     * Optional; when null, the button only dismisses.
     */
    private LoanApplicationDialog.OnOtherListener listener;

    public interface OnOtherListener {
        void onOther();
    }
}
