package com.garrolia.dkw.widget.flowtag;

/** Implemented by a FlowTagLayout's list adapter: whether a tag starts selected. */
public interface FlowTagAdapter {
    boolean isSelected(int position);
}
