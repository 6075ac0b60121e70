package com.garrolia.dkw.entity.product.detail;

/**
 * EventBus event asking product lists and details to reload; status 0 means feedback was sent.
 */
public class RefreshEvent {
    private int status;

    public RefreshEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
