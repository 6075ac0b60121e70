/*
 * Fills list rows for loan products in one of two layouts chosen in the constructor: style 3 uses
 * ViewHolder3, whose views are bound by annotation, and any other style uses ProductViewHolder,
 * whose views are found by id. getView reuses the holder stored as a recycled row's tag, binds the
 * item at that position and, for style 3, also picks a background by row position. A click from a
 * user who is not a VIP opens the login flow. A VIP click opens either a merchant detail page or a
 * loan detail page, depending on isDetail, and sends click records and tracker data. Only style-1
 * clicks notify the ItemClickListener and record a browse that, on success, removes the product
 * from the list.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseListAdapter;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.MerchantDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.views.RoundAngleImageView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class HomeLoanNewsAdapter extends BaseListAdapter<ProductMsgEntity> {

    /**
     * The constructor always overwrites this default; every value other than 3 selects the style-1
     * layout.
     */
    private int adapterStyle = 1;
    /**
     * Optional; while it is null, style-1 clicks skip the callback but still navigate and track.
     */
    private ItemClickListener itemClickListener;

    /**
     * 1：标准样式
     * 3：标准样式3
     *
     */
    public HomeLoanNewsAdapter(int style) {
        adapterStyle=style;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(adapterStyle==3){
            return getStyle3View(position,convertView,parent);
        }else{
            return getStyle1View(position,convertView,parent);
        }
    }

    private View getStyle3View(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder=null;
        if(convertView==null){
            // Inflated without a parent; the holder is kept in the tag so that a recycled row
            // skips the view lookups.
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_item_loan_style3,null);
            holder=new ViewHolder3(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder3)convertView.getTag();
        }
        ProductMsgEntity entity=getItem(position);
        holder.bind(entity,position);
        // The first row gets a rounded top, the last row a rounded bottom and the rows between
        // plain white, so together they read as one card. With a single row, position 0 matches
        // the first test and gets only the top shape. Because a background is set on every bind,
        // whatever a recycled row had is replaced.
        if(position==0){
            holder.root.setBackgroundResource(R.drawable.shape_white_6dp_up);
        }else if(position==getCount()-1){
            holder.root.setBackgroundResource(R.drawable.shape_white_6dp_down);
        }else{
            holder.root.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    private View getStyle1View(int position, View convertView, ViewGroup parent) {
        ProductViewHolder productViewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_item_loan_style1, null);
            productViewHolder = new ProductViewHolder(convertView);
            convertView.setTag(productViewHolder);
        } else {
            productViewHolder = (ProductViewHolder) convertView.getTag();
        }
        ProductMsgEntity entity = getItem(position);
        productViewHolder.bind(entity,position);
        return convertView;
    }

    /**
     * Holds the style-1 row views, found once by id, so that later binds only update their
     * contents.
     */
    class ProductViewHolder {
        View itemView;
        TextView titleView;
        TextView maxLimitView;
        RoundAngleImageView logoView;
        TextView descView;
        ImageView newView;

        public ProductViewHolder(View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_name);
            maxLimitView = itemView.findViewById(R.id.tv_max_limit);
            logoView = itemView.findViewById(R.id.iv_logo);
            descView = itemView.findViewById(R.id.tv_desc);
            newView = itemView.findViewById(R.id.iv_new);
        }

        /**
         * A null entity hides the row; a non-null entity makes it visible again.
         */
        public void bind(ProductMsgEntity entity,int position){
            if (entity != null) {
                itemView.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, so a recycled row acts on the entity and
                // position it shows now rather than on the ones it was first built for.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user who is not a VIP is sent to login, and nothing else happens,
                        // tracking included.
                        if (!CommonUtils.isVipUser()) {
                            DialogUtils.startLogin(v.getContext(), null);
                            return;
                        }
                        // adapterStyle can be 1 or any other value except 3 here. Only style 1
                        // notifies itemClickListener and records a browse, and the two paths
                        // differ in list name, position suffix and the final launch argument (1
                        // versus 2).
                        if(adapterStyle==1){
                            if(itemClickListener!=null){
                                itemClickListener.onItemClick(position);
                            }
                            // The position is one-based in the tracking tag: the third row,
                            // position 2, gives "3B".
                            String buriedPoint = (position + 1) + "B";
                            String productName = entity.productName;
                            if (entity.isDetail == 1) {
                                SensorsTracker.trackCustDetailClick(entity.productName, "管家首页竖排列表", buriedPoint);
                                MerchantDetailActivity.Companion.launch(v.getContext(), entity.productId, productName, "管家首页竖排列表",
                                        buriedPoint,false,1);
                            } else {
                                SensorsTracker.trackCustH5ClickAtPosition(productName, "管家首页竖排列表", buriedPoint);
                                LoanDetailActivity.start(v.getContext(), entity.productId, 0, entity.productName, entity.productImg, entity.productUrl
                                        , "", "", "");
                            }
                            Analytics.EventTracker.onProductClick(v.getContext(), entity.productId, entity.productName);
                            ApiClient.recordProductClick(v.getContext(), entity.productId);
                            // When the browse record succeeds, the clicked product is removed from
                            // the list and the list is redrawn, so the row disappears.
                            ApiClient.recordBrowse(v.getContext(), entity.productId, "", new DefaultHttpCallback<Object>() {
                                @Override
                                public void onSuccess(Context context, Object data) {
                                    items.remove(entity);
                                    notifyDataSetChanged();
                                }
                            });
                        }else{
                            String buriedPoint = (position + 1) + "C";
                            String productName = entity.productName;
                            if (entity.isDetail == 1) {
                                SensorsTracker.trackCustDetailClick(entity.productName, "贷款大全列表", buriedPoint);
                                MerchantDetailActivity.Companion.launch(v.getContext(), entity.productId, productName, "贷款大全列表",
                                        buriedPoint,false,2);
                            } else {
                                SensorsTracker.trackCustH5ClickAtPosition(productName, "贷款大全列表", buriedPoint);
                                LoanDetailActivity.start(v.getContext(), entity.productId, 0, entity.productName, entity.productImg, entity.productUrl
                                        , "", "", "");
                            }
                            Analytics.EventTracker.onProductClick(v.getContext(), entity.productId, entity.productName);
                            ApiClient.recordProductClick(v.getContext(), entity.productId);
                        }

                        // Both click paths end by saving the same tracker entry, with area "2" and
                        // the product id as the page id.
                        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(),
                                "xulu://index.recommend.guanjia.com");
                        trackerEntity.areaId = "2";
                        trackerEntity.pageId = entity.productId;
                        TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                    }
                });
                titleView.setText(entity.productName);
                descView.setText(Html.fromHtml(entity.recommendReason));
                // loanRangeMax is inserted as given, with none of the number formatting that style
                // 3 applies.
                maxLimitView.setText("最高" + entity.loanRangeMax + "元");
                // A non-empty coloured reason replaces the plain reason set just above and forces
                // the view visible; otherwise setTextOrHide decides from the plain reason.
                if (!TextUtils.isEmpty(entity.recommendReasonColor)) {
                    descView.setText(Html.fromHtml(entity.recommendReasonColor));
                    descView.setVisibility(View.VISIBLE);
                } else {
                    TextViewUtil.setTextOrHide(descView, entity.recommendReason);
                }
                // Reset first, so a recycled row that showed the badge loses it when the new
                // entity is not new.
                newView.setVisibility(View.GONE);
                if (entity.isNew()) {
                    newView.setVisibility(View.VISIBLE);
                }
                // With an empty image URL no load happens, so the default image is shown instead.
                if (!TextUtils.isEmpty(entity.productImg)) {
                    ImageLoader.loadImageWithPlaceholder(entity.productImg, logoView, R.drawable.itembg_defalut);
                } else {
                    logoView.setImageResource(R.drawable.itembg_defalut);
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Style-3 row holder; ButterKnife fills the annotated fields through the generated binding
     * class and wires onClick to the row root.
     */
    static class ViewHolder3{
        @BindView(R.id.home_item_product_layout)
        View root;
        @BindView(R.id.iv_logo)
        RoundAngleImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.home_tv_loan_desc)
        TextView tvLoanDesc;
        @BindView(R.id.home_ll_loan_label)
        LinearLayout llLoanLabel;
        @BindView(R.id.home_tv_loan_max)
        TextView tvLoanMax;
        @BindView(R.id.home_tv_loan_max_label)
        TextView tvLoanMaxLabel;
        @BindView(R.id.home_rtv_loan_apply)
        TextView tvLoanApply;

        ViewHolder3(View view){
            ButterKnife.bind(this,view);
        }

        public void bind(ProductMsgEntity entity,int position){
            // The entity and position travel on the root's tags because the click listener is
            // attached once, at binding time; onClick reads them back from the clicked view. The
            // second tag id serves only as a key.
            root.setTag(R.id.home_item_product_layout,entity);
            root.setTag(R.id.home_item_bottom_img1,position);
            tvName.setText(entity.productName);

            ImageLoader.loadImage(entity.productImg,ivLogo);
            tvLoanDesc.setText(entity.recommendReason);
            tvLoanMax.setText(formatAmount(entity.loanRangeMax));
            // The apply view is set on every bind, hidden when isApply() is true and shown
            // otherwise, so a recycled row never keeps the old state.
            tvLoanApply.setVisibility(entity.isApply() ? View.GONE : View.VISIBLE);

            // The font is loaded from assets again on every bind rather than being cached.
            Typeface typeface = Typeface.createFromAsset(tvLoanDesc.getContext().getAssets(), "DINPro-Medium.otf");
            tvLoanMax.setTypeface(typeface);
            // Labels are rebuilt from scratch on each bind because recycled rows keep their old
            // label views. A new product shows only the 上新 label. Otherwise lables is split on
            // commas, so "a,b" gives two label views and a value with no comma gives one.
            llLoanLabel.removeAllViews();
            if(entity.isNew()){
                TextView tv=createLabelView(tvLoanDesc.getContext());
                tv.setText("上新");
                llLoanLabel.addView(tv);
            }else if(!TextUtils.isEmpty(entity.lables)) {
                List<String> labels = Arrays.asList(entity.lables.split(","));
                if (!CollectionUtils.isEmpty(labels)) {
                    for (String label : labels) {
                        TextView tv=createLabelView(tvLoanDesc.getContext());
                        tv.setText(label);
                        llLoanLabel.addView(tv);
                    }
                }
            }
        }

        /**
         * Returns an empty string for an empty or unparsable amount, so the view shows nothing
         * instead of throwing; "12000" becomes "12,000".
         */
        private String formatAmount(String maxAmount){
            if (TextUtils.isEmpty(maxAmount)) {
                return "";
            }
            try {
                maxAmount = formatNumber(Double.parseDouble(maxAmount));
            } catch (Exception e) {
                e.printStackTrace();
                maxAmount = "";
            }
            return maxAmount;
        }

        /**
         * Groups thousands with commas and keeps at most two decimals, dropping trailing zeros:
         * 1234.5 gives "1,234.5" and 1000.0 gives "1,000".
         */
        public static String formatNumber(double number){
            DecimalFormat numFormat = new DecimalFormat("#,###.##");
            return numFormat.format(number);
        }

        private TextView createLabelView(Context context){
            // Each label is a fresh view from the label layout, sized to wrap its content, with a
            // 6dp left margin that spaces the labels apart in the row.
            TextView tv=(TextView)View.inflate(context,R.layout.home_recycler_item_product_label3,null);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin= com.blankj.utilcode.util.SizeUtils.dp2px(6.0F);
            tv.setLayoutParams(params);
            return tv;
        }

        @OnClick(R.id.home_item_product_layout)
        public void onClick(View v){
            // Reads back the entity and position that bind stored on the root's tags.
            final ProductMsgEntity entity=(ProductMsgEntity)v.getTag(R.id.home_item_product_layout);
            final int position=(int)v.getTag(R.id.home_item_bottom_img1);
            // This follows the same flow as ProductViewHolder's branch for styles other than 1.
            // The differences are that the detail page is launched with 1 as its last argument and
            // that there is no ItemClickListener callback or browse record.
            if (CommonUtils.isVipUser()) {
                String buriedPoint = (position + 1) + "C";
                String productName = entity.productName;
                if (entity.isDetail == 1) {
                    SensorsTracker.trackCustDetailClick(entity.productName, "贷款大全列表", buriedPoint);
                    MerchantDetailActivity.Companion.launch(v.getContext(), entity.productId, productName, "贷款大全列表",
                            buriedPoint,false,1);
                } else {
                    SensorsTracker.trackCustH5ClickAtPosition(productName, "贷款大全列表", buriedPoint);
                    LoanDetailActivity.start(v.getContext(), entity.productId, 0, entity.productName, entity.productImg, entity.productUrl
                            , "", "", "");
                }
                Analytics.EventTracker.onProductClick(v.getContext(), entity.productId, entity.productName);
                ApiClient.recordProductClick(v.getContext(), entity.productId);
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(),
                        "xulu://index.recommend.guanjia.com");
                trackerEntity.areaId = "2";
                trackerEntity.pageId = entity.productId;
                TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
            } else {
                DialogUtils.startLogin(v.getContext(), null);
            }
        }
    }

    /**
     * Receives the zero-based position of a style-1 row clicked by a VIP user.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
