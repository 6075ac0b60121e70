/*
 * Presents loan products as a searchable, letter-indexed list with a hot-products header, lets the
 * user pick products, and hands the picks back to the caller. onCreate builds the wrapper adapter,
 * index bar and search watcher, then loadProducts fetches the products. onProductsLoaded fills
 * the hot and normal lists and pre-checks any names passed in through the "productMap" extra.
 * Selection lives in three places that the handlers keep in step: the checked flag on each
 * ProductBean, the selectedProducts map, and the chip views in selectedContainer, all matched by
 * product name. The done button returns the map.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.adapter.CommonAdapter;
import com.garrolia.dkw.activity.bbs.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.garrolia.dkw.activity.bbs.adapter.ProductAdapter;
import com.garrolia.dkw.activity.bbs.adapter.SuspensionDecoration;
import com.garrolia.dkw.activity.bbs.bean.ArticleProductBean;
import com.garrolia.dkw.activity.bbs.bean.BaseIndexPinyinBean;
import com.garrolia.dkw.activity.bbs.bean.HeaderBean;
import com.garrolia.dkw.activity.bbs.bean.ProductBean;
import com.garrolia.dkw.activity.bbs.bean.TopHeaderBean;
import com.garrolia.dkw.adapter.recycler.ViewHolder;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.MapIntent;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.widget.indexbar.IndexBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ProIndexActivity extends BaseActivity implements ProductAdapter.OnCheckListener {
    private Context context;

    /**
     * Holds one chip per selected product; each chip is tagged with its product name so
     * removeSelectedView can find it again.
     */
    private LinearLayout selectedContainer;

    //头布局
    private HeaderRecyclerAndFooterWrapperAdapter headerAdapter;
    private RecyclerView recyclerView;
    private RecyclerView hotRecyclerView;
    private LinearLayoutManager layoutManager;
    private IndexBar indexBar;
    /**
     * Header beans come first, then the displayed products, matching the order of adapter rows;
     * both the IndexBar and the SuspensionDecoration read positions from this list.
     */
    private List<BaseIndexPinyinBean> indexDataList;
    private List<HeaderBean> headerList;
    private TextView sideBarHint;
    private SuspensionDecoration suspensionDecoration;
    /**
     * Full hot list from the server; search filters from it into filteredHotProducts.
     */
    private List<ProductBean> hotProducts;
    /**
     * Hot products currently shown in the header; the checkbox listener in the header indexes into
     * it by row position.
     */
    private List<ProductBean> filteredHotProducts;
    private EditText searchEdit;
    /**
     * Normal products whose name, id and image are all non-empty; search always filters from this
     * list.
     */
    private List<ProductBean> allProducts;
    private ProductAdapter productAdapter;
    /**
     * Keyed by product name, so selecting the same name twice keeps one entry, and insertion order
     * is the order the user picked in; this map is what the done button returns.
     */
    private LinkedHashMap<String, ProductBean> selectedProducts = new LinkedHashMap<>();
    /**
     * Created in onProductsLoaded and kept as the same list object afterwards; search clears and
     * refills it in place.
     */
    private List<ProductBean> displayedProducts;

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).statusBarColor(R.color.white).navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_index);
        setToolbarTitleStyled("请选择贷款产品", 18, Typeface.DEFAULT_BOLD);
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);
        setRightTextWithListener("完成", doneClickListener);
        TextView rightText = findViewById(R.id.right_tv);
        rightText.setTextColor(getResources().getColor(R.color.color_ffa64c));
        context = this;
        selectedContainer = findViewById(R.id.ll_pro_content);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        indexDataList = new ArrayList<>();
        headerList = new ArrayList<>();
        hotProducts = new ArrayList<>();
        filteredHotProducts = new ArrayList<>();
        // The single header starts out wrapping the still-empty hotProducts list; bindHotProducts
        // later gives it the filled list.
        headerList.add(new HeaderBean(hotProducts, "热门产品", "热"));

        // Headers go into the index data first so index positions line up with the header row at
        // the top of the adapter.
        indexDataList.addAll(headerList);

        // The adapter is built before any data arrive; onProductsLoaded supplies the list later
        // through setData.
        productAdapter = new ProductAdapter(ProIndexActivity.this, R.layout.item_select_product, displayedProducts);
        productAdapter.setOnCheckListener(this);
        //还是把普通的adapter设置给HeaderRecyclerAndFooterWrapperAdapter,这里增加设置HeaderRecyclerAndFooterWrapperAdapter而已
        //相当于给他加了一个壳子
        headerAdapter = new HeaderRecyclerAndFooterWrapperAdapter(productAdapter) {
            @Override
            protected void bindItem(ViewHolder holder, int position, int type, Object data) {
                // The wrapper reports a header's layout id as its type, so the switch picks the
                // binding by layout.
                switch (type) {
                    case R.layout.index_bar_item_header_top: {
                        TopHeaderBean headerBean = (TopHeaderBean) data;
                        holder.setText(R.id.tvCurrent, headerBean.getTxt());
                        break;
                    }
                    case R.layout.index_bar_item_header: {
                        HeaderBean headerBean = (HeaderBean) data;
                        // Reassigned on every header bind, so the field always points at the most
                        // recently bound hot list view.
                        hotRecyclerView = (RecyclerView) holder.findView(R.id.rvCity);
                        hotRecyclerView.setAdapter(new CommonAdapter<ProductBean>(context, R.layout.item_loan_select_header, headerBean.getProductList()) {
                            @Override
                            public void convertItem(ViewHolder hHolder, ProductBean bean, int newPosition) {
                                CheckBox checkBox = (CheckBox) hHolder.findView(R.id.cb_pro);
                                // The position tag lets the checked-change listener below map the
                                // checkbox back to its entry in filteredHotProducts.
                                checkBox.setTag(newPosition);//对每个条目设置一个tag，用于记录条目的位置

                                CircleImageView logo = (CircleImageView) hHolder.findView(R.id.iv_logo);
                                ImageLoader.loadImageWithPlaceholder(bean.getProductImg(), logo, null);

                                //给holder里的控件赋值
                                hHolder.setText(R.id.tvCity, bean.getProductName());

                                // A tap on the whole row does the toggling by hand, so the model
                                // can be updated before the checkbox flips.
                                hHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        productAdapter.countToggle(checkBox.isChecked());
                                        // If the adapter reports more than three checked, the
                                        // toggle is abandoned with the at-most-three toast and
                                        // neither the checkbox nor the selection changes.
                                        if (productAdapter.getCheckedCount() > 3) {
                                            productAdapter.countToggle(true);
                                            ToastUtils.show("最多只能选择三家");
                                            return;
                                        } else {
                                            // Mirrors the new state onto the normal-list product
                                            // with the same name; it writes !isChecked because the
                                            // checkbox has not flipped yet at this point.
                                            for (int i = 0; i < displayedProducts.size(); i++) {
                                                if (displayedProducts.get(i).getProductName().equals(bean.getProductName())) {
                                                    displayedProducts.get(i).setChecked(!checkBox.isChecked());
                                                    headerAdapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }

                                            // Flip only after mirroring, then add or remove the
                                            // map entry and chip to match the new state.
                                            checkBox.setChecked(!checkBox.isChecked());
                                            if (checkBox.isChecked()) {
                                                selectedProducts.put(bean.getProductName(), bean);
                                                addSelectedView(bean.getProductImg(), bean.getProductName());
                                            } else {
                                                selectedProducts.remove(bean.getProductName());
                                                removeSelectedView(bean.getProductName());
                                            }
                                        }


                                    }
                                });
                                // Writes every state change back to filteredHotProducts, so
                                // recycled rows can be restored from the model on the next bind.
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        int currentPosition = (int) buttonView.getTag();//取出条目的位置
                                        filteredHotProducts.get(currentPosition).setChecked(isChecked);
                                    }
                                });
                                // View holders are reused, so each bind restores the state from
                                // the model; the listener then fires and writes back the same
                                // value.
                                checkBox.setChecked(filteredHotProducts.get(newPosition).isChecked());//设置条目的状态

                            }
                        });
                        hotRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        break;
                    }

                }
            }
        };
        // The hot header sits in slot 0, above every product row.
        headerAdapter.setHeaderItem(0, R.layout.index_bar_item_header, headerList.get(0));
        recyclerView.setAdapter(headerAdapter);

        // Sticky letter titles are 22dp tall with 12sp text. The header offset is the header view
        // count minus the header beans; with one header and one bean the offset is 0, because the
        // hot header already has its own entry in indexDataList.
        recyclerView.addItemDecoration(suspensionDecoration = new SuspensionDecoration(this, indexDataList)
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics()))  //标题栏高度
                .setTitleBackground(0xccf5f5f5)  //标题栏背景
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())) //标题字体大小
                .setTitleColor(context.getResources().getColor(R.color.color_727272))   //标题栏字体颜色
                .setHeaderCount(headerAdapter.getHeaderViewCount() - headerList.size()));

        //右边悬浮栏的初始化
        sideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        // Uses the same header offset as the decoration, so that tapping a letter scrolls the
        // layout manager to the row the decoration labels.
        indexBar.setSideBarHintView(sideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(layoutManager)
                .setHeaderCount(headerAdapter.getHeaderViewCount() - headerList.size());


        searchEdit = findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (allProducts == null) {
                    return;
                }
                // Matching uses String.contains, so it is a case-sensitive substring test: "ab"
                // matches "xaby" but not "AB".
                String searchText = searchEdit.getText().toString();
                // A new list object each time; the old header bean keeps its old list until a new
                // HeaderBean replaces it below.
                filteredHotProducts = new ArrayList<>();

                if (!TextUtils.isEmpty(searchText)) {
                    // displayedProducts is the list the adapter and index helper hold, so it is
                    // cleared and refilled in place rather than replaced.
                    displayedProducts.clear();
                    filteredHotProducts.clear();
                    indexDataList.clear();

                    for (int i = 0; i < allProducts.size(); i++) {
                        if (allProducts.get(i).getProductName().contains(searchText)) {
                            displayedProducts.add(allProducts.get(i));
                        }
                    }

                    indexBar.getDataHelper().setSourceList(displayedProducts);
                    productAdapter.setData(displayedProducts);

                    for (int i = 0; i < hotProducts.size(); i++) {
                        if (hotProducts.get(i).getProductName().contains(searchText)) {
                            filteredHotProducts.add(hotProducts.get(i));
                        }
                    }

                    // With no hot match the header is dropped and the list starts at the normal
                    // rows; otherwise a fresh header bean wraps the filtered list in slot 0.
                    if (filteredHotProducts.size() == 0) {
                        headerAdapter.clearHeaders();
                        headerList.clear();
                    } else {
                        headerList.clear();
                        headerList.add(new HeaderBean(filteredHotProducts, "热门产品", "热"));
                        headerAdapter.setHeaderItem(0, R.layout.index_bar_item_header, headerList.get(0));
                    }


                    headerAdapter.notifyDataSetChanged();
                    // The index data is rebuilt in adapter order, headers then products, and then
                    // handed to both the index bar and the decoration so their positions agree.
                    indexDataList.addAll(headerList);
                    indexDataList.addAll(displayedProducts);

                    //注意更新索引栏的数据了
                    indexBar.setDataList(indexDataList).invalidate();
                    suspensionDecoration.setData(indexDataList);
                } else {
                    // An empty search restores the full normal and hot lists, following the same
                    // rebuild steps as the filtered branch.
                    displayedProducts.clear();
                    filteredHotProducts.clear();
                    indexDataList.clear();
                    displayedProducts.addAll(allProducts);
                    filteredHotProducts.addAll(hotProducts);
                    indexBar.getDataHelper().setSourceList(displayedProducts);
                    productAdapter.setData(displayedProducts);

                    if (filteredHotProducts.size() == 0) {
                        headerAdapter.clearHeaders();
                        headerList.clear();
                    } else {
                        headerList.clear();
                        headerList.add(new HeaderBean(filteredHotProducts, "热门产品", "热"));
                        headerAdapter.setHeaderItem(0, R.layout.index_bar_item_header, headerList.get(0));
                    }

                    headerAdapter.notifyDataSetChanged();
                    indexDataList.addAll(headerList);
                    indexDataList.addAll(displayedProducts);

                    //注意更新索引栏的数据了
                    indexBar.setDataList(indexDataList).invalidate();
                    suspensionDecoration.setData(indexDataList);
                }
            }
        });
        loadProducts();
    }

    /**
     * Fetches the product lists; on success the result is logged and passed to onProductsLoaded,
     * and failure is ignored, so the list simply stays empty.
     */
    private void loadProducts() {
        ApiClient.getArticleProducts(this, new ResponseCallback<ArticleProductBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, ArticleProductBean result) {
                Log.i("testUrl", result.toString());
                onProductsLoaded(result);
            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }

    /**
     * Builds a chip: a 32dp avatar with an 8dp right margin, and a 14dp delete icon placed after
     * it with a -16dp left margin. The icon's left edge lands at 32 + 8 − 16 = 24dp, so it spans
     * 24–38dp and overlaps the last 8dp of the avatar.
     */
    private void addSelectedView(String imageUrl, String productName) {
        final RelativeLayout container = new RelativeLayout(this);
        // The product-name tag is what removeSelectedView compares against.
        container.setTag(productName);

        // 头像
        CircleImageView avatarView = new CircleImageView(this);
        // The END_OF rule below needs a real id on the avatar to anchor the icon to.
        avatarView.setId(View.generateViewId()); // 为视图生成唯一ID
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ClickUtil.dp2px(this, 32), ClickUtil.dp2px(this, 32)
        );
        params.setMargins(0, 0, ClickUtil.dp2px(this, 8), 0); // 设置右边距为8dp
        avatarView.setLayoutParams(params);
        ImageLoader.loadImageWithPlaceholder(imageUrl, avatarView, null);

        // 删除图标
        ImageView deleteIcon = new ImageView(this);
        deleteIcon.setImageResource(R.drawable.ic_delete);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                ClickUtil.dp2px(this, 14), ClickUtil.dp2px(this, 14)
        );
        params1.addRule(RelativeLayout.END_OF, avatarView.getId()); // 放到右边
        params1.setMargins(-ClickUtil.dp2px(this, 16), 0, 0, 0); // 向左移动16dp
        deleteIcon.setLayoutParams(params1);


        // 添加点击事件
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.countToggle(true);
                selectedContainer.removeView(container);
                for (int i = 0; i < allProducts.size(); i++) {
                    if (allProducts.get(i).getProductName().equals(productName)) {
                        allProducts.get(i).setChecked(false);
                        headerAdapter.notifyDataSetChanged();
                        selectedProducts.remove(allProducts.get(i).getProductName());
                        break;
                    }
                }

                for (int i = 0; i < hotProducts.size(); i++) {
                    if (hotProducts.get(i).getProductName().equals(productName)) {
                        hotProducts.get(i).setChecked(false);
                        headerAdapter.notifyDataSetChanged();
                        selectedProducts.remove(hotProducts.get(i).getProductName());
                        break;
                    }
                }
            }
        });

        // 将头像和删除图标添加到 RelativeLayout 中
        container.addView(avatarView);
        container.addView(deleteIcon);
        selectedContainer.addView(container);
    }

    /**
     * Compares each chip's tag, a product name set in addSelectedView, with the name given, and
     * removes a chip that matches.
     */
    private void removeSelectedView(String productName) {
        for (int i = 0; i < selectedContainer.getChildCount(); i++) {
            if (selectedContainer.getChildAt(i).getTag().equals(productName)) {
                selectedContainer.removeView(selectedContainer.getChildAt(i));
            }
        }
    }

    /**
     * Converts the server hot list into ProductBeans, pre-checking those whose name appears in
     * productNames; these also get a map entry and a chip. filteredHotProducts is
     * then made the same list object as hotProducts, and stays so until the first search replaces
     * it.
     */
    private void bindHotProducts(String[] productNames, ArticleProductBean bean) {
        HeaderBean headerBean = headerList.get(0);

        for (ArticleProductBean.HotProduct hotProduct : bean.hotList) {
            ProductBean product = new ProductBean();
            product.setProductId(hotProduct.productId);
            product.setProductImg(hotProduct.productImg);
            product.setProductName(hotProduct.productName);
            for (String productName : productNames) {
                if (productName.equals(hotProduct.productName)) {
                    product.setChecked(true);
                    productAdapter.countToggle(false);
                    selectedProducts.put(productName, product);
                    addSelectedView(product.getProductImg(), productName);
                    break;
                }
            }

            hotProducts.add(product);
        }

        filteredHotProducts = hotProducts;
        headerBean.setProductList(filteredHotProducts);
    }

    /**
     * The incoming names arrive as one string joined by "、": "A、B" gives ["A", "B"]. A missing or
     * empty extra leaves the array empty, so nothing is pre-selected.
     */
    private void onProductsLoaded(ArticleProductBean bean) {
        String joinedNames = getIntent().getStringExtra("productMap");
        String[] productNames = {};
        if (!TextUtils.isEmpty(joinedNames)) {
            productNames = joinedNames.split("、");
        }

        bindHotProducts(productNames, bean);

        allProducts = new ArrayList<>();
        displayedProducts = new ArrayList<>();

        // Entries missing a name, id or image are skipped and never appear or become searchable.
        for (ArticleProductBean.NormalProduct normalProduct : bean.normalList) {
            if (!TextUtils.isEmpty(normalProduct.productName) && !TextUtils.isEmpty(normalProduct.productId) && !TextUtils.isEmpty(normalProduct.productImg)) {
                ProductBean product = new ProductBean();
                product.setProductName(normalProduct.productName);
                product.setProductId(normalProduct.productId);
                product.setProductImg(normalProduct.productImg);
                allProducts.add(product);
                displayedProducts.add(product);
            }
        }

        //设置数据
        indexBar.getDataHelper().setSourceList(displayedProducts);
        // Each normal product whose name was passed in is checked and also gets a map entry and a
        // chip, unless a hot product of the same name already added them.
        for (int i = 0; i < displayedProducts.size(); i++) {
            ProductBean product = displayedProducts.get(i);
            for (int j = 0; j < productNames.length; j++) {
                if (product.getProductName().equals(productNames[j])) {
                    product.setChecked(true);
                    if (!selectedProducts.containsKey(productNames[j])) {
                        productAdapter.countToggle(false);
                        selectedProducts.put(productNames[j], product);
                        addSelectedView(product.getProductImg(), productNames[j]);
                    }
                }
            }
        }
        productAdapter.setData(displayedProducts);
        //然后再把数据源给HeaderRecyclerAndFooterWrapperAdapter上
        headerAdapter.notifyDataSetChanged();
        // indexDataList already holds the header from onCreate, so the products are appended after
        // it.
        indexDataList.addAll(displayedProducts);
        indexBar.setDataList(indexDataList).invalidate();
        suspensionDecoration.setData(indexDataList);
        headerAdapter.notifyDataSetChanged();

    }

    /**
     * Called by ProductAdapter when a normal row is toggled; it mirrors the state onto a hot entry
     * with the same name, then updates the map and the chips to match.
     */
    @Override
    public void onCheckChanged(ProductBean product, boolean isChecked) {
        for (int i = 0; i < filteredHotProducts.size(); i++) {
            if (filteredHotProducts.get(i).getProductName().equals(product.getProductName())) {
                filteredHotProducts.get(i).setChecked(isChecked);
                headerAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (isChecked) {
            selectedProducts.put(product.getProductName(), product);
            addSelectedView(product.getProductImg(), product.getProductName());
        } else {
            selectedProducts.remove(product.getProductName());
            removeSelectedView(product.getProductName());
        }
    }


    /**
     * Wraps selectedProducts in a MapIntent under the same "productMap" key that is read as a
     * string on entry, then finishes with RESULT_OK.
     */
    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MapIntent data = new MapIntent();
            data.setMap(selectedProducts);
            Intent intent = new Intent();
            intent.putExtra("productMap", data);
            setResult(RESULT_OK,intent);
            finish();

        }

    };
}
