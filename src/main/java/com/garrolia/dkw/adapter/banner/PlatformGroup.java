package com.garrolia.dkw.adapter.banner;

import com.garrolia.dkw.entity.ProductMsgEntity;

import java.util.List;

/**
 * One platform row of the home feed: its products (replaced on "换一批") and the style number it came with.
 */
public class PlatformGroup {
    public List<ProductMsgEntity> products;
    public int style;

    public PlatformGroup(List<ProductMsgEntity> products, int style) {
        this.products = products;
        this.style = style;
    }
}
