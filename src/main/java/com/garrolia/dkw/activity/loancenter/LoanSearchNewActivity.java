/*
 * Search screen for loan products. It shows hot-search labels and locally saved history labels
 * while the query is empty, and a list of server results while text is typed. onCreate builds the
 * list, search box and click handlers, then requests hot labels; onResume clears the query and
 * redraws history. The adapter and the parallel history lists are filled in place, so views and
 * click handlers read them when a click happens. History is kept in SpUtil under the key "tag" as
 * up to three ';'-separated entries, newest first, each holding name, id, image, url, cooperation
 * type and detail flag separated by commas.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.SearchAdapter;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.entity.HotSearchProductBean;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.views.WrapLinearLayoutContainerView;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound views are injected by ButterKnife.bind in onCreate, so they are null until then and every
 * setup step must run after it.
 */
@Deprecated
public class LoanSearchNewActivity extends BaseActivity {

    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lc_container)
    WrapLinearLayoutContainerView lcContainer;
    @BindView(R.id.layout_history_tag)
    WrapLinearLayoutContainerView mHistoryTag;
    @BindView(R.id.tv_hotsearch)
    View tv_hotsearch;
    @BindView(R.id.tv_delete)
    TextView mTextViewDelete;
    @BindView(R.id.load)
    View load;
    /**
     * Inner text field of mSearchView, looked up by the platform id in initSearchView; onResume
     * relies on it being set there first.
     */
    private SearchView.SearchAutoComplete searchInput;

    /**
     * Backing list shared with adapter; it is cleared and refilled in place so the adapter's
     * reference stays valid, and click positions index into it.
     */
    private List<LoanProductListBean.ProductEntity> products = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Six parallel lists rebuilt by showHistoryTags; the same index in each describes one saved
     * history entry, and label view ids equal that index.
     */
    private List<String> historyNames = new ArrayList<>();
    private List<String> historyIds = new ArrayList<>();
    private List<String> historyImgs = new ArrayList<>();
    private List<String> historyUrls = new ArrayList<>();
    private List<String> historyTypes = new ArrayList<>();
    private List<String> historyDetails = new ArrayList<>();
    /**
     * Working copy of the serialized history string, built in onProductItemClick before being
     * trimmed and saved.
     */
    private String history;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views must be bound before setup, and initViews must create the
        // adapter before anything touches it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.bind(this);
        initViews();
        applyIntentHint();
        loadHotSearch();
    }

    private void applyIntentHint() {
        Intent intent = getIntent();
        if (intent != null) {
            String hint = intent.getStringExtra("hint");
            mSearchView.setQueryHint(hint);
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    private void initViews() {
        // Both label containers get layout type 2 before any labels are added.
        lcContainer.setType(2);
        mHistoryTag.setType(2);
        // initResultList creates the adapter, so it has to run before the item click listener
        // below is attached to it.
        initResultList();
        initSearchView();
        adapter.setOnItemClickListener((adapter, view, position) -> onProductItemClick(adapter, view, position));
    }

    private void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks from users who are not VIP open login instead, and nothing is recorded in
        // history.
        if (!CommonUtils.isVipUser()) {
            DialogUtils.startLogin(this, null);
            return;
        }
        // Entries missing an id or name are ignored entirely: no history write and no navigation.
        if (products != null && products.size() > 0
                && !TextUtils.isEmpty(products.get(position).productId)
                && !TextUtils.isEmpty(products.get(position).productName)) {
            history = SpUtil.getString(this, "tag", "");
            if (!TextUtils.isEmpty(history)) {
                // Existence is checked against the name field of each stored entry, so a name that
                // is already saved is not added again.
                if (!historyHasName(history, products.get(position).productName)) {
                    history = products.get(position).productName + "," + products.get(position).productId + "," + products.get(position).productImg + "," + products.get(position).productUrl + "," + products.get(position).cooperationType+ "," + products.get(position).isDetail + ";" + history;
                }
            } else {
                // Each entry ends with ';'; a first entry such as "A,1,img,url,0,1;" splits into
                // one element because split drops trailing empty strings.
                history = products.get(position).productName + "," + products.get(position).productId + "," + products.get(position).productImg + "," + products.get(position).productUrl + "," + products.get(position).cooperationType + "," + products.get(position).isDetail  + ";";
            }
            String[] entries = history.split(";");
            // Keeps only the three newest entries: with three stored and a new one prepended,
            // split gives four and entries[3], the oldest, is dropped.
            if (entries.length > 3) {
                SpUtil.putString(this, "tag", entries[0] + ";" + entries[1] + ";" + entries[2]);
            } else {
                SpUtil.putString(this, "tag", history);
            }
            LoanProductListBean.ProductEntity entity = products.get(position);
            String productImg = entity.productImg;
            // A null or empty image is passed on as "".
            if (TextUtils.isEmpty(productImg)) {
                productImg = "";
            }
            ProductJumpHelper.openProduct(this, entity.cooperationType, entity.isDetail,
                    entity.productId, entity.productName, productImg,
                    entity.productUrl, "搜索", "", 0, "");
        }
    }

    private boolean historyHasName(String saved, String name) {
        for (String entry : saved.split(";")) {
            if (entry.split(",")[0].equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void initResultList() {
        // Vertical list whose adapter is bound to products, so later changes only need
        // notifyDataSetChanged.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new SearchAdapter(R.layout.item_search_product, products);
        mRecyclerView.setAdapter(adapter);
    }

    private void initSearchView() {
        // Keeps the search field expanded instead of collapsing to an icon, and sets the default
        // hint; applyIntentHint runs later in onCreate and replaces it with the intent's "hint"
        // extra.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setQueryHint("搜索商户名称");
        searchInput = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchInput.setTextColor(getResources().getColor(R.color.color_727272));
        searchInput.setTextSize(13);
        searchInput.setHintTextColor(getResources().getColor(R.color.color_949699));
        // Losing focus in the search field closes the whole screen.
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    finish();
                }
            }
        });

        //修改搜索图标
        ImageView icon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        // The magnifier and close icons get new wrap-content, vertically centered layout params
        // and app drawables.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(params);
        icon.setImageResource(R.mipmap.new_balck_ic_product_search);

        ImageView iconClose = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams paramsClose = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsClose.gravity = Gravity.CENTER_VERTICAL;
        iconClose.setPadding(8, 0, 5, 0);
        iconClose.setLayoutParams(paramsClose);
        iconClose.setImageResource(R.drawable.delete_search);

        // The text listener is attached last, once the field is fully configured.
        setQueryListener();
    }

    /**
     * Rebuilds the history area from storage: an empty or missing "tag" hides both the delete
     * button and the history container.
     */
    private void refreshHistory() {
        // Old labels are removed first so repeated calls from onResume, text clearing and delete
        // never duplicate them.
        mHistoryTag.removeAllViews();
        String tags = SpUtil.getString(this, "tag", "");
        if (!TextUtils.isEmpty(tags)) {
            mTextViewDelete.setVisibility(View.VISIBLE);
            mHistoryTag.setVisibility(View.VISIBLE);
            showHistoryTags(tags);
        } else {
            mTextViewDelete.setVisibility(View.GONE);
            mHistoryTag.setVisibility(View.GONE);
        }
    }

    private void setQueryListener() {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; results come from text
                // changes instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any non-empty text sends a search request on every change and swaps the hot and
                // history panels for the result list; empty text restores the panels and redraws
                // history.
                if (!TextUtils.isEmpty(newText)) {
                    tv_hotsearch.setVisibility(View.GONE);
                    mTextViewDelete.setVisibility(View.GONE);
                    lcContainer.setVisibility(View.GONE);
                    mHistoryTag.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    hideEmptyPage();
                    searchProducts(newText);
                } else {
                    tv_hotsearch.setVisibility(View.VISIBLE);
                    mTextViewDelete.setVisibility(View.VISIBLE);
                    lcContainer.setVisibility(View.VISIBLE);
                    mHistoryTag.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    hideEmptyPage();
                    refreshHistory();
                }
                return false;
            }
        });
    }

    private void searchProducts(String productName) {
        Map<String, String> params = new HashMap<>();
        // Every request sends fixed flag and versionId values along with the typed name.
        params.put("flag", "2");
        params.put("versionId", "2.0");
        params.put("productName", productName);
        ApiClient.getLoanProductsByDb(this, params, new ResponseCallback<LoanProductListBean>() {
            @Override
            public void onSuccess(Context context, LoanProductListBean bean) {
                if (!productName.equals(mSearchView.getQuery().toString())) {
                    return;
                }
                // A null bean, null list or empty list hides the results and shows the empty page
                // in the R.id.load area, wired to retryListener.
                if (bean == null || bean.list == null || bean.list.size() <= 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    showEmptyPageWithMessage(R.id.load, retryListener, 1, "暂无相关产品");
                    products.clear();
                } else {
                    products.clear();
                    products.addAll(bean.list);
                }
                // Called in both branches so the list always reflects products after the response.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Context context, String e) {
                // Failures only show the message; products and the visible list stay as they were.
                ToastUtils.show(e);
            }

            @Override
            public void onStart(Context context) {
            }
        });
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the refresh button reacts, and it reloads hot labels, not the last query.
            if (v.getId() == R.id.refresh_btn) {
                loadHotSearch();
            }
        }
    };

    private void loadHotSearch() {
        Map<String, String> params = new HashMap<>();
        params.put("seartchType", "1");   //热门搜索
        ApiClient.getHotSearchProducts(this, params, new ResponseCallback<HotSearchProductBean>() {
            @Override
            public void onSuccess(Context context, HotSearchProductBean bean) {
                // An empty or failed response leaves any existing hot labels unchanged.
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    showHotLabels(bean.list);
                }
            }

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String e) {
            }
        });
    }

    private void showHotLabels(List<HotSearchProductBean.ListBean> datas) {
        // Clears earlier labels so a reload from retryListener does not append duplicates.
        if (lcContainer.getChildCount() > 0) {
            lcContainer.removeAllViews();
        }
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            View lableView = LayoutInflater.from(this).inflate(R.layout.loan_search_hotlabel, null);
            // The view id is the index into datas, and onHotLabelClick uses it to find the
            // matching bean.
            lableView.setId(i);
            CircleImageView lableIcon = (CircleImageView) lableView.findViewById(R.id.lableIcon);
            ImageLoader.loadImageWithPlaceholder(datas.get(i).productImg, lableIcon, R.drawable.imgbg_defalut);
            TextView labelName = (TextView) lableView.findViewById(R.id.labelName);
            labelName.setText(datas.get(i).content);
            lcContainer.addView(lableView);
            // The lambda keeps this datas list, so each label opens the product it was built from.
            lableView.setOnClickListener(v -> onHotLabelClick(datas, v));
        }
    }

    private void onHotLabelClick(List datas, View v) {
        // Both productId and content must be present to open the product; image is passed as ""
        // and the source tag differs from search results.
        if (!TextUtils.isEmpty(((HotSearchProductBean.ListBean) datas.get(v.getId())).productId)
                && !TextUtils.isEmpty(((HotSearchProductBean.ListBean) datas.get(v.getId())).content)) {
            ProductJumpHelper.openProduct(this, ((HotSearchProductBean.ListBean) datas.get(v.getId())).cooperationType,
                                                   ((HotSearchProductBean.ListBean) datas.get(v.getId())).isDetail,
                                                   ((HotSearchProductBean.ListBean) datas.get(v.getId())).productId,
                                                   ((HotSearchProductBean.ListBean) datas.get(v.getId())).content, "",
                                                   ((HotSearchProductBean.ListBean) datas.get(v.getId())).productUrl, "搜索推荐", "",
                                                   0, "");

        } else {
            ToastUtils.show("此产品暂无详情");
        }
    }

    private void showHistoryTags(String s) {
        // Parses the stored string: entries split on ';' and fields on ','. Each entry must have
        // at least three fields; missing url, type and detail default to "", "0" and "1".
        String[] entries = s.split(";");
        // These lists are created at declaration and never set to null, so the checks always pass
        // and each list is simply emptied before parsing.
        if (historyNames != null) {
            historyNames.clear();
        }
        if (historyIds != null) {
            historyIds.clear();
        }
        if (historyImgs != null) {
            historyImgs.clear();
        }
        if (historyUrls != null) {
            historyUrls.clear();
        }
        if (historyTypes != null) {
            historyTypes.clear();
        }
        if (historyDetails != null) {
            historyDetails.clear();
        }
        for (int i = 0; i < entries.length; i++) {
            String[] fields = entries[i].split(",");
            historyNames.add(fields[0]);
            historyIds.add(fields[1]);
            historyImgs.add(fields[2]);
            if (fields.length > 3) {
                historyUrls.add(fields[3]);
            } else {
                historyUrls.add("");
            }
            if (fields.length > 4) {
                historyTypes.add(fields[4]);
            } else {
                historyTypes.add("0");
            }
            if (fields.length > 5) {
                historyDetails.add(fields[5]);
            } else {
                historyDetails.add("1");   // 默认有详情
            }
        }
        // No labels are drawn when parsing produced no entries.
        if (historyNames == null || historyNames.size() == 0) {
            return;
        }
        // 遍历历史数组
        for (int i = 0; i < historyNames.size(); i++) {
            View lableView = LayoutInflater.from(this).inflate(R.layout.loan_search_hotlabel, null);
            lableView.setId(i);
            TextView labelName = (TextView) lableView.findViewById(R.id.labelName);
            labelName.setText(historyNames.get(i));
            CircleImageView lableIcon = (CircleImageView) lableView.findViewById(R.id.lableIcon);
            ImageLoader.loadImageWithPlaceholder(historyImgs.get(i), lableIcon, R.drawable.imgbg_defalut);
            mHistoryTag.addView(lableView);
            lableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids and names are read using the clicked view's id as the index into the
                    // parallel lists.
                    if (historyNames == null || historyIds == null ||
                            TextUtils.isEmpty(historyNames.get(v.getId()))
                            || TextUtils.isEmpty(historyIds.get(v.getId()))) {
                        ToastUtils.show("此产品暂无详情");
                        return;
                    }
                    // An empty type or detail falls back to "0", and the value goes through
                    // Integer.parseInt; stored entries hold whatever values were saved from the
                    // product.
                    String cooperation = historyTypes.get(v.getId());
                    if (TextUtils.isEmpty(cooperation)) {
                        cooperation = "0";
                    }
                    String isdetail = historyDetails.get(v.getId());
                    if (TextUtils.isEmpty(isdetail)) {
                        isdetail = "0";
                    }
                    ProductJumpHelper.openProduct(LoanSearchNewActivity.this, Integer.parseInt(cooperation),
                                                           Integer.parseInt(isdetail), historyIds.get(v.getId()), historyNames.get(v.getId()),
                                                           "", historyUrls.get(v.getId()), "搜索推荐", "", 0, "");
                }
            });
        }
    }

    /**
     * Back closes the screen; delete removes the stored history and redraws the now-empty history
     * area.
     */
    @OnClick({R.id.back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_delete:
                SpUtil.remove(this, "tag");
                refreshHistory();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the query on every resume returns the screen to the hot and history panels;
        // refreshHistory then picks up any history saved while another screen was open.
        searchInput.getText().clear();
        refreshHistory();
    }
}
