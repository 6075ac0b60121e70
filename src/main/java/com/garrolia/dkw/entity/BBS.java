package com.garrolia.dkw.entity;

/**
 * Community answer with the unread message count and the user's avatar (also the plain answer to
 * praise calls).
 */
public class BBS {
    public String countNum;
    public String userAvatar;
}
