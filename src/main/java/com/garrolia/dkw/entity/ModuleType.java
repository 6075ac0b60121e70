package com.garrolia.dkw.entity;

/**
 * 首页模块类型
 */
public interface ModuleType {

    /**
     * 首页的模块类型
     */
    int STATUS_BAR = 11;        //通知栏
    /**
     * HOME_CARD is not in numeric order. The codes are separate identifiers rather than a
     * sequence.
     */
    int HOME_CARD = 81;
    int HOME_BANNER = 21;       //轮播
    int HOME_ROLL = 31;         //滚动文字
    int HOME_LATEST = 41;       //最新上榜
    int HOME_CATES = 91;        //热门分类
    int HOME_PLATFORMS = 61;    //品牌客户
    int HOME_PRODUCT = 51;      //产品列表

    /**
     * 模块
     */
    int LOAN_STYLE = 66;        //贷款攻略

}
