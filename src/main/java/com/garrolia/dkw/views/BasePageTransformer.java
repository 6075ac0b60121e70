package com.garrolia.dkw.views;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

/*
 * 為 ViewPager 設置疊加的動畫效果
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer
{

    /**
     * 先於 applyTransformation 套用在 View 上的動畫。
     */
    protected ViewPager.PageTransformer nextTransformer;

    /**
     * Defaults to the no-op transformer so subclasses only run their own effect.
     */
    public BasePageTransformer()
    {
        nextTransformer = NonPageTransformer.INSTANCE;
    }

    @TargetApi(11)
    @Override
    public void transformPage(View page, float position)
    {
        // A null next transformer is allowed and simply skipped.
        if (nextTransformer != null)
        {
            nextTransformer.transformPage(page, position);
        }
        // Runs after the chained transformer, so this effect can override properties it set.
        applyTransformation(page, position);
    }

    /**
     * 為 View 設置動畫
     *
     * @param v 要加動效的 View
     * @param position 頁面相對於當前位置的偏移，為 0 時代表完全顯示。
     */
    protected abstract void applyTransformation(View v, float position);

}
