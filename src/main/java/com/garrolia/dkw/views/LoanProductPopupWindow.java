/*
 * A full-width drop-down that lists product tags in a one-column grid over a dimmed mask. Tapping
 * the mask dismisses it. Tapping a tag marks that tag's labelCode as selected in the adapter,
 * reports the tag to productListener, logs it through EventTracker and then dismisses. On API 24
 * and above, showAsDropDown sizes the window to fill the screen below the anchor. The inner layout
 * manager sizes the list from the adapter's item height.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garrolia.dkw.R;
import com.garrolia.dkw.dialog.IntentionSelectDialog.OnSelectListener;
import com.garrolia.dkw.adapter.LoanProductDialogAdapter;
import com.garrolia.dkw.adapter.RecyclerAdapter;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

public class LoanProductPopupWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private LoanProductDialogAdapter adapter;
    /**
     * Kept for the EventTracker call made when a tag is picked.
     */
    private Context context;
    private View maskView;
    private OnSelectListener productListener;

    public LoanProductPopupWindow(final Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.pop_loan_product, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        maskView = view.findViewById(R.id.view);
        // An alpha of 100 out of 255 lets the content behind show through the mask.
        maskView.getBackground().setAlpha(100);
        // PhotoLayoutManage reads the adapter field, which is only assigned on the next line, so
        // its onMeasure null-checks it.
        recyclerView.setLayoutManager(new PhotoLayoutManage(context, 1));
        adapter = new LoanProductDialogAdapter(context, null);
        recyclerView.setAdapter(adapter);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));

        this.setOutsideTouchable(true);

        this.setFocusable(true);
        this.setContentView(view);

        this.setOutsideTouchable(true);

        bindListeners();

    }

    private void bindListeners() {
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        adapter.setItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // With no listener, the tag is not marked, reported or tracked, but the popup
                // still closes.
                if (productListener != null) {
                    PopLabelBean.ProductTagBean productTagBean = (PopLabelBean.ProductTagBean) object;
                    adapter.updateSelectedCode(true, productTagBean.labelCode);
                    productListener.onSelected(productTagBean);
                    EventTracker.trackProductTag(context, productTagBean.labelName);
                }
                dismissPopup();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a screen 1920 px tall with the anchor's bottom at 400 gives a height of
            // 1520, so the window and its mask cover everything below the anchor.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Grid manager whose measured height is the number of rows times the adapter's item height,
     * ignoring the height spec.
     */
    public class PhotoLayoutManage extends GridLayoutManager {

        public PhotoLayoutManage(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onMeasure(android.support.v7.widget.RecyclerView.Recycler recycler,
                android.support.v7.widget.RecyclerView.State state, int widthSpec, int heightSpec) {
            try {
                if (adapter != null && adapter.getItemHeight() > 0) {
                    int width = View.MeasureSpec.getSize(widthSpec);
                    // Rows are items divided by spans, rounded up: 5 items over 2 spans gives 2
                    // plus 1 for the remainder, so 3 rows; with an item height of 120 that
                    // measures 360.
                    int maxCount = adapter.getItemCount() / getSpanCount();
                    if (adapter.getItemCount() % getSpanCount() > 0) {
                        maxCount += 1;
                    }
                    int maxHeight = maxCount * adapter.getItemHeight();
                    setMeasuredDimension(width, maxHeight);
                } else {
                    // An item height of 0 or less means it is not known yet, so the normal measure
                    // is used.
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            } catch (Exception e) {
                // Any failure while measuring also falls back to the normal measure.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }

    public void dismissPopup() {
        dismiss();
    }

}
