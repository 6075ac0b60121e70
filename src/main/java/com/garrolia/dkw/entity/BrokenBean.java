package com.garrolia.dkw.entity;

/**
 * A point of the future-debt line chart (LineChartFragment keeps a list of them; the chart itself
 * draws DebitFutureBean).
 */
public class BrokenBean {
}
