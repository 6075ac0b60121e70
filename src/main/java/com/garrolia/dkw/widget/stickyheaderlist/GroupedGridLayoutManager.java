package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid whose group headers take a whole row; child rows take one cell each. */
public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedGridLayoutManager(Context context, final int spanCount, final GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? spanCount : 1;
            }
        });
    }
}
