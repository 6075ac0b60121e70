/*
 * Shows an income summary for the current month, the current year, or an all tab that reuses the
 * year figures, built from a JSON string stored under the "userDataList" key in SpUtil. onResume
 * selects the month tab, zeroes the totals and starts loadIncome. On an IO thread that parses the
 * JSON into PurpleHomeList, sums entries whose getTypeAll() is 2 into five bar slots per period,
 * and sorts the current-period entries by money, largest first. Back on the main thread
 * refreshChart writes the totals, count, top amount, ranking list and bar chart for whichever tab
 * tabType names. Tab clicks only restyle the tabs, set tabType and redraw from the cached values.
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
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.FullyLinearLayoutManager;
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
 * Listens for item-child clicks so that a tap on a ranking row opens BillDetailsActivity with that
 * entry.
 */
public class TabTwoSRFragment extends CommonFragment implements BaseQuickAdapter.OnItemChildClickListener {

    View rootView;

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
    /**
     * Last parsed copy of the stored JSON, rewritten each time loadIncome parses it.
     */
    private PurpleHomeList homeList;

    /**
     * X-axis labels, rebuilt by every refreshChart call in the same oldest-to-current order as the
     * bar values.
     */
    private String[] barLabels;
    private TabTwoListAdapter adapter;

    private List<PurpleHomeChild> childList = new ArrayList<>();
    /**
     * Sum of the money of current-month entries whose getTypeAll() is 2. It is shown as the
     * headline amount and is also mirrored into monthBarValues[4].
     */
    double monthTotal;
    double yearTotal;
    /**
     * Per-period sums of the group-level getZc() and getSr() values, and refreshChart shows getSr
     * minus getZc. They are zeroed only in onResume, not in loadIncome.
     */
    double monthExpense, monthIncome;
    double yearExpense, yearIncome;

    Unbinder unbinder;

    /**
     * 1 is the month tab, 2 the year tab and 3 the all tab. refreshChart treats any value other
     * than 1 as year data.
     */
    private int tabType = 1;
    /**
     * Shown as the top amount when the selected list is empty.
     */
    private String defaultAmount = "0.00";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_two_zc, container, false);
        // Binding has to come before the listeners below, because it is what fills the tab fields.
        unbinder = ButterKnife.bind(this, rootView);

        mTvTabMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected style is a filled background with white text, and the other two tabs
                // get the unselected look.
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setBackgroundResource(R.drawable.bg_tab_purple_s);
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabMonth.setTextColor(getResources().getColor(R.color.white));
                mTvTabYear.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setTextColor(getResources().getColor(R.color.color_4c74ff));
                tabType = 1;
                // Redraws from the values of the last load, so switching tabs starts no new load.
                refreshChart(monthBarValues);
            }
        });

        mTvTabYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The year tab marks itself with a colour background, while the month and all
                // handlers put the drawable on it instead.
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabYear.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabMonth.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setTextColor(getResources().getColor(R.color.white));
                mTvTabAll.setTextColor(getResources().getColor(R.color.color_4c74ff));
                tabType = 2;
                refreshChart(yearBarValues);
            }
        });

        mTvTabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabYear.setBackgroundResource(R.drawable.bg_tab_purple_s);
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabMonth.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setTextColor(getResources().getColor(R.color.white));
                // The all tab has its own tabType, but it is drawn from the same year bars, totals
                // and list as the year tab.
                tabType = 3;
                refreshChart(yearBarValues);
            }
        });

        initRecycler();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. The background load is unsubscribed first, so it cannot call
        // refreshChart on views that are now null.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        unbinder.unbind();
    }

    /**
     * The adapter starts with an empty list, and refreshChart later swaps in monthList or yearList
     * through setNewData.
     */
    private void initRecycler() {
        adapter = new TabTwoListAdapter(new ArrayList<PurpleHomeChild>());
        adapter.openLoadAnimation();
        adapter.setOnItemChildClickListener(this);
        mTjRecycler.setAdapter(adapter);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // With auto-measure on and nested scrolling turned off, the list sizes itself to its
        // content and does not drive nested scrolling.
        mTjRecycler.setLayoutManager(manager);
        mTjRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // performClick runs the month listener at once. It restyles the tabs, sets tabType to 1
        // and draws the previous load's values before they are reset below.
        mTvTabMonth.performClick();
        // The lists are cleared in place, and loadIncome later assigns new lists instead of
        // refilling these.
        if (monthList != null) monthList.clear();
        if (yearList != null) yearList.clear();

        // Placeholder balance read from SpUtil, with "--" as the default. refreshChart overwrites
        // it when the load completes.
        mTvJy.setText(SpUtil.getString(getActivity(), "purple_user_money", "--") + "元");
        // Zeroed before each load, because loadIncome adds into the expense and income fields
        // without resetting them.
        monthTotal = 0;
        yearTotal = 0;
        monthExpense = 0;
        monthIncome = 0;
        yearExpense = 0;
        yearIncome = 0;
        // Fresh arrays for loadIncome to write into, so any slot with no matching entries keeps
        // "0".
        monthBarValues = new String[]{"0", "0", "0", "0", "0"};
        yearBarValues = new String[]{"0", "0", "0", "0", "0"};

        loadIncome();
    }

    /**
     * Computes the sums and lists off the main thread and keeps the Subscription so that
     * onDestroyView can cancel it. Only the arrival of the single onNext matters, not its string.
     */
    private void loadIncome() {
        loadSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // An empty or missing key resets both bar arrays and skips parsing. onNext still
                // fires, so the chart redraws with zeros.
                String userDataList = SpUtil.getString(getActivity(), "userDataList", "");
                if (TextUtils.isEmpty(userDataList)) {
                    monthBarValues = new String[]{"0", "0", "0", "0", "0"};
                    yearBarValues = new String[]{"0", "0", "0", "0", "0"};
                } else {
                    // Any exception here, such as a non-numeric getZc or getSr in Double.valueOf,
                    // is printed and swallowed. Fields updated before the throw keep their partial
                    // values, and monthList and yearList keep their earlier lists.
                    try {
                        homeList = GsonUtils.fromJson(userDataList, PurpleHomeList.class);
                        // Kept as locals and assigned to the fields only once both lists are
                        // complete and sorted.
                        List<PurpleHomeChild> loadMonthList = new ArrayList<>();
                        List<PurpleHomeChild> loadYearList = new ArrayList<>();
                        monthTotal = 0;
                        // The counts are reset here, unlike the expense and income sums, which
                        // depend on onResume.
                        monthCount = 0;
                        yearTotal = 0;
                        yearCount = 0;
                        // Each of these accumulators holds one chart slot.
                        double fourYearIncome = 0;
                        double twoMonthIncome = 0;
                        double threeMonthIncome = 0;
                        double fourMonthIncome = 0;
                        double oneMonthIncome = 0;
                        double oneYearIncome = 0;
                        double twoYearIncome = 0;
                        double threeYearIncome = 0;
                        // Each group is matched twice: once by its year against the current year
                        // and four earlier ones, and once by its month against the current month
                        // and four earlier ones. For example, a group from the previous year adds
                        // to yearBarValues[3], and if its month is also within four months back it
                        // adds to a month slot as well.
                        for (PurpleHomeGroup purpleHomeGroup : homeList.getHomeGroups()) {
                            // Only the current year adds the group-level getZc and getSr sums and
                            // fills the ranking list and count. Older years only feed their own
                            // bar slot.
                            if (purpleHomeGroup.getDataYear().equals(PurpleDateUtil.formatNow("yyyy"))) {
                                yearExpense = MoneyCalc.add(yearExpense, Double.valueOf(purpleHomeGroup.getZc()));
                                yearIncome = MoneyCalc.add(yearIncome, Double.valueOf(purpleHomeGroup.getSr()));
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        loadYearList.add(purpleHomeChild);
                                        yearTotal = MoneyCalc.add(yearTotal, purpleHomeChild.getMoney());
                                        // The slot is rewritten as a string after each addition,
                                        // so it ends up holding the running total. For example,
                                        // entries of 10.5 and 20 leave "30.5".
                                        yearBarValues[4] = "" + yearTotal;
                                        yearCount = yearCount + 1;
                                    }
                                }
                            } else if (purpleHomeGroup.getDataYear().equals(PurpleDateUtil.formatYearOffset(-1, "yyyy"))) {
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        oneYearIncome = MoneyCalc.add(oneYearIncome, purpleHomeChild.getMoney());
                                        yearBarValues[3] = "" + oneYearIncome;
                                    }
                                }
                            } else if (purpleHomeGroup.getDataYear().equals(PurpleDateUtil.formatYearOffset(-2, "yyyy"))) {
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        twoYearIncome = MoneyCalc.add(twoYearIncome, purpleHomeChild.getMoney());
                                        yearBarValues[2] = "" + twoYearIncome;
                                    }
                                }
                            } else if (purpleHomeGroup.getDataYear().equals(PurpleDateUtil.formatYearOffset(-3, "yyyy"))) {
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        threeYearIncome = MoneyCalc.add(threeYearIncome, purpleHomeChild.getMoney());
                                        yearBarValues[1] = "" + threeYearIncome;
                                    }
                                }
                            } else if (purpleHomeGroup.getDataYear().equals(PurpleDateUtil.formatYearOffset(-4, "yyyy"))) {
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        fourYearIncome = MoneyCalc.add(fourYearIncome, purpleHomeChild.getMoney());
                                        yearBarValues[0] = "" + fourYearIncome;
                                    }
                                }
                            }

                            // The month check runs separately from the year chain, so a
                            // current-month group counts toward both yearTotal and monthTotal.
                            if (purpleHomeGroup.getDataMonth().equals(PurpleDateUtil.formatNow("yyyy-MM"))) {
                                monthExpense = MoneyCalc.add(monthExpense, Double.valueOf(purpleHomeGroup.getZc()));
                                monthIncome = MoneyCalc.add(monthIncome, Double.valueOf(purpleHomeGroup.getSr()));
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        loadMonthList.add(purpleHomeChild);
                                        monthTotal = MoneyCalc.add(monthTotal, purpleHomeChild.getMoney());
                                        monthBarValues[4] = "" + monthTotal;
                                        monthCount = monthCount + 1;
                                    }
                                }
                            } else if (purpleHomeGroup.getDataMonth().equals(PurpleDateUtil.formatMonthOffset(-1, "yyyy-MM"))) {
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        oneMonthIncome = MoneyCalc.add(oneMonthIncome, purpleHomeChild.getMoney());
                                        monthBarValues[3] = "" + oneMonthIncome;
                                    }
                                }
                            } else if (purpleHomeGroup.getDataMonth().equals(PurpleDateUtil.formatMonthOffset(-2, "yyyy-MM"))) {
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        twoMonthIncome = MoneyCalc.add(twoMonthIncome, purpleHomeChild.getMoney());
                                        monthBarValues[2] = "" + twoMonthIncome;
                                    }
                                }
                            } else if (purpleHomeGroup.getDataMonth().equals(PurpleDateUtil.formatMonthOffset(-3, "yyyy-MM"))) {
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        threeMonthIncome = MoneyCalc.add(threeMonthIncome, purpleHomeChild.getMoney());
                                        monthBarValues[1] = "" + threeMonthIncome;
                                    }
                                }
                            } else if (purpleHomeGroup.getDataMonth().equals(PurpleDateUtil.formatMonthOffset(-4, "yyyy-MM"))) {
                                for (PurpleHomeChild purpleHomeChild : purpleHomeGroup.getSublist()) {
                                    if (purpleHomeChild.getTypeAll() == 2) {
                                        fourMonthIncome = MoneyCalc.add(fourMonthIncome, purpleHomeChild.getMoney());
                                        monthBarValues[0] = "" + fourMonthIncome;
                                    }
                                }
                            }
                        }
                        // Sorts by money in descending order, so index 0 is the largest entry,
                        // which refreshChart shows as the top amount. Equal amounts compare as 0,
                        // and the sort keeps their input order.
                        Collections.sort(loadMonthList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                PurpleHomeChild e1 = (PurpleHomeChild) o1;
                                PurpleHomeChild e2 = (PurpleHomeChild) o2;
                                return compareByMoney(e1, e2);
                            }

                            public int compareByMoney(PurpleHomeChild e1, PurpleHomeChild e2) {
                                double first = e1.getMoney();
                                double second = e2.getMoney();
                                if (first > second) {
                                    return -1;
                                } else if (second == first) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        // Applies the same descending order to the year list.
                        Collections.sort(loadYearList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                PurpleHomeChild e1 = (PurpleHomeChild) o1;
                                PurpleHomeChild e2 = (PurpleHomeChild) o2;
                                return compareByMoney(e1, e2);
                            }

                            public int compareByMoney(PurpleHomeChild e1, PurpleHomeChild e2) {
                                double first = e1.getMoney();
                                double second = e2.getMoney();
                                if (first > second) {
                                    return -1;
                                } else if (second == first) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        // Published only after sorting, replacing the lists that onResume cleared.
                        monthList = loadMonthList;
                        yearList = loadYearList;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A fixed message that the callback ignores; its arrival is what triggers the
                // redraw.
                subscriber.onNext("数据表更新完成");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Redraws with the bars that match the selected tab, as the totals and
                        // list follow tabType.
                        refreshChart(tabType == 1 ? monthBarValues : yearBarValues);
                    }
                });
    }

    /**
     * Number of entries whose getTypeAll() is 2 in the current month and year, shown with 笔
     * appended.
     */
    private int monthCount = 0;
    private int yearCount = 0;
    /**
     * Held so that onDestroyView can cancel a load that is still running when the views go away.
     */
    private Subscription loadSubscription;

    // Bar values: index 4 is the current period, index 0 the oldest
    String[] monthBarValues = new String[]{"0", "0", "0", "0", "0"};
    String[] yearBarValues = new String[]{"0", "0", "0", "0", "0"};

    /**
     * Current-month and current-year entries sorted by money, largest first. refreshChart hands
     * one of them to the adapter.
     */
    List<PurpleHomeChild> monthList = new ArrayList<>();
    List<PurpleHomeChild> yearList = new ArrayList<>();

    /**
     * The values argument supplies only the bar heights, while everything else is chosen by
     * tabType, so callers pass the array that matches tabType. The labels run from oldest to
     * current to line up with indexes 0 through 4 of the values.
     */
    private void refreshChart(String[] values) {
        if (tabType == 1) {
            // Net figure for the period: the getSr sum minus the getZc sum, computed with
            // MoneyCalc.subtract.
            mTvJy.setText(MoneyCalc.subtract(monthIncome, monthExpense) + "元");
            mTvMonthZcMoney.setText(monthTotal + "元");
            mTvJz.setText(monthCount + "笔");
            // With an empty list, the maximum falls back to the default amount.
            if (monthList != null && monthList.size() > 0) {
                // Index 0 is the largest entry because loadIncome sorted the list in descending
                // order.
                mTvZdje.setText(monthList.get(0).getMoney() + "元");
            } else {
                mTvZdje.setText(defaultAmount + "元");
            }
            adapter.setNewData(monthList);
            // Titles and labels are formatted at each call, so they follow the clock at draw time
            // rather than at load time.
            mTvMonthZc.setText(PurpleDateUtil.formatNow("MM") + "月，收入总额");
            mTvPhb.setText("本月收入排行榜");
            barLabels = new String[]{PurpleDateUtil.formatMonthOffset(-4, "yyyy年MM月"), PurpleDateUtil.formatMonthOffset(-3, "yyyy年MM月"), PurpleDateUtil.formatMonthOffset(-2, "yyyy年MM月"), PurpleDateUtil.formatMonthOffset(-1, "yyyy年MM月"), PurpleDateUtil.formatNow("yyyy年MM月")};
        } else {
            mTvJy.setText(MoneyCalc.subtract(yearIncome, yearExpense) + "元");
            mTvMonthZcMoney.setText(yearTotal + "元");
            mTvJz.setText(yearCount + "笔");
            if (yearList != null && yearList.size() > 0) {
                mTvZdje.setText(yearList.get(0).getMoney() + "元");
            } else {
                mTvZdje.setText(defaultAmount + "元");
            }
            adapter.setNewData(yearList);
            mTvMonthZc.setText(PurpleDateUtil.formatNow("yyyy") + "年，收入总额");
            mTvPhb.setText("本年收入排行榜");
            barLabels = new String[]{PurpleDateUtil.formatYearOffset(-4, "yyyy年"), PurpleDateUtil.formatYearOffset(-3, "yyyy年"), PurpleDateUtil.formatYearOffset(-2, "yyyy年"), PurpleDateUtil.formatYearOffset(-1, "yyyy年"), PurpleDateUtil.formatNow("yyyy年")};
        }
        // 5 is the bar count, matching the lengths of both values and barLabels.
        mViewBarChart.setData(5, values, barLabels);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        // Reads the item from the adapter field rather than from the listener's parameter, and
        // passes it as the "data" extra.
        intent.putExtra("data", this.adapter.getItem(position));
        startActivity(intent);
    }
}
