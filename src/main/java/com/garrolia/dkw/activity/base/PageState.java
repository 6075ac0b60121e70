package com.garrolia.dkw.activity.base;

/**
 * Page counter of a ListDelegate; pages start at 1.
 */
class PageState {
    private int page = 1;

    int currentPage() {
        return page;
    }

    void nextPage() {
        page++;
    }

    void resetPage() {
        page = 1;
    }
}
