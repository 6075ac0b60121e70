/*
 * Feeds a ListView with recommended loan products held in recommendList, which callers replace
 * with setData or extend with addData. getView reuses row views through a tagged ViewHolder whose
 * bind fills the name, icon, amount, recommend reason and first label, and wires the apply button
 * and the whole row to open LoanDetailActivity with tracking. The ListView is passed in only so
 * bind can read its last visible position and ask the LoadMoreListener for more data near the end.
 * Logged-out users who tap apply are sent to login instead.
 */
package com.garrolia.dkw.activity.creditcenter.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.RecommendProductBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductAdapter extends BaseAdapter {
	private Context context;
	private ListView listView;
	/**
	 * bind calls this listener directly whenever the load-more condition holds, so it has to be
	 * set when the list can reach that point.
	 */
	private LoadMoreListener loadMoreListener=null;
	private List<RecommendProductBean.RecommendListBean> recommendList=new ArrayList<>();

	@Override
	public Object getItem(int position) {
		return getRecommendBean(position);
	}

	public static interface LoadMoreListener {
		void onLoadMore(Integer position);
	}

	public RecommendProductAdapter(Context context, ListView listView, LoadMoreListener loadMoreListener) {
		this.context = context;
		this.listView = listView;
		this.loadMoreListener = loadMoreListener;
	}

	public void addData(List<RecommendProductBean.RecommendListBean> data) {
		// A null or empty list is ignored and triggers no redraw.
		if (data != null && data.size() > 0) {
			recommendList.addAll(data);
			notifyDataSetChanged();
		}
	}
	public void clearData() {
			recommendList.clear();
			notifyDataSetChanged();
	}
	/**
	 * Clears and then appends, so a non-empty list notifies twice and a null or empty one leaves
	 * the adapter empty after a single notification.
	 */
	public void setData(List<RecommendProductBean.RecommendListBean> data) {
		clearData();
		addData(data);
	}

	@Override
	public int getCount() {
		return recommendList == null ? 0 : recommendList.size();
	}

	public RecommendProductBean.RecommendListBean getRecommendBean(int position) {
		return recommendList.get(position);
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when the list has none to recycle; a recycled row carries its
		// ViewHolder in the view tag.
		if(convertView == null){
			//导入布局并赋值给convertview
			convertView = View.inflate(context,R.layout.item_reommend_product_list,null);
			holder = new ViewHolder(convertView);
			//给converview设置一个tag
			convertView.setTag(holder);
		}else{
			//复用converview
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bind(recommendList.get(position),position);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change when data is cleared or replaced.
		return position;
	}

	class ViewHolder{

		@BindView(R.id.iv_icon) CircleImageView mIcon;
		@BindView(R.id.tv_name) TextView mProductName;
		@BindView(R.id.tv_apply) TextView mTvApply;
		@BindView(R.id.tv_tag) TextView tag;
		@BindView(com.garrolia.core.R.id.tv_title) MixtureTextView mTvTitle;
		@BindView(R.id.tv_money) TextView mTvMoney;
		View itemView;

		public ViewHolder(View itemView) {
			ButterKnife.bind(this,itemView);
			this.itemView = itemView;
		}
		/**
		 * An empty name or amount clears its field, so a recycled row does not keep the
		 * previous product's name or amount.
		 */
		public void bind(final RecommendProductBean.RecommendListBean bean, final int position) {
			if(!TextUtils.isEmpty(bean.productName)){
				mProductName.setText(bean.productName);
			} else {
				mProductName.setText("");
			}
			ImageLoader.loadRoundImage(bean.productImg, mIcon, R.drawable.itembg_defalut);

			// Any field not set in each branch would keep the previous product's value on a
			// recycled row, so every branch writes something.
			if(!TextUtils.isEmpty(bean.loanRangeMax)){

				String textMax= String.format(context.getString(R.string.loan_range_max),bean.loanRangeMax);
				SpannableString spanTextMax=new SpannableString(textMax);
				// Colors from index 4 to the end of the formatted text; for a 10-character result,
				// characters 4 to 9 get color_356BFE and the first four keep the default color.
				spanTextMax.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE)),4,textMax.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvMoney.setText(spanTextMax);

			} else {
				mTvMoney.setText("");
			}

			if(!TextUtils.isEmpty(bean.recommendReason)){
				mTvTitle.setVisibility(View.VISIBLE);
				// With a label present, the reason is prefixed by two spaces; without one it is
				// shown as is.
				if(bean.productLabel!=null && bean.productLabel.size()>0) {
					mTvTitle.setText("  " + bean.recommendReason);
				}else {
					mTvTitle.setText(bean.recommendReason);
				}
			} else {
				// An empty reason leaves two spaces, and the visibility is left as the recycled
				// row had it.
				mTvTitle.setText("  ");
			}
			// The tag is hidden first, then either styled from the first label only or blanked and
			// made INVISIBLE, which keeps its space in the layout.
			tag.setVisibility(View.GONE);
			if(bean.productLabel!=null && bean.productLabel.size()>0) {
				ProductLabelEntity productLabelEntity=bean.productLabel.get(0);
				TextViewUtil.setStyledTag(context, tag,productLabelEntity.labelLcolor,productLabelEntity.lableName);
			} else {
				TextViewUtil.setStyledTag(context, tag, "","");
				tag.setVisibility(View.INVISIBLE);
			}

			// Listeners are replaced on every bind so that the captured bean and position belong
			// to the row now shown, not to the row the view held before.
			mTvApply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Taps that come too fast after the previous one are dropped.
					if (ClickUtil.isFastClick()) {
						return;
					}
					// An empty accountId is treated as not logged in.
					if(TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
						TextViewUtil.startLoginActivity(context);
					} else {
						SensorsTracker.trackCustH5ClickWithRejectFlag(bean.productName,"管家查信用推荐");
						Analytics.EventTracker.trackApplyClick(view.getContext(), bean.productName, String.valueOf(position),bean.productId);
						LoanDetailActivity.start(view.getContext(), bean.productId,0, bean.productName, bean.productImg, bean.productUrl, "", "","");
					}
				}
			});
			// Unlike the apply button, a row tap opens the detail page without a login check or
			// fast-click filter and also saves a tracker entry with area "2" and the product id as
			// page id.
			itemView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					SensorsTracker.trackCustH5ClickWithRejectFlag(bean.productName,"管家查信用推荐");
					Analytics.EventTracker.trackProductClick(context,bean.productId, bean.productName);
					LoanDetailActivity.start(v.getContext(), bean.productId,0,bean.productName,bean.productImg,bean.productUrl,"","","");
					TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
					trackerEntity.areaId = "2";
					trackerEntity.pageId = bean.productId;
					TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
				}
			});
			// Example: with 20 items and the last visible row at 18, 20 - 2 == 18, so onLoadMore
			// fires; it fires on each bind while the condition holds and gets the bound row's
			// position, not the last visible one.
			int endPosition = listView.getLastVisiblePosition();
			if (getCount() - 2 == endPosition) {
				loadMoreListener.onLoadMore(position);
			}
		}
	}

}
