/*
 * Flattens groups into one run of adapter positions. Each group, in order, gets a header position
 * if hasHeader says so, then one position per child. Each position lookup walks the groups from
 * the start through getGroupCount, hasHeader and getChildrenCount, so those must give the same
 * answers between notifications. Subclasses create row views by type and bind them by group and
 * child index, and createProductView with bindProduct gives them a shared product cell.
 */
package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.dkw.util.ImageLoader;

/**
 * A list of groups, each an optional header row followed by its child rows. Subclasses give the
 * counts and make and fill the rows; taps on rows go to the header and child listeners.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CHILD = 2;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupIndex);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupIndex, int childIndex);
    }

    protected final Context context;
    private OnHeaderClickListener headerClickListener;
    private OnChildClickListener childClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Groups are numbered from 0 to getGroupCount minus one, and the other group methods take such
     * an index.
     */
    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupIndex);

    public abstract boolean hasHeader(int groupIndex);

    protected abstract View createHeaderView(ViewGroup parent);

    protected abstract View createChildView(ViewGroup parent);

    protected abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupIndex);

    protected abstract void onBindChildViewHolder(BaseViewHolder holder, int groupIndex, int childIndex);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    /** {group, child} of an adapter position; child is -1 for a header. */
    private int[] locate(int position) {
        // Each group consumes one position for its header and then its child count. With headers
        // over groups of 2 and 3 children, position 3 passes header 0 (2 left) and both children
        // (0 left), then lands on group 1's header as {1, -1}.
        for (int g = 0; g < getGroupCount(); g++) {
            if (hasHeader(g)) {
                if (position == 0) return new int[]{g, -1};
                position--;
            }
            int children = getChildrenCount(g);
            if (position < children) return new int[]{g, position};
            position -= children;
        }
        // A position at or past getItemCount matches no group and ends up here.
        throw new IndexOutOfBoundsException();
    }

    public boolean isHeader(int position) {
        return locate(position)[1] == -1;
    }

    @Override
    public int getItemCount() {
        // Must add up the same counts that locate consumes, or positions below this count could
        // fail to resolve.
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += (hasHeader(g) ? 1 : 0) + getChildrenCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(viewType == TYPE_HEADER ? createHeaderView(parent) : createChildView(parent));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The listener set below keeps these indices, so a tap reports the group and child of this
        // bind; each bind of a reused holder sets a new listener in place of the old one.
        final int[] at = locate(position);
        if (at[1] == -1) {
            onBindHeaderViewHolder(holder, at[0]);
        } else {
            onBindChildViewHolder(holder, at[0], at[1]);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (at[1] == -1) {
                    if (headerClickListener != null) headerClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, at[0]);
                } else if (childClickListener != null) {
                    childClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, at[0], at[1]);
                }
            }
        });
    }

    /** A product cell: its logo above its name. */
    protected View createProductView(ViewGroup parent) {
        // The image is a 48 dp square, and a quarter of it (12 dp) pads the cell above and below.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, size / 4, 0, size / 4);
        cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        cell.addView(new TextView(context));
        return cell;
    }

    protected void bindProduct(BaseViewHolder holder, String img, String name) {
        // Relies on the layout made by createProductView, where child 0 is the image and child 1
        // the name text.
        ViewGroup cell = (ViewGroup) holder.itemView;
        ImageLoader.loadImage(img, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(name);
    }
}
