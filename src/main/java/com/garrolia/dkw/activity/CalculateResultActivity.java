/*
 * Shows a mortgage calculation from intent extras: amount in ten-thousand yuan, term in years and
 * rate in percent. onCreate reads the extras, binds views, sets up the toolbar and list, fills the
 * summary fields and starts a background job that builds up to 30 schedule rows. Mode 2 uses
 * EqualPrincipalCalculator; any other mode uses LoanCalculator. Both jobs append to resultRows on
 * an io thread and hand that list to the adapter on the main thread.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.CalculateAdapter;
import com.garrolia.dkw.util.EqualPrincipalCalculator;
import com.garrolia.dkw.util.LoanCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CalculateResultActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.left_tv)
    TextView mTvLeft;
    @BindView(R.id.calculate_result_tv_monthly_pay_title)
    TextView mTvPayTitle;
    @BindView(R.id.calculate_result_tv_monthly_pay)
    TextView mTvPay;
    @BindView(R.id.calculate_result_tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.calculate_result_tv_rate)
    TextView mTvRate;
    @BindView(R.id.calculate_result_tv_limit)
    TextView mTvLimit;
    @BindView(R.id.calculate_result_tv_total_interest)
    TextView mTvTotalInterest;
    @BindView(R.id.calculate_result_tv_total_pay)
    TextView mTvTotalPay;
    @BindView(R.id.calculate_result_rv_list)
    RecyclerView mRecyclerView;

    private String money = "";
    private String limit = "";
    private String rate = "";
    /**
     * Any value other than 2 takes the equal-installment branch in calculate.
     */
    private int mode = 1;//1 本息 2 本金

    /**
     * Only appended to in this class, never cleared; built on an io thread and read on the main
     * thread.
     */
    List<ResultRow> resultRows = new ArrayList<>();

    private CalculateAdapter adapter;

    /**
     * These extra keys must match readIntent; money, limit and rate travel as strings, so parsing
     * and its failure happen in calculate.
     */
    public static void start(Context context, int mode, String money, String limit, String rate) {
        Intent starter = new Intent(context, CalculateResultActivity.class);
        starter.putExtra("mode", mode);
        starter.putExtra("money", money);
        starter.putExtra("limit", limit);
        starter.putExtra("rate", rate);
        context.startActivity(starter);
    }

    /**
     * Missing extras keep the defaults, so an absent money, limit or rate leaves an empty string
     * that makes calculate return without calculating.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("mode")) {
                mode = intent.getIntExtra("mode", 1);
            }
            if (intent.hasExtra("money")) {//单位万元
                money = intent.getStringExtra("money");
            }
            if (intent.hasExtra("limit")) {//单位年
                limit = intent.getStringExtra("limit");
            }
            if (intent.hasExtra("rate")) {//单位%
                rate = intent.getStringExtra("rate");
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_result);
        // Order matters: readIntent fills the inputs, bindViews binds the views, and only then
        // can initViews touch those views and run calculate, which reads both.
        readIntent(getIntent());
        bindViews();
        initViews();
        loadFailPage();
    }


    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_fed953)));
    }


    private void initViews() {
        /*标题栏*/
        setToolbarTitle("计算结果");
        setLeftImage(R.mipmap.new_login_ic_back);
        setToolbarBackground(R.color.color_fed953);
        setToolbarTitleColor(getResources().getColor(R.color.color_333333));
        mTvLeft.setText("房贷计算器");
        mTvLeft.setTextColor(getResources().getColor(R.color.color_303133));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new CalculateAdapter();
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling stops the list from dispatching nested scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

        calculate();

    }

    private void calculate() {
        // Any blank input skips all calculation, leaving the summary fields and the list as the
        // layout defines them.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(limit) || TextUtils.isEmpty(rate)) {
            return;
        }
        try {
            // All three inputs are parsed before either branch; "abc", or a decimal term such as
            // "2.5", throws NumberFormatException and ends in the toast below.
            double money_num = Double.valueOf(money);//万元
            int limit_num = Integer.valueOf(limit);//年
            double rate_num = Double.valueOf(rate);//%
            if (mode == 2) {//先算等额本金 取第一个月还款总额
                mTvPayTitle.setText("首月月供（元）");
                // Worked example: money "100", limit "30" and rate "4.9" give a principal of
                // 1000000, 360 periods and a rate argument of 0.049.
                double principal = money_num * 10000;//本金
                double monthInterestRate = rate_num / 100;
                int timeLimit = limit_num * 12;//期数
                // get(1) reads the entry the code treats as the first month; it is shown by plain
                // string concatenation without rounding.
                Double first = EqualPrincipalCalculator.calcEqualPrincipalSchedule(principal, monthInterestRate, timeLimit).get(1);
                mTvPay.setText("" + first);
                // The result of calcTotalInterest is shown as total interest and, added to the
                // principal, as the total repayment: 700000 plus 1000000 displays 1700000.0.
                double interest = EqualPrincipalCalculator.calcTotalInterest(principal, monthInterestRate, timeLimit);
                mTvTotalInterest.setText("" + interest);
                mTvTotalPay.setText("" + (interest + principal));
                loadEqualPrincipalTable();
            } else {
                mTvPayTitle.setText("每月月供（元）");
                double principal = money_num * 10000;//本金
                double monthInterestRate = rate_num / 100;
                int timeLimit = limit_num * 12;//期数
                // loadInstalmentTable recomputes this same fixed payment and places it in every
                // row.
                double monthlyPayment = LoanCalculator.calcMonthlyPayment(principal, monthInterestRate, timeLimit);
                mTvPay.setText("" + monthlyPayment);
                double totalInterest = LoanCalculator.calcTotalInterest(principal, monthInterestRate, timeLimit);
                mTvTotalInterest.setText("" + totalInterest);
                mTvTotalPay.setText("" + (totalInterest + principal));
                loadInstalmentTable();
            }
            //贷款金额
            mTvTotalMoney.setText(money_num + "万元");
            //年利率
            mTvRate.setText(rate_num + "%");
            //还款年限
            mTvLimit.setText(limit_num + "年");
        } catch (NumberFormatException e) {
            // Since all parsing comes before the first setText, a failure leaves every field
            // untouched.
            ToastUtils.show("数据异常");
        }
    }

    private void bindViews() {
        // Binding here makes the @BindView fields non-null; the returned Unbinder is kept in
        // unbinder.
        unbinder = ButterKnife.bind(this);
    }

    private void loadFailPage() {

    }


    /**
     * One schedule row, whose fields depend on the loader: loadEqualPrincipalTable puts the monthly
     * payment in principal and the fixed monthly principal in interest, while loadInstalmentTable
     * puts the fixed payment in principal.
     */
    public class ResultRow {
        public double principal;//当月还款
        public double interest;//本金
        public double balance;
    }

    /**
     * Orders keys in ascending Integer order; a non-Integer key fails with ClassCastException and
     * a null key with NullPointerException.
     */
    class IntegerKeyComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return this.compareKeys((Integer) first, (Integer) second);
        }

        public int compareKeys(Integer first, Integer second) {
            return first.compareTo(second);
        }
    }

    /**
     * Copies the map into a TreeMap so that iteration runs in ascending key order; returns null,
     * not an empty map, for null or empty input.
     */
    public Map<Integer, Double> sortByKey(Map<Integer, Double> map) {
        if (map == null || map.isEmpty()) return null;

        Map<Integer, Double> sortedMap = new TreeMap<>(new CalculateResultActivity.IntegerKeyComparator());
        sortedMap.putAll(map);
        return sortedMap;
    }

    public Map<Integer, BigDecimal> sortByKeyDecimal(Map<Integer, BigDecimal> map) {
        if (map == null || map.isEmpty()) return null;
        Map<Integer, BigDecimal> sortedMap = new TreeMap<>(new CalculateResultActivity.IntegerKeyComparator());
        sortedMap.putAll(map);
        return sortedMap;
    }

    private void loadEqualPrincipalTable() {
        // Observable.just only triggers the job; map ignores the emitted string and does the
        // calculation on an io thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<CalculateResultActivity.ResultRow>>() {
                    @Override
                    public List<ResultRow> call(String s) {
                        // These parses cannot fail here, because calculate starts this job only
                        // after parsing the same strings successfully.
                        double money_d = Double.valueOf(money);//万元
                        int limit_i = Integer.valueOf(limit);//年
                        double rate_d = Double.valueOf(rate);//%
                        double principal = money_d * 10000;//元
                        double monthInterestRate = rate_d / 100;
                        int timeLimit = limit_i * 12;//期数
                        Map<Integer, Double> capitalMap = EqualPrincipalCalculator.calcEqualPrincipalSchedule(principal, monthInterestRate, timeLimit);
                        Map<Integer, Double> interestMap = EqualPrincipalCalculator.calcInterestSchedule(principal, monthInterestRate, timeLimit);
                        //月本金
                        double monthlyPrincipal = EqualPrincipalCalculator.calcMonthlyPrincipal(principal, timeLimit);

                        Map<Integer, Double> resultMap = new HashMap<>();
                        // Keys come from the smaller map, with capitalMap used on a tie, and are
                        // then looked up in both maps.
                        Map<Integer, Double> sourceMap = capitalMap.size() > interestMap.size() ? interestMap : capitalMap;
                        Map<Integer, Double> sortedMap = sortByKey(sourceMap);

                        CalculateResultActivity.ResultRow row;
                        int count = 0;
                        for (int key : sortedMap.keySet()) {
                            row = new CalculateResultActivity.ResultRow();
                            // Unboxing the null from a missing key would throw, so both maps must
                            // hold every key of the smaller one.
                            row.balance = interestMap.get(key);
                            row.principal = capitalMap.get(key);//还款
                            row.interest = monthlyPrincipal;
                            resultRows.add(row);
                            count++;
                            // The check follows the add, so at most the 30 lowest keys become
                            // rows; a 120-period loan shows only its first 30 entries.
                            if (count == 30) {//最多30期
                                break;
                            }
                        }


                        return resultRows;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ResultRow>>() {
                    @Override
                    public void call(List<ResultRow> resultRows) {
                        refreshAdapter(resultRows);
                    }

                    public void refreshAdapter(List<ResultRow> resultRows) {
                        // Passes the field rather than the argument; they are the same list,
                        // because map returned resultRows.
                        adapter.setNewData(CalculateResultActivity.this.resultRows);
                    }
                });
    }

    private void loadInstalmentTable() {
        // Same pipeline as loadEqualPrincipalTable, but built on LoanCalculator's BigDecimal schedules,
        // which are converted to double when stored in a row.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<CalculateResultActivity.ResultRow>>() {
                    @Override
                    public List<ResultRow> call(String s) {
                        double money_d = Double.valueOf(money);//万元
                        int limit_i = Integer.valueOf(limit);//年
                        double rate_d = Double.valueOf(rate);//%
                        double principal = money_d * 10000;//元
                        double monthInterestRate = rate_d / 100;
                        int timeLimit = limit_i * 12;//期数

                        Map<Integer, BigDecimal> capitalMap = LoanCalculator.calcPrincipalSchedule(principal, monthInterestRate, timeLimit);
                        Map<Integer, BigDecimal> interestMap = LoanCalculator.calcInterestSchedule(principal, monthInterestRate, timeLimit);
                        //每月还款
                        double monthlyPayment = LoanCalculator.calcMonthlyPayment(principal, monthInterestRate, timeLimit);

                        Map<Integer, Double> resultMap = new HashMap<>();
                        Map<Integer, BigDecimal> sourceMap = capitalMap.size() > interestMap.size() ? interestMap : capitalMap;
                        Map<Integer, BigDecimal> sortedMap = sortByKeyDecimal(sourceMap);

                        CalculateResultActivity.ResultRow row;
                        int count = 0;
                        for (int key : sortedMap.keySet()) {
                            row = new CalculateResultActivity.ResultRow();
                            // doubleValue on the null from a missing key throws, so both maps must
                            // contain every key being iterated.
                            row.balance = interestMap.get(key).doubleValue();
                            row.principal = monthlyPayment;//还款
                            row.interest = capitalMap.get(key).doubleValue();
                            resultRows.add(row);
                            count++;
                            if (count == 30) {
                                break;
                            }
                        }


                        return resultRows;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ResultRow>>() {
                    @Override
                    public void call(List<ResultRow> resultRows) {
                        refreshAdapter(resultRows);
                    }

                    public void refreshAdapter(List<ResultRow> resultRows) {
                        adapter.setNewData(CalculateResultActivity.this.resultRows);
                    }
                });
    }

}
