package com.garrolia.dkw.entity;

import java.util.List;

/**
 * The home page's top banner row: its slides.
 */
public class HomeBanner {
    public List<Slide> mSlides;

    public HomeBanner(List<Slide> slides) {
        this.mSlides = slides;
    }
}
