package com.garrolia.dkw.entity;

/**
 * Follow state after a follow/unfollow: stateType "1" is followed.
 */
public class Analysts {
    public String stateType;
}
