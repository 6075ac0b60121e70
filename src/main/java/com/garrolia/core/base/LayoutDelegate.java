/*
 * An ItemDelegate that adds span-size, span and padding hooks; its layout id is always 0.
 */
package com.garrolia.core.base;

public abstract class LayoutDelegate<T> extends ItemDelegate<T> {

    public abstract int getSpanSize(int span);

    public abstract int getSpanOf(T value);

    public abstract int[] getPadding();

    @Override
    public final int getLayoutId() {
        return 0;
    }

}
