/*
 * Builds a two-level filter menu. Each SearchFilter row shows its name above a three-column grid
 * of FilterValue chips, backed by an inner adapter created at bind time. Selection state lives in
 * the SearchFilter objects, not in the views: curSelected holds the index for single-select, and
 * the multiSelected list holds the choices for multi-select. A chip click changes that model and
 * redraws only that row's grid. resetSelection puts every filter back to index 0 or to an empty
 * multi-select list.
 */
package com.garrolia.dkw.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.util.ResourceUtil;
import com.garrolia.dkw.widget.radius.RadiusTextView;

import java.util.List;

public class UserFilterMenuAdapter extends BaseQuickAdapter<Filters.SearchFilter, BaseViewHolder> {
    public UserFilterMenuAdapter() {
        super(R.layout.home_widget_userskills_filter_menu_header);
    }

    @Override
    protected void convert(BaseViewHolder holder, Filters.SearchFilter s) {
        bindFilter(holder, s);
    }

    protected void bindFilter(BaseViewHolder holder, final Filters.SearchFilter searchFilter) {
        holder.setText(R.id.home_tv_filter_name, searchFilter.getName());
        TextView tv = (TextView) holder.getView(R.id.home_tv_filter_name);
        // A filter with an empty name gets the filter icon as a right-side drawable next to its
        // label.
        if (searchFilter.getName().equals("")) {
            Drawable drawable = ResourceUtil.getResources().getDrawable(R.mipmap.new_ic_filter_view);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }


        RecyclerView rv_filter_value = (RecyclerView) holder.getView(R.id.home_rv_filter_value);
        // A new layout manager and inner adapter are built on each bind, working directly on the
        // filter's own list of values.
        rv_filter_value.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_filter_value.setAdapter(new BaseQuickAdapter<Filters.FilterValue, BaseViewHolder>
                (R.layout.home_widget_userskils_filter_menu_cate, searchFilter.getFilters()) {
            @Override
            protected void convert(BaseViewHolder subHolder, Filters.FilterValue filterValue) {
                bindValue(subHolder, filterValue);
            }

            protected void bindValue(final BaseViewHolder holder1, final Filters.FilterValue filterValue) {
                RadiusTextView tv_value = (RadiusTextView) holder1.getView(R.id.home_tv_value_filter);

                tv_value.setText(filterValue.getValue());
                // In multi-select mode with entries present, a chip is active when its text is in
                // the list. Otherwise a chip is active when its index equals curSelected, so an
                // empty multi-select list falls back to highlighting the chip at curSelected.
                if (searchFilter.isMultiSelect() && !CollectionUtils.isEmpty(searchFilter.getMultiSelected())) {
                    tv_value.setActivated(isSelected(searchFilter.getMultiSelected(), filterValue));
                } else {
                    tv_value.setActivated(searchFilter.getCurSelected() == holder1.getLayoutPosition());
                }
                tv_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Filters.FilterValue> multiSelected = searchFilter.getMultiSelected();
                        if (searchFilter.isMultiSelect()) {
                            // In multi-select mode the chip at position 0 is exclusive: tapping it
                            // clears the list and keeps only that chip. Any other chip toggles in
                            // or out.
                            if (holder1.getLayoutPosition() != 0) {
                                if (isSelected(multiSelected, filterValue)) {
                                    multiSelected.remove(filterValue);
                                } else {
                                    multiSelected.add(filterValue);
                                }
                                int size = multiSelected.size();
                                // Removes the first entry of type "-1" while leaving the last
                                // entry out of the search, so a newly added chip is never dropped.
                                // For example, if the list is [all(-1)] and the user taps "A", the
                                // list becomes [all, A], index 0 matches, and the result is [A].
                                for (int i = 0; i < size - 1; i++) {
                                    Filters.FilterValue old = multiSelected.get(i);
                                    if (TextUtils.equals(old.getType(), "-1")) {
                                        multiSelected.remove(old);
                                        break;
                                    }
                                }
                            } else {
                                multiSelected.clear();
                                multiSelected.add(filterValue);

                            }
                        } else {
                            // Single-select stores the chip's layout position, which the
                            // activation check above compares against.
                            searchFilter.setCurSelected(holder1.getLayoutPosition());
                        }
                        // This resolves to the inner anonymous adapter, so only this filter's
                        // chips are redrawn, not the whole menu.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Does nothing for empty data. Otherwise it clears every multi-select list and sets every
     * single-select filter to index 0, then redraws the outer list so each row rebuilds its chips.
     */
    public void resetSelection() {
        if (!CollectionUtils.isEmpty(getData())) {
            for (Filters.SearchFilter filter : getData()) {
                if (filter.isMultiSelect()) {
                    filter.getMultiSelected().clear();
                } else {
                    filter.setCurSelected(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by chip text using TextUtils.equals, so two chips with the same text count as the
     * same. A null or empty list returns false.
     */
    private boolean isSelected(List<Filters.FilterValue> selectedLables, Filters.FilterValue value) {
        if (CollectionUtils.isEmpty(selectedLables)) return false;
        for (Filters.FilterValue v : selectedLables) {
            if (TextUtils.equals(v.getValue(), value.getValue())) {
                return true;
            }
        }
        return false;
    }
}
