/*
 * Adds a checked state to the plain tags, kept as each tag's selected flag, with the text colour
 * following it. setTags builds the tags through the superclass, then unchecks each one and wires
 * its tap. The query method and the set-all methods read and write those same selected flags.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Checkable text tags in wrapping rows: a tap toggles a tag and tells the listener its index. The
 * boolean of the set-all methods asks for an animated change; the colours change at once.
 */
public class FlowlayoutTags extends AutoFlowlayoutTags {

    public interface OnTagClickListener {
        void onTagClick(String index);
    }

    private OnTagClickListener listener;

    public FlowlayoutTags(Context context) {
        super(context);
    }

    public FlowlayoutTags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTags(String... tags) {
        super.setTags(tags);
        for (int i = 0; i < getChildCount(); i++) {
            // Each handler keeps its own index and passes it to the listener as a decimal string,
            // so the third tag reports "2".
            final int index = i;
            setChecked(getChildAt(i), false);
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle happens before the listener is called, so
                    // getCheckedTagsIndexArrayList called from inside the callback already
                    // includes this tap.
                    setChecked(v, !v.isSelected());
                    if (listener != null) listener.onTagClick(String.valueOf(index));
                }
            });
        }
    }

    /**
     * The selected flag is the checked state, and the colour is set in step with it here.
     */
    private void setChecked(View tag, boolean checked) {
        tag.setSelected(checked);
        ((TextView) tag).setTextColor(checked ? Color.parseColor("#FF5A5A") : Color.parseColor("#666666"));
    }

    /**
     * Returns indices in tag order, and an empty list when no tag is checked or there are no tags.
     */
    public ArrayList<Integer> getCheckedTagsIndexArrayList() {
        ArrayList<Integer> checked = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) checked.add(i);
        }
        return checked;
    }

    public void setTagsAllChecked(boolean animate) {
        // Checks every tag without calling the click listener.
        for (int i = 0; i < getChildCount(); i++) setChecked(getChildAt(i), true);
    }

    public void setTagsAllUnchecked(boolean animate) {
        // Unchecks every tag without calling the click listener.
        for (int i = 0; i < getChildCount(); i++) setChecked(getChildAt(i), false);
    }
}
