/*
 * Backs a credit-center list of recommended products with its own list, which callers replace
 * through setProducts or extend through addProducts. getView recycles rows through ViewHolder. Its
 * bind fills the name, the icon, a colored maximum loan amount, the recommendation reason and the
 * first product label. The apply button records a click, sends logged-out users to login and
 * otherwise opens LoanDetailActivity. A tap elsewhere on the row opens the same screen without the
 * login check and saves tracker info.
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

public class CreditRecommendProductAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, reading strings and colors, and starting the login screen.
     */
    private Context context;

    @Override
    public Object getItem(int position) {

        // Returns the product bean, the same as getProduct.
        return getProduct(position);
    }

    public CreditRecommendProductAdapter(Context context){
        this.context=context;
    }
    /**
     * Non-null from construction; new items are appended with addAll.
     */
    private List<RecommendProductBean.RecommendListBean> products=new ArrayList<>();
    public void addProducts( List<RecommendProductBean.RecommendListBean> products) {
        // Null or empty input is ignored and triggers no notify.
        if (products!=null&&products.size()>0) {
            this.products.addAll(products);
            notifyDataSetChanged();
        }
    }

    public void clearProducts(){
        products.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears and then adds. clearProducts notifies even when the new list turns out empty, so the
     * list always redraws.
     */
    public void setProducts(List<RecommendProductBean.RecommendListBean> products) {
        clearProducts();
        addProducts(products);
    }
    @Override
    public int getCount() {
        return products==null?0:products.size();
    }


    public RecommendProductBean.RecommendListBean getProduct(int position){
        return products.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reommend_product_list, null);
            mViewHolder = new ViewHolder(convertView);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.bind(products.get(position), position);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes when items are inserted before it.
        return position;
    }


    class ViewHolder {
        View itemView;
        @BindView(R.id.iv_icon)
        CircleImageView mIcon;
        @BindView(R.id.tv_name)
        TextView mProductName;
        @BindView(R.id.tv_apply)
        TextView mTvApply;
        @BindView(R.id.tv_tag)
        TextView tag;
        @BindView(com.garrolia.core.R.id.tv_title)
        MixtureTextView mTvTitle;
        @BindView(R.id.tv_money)
        TextView mTvMoney;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView=itemView;
        }

        public void bind(final RecommendProductBean.RecommendListBean bean, final int position){
            // When productName is empty, the name view is cleared.
            if(!TextUtils.isEmpty(bean.productName))
            mProductName.setText(bean.productName);
            else mProductName.setText("");
            ImageLoader.loadRoundImage(bean.productImg, mIcon, R.drawable.itembg_defalut);

            if (!TextUtils.isEmpty(bean.loanRangeMax)){
                // The formatted text is colored from index 4 to its end, so the first four
                // characters of the loan_range_max template keep the default color and the rest
                // takes color_356BFE.
                String s= String.format(context.getString(R.string.loan_range_max),bean.loanRangeMax);
                SpannableString spannableString=new SpannableString(s);
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE));
                spannableString.setSpan(colorSpan,4,s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(spannableString);
            } else {
                mTvMoney.setText("");
            }

            if(!TextUtils.isEmpty(bean.recommendReason)){
                mTvTitle.setVisibility(View.VISIBLE);
                // With a reason and at least one label, two leading spaces are added before the
                // reason. Without a reason, the title is set to two spaces and its visibility is
                // left as it was.
                if(bean.productLabel!=null&&bean.productLabel.size()>0){
                    mTvTitle.setText("  "+bean.recommendReason);
                }else {
                    mTvTitle.setText(bean.recommendReason);
                }
            }else {
                mTvTitle.setText("  ");
            }

            // Only the first label is used, passing its labelLcolor and lableName. With no label,
            // the tag gets empty text and INVISIBLE, so it still keeps its space in the layout.
            tag.setVisibility(View.GONE);
            if(bean.productLabel!=null&&bean.productLabel.size()>0){
                ProductLabelEntity label=bean.productLabel.get(0);
                TextViewUtil.setStyledTag(context, tag, label.labelLcolor, label.lableName);
            }else {
                TextViewUtil.setStyledTag(context, tag, "", "");
                tag.setVisibility(View.INVISIBLE);
            }

            // Order on tap: the fast-click filter, click tracking, then the login check. Only
            // users with a non-empty accountId get the apply event, with position and productId,
            // before LoanDetailActivity opens.
            mTvApply.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    SensorsTracker.trackCustH5ClickWithRejectFlag(bean.productName, "管家查信用推荐");
                    if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                        TextViewUtil.startLoginActivity(context);
                        return;
                    }
                    Analytics.EventTracker.trackProductApply(v.getContext(), bean.productName, String.valueOf(position),bean.productId);
                    LoanDetailActivity.start(v.getContext(), bean.productId, 0, bean.productName, bean.productImg, bean.productUrl, "", "", "");
                }
            });

            // The row tap skips both the fast-click filter and the login check. It opens the
            // detail screen first, then builds a tracker entry with areaId "2" and the product id
            // as pageId and saves it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsTracker.trackCustH5ClickWithRejectFlag(bean.productName, "管家查信用推荐");
                    LoanDetailActivity.start(context,bean.productId, 0, bean.productName, bean.productImg, bean.productUrl, "", "", "");

                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "demo://index.recommend.example");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = bean.productId;
                    TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                }
            });

        }
    }
}
