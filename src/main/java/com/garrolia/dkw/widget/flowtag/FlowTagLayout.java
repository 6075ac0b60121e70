/*
 * Extends WrapLinearLayoutContainerView and rebuilds every child from a ListAdapter when the
 * adapter is set and each time it reports a change through the registered observer. The selection
 * lives only in the children's selected state: a rebuild resets it from FlowTagAdapter.isSelected
 * when the adapter implements that interface. Taps toggle tags according to the check mode, and
 * the listener gets the selected child indices.
 */
package com.garrolia.dkw.widget.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.garrolia.dkw.views.WrapLinearLayoutContainerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from a list adapter laid out in wrapping rows. Check mode 0 ignores taps, 1 allows one
 * selected tag, 2 any number; a tap toggles the tag and reports the selected indices.
 */
public class FlowTagLayout extends WrapLinearLayoutContainerView {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int checkedMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener listener;
    /**
     * Kept in a field so the same instance can be unregistered when the adapter is replaced.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        this.checkedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter from triggering rebuilds of this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must be non-null, since it is registered and read at once.
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so each reload builds fresh views and a tap's selection
            // is lost on the next data change.
            final View tag = adapter.getView(i, null, this);
            // Without FlowTagAdapter, each view keeps whatever selected state getView gave it.
            if (adapter instanceof FlowTagAdapter) {
                tag.setSelected(((FlowTagAdapter) adapter).isSelected(i));
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(tag);
                }
            });
            addView(tag);
        }
    }

    private void onTagClick(View tag) {
        if (checkedMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        // The new state is computed before clearing, so in single mode tapping the selected tag
        // leaves none selected, while tapping another tag selects only that one; any mode other
        // than 0 and 1 acts as multi.
        boolean select = !tag.isSelected();
        if (checkedMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
        tag.setSelected(select);
        if (listener != null) {
            List<Integer> selected = new ArrayList<>();
            // Child positions match adapter positions because reload adds one child per item in
            // order; in single mode with tags 0–3, tapping 2 reports [2] and tapping it again
            // reports [].
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) selected.add(i);
            }
            listener.onTagSelect(this, selected);
        }
    }
}
