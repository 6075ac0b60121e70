/*
 * Carries only an int type, which the constructor sets and which stays readable through the public
 * mType field.
 */
package com.garrolia.dkw.entity;

public class ProductsHeadBar {

    public int mType;
    public ProductsHeadBar(int type) {
        mType = type;
    }
}
