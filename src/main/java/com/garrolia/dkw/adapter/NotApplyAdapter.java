package com.garrolia.dkw.adapter;

import android.content.Context;
import android.widget.ListView;

/**
 * Paged list of the loan products the user chose not to apply for (loanType "2"), with per-row
 * delete: HaveLoanAdapter's list under the listener names NotApplyFragment uses.
 */
public class NotApplyAdapter extends HaveLoanAdapter {

    public NotApplyAdapter(Context context, ListView listView, LoadMoreListener pageListener, ApplyListener deleteListener) {
        super(context, listView, pageListener::loadMore, deleteListener::onApplied);
        loanType = "2";
        deletedEvent = 33333;
    }

    public interface LoadMoreListener {
        void loadMore(Integer itemIndex);
    }

    public interface ApplyListener {
        void onApplied();
    }
}
