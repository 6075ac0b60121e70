/*
 * Builds the home feed's load-more footer in code instead of from a layout: a FrameLayout stacking
 * a small spinner, a failure text and the inflated home_loan_footer row. The base LoadMoreView
 * looks up the three children by the ids the getters return and shows the one that matches the
 * current load state. convert then writes a formatted string carrying noRecommendCount into
 * tv_more, so setNoRecommendCount has to run before the footer is bound for the text to show the
 * new count.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garrolia.dkw.R;

/**
 * The home feed's load-more footer. At the end of the list it shows the home_loan_footer row,
 * telling how many products were not recommended (setNoRecommendCount, from the last page).
 */
public class LoadMoreFooterView extends LoadMoreView {
    /**
     * The ids are generated once per footer instance, so they cannot clash with resource ids and
     * stay the same for every view this footer creates; the three getters below must return
     * exactly these values.
     */
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();
    private int noRecommendCount;

    public void setNoRecommendCount(int noRecommendCount) {
        this.noRecommendCount = noRecommendCount;
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar loading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.setId(loadingId);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView fail = new TextView(context);
        fail.setId(failId);
        fail.setGravity(Gravity.CENTER);
        fail.setText("加载失败，请点我重试");
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with root as parent but attachToRoot false gives the row FrameLayout params
        // from its XML; addView then attaches it.
        View end = LayoutInflater.from(context).inflate(R.layout.home_loan_footer, root, false);
        end.setId(endId);
        root.addView(end);
        return root;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base class sets the visibility of the loading, fail and end children for the current
        // state before the count text is written.
        super.convert(holder);
        TextView more = holder.getView(R.id.tv_more);
        // fromHtml renders any markup in the string resource; noRecommendCount fills its format
        // argument, so a count of 3 becomes part of the rendered sentence. tv_more is looked up
        // from the holder, so the inflated home_loan_footer row has to contain that id.
        more.setText(Html.fromHtml(more.getContext().getString(R.string.home_product_list_more, noRecommendCount)));
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because createView here builds the whole hierarchy itself rather than
        // inflating a layout id.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
