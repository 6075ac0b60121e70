package com.garrolia.dkw.activity.precision.bean;

/**
 * One option of the matching questionnaire: its text and whether it is selected.
 */
public class PrecisionBean {
    public String content;
    public boolean isSelect;

    public PrecisionBean(String content, boolean isSelect) {
        this.content = content;
        this.isSelect = isSelect;
    }

    public String getContent() {
        return content;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
