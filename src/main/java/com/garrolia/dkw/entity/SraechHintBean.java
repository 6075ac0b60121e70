/*
 * A bean holding an int state and a parameter name with plain accessors; state defaults to 0 and
 * sysParamName to null until they are set.
 */
package com.garrolia.dkw.entity;

public class SraechHintBean {
    private int state;

    private String sysParamName;

    /**
     * Prints both fields, with the name in single quotes, so an unset name shows as 'null'.
     */
    @Override
    public String toString() {
        return "SraechHintBean{" +
                "state=" + state +
                ", sysParamName='" + sysParamName + '\'' +
                '}';
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSysParamName() {
        return sysParamName;
    }

    public void setSysParamName(String sysParamName) {
        this.sysParamName = sysParamName;
    }
}
