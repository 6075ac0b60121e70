/*
 * Shows a two-column grid of loan products under a header that displays the chosen loan amount,
 * with buttons to change the intention, pick a product and go back. onCreate first inflates the
 * layout and finds the views. It then configures the grid and starts two requests, one for the
 * labels that seed the default amount and term and one for the product list. Last it attaches the
 * listeners, which need both the views and the adapter. intentionMoney and intentionTime are
 * filled by the label request or by a bus event, and the pick button acts only once both are set.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.Subscribe;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.IntentionActivity;
import com.garrolia.dkw.activity.PickActivity;
import com.garrolia.dkw.adapter.FuckMidListAdapter;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.SensorsTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShouldBeDownActivity extends BaseActivity {


    private NestedScrollView scrollView;
    private ImageView topBackground;

    private RecyclerView recyclerView;
    private FuckMidListAdapter adapter;
    private ImageView changeIntentionButton;
    private TextView intentionMoneyText;
    private TextView pickButton;
    private ImageView backButton;
    /**
     * Amount and term labels used by the pick button. Both start null; the event handler replaces
     * them together, while the label request sets each one independently.
     */
    private PopLabelBean.ProductTagBean intentionMoney, intentionTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This bus call is paired with the one in onDestroy, both passing this activity, which
        // holds the @Subscribe handler below.
        EventBus.getDefault().register(this);

        // Order matters: views are found first, the grid and adapter are built next, and only then
        // are listeners attached to them.
        findViews();
        initProductGrid();
        initListeners();
    }

    private void findViews() {
        setContentView(R.layout.fragment_mid_fuck);
        topBackground = findViewById(R.id.mid_fuck_fragment_top_bg);
        scrollView = findViewById(R.id.mid_fuck_fragment_scroll);
        recyclerView = findViewById(R.id.mid_fuck_fragment_list);
        changeIntentionButton = findViewById(R.id.fuck_mid_head_iv_change_intention_money);
        pickButton = findViewById(R.id.fuck_mid_head_tv_pick);
        intentionMoneyText = findViewById(R.id.fuck_mid_head_tv_intention_money);
        backButton = findViewById(com.garrolia.core.R.id.iv_back);
    }

    private void initProductGrid() {
        ImmersionBar.with(this).init();

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        adapter = new FuckMidListAdapter();
        recyclerView.setAdapter(adapter);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off on the grid so it scrolls as part of the enclosing
        // NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // In the two-column grid, even positions sit in the left column and odd ones in
                // the right. Each item gets the top spacing plus a half gap on its inner side; for
                // example, position 3 is in the right column and gets the left offset.
                int pos = parent.getChildLayoutPosition(view);
                outRect.top = SizeUtils.dp2px(10.0F);
                if (pos % 2 == 0) {
                    outRect.right = SizeUtils.dp2px(5.0F);
                } else {
                    outRect.left = SizeUtils.dp2px(5.0F);
                }
            }
        });

        loadIntentionLabels();
        loadProducts();
    }

    private void initListeners() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= 164) {
                    topBackground.setAlpha(1);
                } else {
                    // In this branch the header background's alpha is scrollY divided by 164; for
                    // example, 82 gives 0.5.
                    topBackground.setAlpha(scrollY / 164.0F);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoanZoneBean loan = ShouldBeDownActivity.this.adapter.getItem(position);
                // getItem can return null for the position, in which case the click is dropped.
                if (loan == null) return;

                // The position is reported one-based with a D suffix, so the first item becomes
                // "1D".
                String productPosition = (position + 1) + "D";
                SensorsTracker.trackCustH5ClickAtPosition(loan.getProductName(), "必下款专区", productPosition);
                LoanDetailActivity.start(ShouldBeDownActivity.this, loan.getProductId(), 0, loan.getProductName(), loan.getProductImg(), loan.getUrl(), "", "", "");
            }
        });

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until both the amount and term labels are known. Their label codes
                // are then passed to PickActivity.
                if (intentionMoney == null || intentionTime == null) return;
                SensorsTracker.trackStartMatchIndexClick(intentionMoney.labelName);
                PickActivity.start(ShouldBeDownActivity.this, intentionMoney.labelCode, intentionTime.labelCode);
            }
        });


        changeIntentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackChangeWillClick();
                startActivity(new Intent(ShouldBeDownActivity.this, IntentionActivity.class));
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadIntentionLabels()
    {
        // Sends the current time in milliseconds as the request argument. Only the second entry of
        // each label list is used, so a list with fewer than two entries leaves its field as it
        // was; if neither is ever set, the pick button stays inactive.
        ApiClient.getPopLabels(this, String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onSuccess(Context context, PopLabelBean popLabel) {
                if (popLabel == null) return;
                if (popLabel.queryList2 != null && popLabel.queryList2.size() > 1) {
                    intentionMoney = popLabel.queryList2.get(1);
                    // 初始化值
                    intentionMoneyText.setText(intentionMoney.labelName);
                }
                if (popLabel.queryList3 != null && popLabel.queryList3.size() > 1) {
                    intentionTime = popLabel.queryList3.get(1);
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }

    private void loadProducts() {
        // A null or empty product list leaves the grid unchanged; otherwise setNewData replaces
        // its contents.
        ApiClient.getActivityIconProducts(this, "f8c06c0fadb14d2297a79626284406de","2", new ResponseCallback<List<LoanZoneBean>>() {

            @Override
            public void onSuccess(Context context, List<LoanZoneBean> result) {
                if (CollectionUtils.isEmpty(result)) return;
                adapter.setNewData(result);

            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }


    @Subscribe
    public void onEventMainThread(Object obj) {
        // Only Bundles with event_bus_code 5 are handled. Both labels must be present or the event
        // is ignored, so amount and term are always updated as a pair, and the header text follows
        // the new amount.
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            if (bundle.getInt("event_bus_code") == 5) {
                PopLabelBean.ProductTagBean intentionMoneyData = bundle.getParcelable("key_intention_money_data");
                PopLabelBean.ProductTagBean intentionTimeData = bundle.getParcelable("key_intention_time_data");
                if (intentionMoneyData != null && intentionTimeData != null) {
                    intentionMoney = intentionMoneyData;
                    intentionTime = intentionTimeData;

                    intentionMoneyText.setText(intentionMoney.labelName);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
