/*
 * Dialog built from a BaseDialog layout with a single action view; tapping that view only
 * dismisses the dialog, since setupView leaves the inflated view as it is and no listener is
 * exposed.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.garrolia.dkw.R;

/**
 * 产品无效的提示
 */

public class ProductNoOnlineDialog extends BaseDialog {


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_product_no_online;
    }

    @Override
    protected void setupView(View rootView, AlertDialog dialog) {

    }

    @OnClick({R.id.empty_product_id_tv_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.empty_product_id_tv_action:
                // Closing is the only effect, so no caller is told which way the dialog ended.
                dismiss();
                break;
            default:
                break;
        }
    }
}
