/*
 * Callback contract through which an implementer receives a ViewPagerEx instance.
 */
package com.garrolia.dkw.activity.creditcenter;

import com.garrolia.dkw.views.ViewPagerEx;

public interface ViewPagerListener {
    void setViewPager(ViewPagerEx viewPagerEx);
}
