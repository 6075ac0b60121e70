/*
 * A drop-down filter over a dimmed mask, with two tag groups (default tags and have tags) and a
 * single "all" toggle tied to the have group. Each tag click rebuilds a comma-joined string of
 * label names from the checked indices. The all toggle and reset clear or restore these strings.
 * Confirm dismisses the window and then logs both strings and passes them to resultListener.
 * allTagsChecked and haveTagsChanged are shared between the listeners and decide when the all
 * view's style flips. Either result string is null when nothing was chosen since opening, the last
 * reset or the last all-toggle.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.callback.ResultCallback;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.widget.FlowlayoutTags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoanProductScreenPopupWindow extends PopupWindow {

    private TextView resetView;//重置
    private TextView confirmView;//确定
    private FlowlayoutTags defaultTagsLayout;
    private List<PopLabelBean.ProductTagBean> defaultTags;//默认标签List
    private String selectedDefaultTags;//已选默认标签(以逗号拼接字符串)
    private TextView allTagsView;//已有标签全部(单个)
    private boolean allTagsChecked;//已有标签全部(单个)是否选中
    private FlowlayoutTags haveTagsLayout;
    private boolean haveTagsChanged = false;//已有标签是否改变
    private List<PopLabelBean.ProductTagBean> haveTags;//已有标签List
    private String selectedHaveTags;//已选已有标签(以逗号拼接字符串)
    private ResultCallback resultListener;
    private View maskView;
    private Context context;
    /**
     * The eight values are the x and y radius of each of the four corners, as
     * GradientDrawable.setCornerRadii expects; the constructor sets each one to 3 dp.
     */
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    private int strokeWidth;

    public LoanProductScreenPopupWindow(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.pop_loan_product_screen, null);

        defaultTagsLayout = (FlowlayoutTags) view.findViewById(R.id.fl_default);
        haveTagsLayout = (FlowlayoutTags) view.findViewById(R.id.fl_have);
        allTagsView = (TextView) view.findViewById(R.id.tv_tags_all);

        resetView = (TextView) view.findViewById(R.id.tv_reset);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        maskView = view.findViewById(R.id.view);
        maskView.getBackground().setAlpha(100);

        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = ClickUtil.dp2px(context, 3f);
        }
        strokeWidth = ClickUtil.dp2px(context, 0.5f);
        // The window opens with "all" selected, the same state reset returns to.
        allTagsChecked = true;
        setAllTagsSelectedStyle();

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

        defaultTagsLayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String index) {
                // The string is rebuilt from the checked indices on each click, so it always
                // mirrors the layout: indices [0, 2] over names A, B, C give "A,C", and no checked
                // tag gives "".
                ArrayList<Integer> list = defaultTagsLayout.getCheckedTagsIndexArrayList();
                if (defaultTags == null || list == null) {
                    // Until the tag list is set, clicks leave the selection string unchanged.
                    return;
                }
                String labelNames = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.size() == 1 || i == list.size() -1 ) {
                        labelNames += defaultTags.get(list.get(i)).labelName;
                    } else {
                        labelNames += defaultTags.get(list.get(i)).labelName + ",";
                    }
                }
                selectedDefaultTags = labelNames;
            }
        });

        haveTagsLayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String index) {
                ArrayList<Integer> list = haveTagsLayout.getCheckedTagsIndexArrayList();
                if (haveTags == null || list == null) {
                    return;
                }

                // The first have-tag click clears the all view's selected style; later clicks skip
                // the restyle because allTagsChecked is already false.
                if (allTagsChecked || haveTagsChanged) {
                    haveTagsChanged = false;
                    setAllTagsUnselectedStyle();
                }
                allTagsChecked = false;
                String labelNames = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.size() == 1 || i == list.size() -1 ) {
                        labelNames += haveTags.get(list.get(i)).labelName;
                    } else {
                        labelNames += haveTags.get(list.get(i)).labelName + ",";
                    }
                }
                selectedHaveTags = labelNames;
            }
        });
        allTagsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> haveTagsList = haveTagsLayout.getCheckedTagsIndexArrayList();
                // While any have tag is checked, the all view ignores clicks, and this return also
                // skips clearing selectedHaveTags.
                if (haveTagsList != null && haveTagsList.size() > 0) {
                    return;
                } else {
                    // Both branches below set haveTagsChanged back to false before the click ends.
                    haveTagsChanged = true;
                    if (!allTagsChecked) {//全部 没选中, 点击时选中
                        allTagsChecked = true;
                        haveTagsChanged = false;
                        setAllTagsSelectedStyle();
                        // Selecting "all" calls setTagsAllChecked on the have layout and
                        // deselecting calls setTagsAllUnchecked; in both cases selectedHaveTags is
                        // then cleared, so confirm passes null for the have group.
                        haveTagsLayout.setTagsAllChecked(false);
                    } else {//全部 选中中, 再次点击时取消选中
                        haveTagsChanged = false;
                        allTagsChecked = false;
                        setAllTagsUnselectedStyle();
                        haveTagsLayout.setTagsAllUnchecked(false);
                    }
                }
                selectedHaveTags = null;
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the opening state: "all" selected, both strings null and every tag in
                // both layouts unchecked.
                haveTagsChanged = false;
                allTagsChecked = true;
                setAllTagsSelectedStyle();
                selectedDefaultTags = null;
                selectedHaveTags = null;
                defaultTagsLayout.setTagsAllUnchecked(false);
                haveTagsLayout.setTagsAllUnchecked(false);
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When haveTagsChanged is set, the have string is rebuilt from every have tag,
                // each name followed by a comma, so tags A and B give "A,B,".
                if (haveTagsChanged && haveTags != null) {
                    String labelNames = "";
                    Iterator iterator = haveTags.iterator();
                    while (iterator.hasNext()) {
                        PopLabelBean.ProductTagBean tagBean = (PopLabelBean.ProductTagBean) iterator.next();
                        labelNames += tagBean.labelName + ",";
                    }
                    selectedHaveTags = labelNames;
                }

                // The window closes before the listener runs; with no listener nothing is logged
                // either.
                dismissPopup();
                if (resultListener != null) {
                    EventTracker.trackScreenTags(context, selectedDefaultTags, selectedHaveTags);
                    resultListener.onResult(selectedDefaultTags, selectedHaveTags);
                }
            }
        });
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Same sizing as the product popup: screen height minus the anchor's visible bottom, so
        // 1920 px with the bottom at 400 gives 1520.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public void dismissPopup() {
        dismiss();
    }

    /**
     * The unselected style uses a resource drawable, while the selected style builds its own so
     * its radius and stroke use the dp values computed in the constructor.
     */
    private void setAllTagsUnselectedStyle() {
        allTagsView.setTextColor(context.getResources().getColor(R.color.color_323232));
        Drawable allTagsBg = context.getResources().getDrawable(R.drawable.shape_rectcorner_color_d8d8d8);
        allTagsView.setBackground(allTagsBg);
    }

    private void setAllTagsSelectedStyle() {
        allTagsView.setTextColor(context.getResources().getColor(R.color.color_356BFE));
        GradientDrawable allTagsBgGradientDrawable = new GradientDrawable();
        allTagsBgGradientDrawable.setCornerRadii(cornerRadii);
        allTagsBgGradientDrawable.setStroke(strokeWidth, 0xff356BFE);
        allTagsView.setBackground(allTagsBgGradientDrawable);
    }


}
