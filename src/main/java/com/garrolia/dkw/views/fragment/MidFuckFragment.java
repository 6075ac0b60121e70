/*
 * Shows a two-column product grid inside a NestedScrollView, under a header with the chosen loan
 * amount. onCreateView inflates the layout, registers with EventBus, binds views, builds the grid
 * and starts two requests, then sets listeners. The label request picks default money and time
 * tags, and a Bundle event with code 5 replaces both. The pick button passes both tag codes to
 * PickActivity. The top background image fades in as the page scrolls.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.IntentionActivity;
import com.garrolia.dkw.activity.PickActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.FuckMidListAdapter;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.SensorsTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MidFuckFragment extends CommonFragment {
    private View rootView;
    private ImageView topBgImage;
    private NestedScrollView scrollView;
    private RecyclerView listView;
    private TextView pickButton;
    private ImageView changeIntentionButton;
    private TextView intentionMoneyText;

    /**
     * Current intention choices. loadIntentionLabels fills them from the second label of each
     * list, and a code-5 event replaces them. The pick button needs both to be set.
     */
    private PopLabelBean.ProductTagBean selectedMoneyTag;
    private PopLabelBean.ProductTagBean selectedTimeTag;
    private FuckMidListAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mid_fuck, container, false);
        // Registered in onCreateView but unregistered in onDestroy; a second onCreateView on the
        // same instance skips registering because it is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // bindViews has to run first because initList and setupListeners use the views, and
        // setupListeners also needs the listAdapter that initList creates.
        bindViews();
        initList();
        setupListeners();
        return rootView;
    }

    private void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        listView.setLayoutManager(layoutManager);
        listAdapter = new FuckMidListAdapter();
        listView.setAdapter(listAdapter);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        listView.setHasFixedSize(true);
        // With nested scrolling off, the outer NestedScrollView does the scrolling for the grid.
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // An even position (left column) gets 5 dp on the right and an odd one 5 dp on the
                // left, giving a 10 dp gap between columns. Every item gets 10 dp on top, so
                // position 3 has left 5 dp and top 10 dp.
                int itemPosition = parent.getChildLayoutPosition(view);
                outRect.top = SizeUtils.dp2px(10);
                if (itemPosition % 2 == 0) {
                    outRect.right = SizeUtils.dp2px(5);
                } else {
                    outRect.left = SizeUtils.dp2px(5);
                }
            }
        });

        // Both requests start here, once for each onCreateView.
        loadIntentionLabels();
        loadZoneProducts();
    }

    /**
     * 加载中间列表数据
     */
    private void loadZoneProducts() {
        ApiClient.getActivityIconProducts(getContext(), "f8c06c0fadb14d2297a79626284406de", "2", new ResponseCallback<List<LoanZoneBean>>() {

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<LoanZoneBean> loanZoneBeans) {
                // A null or empty result leaves whatever the grid already shows.
                if (!CollectionUtils.isEmpty(loanZoneBeans)) {
                    listAdapter.setNewData(loanZoneBeans);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
            }
        });
    }

    private void bindViews() {
        if (rootView != null) {
            topBgImage = rootView.findViewById(R.id.mid_fuck_fragment_top_bg);
            scrollView = rootView.findViewById(R.id.mid_fuck_fragment_scroll);
            listView = rootView.findViewById(R.id.mid_fuck_fragment_list);
            changeIntentionButton = rootView.findViewById(R.id.fuck_mid_head_iv_change_intention_money);
            pickButton = rootView.findViewById(R.id.fuck_mid_head_tv_pick);
            intentionMoneyText = rootView.findViewById(R.id.fuck_mid_head_tv_intention_money);
        }
    }

    /**
     * 加载意向额度和时间label
     */
    public void loadIntentionLabels() {
        // The current time in ms is sent as a string argument.
        ApiClient.getPopLabels(getContext(), String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, PopLabelBean popLabelBean) {
                if(popLabelBean != null){
                    // Index 1 is the default, so a list needs at least two entries. For example, a
                    // queryList2 of three tags selects the second and shows its labelName. A
                    // one-item list leaves the tag null, and the pick button does nothing until an
                    // event supplies tags.
                    if (popLabelBean.queryList2 != null && popLabelBean.queryList2.size() > 1) {
                        selectedMoneyTag = popLabelBean.queryList2.get(1);
                        intentionMoneyText.setText(selectedMoneyTag.labelName);
                    }
                    if (popLabelBean.queryList3 != null && popLabelBean.queryList3.size() > 1) {
                        selectedTimeTag = popLabelBean.queryList3.get(1);
                    }
                }

            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }

    private void setupListeners() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Tests scrollY, as the fade does; alpha rises linearly from 0 to 1 over
                // 164 px, e.g. scrollY 82 gives 0.5.
                if (scrollY >= 164){
                    topBgImage.setAlpha(1);
                }else{
                    topBgImage.setAlpha(scrollY/164f);
                }
            }
        });

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoanZoneBean loanZoneBean = listAdapter.getItem(position);
                if (loanZoneBean != null) {
                    // Addition runs before concatenation, so position 0 gives "1D" and position 4
                    // gives "5D".
                    String aposition = position+1 + "D";
                    // 神策打点 必下款
                    SensorsTracker.trackCustH5ClickAtPosition(loanZoneBean.getProductName(), "必下款专区", aposition);
                    LoanDetailActivity.start(getContext(), loanZoneBean.getProductId(), 0,
                            loanZoneBean.getProductName(), loanZoneBean.getProductImg(), loanZoneBean.getUrl(), "", "", "");
                }
            }
        });

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until both tags exist, for example after a failed label request
                // with no change event since.
                if (selectedMoneyTag != null && selectedTimeTag != null){
                    SensorsTracker.trackStartMatchIndexClick(selectedMoneyTag.labelName);
                    PickActivity.start(getActivity(), selectedMoneyTag.labelCode, selectedTimeTag.labelCode);
                }
            }
        });

        changeIntentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackChangeWillClick();
                startActivity(new Intent(getContext(), IntentionActivity.class));
            }
        });
    }

    /**
     * 更换意向
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object object){
        // Every posted object arrives here. Only a Bundle whose event_bus_code is 5 and which
        // carries both tags is used, and anything else is ignored. Delivery is on the main thread,
        // so the TextView can be updated directly.
        if(object instanceof Bundle){
            Bundle bundle = (Bundle) object;
            if (bundle.getInt("event_bus_code") == 5) {
                PopLabelBean.ProductTagBean selectedMoneyTag2 = bundle.getParcelable("key_intention_money_data");
                PopLabelBean.ProductTagBean selectedTimeTag2 = bundle.getParcelable("key_intention_time_data");
                if(selectedMoneyTag2 != null && selectedTimeTag2 != null){
                    selectedMoneyTag = selectedMoneyTag2;
                    selectedTimeTag = selectedTimeTag2;
                    // Only the money tag is shown; the time tag has no text field on this screen.
                    intentionMoneyText.setText(selectedMoneyTag.labelName);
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
