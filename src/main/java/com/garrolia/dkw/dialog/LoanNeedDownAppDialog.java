/*
 * Dialog built on BaseDialog from dialog_loan_need_down_app with one action button. The button
 * dismisses, then calls OnActionListener.onAction when a listener is held.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.garrolia.dkw.R;

/**
 * 需要跳转到贷款产品下载提示
 */
public class LoanNeedDownAppDialog extends BaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loan_need_down_app;
    }

    @Override
    protected void setupView(View view, AlertDialog dialog) {

    }
    @OnClick(R.id.need_down_app_tv_action)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.need_down_app_tv_action:
                // Dismiss comes first, so onAction runs after the dialog has started closing.
                dismiss();
                if (listener != null) {
                    listener.onAction();
                }
                break;
        }
    }

    /**
     * Optional; when null, the button only dismisses.
     */
    private OnActionListener listener;

    public interface OnActionListener {
        void onAction();
    }
}
