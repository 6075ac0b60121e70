/*
 * Shows each time slot as a header row over its products, counting the products only while that
 * slot's GroupBean is expanded. groups and groupStates are read by the same index, so groupStates
 * needs an entry for every group. Expanding or collapsing sets that flag and calls
 * notifyDataSetChanged, so the base adapter recounts positions and rebinds every row.
 */
package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolia.dkw.activity.preview.bean.GroupBean;
import com.garrolia.dkw.activity.preview.bean.NewProductBean;

import java.util.List;

/**
 * The new-product previews by launch time: a header per time slot (its countStr and whether it
 * is online yet) over that slot's products, shown only while the group is expanded.
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private final List<NewProductBean.ProductInfo> groups;
    private final List<GroupBean> groupStates;

    public ExpandableAdapter(Context context, List<NewProductBean.ProductInfo> groups, List<GroupBean> groupStates) {
        super(context);
        this.groups = groups;
        this.groupStates = groupStates;
    }

    public boolean isExpand(int groupIndex) {
        return groupStates.get(groupIndex).isExpand();
    }

    public void expandGroup(int groupIndex) {
        groupStates.get(groupIndex).setExpand(true);
        notifyDataSetChanged();
    }

    public void collapseGroup(int groupIndex) {
        groupStates.get(groupIndex).setExpand(false);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupIndex) {
        List<NewProductBean.Product> list = groups.get(groupIndex).list;
        // A collapsed group, or one whose list is null, reports zero children and so takes only
        // its header position; a collapsed group of 5 products takes 1 position, and expanded it
        // takes 6.
        return isExpand(groupIndex) && list != null ? list.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupIndex) {
        return true;
    }

    @Override
    protected View createHeaderView(ViewGroup parent) {
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of padding on every side, converted to pixels with the screen density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        return header;
    }

    @Override
    protected View createChildView(ViewGroup parent) {
        return createProductView(parent);
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int groupIndex) {
        // The slot's countStr gets one of two suffixes, picked by the state's isTimeOut flag: true
        // takes the first, false the second.
        GroupBean state = groupStates.get(groupIndex);
        ((TextView) holder.itemView).setText(groups.get(groupIndex).countStr + (state.isTimeOut() ? " 已上线" : " 即将上线"));
    }

    @Override
    protected void onBindChildViewHolder(BaseViewHolder holder, int groupIndex, int childIndex) {
        NewProductBean.Product product = groups.get(groupIndex).list.get(childIndex);
        bindProduct(holder, product.productImg, product.productName);
    }
}
