package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import java.util.List;

/**
 * The whole ledger as stored (JSON under "userDataList"): one group per day.
 */
public class PurpleHomeList {
    private List<PurpleHomeGroup> homeGroups;

    public List<PurpleHomeGroup> getHomeGroups() {
        return homeGroups;
    }

    public void setHomeGroups(List<PurpleHomeGroup> homeGroups) {
        this.homeGroups = homeGroups;
    }
}
