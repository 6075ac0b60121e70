/*
 * Shows the posts of one zone, whose zoneId comes from the intent, in a RecyclerView inside a
 * SmartRefreshLayout, fetching pages from ApiClient.getZonePostThumbs. Paging sends both
 * pageNumber and the lastCreateTime cursor returned by the previous response. Pull-to-refresh
 * resets both values; load-more only increments pageNumber. Row clicks open the post detail, and
 * child clicks toggle a like through getPraiseThumbs and then patch the row locally. The right
 * toolbar icon opens the publishing screen, or the login dialog when there is no token.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.adapter.CardTipsAdapter;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class CardTipsActivity extends BaseActivity {
    @BindView(R.id.pullToRefreshListView) SmartRefreshLayout mRefr;
    @BindView(R.id.act_card_tips_rv) RecyclerView mLv;
    @BindView(com.garrolia.core.R.id.left_img) ImageView mLeftImage;
    @BindView(R.id.right_img) ImageView mRightImage;

    Unbinder unbinder;
    /**
     * Taken from the intent and sent with every page request and with the publish intent.
     */
    String zoneId = "";
    /**
     * 1 means the response replaces the list; any other value appends to it.
     */
    private int pageNumber = 1;
    /**
     * Also the threshold: a response with exactly pageSize items calls mRefr.setEnableLoadMore(true), any other
     * size calls setEnableLoadMore(false).
     */
    private int pageSize = 20;
    /**
     * Passed as the status argument to every loading, failed and no-network page call.
     */
    private int loadingStatus = 1;
    /**
     * Empty for the first page, then replaced by each response's lastCreateTime.
     */
    private String lastCreateTime="";
    private CardTipsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_tips);
        // Binding must happen before setup, because initList uses mLv and mRefr.
        unbinder = ButterKnife.bind(this);
        // zoneId is read here, before initList starts the first request that sends it.
        initToolbar();
        initList();
    }

    private void initToolbar() {
        setToolbarTitle(getIntent().getStringExtra("zoneName"));
        zoneId = getIntent().getStringExtra("zoneId");

        setLeftImage(R.mipmap.new_ic_back_black);
        setRightImage(R.mipmap.icon_edit);
        setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are ignored.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // An empty token opens the login dialog instead of the publishing screen.
                if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    DialogUtils.startLogin(CardTipsActivity.this, null);
                }else {
                    Intent intent = new Intent(v.getContext(), PublishNewActivity.class);
                    // prefectureId is left empty; zoneId is the value passed for the target zone.
                    intent.putExtra("prefectureId", "");
                    intent.putExtra("fromPage", "CardTipsActivity");
                    intent.putExtra("zoneId", zoneId);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化列表、刷新监听和点击事件
     */
    private void initList() {
        // Starts with null data; the first response fills it.
        adapter = new CardTipsAdapter(null);
        mLv.setAdapter(adapter);
        mLv.setLayoutManager(new LinearLayoutManager(this));
        mRefr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Both values are reset before the request, so the success handler sees pageNumber
                // 1 and replaces the list.
                lastCreateTime = "";
                pageNumber = 1;
                loadPosts();
            }
        });
        mRefr.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Incremented before the request, so the next page number is sent and the success
                // handler appends.
                pageNumber++;
                loadPosts();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's adapter field, not from the callback's adapter
                // parameter.
                PostListBean.DataBean item = CardTipsActivity.this.adapter.getData().get(position);
                Intent intent = new Intent(CardTipsActivity.this, BBSDetailNewActivity.class);
                intent.putExtra("articlePostId", item.articlePostId);
                intent.putExtra("isCollection", "1");
                intent.putExtra("accountId", item.accountId);
                startActivity(intent);
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child-view click that CardTipsAdapter registers is handled as a like
                // toggle for that row.
                toggleLike(position);
            }
        });
        showLoadingAndLoad();
    }

    private void showLoadingAndLoad() {
        // Shows the loading overlay, then sends the request; the retry button also uses this path.
        showLoadingPage(R.id.loading, loadingStatus);
        loadPosts();
    }

    private void toggleLike(int position) {
        LogUtils.e("position == " + position);
        // The item and position are captured by the callback, so notifyItemChanged targets that
        // index even if the list changed meanwhile.
        final PostListBean.DataBean item = adapter.getData().get(position);
        Map<String, String> map = new HashMap<String, String>(3);
        // Sends the opposite of the current state: isUpNumber "1" sends "2", and anything else
        // sends "1".
        map.put("state", item.isUpNumber.equals("1") ? "2" : "1");//1 点赞 2 点赞取消
        map.put("articleId", item.articlePostId);
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("clickPosition", "帖子专区");
        ApiClient.getPraiseThumbs(CardTipsActivity.this, map, new ResponseCallback<BBS>() {
            @Override
            public void onSuccess(Context context, BBS item1) {
                // The flag and count are flipped locally: isUpNumber "2" with thumbUpNumber "5"
                // becomes "1" and "6".
                if (!TextUtils.isEmpty(item.isUpNumber)) {
                    item.isUpNumber = item.isUpNumber.equals("1") ? "2" : "1";
                    if (item.isUpNumber.equals("1")) {
                        item.setThumbUpNumber(String.valueOf(Integer.valueOf(item.thumbUpNumber) + 1));
                    } else {
                        item.setThumbUpNumber(String.valueOf(Integer.valueOf(item.thumbUpNumber) - 1));
                    }
                }
                // Only this row is redrawn.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String msg) {
            }
        });
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.0f)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init();
    }

    private void loadPosts() {
        Map<String, String> params = new HashMap<>();
        // Empty on the first page, otherwise the cursor from the previous response.
        params.put("zoneId",zoneId);
        params.put("lastCreateTime",lastCreateTime);
        params.put("currentPage",pageNumber + "");
        params.put("pageSize",pageSize + "");
        // The accountId parameter is filled with UserSession's phone number, whereas the like
        // request uses UserSession2's accountId.
        params.put("accountId", UserSession.getInstance().getPhoneNumber());
        ApiClient.getZonePostThumbs(this, params, new ResponseCallback<PostListBean>() {
            @Override
            public void onSuccess(Context context, PostListBean item) {
                // mRefr can be null once unbind in onDestroy has cleared the binding.
                if(mRefr !=null){
                    mRefr.finishRefresh();
                    mRefr.finishLoadMore();
                }
                // A null list adds nothing, keeps the cursor and calls setEnableLoadMore(false).
                if (item.list != null) {
                    // The cursor is kept for the next request.
                    lastCreateTime = item.lastCreateTime;
                    if(1 == pageNumber){
                        adapter.setNewData(item.list);
                    } else {
                        adapter.addData(item.list);
                    }

                    // With pageSize 20, a response of 20 items calls setEnableLoadMore(true); one of 13 calls
                    // setEnableLoadMore(false).
                    if(mRefr == null){
                        return;
                    }
                    if(item.list.size() != pageSize){
                        mRefr.setEnableLoadMore(false);
                    }else {
                        mRefr.setEnableLoadMore(true);
                    }
                } else if (mRefr != null) {
                    mRefr.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // Same guard as on success, for responses that arrive after unbind.
                if(mRefr !=null){
                    mRefr.finishRefresh();
                    mRefr.finishLoadMore();
                    mRefr.setEnableLoadMore(false);
                }
            }

            @Override
            public void onStart(Context context) {
                // The loading overlay is hidden when the callback reports that the request has
                // started.
                hideLoadingPage();
            }

            @Override
            public void onTip(String msg) {
                // Tip "10002" with no connection shows the no-network page; every other tip shows
                // the failed page.
                if (msg.equals("10002") && !NetworkUtil.isNetworkAvailable(CardTipsActivity.this)) {
                    showNoNetworkPage(R.id.loading, retryListener, loadingStatus);
                } else {
                    showFailedPage(R.id.loading, retryListener, loadingStatus);
                }
            }
        });
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only refresh_btn retries; the retry reuses the current pageNumber and lastCreateTime
            // instead of resetting them.
            if (v.getId() == R.id.refresh_btn) {
                showLoadingAndLoad();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which the response callbacks check for.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
