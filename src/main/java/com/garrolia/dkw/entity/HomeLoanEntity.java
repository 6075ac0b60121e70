package com.garrolia.dkw.entity;

import java.util.List;

/**
 * Home page loan info: the zone tabs.
 */
public class HomeLoanEntity {
    public List<HomeLoanHeadLableEntity> zoneProductList;
}
