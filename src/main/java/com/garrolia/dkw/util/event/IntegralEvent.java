package com.garrolia.dkw.util.event;

/** EventBus event: integral (points) changed, the page should refresh. */
public class IntegralEvent {
    private final boolean refresh;

    public IntegralEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
