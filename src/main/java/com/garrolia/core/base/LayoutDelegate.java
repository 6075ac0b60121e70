/*
 * An ItemDelegate whose items choose among several layouts: the layout codes it serves, an item's
 * code and a code's layout id; its own layout id is always 0.
 */
package com.garrolia.core.base;

public abstract class LayoutDelegate<T> extends ItemDelegate<T> {

    public abstract int getLayoutIdOf(int code);

    public abstract int getLayoutCodeOf(T value);

    public abstract int[] getLayoutCodes();

    @Override
    public final int getLayoutId() {
        return 0;
    }

}
