/*
 * Shows a spending summary with a five-bar chart and a ranked list, in month or year form.
 * onResume resets the totals and bar values, then loadSpending reads a stored JSON string on an io
 * thread and parses it into groups. It sums the money of children whose typeAll is 1 for each of
 * five months and five years, and sorts the current period's children by money. Back on the main
 * thread it swaps in the new lists and calls updateViews, which reads these shared fields and the
 * tabType set by the tab clicks to fill the text views, adapter and chart.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import com.blankj.utilcode.util.GsonUtils;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeList;
import com.garrolia.dkw.util.MoneyCalc;
import com.garrolia.dkw.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Clicks on child views inside rows reach onItemChildClick because initRecycler registers this
 * fragment on the adapter.
 */
public class TabTwoZCFragment extends CommonFragment implements BaseQuickAdapter.OnItemChildClickListener {
    View rootView;
    Unbinder unbinder;

    @BindView(R.id.tv_tab_month)
    TextView mTvTabMonth;
    @BindView(R.id.tv_tab_year)
    TextView mTvTabYear;
    @BindView(R.id.tv_tab_all)
    TextView mTvTabAll;
    @BindView(R.id.tv_month_zc)
    TextView mTvMonthZc;
    @BindView(R.id.tv_month_zc_money)
    TextView mTvMonthZcMoney;
    @BindView(R.id.tv_jz)
    TextView mTvJz;
    @BindView(R.id.tv_zdje)
    TextView mTvZdje;
    @BindView(R.id.tv_jy)
    TextView mTvJy;
    @BindView(R.id.view_bar_chart)
    BarChart mViewBarChart;
    @BindView(R.id.tjRecycler)
    RecyclerView mTjRecycler;
    @BindView(R.id.tv_phb)
    TextView mTvPhb;
    private TabTwoListAdapter adapter;
    private String[] barLabels;
    private List<PurpleHomeChild> allChildren = new ArrayList<>();
    /**
     * Bar heights as text, one per period: index 4 is the current month, 3 the month before, down
     * to 0 for four months back, and the labels use the same order; onResume replaces both arrays
     * with fresh zero arrays before each load.
     */
    String[] monthBarValues = new String[]{"0", "0", "0", "0", "0"};
    String[] yearBarValues = new String[]{"0", "0", "0", "0", "0"};


    /**
     * Selected tab: 1 month, 2 year, 3 all; updateViews only tests for 1, so 2 and 3 both show the
     * year figures.
     */
    private int tabType = 1;
    private PurpleHomeList homeList;
    /**
     * Stored so onPause can stop a load that is still running; each onResume stores a new one.
     */
    private Subscription loadSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_two_zc, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Each tab listener gives the pressed tab the filled colour and white text, resets the
        // other two, records tabType and redraws from the arrays already in memory without
        // reloading.
        mTvTabMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setBackgroundResource(R.drawable.bg_tab_purple_s);
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabMonth.setTextColor(getResources().getColor(R.color.white));
                mTvTabYear.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setTextColor(getResources().getColor(R.color.color_4c74ff));

                tabType = 1;
                updateViews(monthBarValues);
            }
        });
        mTvTabYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabYear.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabMonth.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setTextColor(getResources().getColor(R.color.white));
                mTvTabAll.setTextColor(getResources().getColor(R.color.color_4c74ff));

                tabType = 2;
                updateViews(yearBarValues);
            }
        });
        // Passes yearBarValues, and tabType 3 takes the year branch of updateViews, so this tab
        // shows the same numbers as the year tab.
        mTvTabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabYear.setBackgroundResource(R.drawable.bg_tab_purple_s);
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabMonth.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setTextColor(getResources().getColor(R.color.white));

                tabType = 3;
                updateViews(yearBarValues);
            }
        });
        // The adapter must exist before any updateViews call, because each tab click calls
        // adapter.setNewData; onResume, which clicks the month tab, runs after this.
        initRecycler();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so updateViews must not run any more; the
        // load that would call it is cancelled earlier, in onPause.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing stops the main-thread callback, so lists from a load that ends after the
        // pause are never swapped in; the io loop does not check for this and may still write the
        // shared totals.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }

    private void initRecycler() {
        // Starts empty; updateViews later gives it monthItems or yearItems.
        adapter = new TabTwoListAdapter(new ArrayList<>());
        adapter.openLoadAnimation();
        adapter.setOnItemChildClickListener(this);
        mTjRecycler.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mTjRecycler.setLayoutManager(layoutManager);
        mTjRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * These lists are replaced on the main thread with lists filled on a background thread, and
     * then handed directly to the adapter. Each reload builds new lists.
     */
    List<PurpleHomeChild> monthItems = new ArrayList<>();
    List<PurpleHomeChild> yearItems = new ArrayList<>();
    /**
     * Number of typeAll 1 children in the current month and year, shown with the 笔 suffix.
     */
    int monthCount = 0;
    int yearCount = 0;

    /**
     * monthSpend and yearSpend sum the money of typeAll 1 children in the current period, while
     * the Expense and Income fields sum each group's zc and sr strings, and their difference is
     * the balance shown in mTvJy.
     */
    double monthSpend;
    double yearSpend;
    double monthExpense;
    double monthIncome;
    double yearExpense;
    double yearIncome;

    @Override
    public void onResume() {
        super.onResume();
        // This selects the month tab before any data is reloaded, so the screen first shows the
        // previous values. loadSpending refreshes it afterwards.
        mTvTabMonth.performClick();
        // Clears the list the adapter currently holds; loadSpending then builds new lists instead
        // of refilling these.
        if (monthItems != null) {
            monthItems.clear();
        }

        if (yearItems != null) {
            yearItems.clear();
        }
        // This stored balance stays visible only until the load finishes, when updateViews
        // overwrites mTvJy with income minus expense.
        mTvJy.setText(SpUtil.getString(getActivity(), "purple_user_money", "--") + "元");
        monthSpend = 0;
        yearSpend = 0;
        // loadSpending adds to the expense and income fields without zeroing them, so this reset
        // is what stops a second resume from counting the same groups twice.
        monthExpense = 0;
        monthIncome = 0;
        yearExpense = 0;
        yearIncome = 0;
        monthBarValues = new String[]{"0", "0", "0", "0", "0"};
        yearBarValues = new String[]{"0", "0", "0", "0", "0"};
        loadSpending();
    }

    private void loadSpending() {
        // Fresh lists for each load, filled only on the io thread and given to the fields on the
        // main thread, so the adapter never sees a half-filled list.
        final List<PurpleHomeChild> loadedMonthItems = new ArrayList<>();
        final List<PurpleHomeChild> loadedYearItems = new ArrayList<>();
        // Runs the parse on Schedulers.io and emits one string, then completes, whether or not
        // data was found, so the main-thread callback runs once per load unless unsubscribed.
        loadSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String homeJson = SpUtil.getString(getActivity(), "userDataList", "");
                // With no stored JSON nothing is summed, but the string below is still emitted, so
                // the screen redraws with the zeros set in onResume.
                if (!TextUtils.isEmpty(homeJson)) {
                    try {
                        homeList = GsonUtils.fromJson(homeJson, PurpleHomeList.class);
                        monthSpend = 0;
                        monthCount = 0;
                        yearSpend = 0;
                        yearCount = 0;
                        double oneYearSpend = 0;
                        double twoYearSpend = 0;
                        double threeYearSpend = 0;
                        double fourYearSpend = 0;

                        double oneMonthSpend = 0;
                        double twoMonthSpend = 0;
                        double threeMonthSpend = 0;
                        double fourMonthSpend = 0;
                        // The year chain and the month chain are separate if statements, so one
                        // group can add to both a year slot and a month slot; within each chain a
                        // group matches at most one period.
                        for (PurpleHomeGroup group : homeList.getHomeGroups()) {
                            if (group.getDataYear().equals(PurpleDateUtil.formatNow("yyyy"))) {
                                // Double.valueOf throws on a null or non-numeric zc or sr; the
                                // catch below then ends the whole loop, leaving the sums reached
                                // so far and both lists unsorted.
                                yearExpense = MoneyCalc.add(yearExpense, Double.valueOf(group.getZc()));
                                yearIncome = MoneyCalc.add(yearIncome, Double.valueOf(group.getSr()));
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        loadedYearItems.add(child);
                                        yearSpend = MoneyCalc.add(yearSpend, child.getMoney());
                                        // The slot is rewritten with the running sum after each
                                        // child, so it ends as the period total; with children
                                        // worth 30 and 20 it holds the text of 30, then of 50.
                                        yearBarValues[4] = "" + yearSpend;
                                        yearCount++;
                                    }
                                }
                            } else if (group.getDataYear().equals(PurpleDateUtil.formatYearOffset(-1, "yyyy"))) {
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        oneYearSpend = MoneyCalc.add(oneYearSpend, child.getMoney());
                                        yearBarValues[3] = "" + oneYearSpend;
                                    }
                                }
                            } else if (group.getDataYear().equals(PurpleDateUtil.formatYearOffset(-2, "yyyy"))) {
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        twoYearSpend = MoneyCalc.add(twoYearSpend, child.getMoney());
                                        yearBarValues[2] = "" + twoYearSpend;
                                    }
                                }
                            } else if (group.getDataYear().equals(PurpleDateUtil.formatYearOffset(-3, "yyyy"))) {
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        threeYearSpend = MoneyCalc.add(threeYearSpend, child.getMoney());
                                        yearBarValues[1] = "" + threeYearSpend;
                                    }
                                }
                            } else if (group.getDataYear().equals(PurpleDateUtil.formatYearOffset(-4, "yyyy"))) {
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        fourYearSpend = MoneyCalc.add(fourYearSpend, child.getMoney());
                                        yearBarValues[0] = "" + fourYearSpend;
                                    }
                                }
                            }


                            // Months are compared as full yyyy-MM strings, so the four earlier
                            // months are still matched when they fall in the previous year.
                            if (group.getDataMonth().equals(PurpleDateUtil.formatNow("yyyy-MM"))) {
                                monthExpense = MoneyCalc.add(monthExpense, Double.valueOf(group.getZc()));
                                monthIncome = MoneyCalc.add(monthIncome, Double.valueOf(group.getSr()));
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        loadedMonthItems.add(child);
                                        monthSpend = MoneyCalc.add(monthSpend, child.getMoney());
                                        monthBarValues[4] = "" + monthSpend;
                                        monthCount++;
                                    }
                                }
                            } else if (group.getDataMonth().equals(PurpleDateUtil.formatMonthOffset(-1, "yyyy-MM"))) {
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        oneMonthSpend = MoneyCalc.add(oneMonthSpend, child.getMoney());
                                        monthBarValues[3] = "" + oneMonthSpend;
                                    }
                                }
                            } else if (group.getDataMonth().equals(PurpleDateUtil.formatMonthOffset(-2, "yyyy-MM"))) {
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        twoMonthSpend = MoneyCalc.add(twoMonthSpend, child.getMoney());
                                        monthBarValues[2] = "" + twoMonthSpend;
                                    }
                                }
                            } else if (group.getDataMonth().equals(PurpleDateUtil.formatMonthOffset(-3, "yyyy-MM"))) {
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        threeMonthSpend = MoneyCalc.add(threeMonthSpend, child.getMoney());
                                        monthBarValues[1] = "" + threeMonthSpend;
                                    }
                                }
                            } else if (group.getDataMonth().equals(PurpleDateUtil.formatMonthOffset(-4, "yyyy-MM"))) {
                                for (PurpleHomeChild child : group.getSublist()) {
                                    if (child.getTypeAll() == 1) {
                                        fourMonthSpend = MoneyCalc.add(fourMonthSpend, child.getMoney());
                                        monthBarValues[0] = "" + fourMonthSpend;
                                    }
                                }
                            }
                        }

                        // Sort by money, largest first
                        Collections.sort(loadedMonthItems, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                PurpleHomeChild o11 = (PurpleHomeChild) o1;
                                PurpleHomeChild o21 = (PurpleHomeChild) o2;
                                return compareChildren(o11, o21);
                            }

                            public int compareChildren(PurpleHomeChild oo1, PurpleHomeChild oo2) {
                                double money1 = oo1.getMoney();
                                double money2 = oo2.getMoney();
                                if (money1 > money2)
                                    return -1;
                                else if (money2 == money1)
                                    return 0;
                                else return 1;
                            }
                        });

                        // Same largest-first order for the year list.
                        Collections.sort(loadedYearItems, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                PurpleHomeChild o11 = (PurpleHomeChild) o1;
                                PurpleHomeChild o21 = (PurpleHomeChild) o2;
                                return compareChildren(o11, o21);
                            }

                            public int compareChildren(PurpleHomeChild oo1, PurpleHomeChild oo2) {
                                double money1 = oo1.getMoney();
                                double money2 = oo2.getMoney();
                                if (money1 > money2)
                                    return -1;
                                else if (money2 == money1)
                                    return 0;
                                else return 1;
                            }
                        });
                    } catch (Exception e) {
                        // Only logged: the emission below still follows, so a parse failure shows
                        // whatever was summed before it.
                        e.printStackTrace();
                    }
                }
                subscriber.onNext("数据表更新完成");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Swapped in on the main thread after all sorting, so updateViews and the
                        // adapter only ever see finished lists.
                        monthItems = loadedMonthItems;
                        yearItems = loadedYearItems;
                        // The values of the selected tab are passed, so labels and bars match.
                        updateViews(tabType == 1 ? monthBarValues : yearBarValues);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors that reach here are only printed, and the views are not redrawn.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * barValues must have 5 entries, because setData is called with a count of 5 and the labels
     * list five periods.
     */
    private void updateViews(String[] barValues) {
        if (tabType == 1) {
            // Balance is income minus expense from the groups' sr and zc; with income 500 and
            // expense 320 it shows the value of 180 followed by 元.
            mTvJy.setText(MoneyCalc.subtract(monthIncome, monthExpense) + "元");
            mTvMonthZcMoney.setText(monthSpend + "元");
            mTvJz.setText(monthCount + "笔");
            // The list is sorted largest first, so item 0 is the biggest single amount; a period
            // with no items shows --元.
            if (monthItems != null && monthItems.size() > 0) {
                mTvZdje.setText(monthItems.get(0).getMoney() + "元");
            } else {
                mTvZdje.setText("--元");
            }
            adapter.setNewData(monthItems);
            mTvMonthZc.setText(PurpleDateUtil.formatNow("MM") + "月，支出总额");
            mTvPhb.setText("本月支出排行榜");
            // Labels are built oldest first, matching bar value indexes 0 to 4, and are rebuilt on
            // every call from the current clock.
            barLabels = new String[]{PurpleDateUtil.formatMonthOffset(-4, "yyyy年MM月"),
                    PurpleDateUtil.formatMonthOffset(-3, "yyyy年MM月"),
                    PurpleDateUtil.formatMonthOffset(-2, "yyyy年MM月"),
                    PurpleDateUtil.formatMonthOffset(-1, "yyyy年MM月"),
                    PurpleDateUtil.formatNow("yyyy年MM月")};
        } else {
            mTvJy.setText(MoneyCalc.subtract(yearIncome, yearExpense) + "元");
            mTvMonthZcMoney.setText(yearSpend + "元");
            mTvJz.setText(yearCount + "笔");
            if (yearItems != null && yearItems.size() > 0) {
                mTvZdje.setText(yearItems.get(0).getMoney() + "元");
            } else {
                mTvZdje.setText("--元");
            }
            adapter.setNewData(yearItems);
            mTvMonthZc.setText(PurpleDateUtil.formatNow("yyyy") + "年，支出总额");
            mTvPhb.setText("本年支出排行榜");
            barLabels = new String[]{PurpleDateUtil.formatYearOffset(-4, "yyyy年"),
                    PurpleDateUtil.formatYearOffset(-3, "yyyy年"),
                    PurpleDateUtil.formatYearOffset(-2, "yyyy年"),
                    PurpleDateUtil.formatYearOffset(-1, "yyyy年"),
                    PurpleDateUtil.formatNow("yyyy年"),};
        }
        mViewBarChart.setData(5, barValues, barLabels);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the bill detail screen with the clicked row's item under the data extra; the item
        // is read from the adapter field, the one registered in initRecycler, not from the
        // parameter.
        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        intent.putExtra("data", this.adapter.getItem(position));
        startActivity(intent);
    }
}
