package com.garrolia.dkw.views;

/** The precision-recommend pager's page effect: side cards shrink to 90%. */
public class ScaleInTransformerPrecision extends ScaleInTransformer {
    public ScaleInTransformerPrecision() {
        super(0.9f);
    }
}
