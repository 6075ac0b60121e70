package com.garrolia.dkw.entity;

/**
 * Layout style of one home page module: which module and which of its styles (1 or 2).
 */
public class Style {
    public int module;
    public int stylenum;
}
