/*
 * Holds the slides of the bottom banner; the constructor stores the given list reference without
 * copying it.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class BottomBanner {
    public List<Slide> mSlides;

    public BottomBanner(List<Slide> mSlides) {
        this.mSlides = mSlides;
    }
}
