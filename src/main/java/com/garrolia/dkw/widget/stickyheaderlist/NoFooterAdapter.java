/*
 * Lists the products of every productInfo entry of a LastBean as product cells with no header
 * rows, so adapter positions run straight through the products, group after group. A null bean or
 * null productInfo gives no groups, and a null list gives a group no children.
 */
package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garrolia.dkw.activity.preview.bean.LastBean;

/** The products launched earlier, group after group; the groups have no header or footer rows. */
public class NoFooterAdapter extends GroupedRecyclerViewAdapter {
    private final LastBean bean;

    public NoFooterAdapter(Context context, LastBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    public int getGroupCount() {
        return bean == null || bean.productInfo == null ? 0 : bean.productInfo.size();
    }

    @Override
    public int getChildrenCount(int groupIndex) {
        return bean.productInfo.get(groupIndex).list == null ? 0 : bean.productInfo.get(groupIndex).list.size();
    }

    @Override
    public boolean hasHeader(int groupIndex) {
        return false;
    }

    @Override
    protected View createHeaderView(ViewGroup parent) {
        // Not reached, because hasHeader is false for every group, so no position resolves to a
        // header and no header view type is requested.
        return null;
    }

    @Override
    protected View createChildView(ViewGroup parent) {
        return createProductView(parent);
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int groupIndex) {
    }

    @Override
    protected void onBindChildViewHolder(BaseViewHolder holder, int groupIndex, int childIndex) {
        LastBean.Product product = bean.productInfo.get(groupIndex).list.get(childIndex);
        bindProduct(holder, product.productImg, product.productName);
    }
}
