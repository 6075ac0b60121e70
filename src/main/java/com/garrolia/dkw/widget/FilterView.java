/*
 * Shows a title that, when tapped, opens a dropdown popup listing filter groups from a
 * UserFilterMenuAdapter, and turns the chosen options into a one-line summary. Opening the popup
 * copies the adapter's filters. Closing it without OK puts that copy back. Pressing OK marks the
 * change as confirmed, passes the adapter's filters to the listener and rewrites the summary text.
 * The title is selected while the popup is open. Views must be bound before the popup is built,
 * because the popup anchors on the bound divider and uses the bound background drawable.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.UserFilterMenuAdapter;
import com.garrolia.dkw.entity.Filters;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选控件 复选框选择
 */
public class FilterView extends FrameLayout {

    @BindView(R.id.base_recycler_item_divider)
    View mViewDivider;//分割布局

    @BindView(R.id.cb_default)
    TextView mTvTitle;
    @BindView(R.id.filter_tv_message)
    TextView mTvMessage;

    @BindDrawable(R.color.transparent_black_30)
    Drawable mBackgroundColor;


    /**
     * Built once in init and reused for every opening.
     */
    private DropdownPopup popup;
    private UserFilterMenuAdapter mAdapter = new UserFilterMenuAdapter();
    private OnFilterSelectedListener mListener;
    /**
     * Snapshot of the adapter's filters taken when the popup opens; the dismiss handler restores a
     * copy of it unless OK was pressed.
     */
    private List<Filters.SearchFilter> selectedFilters;
    private Context mContext;
    /**
     * Set by OK just before dismissing and cleared by the dismiss handler, so it only covers the
     * current opening.
     */
    private boolean filterConfirmed;
    private String sortType;

    public FilterView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View.inflate(context, R.layout.loan_product_checkbox, this);
        ButterKnife.bind(this, this);
        // Must come after binding, since the popup takes mViewDivider as anchor and
        // mBackgroundColor as background.
        popup = createPopup();
    }

    @OnClick({R.id.cb_default})
    public void onViewClick(View view) {
        if (view.getId() == R.id.cb_default) {
            popup.show();
            mTvTitle.setSelected(true);
            // Copies the adapter's list rather than keeping it, so taps in the menu do not alter
            // the snapshot.
            selectedFilters = copyFilters(mAdapter.getData());
            if (mListener != null) {
                // The listener hears a reset each time the popup opens, before any option is
                // picked.
                mListener.onFilterReset();
            }
        }
    }

    private DropdownPopup createPopup() {
        return DropdownPopup.builder()
                .setCallback(new DropdownPopup.PopupCallback() {
                    @Override
                    public void onPopupEvent(DropdownPopup dropdown, View target) {
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 未确认时恢复打开前的筛选状态
                        if (!filterConfirmed) {
                            // Restores a fresh copy, so the snapshot itself is never handed to the
                            // adapter and stays intact for comparison.
                            mAdapter.setNewData(copyFilters(selectedFilters));
                        }
                        // Cleared here so the next opening starts unconfirmed.
                        filterConfirmed = false;
                        mTvTitle.setSelected(false);
                    }
                })
                .setStyle(R.style.pop_select)
                .setContentView(createMenuView())
                .setAnchor(mViewDivider)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .setBackground(mBackgroundColor)
                .build();
    }

    private View createMenuView() {
        View contentView = View.inflate(mContext, R.layout.home_widget_userskills_filter_menu, null);
        RecyclerView mRecyclerView = contentView.findViewById(R.id.home_rv_userskill_filter_menu);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        contentView.findViewById(R.id.home_tv_talent_list_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the adapter's choices; nothing is reported until OK, and closing
                // without OK brings the snapshot back.
                mAdapter.resetSelection();
            }
        });
        contentView.findViewById(R.id.home_tv_talent_list_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss, because the dismiss handler reads it to decide
                // whether to restore the snapshot.
                filterConfirmed = true;

                popup.dismiss();
                if (mListener != null) {
                    mListener.onFilterSelected(mAdapter.getData());
                }

                // The summary has three comma-joined parts: loan amount, loan term, and the last
                // multi-select group's choice.
                String message = "";
                String loanDesc = "";
                String limitDesc = "";
                for (Filters.SearchFilter item : mAdapter.getData()) {
                    if (item.getName().equals("借款金额")) {
                        // A value of -1 means nothing was chosen, leaving this part empty; a
                        // chosen option with an empty value falls back to the first option's
                        // value.
                        if (item.getCurSelected() != -1) {
                        loanDesc = item.getFilters().get(item.getCurSelected()).getValue();
                            if (TextUtils.isEmpty(loanDesc)) {
                                loanDesc = item.getFilters().get(0).getValue();
                            }
                        }
                    } else if (item.getName().equals("借款期限")) {
                        if (item.getCurSelected() != -1) {
                            limitDesc = item.getFilters().get(item.getCurSelected()).getValue();
                            if (TextUtils.isEmpty(limitDesc)) {
                                limitDesc = item.getFilters().get(0).getValue();
                            }
                        }
                    } else {
                        // Other groups add to the summary only when they are multi-select, and
                        // each one overwrites message, so the last such group wins.
                        if (item.isMultiSelect()) {
                            List<Filters.FilterValue> multi = item.getMultiSelected();
                            String desc;
                            if (!CollectionUtils.isEmpty(multi)) {
                                desc = multi.get(0).getValue();
                            } else {
                                desc = item.getFilters().get(0).getValue();
                            }
                            // With choices A and B this gives "A..."; with only A it gives "A".
                            if (multi.size() > 1) {
                                desc += "...";
                            }
                            message = desc;
                        }
                    }
                }
                // For amount 5000, term 12 and multi-select choices A and B this reads
                // "5000,12,A..."; a part with no choice stays empty, as in "5000,,".
                mTvMessage.setText(loanDesc + "," + limitDesc + "," + message);
            }
        });
        // The menu sits in a full-size wrapper, and clicks that reach the wrapper close the popup.
        FrameLayout layout = new FrameLayout(mContext);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
        layout.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setFilterData(List<Filters.SearchFilter> filters) {
        // Hands the list to the adapter without copying; later snapshots are taken from it.
        mAdapter.setNewData(filters);
    }

    /**
     * 获取当前排序
     */
    public String getCurSortType() {
        return sortType;
    }

    /**
     * 复制过滤器
     */
    private List<Filters.SearchFilter> copyFilters(List<Filters.SearchFilter> src) {
        // Makes new SearchFilter objects and new FilterValue objects for multi-selected values,
        // but shares the option list from getFilters with the source. A source item with no
        // multi-selected values leaves the copy's list unset.
        List<Filters.SearchFilter> pack = new ArrayList<>();
        for (Filters.SearchFilter item : src) {
            Filters.SearchFilter picked = new Filters.SearchFilter();
            picked.setCurSelected(item.getCurSelected());
            picked.setFilters(item.getFilters());
            picked.setName(item.getName());
            picked.setParameter_name(item.getParameter_name());
            picked.setMultiSelect(item.isMultiSelect());
            List<Filters.FilterValue> packMulti = new ArrayList<>();
            if (!CollectionUtils.isEmpty(item.getMultiSelected())) {
                for (Filters.FilterValue multiValue : item.getMultiSelected()) {
                    Filters.FilterValue v = new Filters.FilterValue();
                    v.setValue(multiValue.getValue());
                    v.setType(multiValue.getType());
                    packMulti.add(v);
                }
                picked.setMultiSelected(packMulti);
            }
            pack.add(picked);
        }
        return pack;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.mListener = listener;
    }


    /**
     * onFilterSelected receives the adapter's own list after OK; onFilterReset fires each time the
     * title opens the popup.
     */
    public interface OnFilterSelectedListener {
        void onFilterSelected(List<Filters.SearchFilter> selectedFilter);

        void onFilterReset();
    }
}
