/*
 * Serializable holder of loan product details, with public text fields, a rate type code and two
 * private int flags read back as booleans, plus a formatter that builds a rate-and-term label.
 */
package com.example.market.blue.marketpackage.entity;

import java.io.Serializable;

public class ProductMsgEntity implements Serializable{

	public String applyNum;
	public String dayRate;
	public String lables;
	public String loanRangeMax;
	public String loanRangeMin;
	public String productId;
	public String productImg;
	public String productName;
	public String productUrl;
	public int rateType;
	public String recommendReason;
	public String recommendReasonColor;
	public String timeLimitMax;
	public String timeLimitMint;
	public String zoneId;
	private int isApply;
	private int isNew;

	public String getRateAndTime() {
		// Any rateType other than 1 or 2 keeps these year units. For example, 0 or 5 both give
		// "年".
		String unit = "年";
		String timeunit = "年";
		if (rateType == 1) {
			unit = "日";
			timeunit = "天";
		} else if (rateType == 2) {
			unit = "月";
			timeunit = "个月";
		}
		// dayRate is read as a fraction and multiplied by 100 for the percent. For example,
		// rateType 1, dayRate "0.0005", term "7" to "30" gives "日利率0.05% 丨 期限7~30天". A null
		// dayRate or one that is not numeric makes Float.valueOf throw.
		return String.format("%s利率%.2f%% 丨 期限%s~%s%s", unit, Float.valueOf(dayRate) * 100, timeLimitMint, timeLimitMax, timeunit);
	}

	public boolean isApply() {
		// Only the value 1 counts as true. 0, 2 or any other value reads as false.
		return isApply == 1;
	}

	public boolean isNew() {
		return isNew == 1;
	}
}
