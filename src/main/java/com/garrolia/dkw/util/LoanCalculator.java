/*
 * Computes an equal-installment loan, where every month pays the same amount and the interest part
 * shrinks as the balance falls. calcMonthlyPayment gives the fixed payment, calcInterestSchedule
 * gives each month's interest in closed form, calcPrincipalSchedule subtracts that interest from
 * the payment, and calcTotalInterest adds up the interest. Maps are keyed by month number from 1.
 */
package com.garrolia.dkw.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 等额本息放款计算法
 */
public class LoanCalculator {

    /**
     * 计算每月偿还额
     *
     * @param totalLoan     总贷款额
     * @param annualRate    年利率
     * @param totalPeriod   总贷款月数
     * @return  每月偿还额
     */
    public static double calcMonthlyPayment(double totalLoan,
                                            double annualRate,
                                            int totalPeriod) {
        //每月利率
        double monthRate = annualRate / 12;
        BigDecimal principal = new BigDecimal(totalLoan);
        // A zero rate splits the loan evenly, which avoids the zero denominator below.
        if (monthRate == 0) {
            return principal.divide(new BigDecimal(totalPeriod), 2, BigDecimal.ROUND_DOWN).doubleValue();
        }
        // Payment is P*r*(1+r)^n / ((1+r)^n - 1), truncated to cents. For 12000 at 0.12 over 12
        // months r is 0.01 and (1.01)^12 is about 1.126825, giving 1066.18. A totalPeriod of 0
        // makes divide throw ArithmeticException.
        BigDecimal numerator = principal.multiply(
                new BigDecimal(monthRate * Math.pow((1 + monthRate), totalPeriod)));
        BigDecimal denominator = new BigDecimal(Math.pow((1 + monthRate), totalPeriod) - 1);
        return numerator.divide(denominator, 2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 计算每月的利息
     * @param totalLoan     贷款总额
     * @param annualRate    每年利率
     * @param totalPeriod   贷款的总月数
     * @return
     */
    public static Map<Integer, BigDecimal> calcInterestSchedule(double totalLoan,
                                                                double annualRate,
                                                                int totalPeriod) {
        Map<Integer, BigDecimal> monthInterestMaps =  new HashMap<>();
        double monthRate = annualRate / 12;
        for (int i = 1 ; i <= totalPeriod; i ++) {
            BigDecimal principal = new BigDecimal(totalLoan);
            BigDecimal monthRateX = new BigDecimal(monthRate);
            // Month i's interest is P*r*((1+r)^n - (1+r)^(i-1)) / ((1+r)^n - 1), the rate on the
            // balance left after i-1 payments; in the example above month 1 gives 120.00 and month
            // 12 about 10.55.
            BigDecimal numerator = principal.multiply(monthRateX).multiply((
                    new BigDecimal(Math.pow((1 + monthRate), totalPeriod))).
                    subtract(new BigDecimal(Math.pow((1 + monthRate), i - 1))));
            BigDecimal denominator = new BigDecimal(Math.pow((1 + monthRate), totalPeriod) - 1);
            // With a zero rate the interest is zero and the division by a zero denominator is
            // skipped.
            BigDecimal monthInterest = monthRate == 0 ? BigDecimal.ZERO : numerator.divide(denominator, 6, BigDecimal.ROUND_DOWN).setScale(2, BigDecimal.ROUND_DOWN);
            monthInterestMaps.put(i, monthInterest);
        }
        return monthInterestMaps;
    }

    /**
     * 计算每月的本金
     * @param totalLoan     贷款总额
     * @param annualRate    每年利率
     * @param period   贷款的总月数
     * @return
     */
    public static Map<Integer, BigDecimal> calcPrincipalSchedule(double totalLoan,
                                                                 double annualRate,
                                                                 int period) {
        // The truncated payment is rounded again to cents; each month's principal is payment minus
        // that month's interest, e.g. 1066.18 - 120.00 = 946.18 for month 1.
        BigDecimal payment = new BigDecimal(calcMonthlyPayment(totalLoan, annualRate, period)).setScale(2, BigDecimal.ROUND_HALF_UP);
        Map<Integer, BigDecimal> interestPerMonth = calcInterestSchedule(totalLoan, annualRate, period);
        Map<Integer, BigDecimal> principalSchedule = new HashMap<>();
        int monthCount = 0;
        // HashMap iteration is not in month order, but results are keyed by month, so order does
        // not matter.
        for (Map.Entry<Integer, BigDecimal> entry : interestPerMonth.entrySet()) {
            principalSchedule.put(entry.getKey(), payment.subtract(entry.getValue()));
            monthCount ++;
            if (monthCount == period) break;
        }
        return principalSchedule;
    }

    /**
     * 计算总利息
     * @param totalLoan
     * @param annualRate
     * @param totalPeriod
     * @return
     */
    public static double calcTotalInterest(double totalLoan,
                                           double annualRate,
                                           int totalPeriod) {
        // Sums the interest of every month.
        Map<Integer, BigDecimal> interestSchedule = calcInterestSchedule(totalLoan, annualRate, totalPeriod);
        // Each term is already truncated to cents, so for a positive rate the total is no larger
        // than the untruncated interest sum.
        BigDecimal bd = new BigDecimal(0);
        Iterator iter = interestSchedule.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            bd = bd.add((BigDecimal) entry.getValue());
        }
        return bd.doubleValue();
    }



}
