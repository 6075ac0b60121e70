/*
 * A BaseDialog that inflates dialog_empty_product_id; its only action view closes the dialog.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.garrolia.dkw.R;

public class EmptyProductIdDialog extends BaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_empty_product_id;
    }

    /**
     * No setup is needed beyond the layout and the bound click.
     */
    @Override
    protected void setupView(View rootView, AlertDialog dialog) {

    }

    /**
     * Wired by EmptyProductIdDialog_ViewBinding through ButterKnife.bind in BaseDialog.
     */
    @OnClick(R.id.empty_product_id_tv_action)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.empty_product_id_tv_action:
                dismiss();
                break;
            default:
                break;
        }
    }
}
