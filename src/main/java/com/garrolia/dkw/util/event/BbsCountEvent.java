package com.garrolia.dkw.util.event;

import com.garrolia.dkw.entity.BBS;

/** EventBus event carrying a community (BBS) counts update. */
public class BbsCountEvent {
    private final BBS bbs;

    public BbsCountEvent(BBS bbs) {
        this.bbs = bbs;
    }

    public BBS getBbs() {
        return bbs;
    }
}
