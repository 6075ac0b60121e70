/*
 * Carries one int type code in a public, mutable field that is set when the object is built.
 */
package com.example.market.blue.marketpackage.entity;

public class ModuleStatusBarMT {

    public int mType;

    public ModuleStatusBarMT(int mType) {
        this.mType = mType;
    }
}
