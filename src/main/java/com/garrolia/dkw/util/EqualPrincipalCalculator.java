/*
 * Builds an equal-principal repayment schedule: every month repays the same principal share plus
 * interest on the balance still owed. calcEqualPrincipalSchedule yields each month's payment,
 * calcInterestSchedule subtracts the fixed share from it, and calcTotalInterest adds those values.
 * Results are maps keyed by month number from 1.
 */
package com.garrolia.dkw.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 等额本金贷款计算
 */
public class EqualPrincipalCalculator {

    /**
     * 计算给定月份的还款额
     * @param totalLoan     总贷款额
     * @param annualRate    年利率
     * @param totalPeriod   总的贷款月份数
     * @return 还款计划
     */
    public static Map<Integer, Double> calcEqualPrincipalSchedule(double totalLoan,
                                                                  double annualRate,
                                                                  int totalPeriod) {
        Map<Integer, Double> payment = new HashMap<>();
        double monthlyPrincipal = calcMonthlyPrincipal(totalLoan, totalPeriod);
        // Monthly rate is the annual rate over 12, truncated to 6 decimals.
        double monthlyRate = BigDecimal.valueOf(annualRate).divide(BigDecimal.valueOf(12), 6, BigDecimal.ROUND_DOWN)
                .doubleValue();
        double repayment = 0.0d;
        for (int i = 1; i <= totalPeriod; i++) {
            // Month i pays the share plus interest on the balance left after i-1 shares, truncated
            // to cents. For 12000 at 0.06 over 12 months the share is 1000 and the rate 0.005, so
            // month 1 pays 1060.00 and month 12 pays 1005.00.
            repayment = new BigDecimal(monthlyPrincipal +
                    (totalLoan - monthlyPrincipal * (i - 1)) * monthlyRate)
                    .setScale(2, BigDecimal.ROUND_DOWN)
                    .doubleValue();
            payment.put(i, repayment);
        }
        return payment;
    }

    /**
     * 计算每月的利息
     * @param totalLoan     贷款总额
     * @param annualRate    年利率
     * @param totalPeriod   总的贷款月份数
     * @return 每月的利息
     */
    public static Map<Integer, Double> calcInterestSchedule(double totalLoan,
                                                                 double annualRate,
                                                                 int totalPeriod) {
        Map<Integer, Double> interestSchedule = new HashMap<>();
        double interest = 0.0d;
        double monthlyPrincipal = calcMonthlyPrincipal(totalLoan, totalPeriod);
        Map<Integer, Double> paymentPerMonth = calcEqualPrincipalSchedule(totalLoan,
                                                                            annualRate,
                                                                            totalPeriod);
        int monthNums = 0;
        for (Map.Entry<Integer, Double> entry: paymentPerMonth.entrySet()){
            // Interest is payment minus the share, truncated to cents: 60.00 in month 1 and 5.00
            // in month 12 of the example above, 390.00 in total.
            interest = BigDecimal.valueOf(entry.getValue()).subtract(BigDecimal.valueOf(monthlyPrincipal))
                    .setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            interestSchedule.put(entry.getKey(), interest);
            monthNums ++;
            if (monthNums == totalPeriod) break;
        }
        return interestSchedule;
    }


    /**
     * 计算每月本金
     * @param totalLoan
     * @param totalPeriod
     * @return
     */
    public static double calcMonthlyPrincipal(double totalLoan, int totalPeriod) {
        // Truncates the share to cents, so the shares can sum below the loan: 10000 over 3 months
        // gives 3333.33 each, 9999.99 in all. A totalPeriod of 0 makes divide throw
        // ArithmeticException.
        return new BigDecimal(totalLoan).
                divide(new BigDecimal(totalPeriod),
                        2, BigDecimal.ROUND_DOWN).
                doubleValue();
    }

    /**
     * 计算总利息
     * @param totalLoan     贷款总额
     * @param annualRate    年利率
     * @param totalPeriod   总的贷款月份数
     * @return 预估的总利息
     */
    public static double calcTotalInterest(double totalLoan,
                                          double annualRate,
                                          int totalPeriod){
        // Sums the payment-minus-principal values of every month from calcInterestSchedule.
        Map<Integer, Double> interestSchedule = calcInterestSchedule(totalLoan,annualRate,totalPeriod);
        BigDecimal bd = new BigDecimal(0);
        Iterator iter = interestSchedule.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // new BigDecimal of a double takes its exact binary value, so the sum can carry digits
            // beyond cents until doubleValue.
            bd = bd.add(new BigDecimal((Double) entry.getValue()));
        }
        return bd.doubleValue();
    }
}
