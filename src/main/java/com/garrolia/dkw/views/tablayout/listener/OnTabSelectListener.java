package com.garrolia.dkw.views.tablayout.listener;

/** Told when a tab of a tab strip is selected, tapped again, or left. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);

    void onTabUnselect(int position);
}
