package com.garrolia.dkw.entity;

import android.support.v4.app.Fragment;

/**
 * One page of a tabbed pager: its tab title (none for wizard steps) and fragment.
 */
public class PagerBean {
    public String title;
    public Fragment fragment;

    public PagerBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public PagerBean(Fragment fragment) {
        this.fragment = fragment;
    }
}
