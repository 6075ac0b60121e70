/*
 * Holds one product entry for a multi-type list adapter, where getItemType hands back the itemType
 * field so each entry selects its own row layout. isNew and isApply turn private int flags into
 * booleans that are true only for the value 1. getRateAndTime builds a display line from the rate
 * and term fields.
 */
package com.garrolia.dkw.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ProductMsgEntity implements MultiItemEntity,Serializable {

    public String productId;//产品Id
    public String productName;
    public String productUrl;
    public String productImg;//产品图标
    public String zoneId;//专区Id
    public String applyNum;//申请总数
    public int itemType;//多条目类型

    public int isDetail;
    private int isNew;
    private int isApply;
    public String recommendReason;
    public String recommendReasonColor;
    public String timeLimitType;//1:固定期限  2:期限区间
    public String todaySuccessNum;//今日放款数
    public String timeLimitMax;
    public String timeLimitMint;
    public String loanRangeMax;//额度区间-额度上限
    public String loanRangeMin;//额度区间-额度下限

    public String loanTime;//放款时间
    public String lables;//标签属性：多个标签，每个标签间用英文逗号进行分割
    public String backgroundUrl;//背景图片
    public String successLoanNum;//累计放款成功人数
    public String theRateOf;//通过率

    public String dayRate;
    public int index;
    public int rateType;//利率类型

    public int cooperationType = 0;//列表是否用:0正常，1携程


    public boolean isNew() {
        return isNew == 1;
    }

    /**
     * A rateType of 1 gives 日 and 天, 2 gives 月 and 个月, and any other value gives 年 for both.
     * dayRate is parsed as a float, multiplied by 100 and shown with two decimals: rateType 1,
     * dayRate "0.0005" and limits "7" and "30" produce 日利率0.05% 丨 期限7~30天. A null or non-numeric
     * dayRate makes Float.valueOf throw.
     */
    public String getRateAndTime() {
        String rateType = "年";
        if (this.rateType == 1) {
            rateType = "日";
        } else if (this.rateType == 2) {
            rateType = "月";
        }

        String time = "年";
        if (this.rateType == 1) {
            time = "天";
        } else if (this.rateType == 2) {
            time = "个月";
        }
        return String.format("%s利率%.2f%% 丨 期限%s~%s%s", rateType, Float.valueOf(dayRate) * 100, timeLimitMint, timeLimitMax, time);
    }

    public boolean isApply() {
        return isApply == 1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
