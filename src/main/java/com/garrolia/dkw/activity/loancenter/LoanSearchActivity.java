/*
 * Screen for searching loan products: each change to the search text sends a product query whose
 * results fill the list backing the adapter, hot tags are fetched once from the server, and up to
 * three recently opened products are kept as one string under the preference key "tag". Tapping a
 * result, for VIP users only, prepends it to that string, trims it to three entries and opens the
 * preview screen. onResume clears the query and rebuilds the history tags from preferences, and
 * the delete button removes the key and rebuilds them the same way. Losing focus on the query
 * closes the screen.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.SearchAdapter;
import com.garrolia.dkw.entity.HotSearchProductBean;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.views.WrapLinearLayoutContainerView;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
@Deprecated
public class LoanSearchActivity extends BaseActivity {

	@BindView(R.id.searchView)
	SearchView mSearchView;
	@BindView(R.id.lc_container)
	WrapLinearLayoutContainerView lcContainer;
	@BindView(R.id.rv_search_loan)
	RecyclerView mRecyclerView;
	@BindView(R.id.history_tag)
	WrapLinearLayoutContainerView mHistoryTag;
	@BindView(R.id.tv_delete)
	TextView mTextViewDelete;
	private SearchView.SearchAutoComplete searchAutoComplete;
	private String historyCache;
	private SearchAdapter searchAdapter;
	/**
	 * Shared with searchAdapter by reference, so results are applied with clear and addAll in
	 * place; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<LoanProductListBean.ProductEntity> products = new ArrayList<LoanProductListBean.ProductEntity>();
	/**
	 * The three history lists run in parallel: index i in each belongs to the same stored entry,
	 * and that index is also the id of the tag view built for it.
	 */
	private List<String> historyNames = new ArrayList<>();
	private List<String> historyIds = new ArrayList<>();
	private List<String> historyImages = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);
		initViews();
	    // Hot tags load only once, at creation, while history is rebuilt on every resume.
	    loadHotSearchTags();

	}

	@Override
	protected void initStatusBar() {
		StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
	}

	/**
	 * 初始化列表和搜索框，并设置搜索结果的点击事件
	 */
	private void initViews() {
		lcContainer.setType(2);
		mHistoryTag.setType(2);
		initResultList();
		initSearchView();
		searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Users who are not VIP are sent to login, and the tapped product is neither
				// recorded nor opened.
				if (!CommonUtils.isVipUser()) {
					DialogUtils.startLogin(LoanSearchActivity.this, null);
				} else {
					// Results lacking an id or a name are ignored entirely, with no history entry
					// and no navigation.
					if (products != null && products.size() > 0 && !TextUtils.isEmpty(products.get(position).productId) && !TextUtils.isEmpty(products.get(position).productName)) {
						// 历史记录格式：名称,ID,图片;... 最多保存三条
						historyCache = SpUtil.getString(LoanSearchActivity.this, "tag", "");
						if (!TextUtils.isEmpty(historyCache)) {
							// Duplicates are detected by an exact match on the stored entry name;
							// an entry already present is not moved to the front.
							if (!(";" + historyCache).contains(";" + products.get(position).productName + ",")) {
								// Example: with cache "A,1,a.png;" and a tap on product B with id
								// 2 and image b.png, the cache becomes "B,2,b.png;A,1,a.png;",
								// newest first.
								historyCache = products.get(position).productName + "," +
									products.get(position).productId + "," + products.get(position).productImg + ";" +
									historyCache;
							}
						} else {
							historyCache = products.get(position).productName + "," +
								products.get(position).productId + "," + products.get(position).productImg + ";";
						}
						// Example: "D,4,d;C,3,c;B,2,b;A,1,a;" splits into four entries, so only D,
						// C and B are saved, joined without a trailing ';', and the oldest entry,
						// A, is dropped.
						if (historyCache.split(";").length > 3) {
							String[] entries = historyCache.split(";");
							String sp = entries[0] + ";" + entries[1] + ";" + entries[2];
							SpUtil.putString(LoanSearchActivity.this, "tag", sp);
						} else {
							SpUtil.putString(LoanSearchActivity.this, "tag", historyCache);
						}

						// The click is tracked before the preview screen opens, using the product
						// name and the "搜索" source label.
						SensorsTracker.trackCustH5ClickAtPosition(products.get(position).productName,"搜索","");

						LoanDetailPreviewActivity.start(LoanSearchActivity.this, products.get(position).productId,"搜索","");

					}
					}

				}
			});
	}

	/**
	 * 初始化搜索结果列表
	 */
	private void initResultList() {
		LinearLayoutManager mManager = new LinearLayoutManager(this);
		mManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mManager);
		searchAdapter = new SearchAdapter(R.layout.item_search_product, products);
		mRecyclerView.setAdapter(searchAdapter);
	}

	/**
	 * 初始化搜索框样式
	 */
	private void initSearchView() {
		mSearchView.setIconifiedByDefault(false);
		mSearchView.setQueryHint(getResources().getString(R.string.search_loan_product));
		searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
		searchAutoComplete.setTextColor(getResources().getColor(R.color.color_727272));
		searchAutoComplete.setTextSize(13);
		searchAutoComplete.setHintTextColor(this.getResources().getColor(R.color.white));
		// Once the query field loses focus, the whole activity finishes rather than just
		// collapsing the search box.
		mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus) {
					finish();
				}
			}
		});
		ImageView imgSearchIcon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
		LinearLayout.LayoutParams paramSearchIcon = new LinearLayout.LayoutParams
			(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramSearchIcon.gravity = Gravity.CENTER_VERTICAL;
		imgSearchIcon.setLayoutParams(paramSearchIcon);
		imgSearchIcon.setImageResource(R.mipmap.new_ic_product_search);

		ImageView closeIcon = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
		LinearLayout.LayoutParams paramCloseIcon = new LinearLayout.LayoutParams
			(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramCloseIcon.gravity = Gravity.CENTER_VERTICAL;
		// Padding is in pixels, not dp, because setPadding takes raw pixel values.
		closeIcon.setPadding(8, 0, 5, 0);
		closeIcon.setLayoutParams(paramCloseIcon);
		closeIcon.setImageResource(R.drawable.delete_search);
		// The listeners are attached after the inner views have been styled.
		initQueryListener();
	}

	/**
	 * 刷新搜索历史区域
	 */
	private void refreshHistory() {
		// Old tags are cleared first so that repeated resumes and deletes do not stack duplicate
		// history views.
		mHistoryTag.removeAllViews();
		String history = SpUtil.getString(LoanSearchActivity.this, "tag", "");
		if (!TextUtils.isEmpty(history)) {
			mTextViewDelete.setVisibility(View.VISIBLE);
			mHistoryTag.setVisibility(View.VISIBLE);
			showHistoryTags(history);
		} else {
			mTextViewDelete.setVisibility(View.GONE);
			mHistoryTag.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听搜索框输入
	 */
	private void initQueryListener() {
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to SearchView's default handling; searching is
				// driven only by text changes.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				if (!TextUtils.isEmpty(newText)) {
					mRecyclerView.setVisibility(View.VISIBLE);
					searchProducts(newText);
				} else {
					// Empty text only hides the list; the previous results stay in products.
					mRecyclerView.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}

	private void searchProducts(String key) {
		Map<String, String> datas = new HashMap<>();
		// Each keystroke sends one request with fixed flag and version values. Responses are not
		// ordered, so a reply whose key no longer matches the current query is ignored.
		datas.put("flag", "2");
		datas.put("versionId", "2.0");
		datas.put("productName", key);
		ApiClient.getLoanProductsByDb(this, datas, new ResponseCallback<LoanProductListBean>() {
			@Override
			public void onStart(Context context) {
			}

			@Override
			public void onSuccess(Context context, LoanProductListBean info) {
				if (!key.equals(mSearchView.getQuery().toString())) {
					return;
				}
				// A null or empty response clears the list, so results from an earlier query do
				// not linger.
				if (info != null && info.list != null && info.list.size() > 0) {
					products.clear();
					products.addAll(info.list);
				} else {
					products.clear();
				}
				searchAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Context context, String errorMsg) {
				// On failure, only a toast appears and the current list is left as it is.
				ToastUtils.show(errorMsg);
			}
		});
	}

	/**
	 * 加载搜索推荐的标签数据
	 */
	private void loadHotSearchTags() {
		Map<String, String> tagPro = new HashMap<>();
		tagPro.put("seartchType", "1");
		ApiClient.getHotSearchProducts(this, tagPro, new ResponseCallback<HotSearchProductBean>() {
			@Override
			public void onStart(Context context) {
			}

			@Override
			public void onSuccess(Context context, HotSearchProductBean info) {
				if (info != null && info.list != null && info.list.size() > 0) {
					showHotTags(info.list);
				}
			}

			// Errors are ignored, so the hot tag area simply stays empty.
			@Override
			public void onFailure(Context context, String msg) {
			}
		});
	}

	/**
	 * 显示后台提供的热门标签
	 */
	private void showHotTags(List<HotSearchProductBean.ListBean> tags) {
		// Existing tags are removed so that a second call replaces the tags instead of appending
		// to them.
		if (lcContainer.getChildCount() > 0) {
			lcContainer.removeAllViews();
		}
		// A null or empty list leaves the container empty.
		if (tags == null || tags.size() == 0) {
			return;
		}
		for (int i = 0; i < tags.size(); i++) {
			View mTagViews = LayoutInflater.from(this).inflate(R.layout.loan_search_hotlabel, null);
			// Each view's id is set to its index, and the click handler uses that id to look up
			// the matching tag in the captured list.
			mTagViews.setId(i);
			CircleImageView mCircleImageView = (CircleImageView) mTagViews.findViewById(R.id.lableIcon);
			ImageLoader.loadImageWithPlaceholder(tags.get(i).productImg, mCircleImageView, R.drawable.imgbg_defalut);
			TextView mTextView = (TextView) mTagViews.findViewById(R.id.labelName);
			mTextView.setText(tags.get(i).content);
			lcContainer.addView(mTagViews);
			mTagViews.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					SensorsTracker.trackCustH5ClickWithRejectFlag(tags.get(view.getId()).content,"搜索推荐");

					if (!TextUtils.isEmpty(tags.get(view.getId()).productId) && !TextUtils.isEmpty(tags.get(view.getId()).content)) {
						// Hot tags open the full detail screen and pass the tag's image, whereas
						// search results open the preview screen.
						LoanDetailActivity.start(view.getContext(), tags.get(view.getId()).productId, 0, tags.get(view.getId()).content, tags.get(view.getId()).productImg, "", "", "", "");
					} else {
						ToastUtils.show("此产品暂无详情");
					}

				}
			});
		}
	}

	/**
	 * 展示已经搜索的历史记录
	 */
	private void showHistoryTags(String cache) {
		// Example: "B,2,b.png;A,1,a.png" yields two entries, and trailing empty strings from a
		// final ';' are dropped by split.
		String[] entries = cache.split(";");
		if (historyNames != null) {
			historyNames.clear();
		}
		if (historyIds != null) {
			historyIds.clear();
		}
		if (historyImages != null) {
			historyImages.clear();
		}
		for (int i = 0; i < entries.length; i++) {
			// A limit of -1 keeps trailing empty fields, so "C,3," still yields three fields, with
			// an empty image, and indexing fields[2] works.
			String[] fields = entries[i].split(",", -1);
			historyNames.add(fields[0]);
			historyIds.add(fields[1]);
			historyImages.add(fields[2]);
		}
		if (historyNames == null || historyNames.size() == 0) {
			return;
		}

		for (int i = 0; i < historyNames.size(); i++) {
			View mHistoryViews = LayoutInflater.from(this).inflate(R.layout.loan_search_hotlabel, null);
			// The id indexes the parallel history lists inside the click handler.
			mHistoryViews.setId(i);
			TextView mTextView = (TextView) mHistoryViews.findViewById(R.id.labelName);
			CircleImageView mCircleImageView = (CircleImageView) mHistoryViews.findViewById(R.id.lableIcon);
			mTextView.setText(historyNames.get(i));
			ImageLoader.loadImageWithPlaceholder(historyImages.get(i), mCircleImageView, R.drawable.imgbg_defalut);

			mHistoryTag.addView(mHistoryViews);
			mHistoryViews.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (historyNames != null && historyIds != null && !TextUtils.isEmpty(historyNames.get(view.getId())) && !TextUtils.isEmpty(historyIds.get(view.getId()))) {
						// History tags pass an empty image string to the detail screen even though
						// historyImages holds one.
						LoanDetailActivity.start(view.getContext(), historyIds.get(view.getId()), 0, historyNames.get(view.getId()), "", "", "", "", "");
					} else {
						ToastUtils.show("此产品暂无详情");
					}
				}
			});
		}
	}

	/**
	 * 监听按钮点击事件
	 */
	@OnClick({R.id.tv_cancel, R.id.tv_delete})
	public void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				LoanSearchActivity.this.finish();
				break;
			// Deleting removes the whole stored history string and immediately hides the history
			// area through refreshHistory.
			case R.id.tv_delete:
				SpUtil.remove(this, "tag");
				refreshHistory();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen always starts with an empty query, and history is reread to pick
		// up products recorded before leaving.
		searchAutoComplete.getText().clear();
		refreshHistory();
	}

}
