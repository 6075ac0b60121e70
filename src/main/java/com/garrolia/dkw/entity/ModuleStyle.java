/*
 * Defines int template-style constants grouped by module. Values repeat across groups, so 1 is
 * template 1 in both the loan and status bar groups, and a value identifies a template only
 * together with its module.
 */
package com.garrolia.dkw.entity;

/**
 * 模块样式
 */
public interface ModuleStyle {

    /**
     * 贷款专区模板样式
     */
    int LOAN_PRODUCTS_STYLES_1 = 1;    //模板1
    int LOAN_PRODUCTS_STYLES_2 = 2;    //模板2

    /**
     * 通知栏模板样式
     */
    int STATUS_BAR_STYLES_1 = 1;
    int STATUS_BAR_STYLES_2 = 2;

    /**
     * 首页的模板样式
     */
    int HOME_ROLL_STYLES_1 = 3;
    int HOME_ROLL_STYLES_2 = 4;

    /**
     * The home constants run from 3 to 13 without repeats, so a home style value alone fixes both
     * module and template.
     */
    int HOME_BANNER_STYLES_1 = 5;
    int HOME_BANNER_STYLES_2 = 6;

    int HOME_CATES_STYLES_1 = 7;
    int HOME_CATES_STYLES_2 = 8;

    int HOME_PLATFORMS_STYLES_1 = 9;
    int HOME_PLATFORMS_STYLES_2 = 10;

    int HOME_PRODUCTS_STYLES_1 = 11;
    int HOME_PRODUCTS_STYLES_2 = 12;
    int HOME_PRODUCTS_STYLES_3 = 13;
}
