package com.garrolia.dkw.views.tablayout.entity;

/** One tab of a CommonTabLayout: its title and its two icons. */
public interface TabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
