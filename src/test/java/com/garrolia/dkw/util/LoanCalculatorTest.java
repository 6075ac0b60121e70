package com.garrolia.dkw.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoanCalculatorTest {
    @Test
    public void equalInstalmentsOfAYearAtTwelvePercent() {
        assertEquals(1066.18, LoanCalculator.calcMonthlyPayment(12000, 0.12, 12), 0.001);
    }
}
