/*
 * A BaseAdapter over mixed items: each added ItemDelegate binds the items of its type argument
 * (matched by getTypeId). A LayoutDelegate gets one view type per code in getLayoutCodes(), with the
 * layout getLayoutIdOf(code); an item's code is getLayoutCodeOf(item).
 */
package com.garrolia.core.base;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseMixAdapter<T> extends BaseAdapter<T> {

    /**
     * Kept in the order added; delegateOf returns the first delegate whose getTypeId equals the
     * hash code of the item's class.
     */
    private final List<ItemDelegate> delegates = new ArrayList<>();
    // view type = index in these two lists
    private final List<ItemDelegate> typeDelegates = new ArrayList<>();
    /**
     * Layout code for each view type; it is 0 for delegates that are not LayoutDelegates.
     */
    private final List<Integer> typeCodes = new ArrayList<>();

    public BaseMixAdapter() {
        super(0);
    }

    /**
     * View types are handed out in the order of adding; for example, a first LayoutDelegate with
     * codes 3 and 5 takes types 0 and 1, and a plain delegate added next takes type 2.
     */
    public void addAdapter(ItemDelegate delegate) {
        delegates.add(delegate);
        if (delegate instanceof LayoutDelegate) {
            for (int code : ((LayoutDelegate) delegate).getLayoutCodes()) {
                typeDelegates.add(delegate);
                typeCodes.add(code);
            }
        } else {
            typeDelegates.add(delegate);
            typeCodes.add(0);
        }
    }

    private ItemDelegate delegateOf(Object item) {
        for (ItemDelegate delegate : delegates) {
            // A null item, or a class matched by no delegate, reaches the exception below; there
            // is no fallback delegate.
            if (item != null && delegate.getTypeId() == item.getClass().hashCode()) {
                return delegate;
            }
        }
        throw new IllegalStateException("No delegate added for " + item);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        ItemDelegate delegate = delegateOf(item);
        int code = delegate instanceof LayoutDelegate ? ((LayoutDelegate) delegate).getLayoutCodeOf(item) : 0;
        for (int i = 0; i < typeDelegates.size(); i++) {
            // Finds the slot that addAdapter made for this delegate and code; in the example
            // above, code 5 gives view type 1.
            if (typeDelegates.get(i) == delegate && typeCodes.get(i) == code) {
                return i;
            }
        }
        throw new IllegalStateException("Code " + code + " not in getLayoutCodes of " + delegate);
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemDelegate delegate = typeDelegates.get(viewType);
        int layoutId = delegate instanceof LayoutDelegate
                ? ((LayoutDelegate) delegate).getLayoutIdOf(typeCodes.get(viewType))
                : delegate.getLayoutId();
        ViewHolder holder = createBaseViewHolder(parent, layoutId);
        holder.setAdapter(this);
        delegate.onHolderCreated(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(ViewHolder holder, T item) {
        // The delegate is looked up again from the item's class on each bind, not from the view
        // type.
        delegateOf(item).bindHolder(holder, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convertItem(ViewHolder holder, T item, @NonNull List<Object> payloads) {
        delegateOf(item).bindHolderWithPayloads(holder, item, payloads);
    }
}
