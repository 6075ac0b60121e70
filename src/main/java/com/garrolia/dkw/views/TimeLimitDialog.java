/*
 * Shows a wheel picker of loan terms and reports the chosen term and its unit type to an
 * OnTimeLimitListener. In onCreate, initOptions reads the type, minimum and maximum from
 * productDetail when it is non-null and from counterBean otherwise, and builds option strings such
 * as "3个月". The adapter and wheel then display that list. Scrolling updates selectedIndex and
 * reports without closing, tapping an item reports that item and closes, and the confirm button
 * reports selectedIndex and closes. The listener must be set before the user touches the wheel,
 * since only the confirm button checks it for null.
 */
package com.garrolia.dkw.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.views.wheelview.OnWheelChangedListener;
import com.app.commonlibrary.views.wheelview.OnWheelClickedListener;
import com.app.commonlibrary.views.wheelview.OnWheelScrollListener;
import com.app.commonlibrary.views.wheelview.WheelTextAdapter;
import com.app.commonlibrary.views.wheelview.WheelView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.CounterBean;
import com.garrolia.dkw.entity.LoanDetailBean;

import java.util.ArrayList;

/**
 * 功能描述： 期限选择dialog
 */
public class TimeLimitDialog extends Dialog {
    private Context context;
    /**
     * Filled once in onCreate; wheel indices map straight into this list, which the adapter also
     * holds.
     */
    private ArrayList<String> options = new ArrayList<>();
    /**
     *  1 按天，2 按月
     */
    private int timeLimitType;
    /**
     * Either a single number, used with timeLimitMax as a range, or a comma-separated list of
     * values; stays null when the source field is empty.
     */
    private String timeLimitMin;
    /**
     * Only read when timeLimitMin is a single number; stays 0 if the source field is empty.
     */
    private int timeLimitMax;
    private OnTimeLimitListener timeLimitListener;
    private TimeWheelAdapter wheelAdapter;
    //选中的文字大小
    private int selectedTextSize = 15;
    //未选中的文字大小
    private int normalTextSize = 12;
    //选中项
    private int selectedIndex = 0;
    private CounterBean counterBean;
    /**
     * When non-null it overrides counterBean for every field and for the type reported to the
     * listener, so counterBean must be non-null whenever this is null.
     */
    private LoanDetailBean.ProductDetailBean productDetail;

    public TimeLimitDialog(Context context, CounterBean counterBean, LoanDetailBean.ProductDetailBean productDetail) {
        super(context, R.style.DateDialog);
        this.context = context;
        this.counterBean = counterBean;
        this.productDetail = productDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_limit);

        // Tapping the layout_dismiss view closes the dialog without calling the listener.
        findViewById(R.id.layout_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final WheelView wv_time_limit = (WheelView) findViewById(R.id.wv_time_limit);
        TextView btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking the term and closing happen only when a listener is set and there are
                // options; otherwise the button does nothing.
                if (timeLimitListener != null && !options.isEmpty()) {
                    String time = options.get(selectedIndex);
                    if (productDetail == null){
                        // The type string is parsed again here; an empty or non-numeric value
                        // throws NumberFormatException.
                        timeLimitListener.onTimeLimitSelected(time, Integer.valueOf(counterBean.timeLimitType));
                        dismiss();
                    }else{
                        timeLimitListener.onTimeLimitSelected(time, Integer.valueOf(productDetail.timeLimitType));
                        dismiss();
                    }
                }
            }
        });

        // Must run before the adapter is built, because the adapter keeps this options list and
        // reads its size.
        initOptions();

        // selectedIndex is still 0 here, so the first term starts centred and selected.
        wheelAdapter = new TimeWheelAdapter(context, options, selectedIndex, selectedTextSize, normalTextSize);
        wv_time_limit.setVisibleItems(3);
        wv_time_limit.setViewAdapter(wheelAdapter);
        wv_time_limit.setCurrentItem(selectedIndex);
        wv_time_limit.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Text of the new centre item, used to enlarge the matching views and shrink the
                // rest.
                String currentText = (String) (wheelAdapter.getItemText(wheel.getCurrentItem()));
                selectedIndex = wheel.getCurrentItem();
                highlightSelected(currentText, wheelAdapter);
                if (productDetail == null){
                    timeLimitListener.onTimeLimitSelected(options.get(selectedIndex), Integer.valueOf(counterBean.timeLimitType));
                }else{
                    timeLimitListener.onTimeLimitSelected(options.get(selectedIndex), Integer.valueOf(productDetail.timeLimitType));
                }
            }
        });

        // Reports itemIndex, the tapped row, rather than selectedIndex, then closes.
        wv_time_limit.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                if (productDetail == null){
                    timeLimitListener.onTimeLimitSelected(options.get(itemIndex), Integer.valueOf(counterBean.timeLimitType));
                    dismiss();
                }else{
                    timeLimitListener.onTimeLimitSelected(options.get(itemIndex), Integer.valueOf(productDetail.timeLimitType));
                    dismiss();
                }
            }
        });

        wv_time_limit.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Re-applies the text-size highlight once scrolling stops, matching by the text of
                // the current item.
                String currentText = (String) (wheelAdapter.getItemText(wheel.getCurrentItem()));
                highlightSelected(currentText, wheelAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });
    }

    /**
     * 初始化期限
     */
    private void initOptions() {
        // Each field is copied only when non-empty; otherwise timeLimitType stays 0, timeLimitMin
        // null and timeLimitMax 0.
        if (productDetail == null){
            if (!TextUtils.isEmpty(counterBean.timeLimitType)){
                timeLimitType = Integer.valueOf(counterBean.timeLimitType);
            }
            if (!TextUtils.isEmpty(counterBean.timeLimitMint)){
                timeLimitMin = counterBean.timeLimitMint;
            }
            if (!TextUtils.isEmpty(counterBean.timeLimitMax)){
                timeLimitMax = Integer.valueOf(counterBean.timeLimitMax);
            }
        }else{
            if (!TextUtils.isEmpty(productDetail.timeLimitType)){
                timeLimitType = Integer.valueOf(productDetail.timeLimitType);
            }
            if (!TextUtils.isEmpty(productDetail.timeLimitMint)){
                timeLimitMin = productDetail.timeLimitMint;
            }
            if (!TextUtils.isEmpty(productDetail.timeLimitMax)){
                timeLimitMax = Integer.valueOf(productDetail.timeLimitMax);
            }
        }

        // Type 1 appends 天 (days) and type 2 appends 个月 (months); any other type leaves options
        // empty, so the wheel has no rows and confirm does nothing.
        switch (timeLimitType){
            case 1:
                addOptions("天");
                break;
            case 2:
                addOptions("个月");
                break;
        }
    }

    /**
     * List form: min "3,6,12" with 个月 gives 3个月, 6个月, 12个月 and ignores timeLimitMax. Range form:
     * min "7", max 9 with 天 gives 7天, 8天, 9天, and a max below the min gives no options. Split
     * parts are not trimmed, and a single non-numeric min throws NumberFormatException.
     */
    private void addOptions(String timeType) {
        if (!TextUtils.isEmpty(timeLimitMin)){
            if (timeLimitMin.contains(",")){
                String[] timeLimitMins = timeLimitMin.split(",");
                for (String min : timeLimitMins) {
                    options.add(min + timeType);
                }
            }else{
                int minVal = Integer.parseInt(timeLimitMin);
                for (int i = minVal; i <= timeLimitMax; i++) {
                    options.add(i + timeType);
                }
            }
        }
    }

    public void setOnTimeLimitListener(OnTimeLimitListener onTimeLimitListener) {
        this.timeLimitListener = onTimeLimitListener;
    }

    /**
     * Compares by text against every item view the adapter has handed out, so two options with the
     * same text would both be enlarged.
     */
    public void highlightSelected(String currentText, TimeWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            if (currentText.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(normalTextSize);
            }
        }
    }

    public interface OnTimeLimitListener {
        /**
         * timeLimitType is 1 for days or 2 for months, parsed from the source bean.
         */
        public void onTimeLimitSelected(String timeLimit, int timeLimitType);
    }

    /**
     * Serves the options list to the wheel using item_birth_year rows whose tempValue TextView
     * shows the text.
     */
    private class TimeWheelAdapter extends WheelTextAdapter {
        ArrayList<String> items;

        protected TimeWheelAdapter(Context context, ArrayList<String> items,
                                   int selectedIndex, int selectedTextSize, int normalTextSize) {
            super(context, R.layout.item_birth_year, 0, selectedIndex, selectedTextSize, normalTextSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with "" turns each entry into a String; a null entry would show as
            // "null".
            return items.get(index) + "";
        }
    }
}
