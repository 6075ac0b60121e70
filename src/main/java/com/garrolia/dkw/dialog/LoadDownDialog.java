/*
 * Dialog built on BaseDialog from dialog_loan_down with OK and cancel buttons. Both buttons
 * dismiss; OK then calls the optional OnConfirmListener.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.garrolia.dkw.R;

/**
 * 贷款下载中提示
 */
public class LoadDownDialog extends BaseDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loan_down;
    }

    @Override
    protected void setupView(View view, AlertDialog dialog) {

    }

    @OnClick({R.id.dialog_loan_down_tv_ok, R.id.dialog_loan_down_tv_cancel})
    public void onViewClick(View view) {
        // Both buttons share this handler, which tells them apart by view id.
        switch (view.getId()) {
            case R.id.dialog_loan_down_tv_ok:
                // Dismiss runs before the callback, so the listener acts after the dialog has
                // started closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.dialog_loan_down_tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Optional; when null, OK behaves like cancel.
     */
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
