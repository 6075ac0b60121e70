/*
 * Loads the user's message list page by page through ApiClient.getUnreadList, twenty items a page,
 * into a ListView through UnreadMessageAdapter. The adapter's callback asks for the page after
 * pageIndex. loadPage moves pageIndex only when a page arrives: page 1 replaces the list and later
 * pages are appended. A failure or an empty response changes nothing, so the next request asks for
 * the same page again.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.UnreadMessageAdapter;
import com.garrolia.dkw.entity.UnreadMessageListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession2;

import java.util.HashMap;
import java.util.Map;

/**
 * Community messages (replies, likes, follows) of the signed-in user, opened from the community tab's
 * message icon and from community pushes. Pages load as the list reaches its end; opening it marks them read.
 */
public class IssueActivity extends BaseActivity {
    private UnreadMessageAdapter adapter;
    /**
     * Last page that arrived, not the one being requested.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ListView listView = (ListView) findViewById(R.id.msg_list_view);
        adapter = new UnreadMessageAdapter(listView, this, position -> loadPage(pageIndex + 1));
        adapter.showAll = true;
        listView.setAdapter(adapter);
        loadPage(1);
        // Starts right after the first page request is sent, without waiting for its result.
        ApiClient.markMessagesRead(this);
    }

    private void loadPage(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", "20");
        ApiClient.getUnreadList(this, map, new ResponseCallback<UnreadMessageListBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, UnreadMessageListBean result) {
                if (result == null || result.list == null) return;
                // For example, with pageIndex 2 a successful page 3 sets it to 3, so the next
                // request from the adapter asks for page 4.
                pageIndex = page;
                if (page == 1) {
                    adapter.replaceItems(result.list);
                } else {
                    adapter.appendItems(result.list);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
            }
        });
    }
}
