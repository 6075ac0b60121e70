package com.garrolia.dkw.widget.flowtag;

import java.util.List;

/** Told the indices of the selected tags each time the selection changes. */
public interface OnTagSelectListener {
    void onTagSelect(FlowTagLayout parent, List<Integer> selectedList);
}
