/*
 * Checks the two repayment calculators against hand-worked figures, each to within 0.001.
 */
package com.garrolia.dkw.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoanCalculatorTest {
    @Test
    public void equalInstalmentsOfAYearAtTwelvePercent() {
        // 12% a year is 1% a month, so 12000 × 0.01 / (1 − 1.01^−12) = 120 / 0.11255 ≈ 1066.18.
        assertEquals(1066.18, LoanCalculator.calcMonthlyPayment(12000, 0.12, 12), 0.001);
    }

    @Test
    public void equalPrincipalInterestKeepsItsLastCent() {
        // 4.35% a year is 0.3625% a month
        assertEquals(3625.0, EqualPrincipalCalculator.calcInterestSchedule(1000000, 0.0435, 12).get(1), 0.001);
        assertEquals(306.22, EqualPrincipalCalculator.calcInterestSchedule(100000, 0.049, 12).get(4), 0.001);
    }
}
