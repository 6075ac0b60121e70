/*
 * Describes one bottom tab icon: its label, link, normal and selected images, font color, state
 * and version range. compareTo orders icons only by iconPosition, so sorting a list of icons lays
 * the tabs out by ascending position.
 */
package com.garrolia.dkw.entity;

/**
 * @description 底部Tab图信息
 */

public class BottomIcon implements Comparable<BottomIcon> {

    public String   iconName;
    public int      iconPosition;
    public String   linkUrl;
    public String   preIconImg; // 之前的Icon
    public String   aftIconImg; // 选中的Icon
    /**
     * preIconName is an int, while iconName is a String.
     */
    public int      preIconName;
    public String   fontColor;
    public int      state;
    public String versionStart;
    public String versionEnd;

    public BottomIcon() { }

    //compareTo返回值：负数：小于，正数：大于，0：等于
    @Override
    public int compareTo(BottomIcon o) {
        // With positions 2 and 2, a.compareTo(b) and b.compareTo(a) both return 0.
        if(this.iconPosition > o.iconPosition){
            // Comparing instead of subtracting positions avoids overflow; 1 minus
            // Integer.MIN_VALUE would wrap to a negative result.
            return 1;
        }else if(this.iconPosition == o.iconPosition){
            return 0;
        }else{
            return -1;
        }
    }

    @Override
    public String toString() {
        // fontColor, versionStart and versionEnd are not printed.
        return "BottomIcon{" +
                "iconName='" + iconName + '\'' +
                ", iconPosition=" + iconPosition +
                ", linkUrl='" + linkUrl + '\'' +
                ", preIconImg='" + preIconImg + '\'' +
                ", aftIconImg='" + aftIconImg + '\'' +
                ", preIconName=" + preIconName +
                ", state=" + state +
                '}';
    }
}
