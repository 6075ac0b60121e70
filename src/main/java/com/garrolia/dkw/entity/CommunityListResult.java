package com.garrolia.dkw.entity;

import java.util.List;

/**
 * One page of loan-guide articles.
 */
public class CommunityListResult {
    public String currentPage;
    public String totalPage;
    public List<CommunityListEntity> list;
}
