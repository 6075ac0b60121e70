package com.garrolia.dkw.activity.marketpackage.purpleaccount;

/**
 * Called when the confirm button of an InputDialog is tapped.
 */
public interface OnConfirmListener {
    void onConfirm();
}
