/*
 * Shows a full-width popup listing the years passed in. Tapping a year dismisses the popup and
 * then reports that year to the registered listener, while tapping the backdrop only dismisses.
 * showBelow sizes the window from a caller-given height, anchors it under a view and slides the
 * list down from above.
 */
package com.garrolia.dkw.util.pw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.recycler.ViewHolder;

public class YearPickerPopup extends PopupWindow {
    private Context context;
    private OnYearSelectedListener listener;
    private View dimView;
    private RecyclerView recyclerView;
    /**
     * Length of the list's drop-in animation in milliseconds.
     */
    private int durationMs = 300;
    /**
     * The adapter reads this array for every row, so its length is the row count and its order is
     * the display order.
     */
    private int[] years; //日期

    public YearPickerPopup(Context context, int[] years) {
        super(context);
        this.years = years;
        this.context = context;
        initView();
    }

    private void initView() {

        View root = LayoutInflater.from(context).inflate(R.layout.pw_calendar_year, null);
        recyclerView = (RecyclerView) root.findViewById(R.id.calendar_year_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        YearAdapter yearAdapter = new YearAdapter();
        recyclerView.setAdapter(yearAdapter);
        // The container around the list acts as a backdrop, and a click on it closes the popup.
        dimView = root.findViewById(R.id.calendar_year_con);
        dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YearPickerPopup.this.dismiss();
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setContentView(root);
        this.setAnimationStyle(R.style.pop_select);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The window is the screen height minus the given height, e.g. 1920 - 300 = 1620px. The
     * animation starts after showAsDropDown, once the popup is showing.
     */
    public void showBelow(View anchorView, int height) {
        this.setHeight(ClickUtil.getScreenHeight(context) - height);
        this.showAsDropDown(anchorView);
        recyclerViewAni();
    }

    private void recyclerViewAni() {
        //先手动测量view，再获取它的高度
        recyclerView.measure(0, 0);
        int listHeight = recyclerView.getMeasuredHeight();
        // Starts the list one full natural height above its place and moves it down to 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(recyclerView, "translationY", -listHeight, 0f);
        anim.setDuration(durationMs);
        anim.start();
    }

    /**
     * Receives the int year of the tapped row.
     */
    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

    public void setOnCalendarYearItemClickListener(OnYearSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Inner adapter that reads years, context and listener straight from the enclosing popup, so a
     * listener set after the popup is built still takes effect.
     */
    class YearAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * 创建holder对象
         */
        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            return ViewHolder.create(context, R.layout.pw_calendar_year_item, parent);
        }

        /**
         * 绑定数据
         */
        public void bindHolder(ViewHolder holder, int position) {
            final int year = years[position];
            holder.setTextRes(R.id.pw_calendar_item, year);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the callback runs. With no listener registered, a
                    // tap only closes it.
                    YearPickerPopup.this.dismiss();
                    if (YearPickerPopup.this.listener != null) {
                        listener.onYearSelected(year);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return years.length;
        }
    }
}
