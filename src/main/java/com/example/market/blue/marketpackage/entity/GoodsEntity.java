package com.example.market.blue.marketpackage.entity;

/**
 * One goods row of the mall lists; the fields and getters are those of
 * GoodsClassificationRightEntity.
 */
public class GoodsEntity extends GoodsClassificationRightEntity {
}
