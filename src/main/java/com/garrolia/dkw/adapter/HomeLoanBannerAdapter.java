/*
 * Feeds a list view from a mixed list of banner slides and loan products, choosing a layout for
 * each item. getView asks getItemViewType for the item's kind, sends slides to the banner holder
 * and products to the style-3 or style-1 holder depending on the style field, and reuses the
 * holder kept in a recycled view's tag. Each holder's bind fills the row and installs click
 * handling that first checks VIP status, then records analytics and click tracking and opens the
 * loan detail page or a link. In style 1, a successful browse record removes the clicked product
 * from the shared items and redraws the list.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseListAdapter;
import com.cbman.roundimageview.RoundImageView;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.RoundAngleImageView;
import com.garrolia.dkw.views.SafeClickListener;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class HomeLoanBannerAdapter extends BaseListAdapter<Object> {
    /**
     * Receives the position of a clicked product row, only when style is 1 and the user passes the
     * VIP check; it may stay null.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Value 3 gives products the style-3 layout and any other value uses style 1. Within style 1,
     * the value 1 selects the home-list click branch and anything else selects the all-loans
     * branch.
     */
    private int style;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 0 is a product and 1 a slide; any other item falls through and the given
        // convertView is returned unchanged.
        int type = getItemViewType(position);
        if (type == 0) {
            if (style == 3) {
                return getStyle3View(position, convertView, parent);
            }
            return getStyle1View(position, convertView, parent);
        } else if (type == 1) {
            return getBannerView(position, convertView, parent);
        }
        return convertView;
    }

    /**
     * Decides by runtime class: a Slide yields 1, a ProductMsgEntity yields 0, and anything else
     * defers to the base adapter.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof Slide) {
            return 1;
        } else if (obj instanceof ProductMsgEntity) {
            return 0;
        }
        return super.getItemViewType(position);
    }

    /**
     * Two because getView builds only the product and banner row kinds, numbered 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Creates the holder once per new view and stores it in the view's tag, so a recycled view is
     * rebound without repeating the lookups.
     */
    private View getBannerView(int position, View convertView, ViewGroup parent) {
        ViewHolder3Banner viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_item_loan_banner_style3, null);
            viewHolder = new ViewHolder3Banner(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder3Banner) convertView.getTag();
        }
        Slide slide = (Slide) getItem(position);
        // Only the last row gets a round-rect image, with zero for the first two radii. Other rows
        // switch back to NORMAL with radius 0, which is needed because a recycled view may still
        // carry the last row's shape.
        if (position == getCount() - 1) {
            viewHolder.mIvBanner.setDisplayType(RoundImageView.DisplayType.ROUND_RECT);
            viewHolder.mIvBanner.setBorderColor(R.color.transparent);
            viewHolder.mIvBanner.setRadius(0f, 0f, com.blankj.utilcode.util.ConvertUtils.dp2px(6.0f), com.blankj.utilcode.util.ConvertUtils.dp2px(6.0f));
        } else {
            viewHolder.mIvBanner.setDisplayType(RoundImageView.DisplayType.NORMAL);
            viewHolder.mIvBanner.setRadius(0f);
        }
        viewHolder.bind(slide, position);
        return convertView;
    }

    /**
     * Holds the banner container and image; ButterKnife fills both fields in the constructor.
     */
    static class ViewHolder3Banner {
        @BindView(R.id.layout_item_banner)
        FrameLayout root;
        @BindView(R.id.iv_banner)
        RoundImageView mIvBanner;

        public ViewHolder3Banner(View inflate) {
            ButterKnife.bind(this, inflate);
        }

        public void bind(final Slide slide, final int position) {
            // An empty image string leaves whatever picture the recycled view showed before.
            if (!TextUtils.isEmpty(slide.image)) {
                ImageLoader.loadImage(slide.image, mIvBanner);
            }
            // A new listener is set on every bind so it captures this slide and position, not
            // those of the row the view last displayed.
            root.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    handleClick(view.getContext(), slide, position);
                }
            });
        }

        /**
         * Non-VIP users only get the login dialog, and nothing is tracked. Product slides
         * (isProduct equal to 1) open the loan detail page and post the banner_go_loan event
         * without the logged-in check. Other slides also require a UserSession2 login, then open
         * slide.url with areaId "4" and the banner id as pageId; when the url is empty nothing
         * further happens.
         */
        private void handleClick(Context context, Slide slide, int position) {

            if (!CommonUtils.isVipUser()) {
                DialogUtils.startLogin(context, null);
                return;
            }

            SensorsTracker.trackOfflineCustH5Click("" + slide.bannerPosition, slide.title, slide.url);

            if (slide.isProduct == 1) { //专门处理跳转产品详情
                SensorsTracker.trackLoadingBannerClick(slide.productName, "" + slide.bannerPosition);
                LoanDetailActivity.start(context, slide.productId, 0, slide.productName, slide.productImg, slide.url, "", "", slide.bannerId);
                EventPoster.INSTANCE.postBooleanEvent("banner_go_loan", true);
            } else {
                if (!UserSession2.UserAccount.isLoggedIn) {
                    TextViewUtil.startLoginActivity(context);
                    return;
                }
                if (!TextUtils.isEmpty(slide.url)) {//跳转链接
                    Analytics.EventTracker.onBannerClick(context, position);
                    Bundle extras = new Bundle();
                    extras.putString("areaId", "4");
                    extras.putString("pageId", slide.bannerId);
                    CommonUtils.openUrlWithExtras(context, slide.url, extras);
                }
            }
        }
    }

    /**
     * Product row for style 3; ButterKnife binds its views and routes clicks on the row to
     * onClick.
     */
    static class ViewHolder3 {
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

        ViewHolder3(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * onClick is attached only once per view, so bind stores the current product and position
         * as tags on root under two ids and onClick reads them back. The second id serves only as
         * a tag key.
         */
        public void bind(ProductMsgEntity product, int position) {
            root.setTag(R.id.home_item_product_layout, product);
            root.setTag(R.id.home_item_bottom_img1, position);
            tvName.setText(product.productName);
            ImageLoader.loadImage(product.productImg, ivLogo);
            tvLoanDesc.setText(product.recommendReason);
            tvLoanMax.setText(formatAmount(product.loanRangeMax));
            // Hidden for products already applied and shown otherwise, which also resets whatever
            // a recycled row had.
            tvLoanApply.setVisibility(product.isApply() ? View.GONE : View.VISIBLE);
            AssetManager assetMgr = tvLoanDesc.getContext().getAssets();
            // The font is loaded from assets on every bind, and the asset name must exist there
            // for createFromAsset to succeed.
            Typeface typeface = Typeface.createFromAsset(assetMgr, "DINPro-Medium.otf");
            tvLoanMax.setTypeface(typeface);
            // Cleared first because a recycled row still holds the previous product's labels.
            llLoanLabel.removeAllViews();
            if (!TextUtils.isEmpty(product.lables)) {
                // Splits on commas, so "fast,low rate" gives two labels. "a,,b" also yields an
                // empty label between them, while trailing commas add none because split drops
                // trailing empty strings.
                List<String> labels = Arrays.asList(product.lables.split(","));
                if (!CollectionUtils.isEmpty(labels)) {
                    for (String label : labels) {
                        TextView labelView = createLabelView(tvLoanDesc.getContext());
                        labelView.setText(label);
                        llLoanLabel.addView(labelView);
                    }
                }
            }
        }

        /**
         * Returns an empty string for an empty or unparseable amount, printing the stack trace in
         * the unparseable case, so a bad value never breaks the row.
         */
        private String formatAmount(String amount) {
            if (TextUtils.isEmpty(amount)) {
                return "";
            }
            try {
                return formatMoney(Double.parseDouble(amount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Groups thousands and keeps at most two decimals, so 50000 becomes "50,000" and 1234.567
         * becomes "1,234.57" under English locale symbols. DecimalFormat takes its symbols from
         * the default locale.
         */
        public static String formatMoney(double money) {
            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
            return decimalFormat.format(money);
        }

        private TextView createLabelView(Context context) {
            // Inflated without a parent, so the layout params are set here; the left margin spaces
            // each label from the one before it.
            TextView labelView = (TextView) View.inflate(context, R.layout.home_recycler_item_product_label3, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(6.0f);
            labelView.setLayoutParams(params);
            return labelView;
        }

        /**
         * Reads back the product and position tags written by bind. VIP users get the loan detail
         * page, analytics, a server click record and a saved tracker with areaId "2" and the
         * product id as pageId; other users get the login dialog.
         */
        @OnClick(R.id.home_item_product_layout)
        public void onClick(View v) {
            ProductMsgEntity product = (ProductMsgEntity) v.getTag(R.id.home_item_product_layout);
            int position = (int) v.getTag(R.id.home_item_bottom_img1);
            if (CommonUtils.isVipUser()) {
                String positionName = (product.index + 1) + "C";
                String productName = product.productName;
                LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl,
                        "", "", "");
                Analytics.EventTracker.onProductClick(v.getContext(), product.productId, product.productName);
                ApiClient.recordProductClick(v.getContext(), product.productId);
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                trackerEntity.areaId = "2";
                trackerEntity.pageId = product.productId;
                TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
            } else {
                DialogUtils.startLogin(v.getContext(), null);
            }
        }
    }

    /**
     * The row background depends on position: the first row takes the top-rounded shape, the last
     * row the bottom-rounded one, and middle rows plain white. With a single product the
     * position-0 check wins, so that row gets only the top shape.
     */
    private View getStyle3View(int position, View convertView, ViewGroup parent) {
        ViewHolder3 viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_item_loan_style3, null);
            viewHolder = new ViewHolder3(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder3) convertView.getTag();
        }
        ProductMsgEntity product = (ProductMsgEntity) getItem(position);
        viewHolder.bind(product, position);
        if (position == 0) {
            viewHolder.root.setBackgroundResource(R.drawable.shape_white_6dp_up);
        } else if (position == getCount() - 1) {
            viewHolder.root.setBackgroundResource(R.drawable.shape_white_6dp_down);
        } else {
            viewHolder.root.setBackgroundResource(R.color.white);
        }
        return convertView;
    }


    /**
     * Uses the same recycling scheme as the other views, with the holder stored in the view's tag.
     */
    private View getStyle1View(int position, View convertView, ViewGroup parent) {
        ProductViewHolder1 productViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_item_loan_style1, null);
            productViewHolder = new ProductViewHolder1(convertView);
            convertView.setTag(productViewHolder);

        } else {
            productViewHolder = (ProductViewHolder1) convertView.getTag();
        }

        ProductMsgEntity product = (ProductMsgEntity) getItem(position);
        productViewHolder.bind(product, position);
        return convertView;
    }

    /**
     * Declared as an inner class rather than a static one, so the click handler can read the
     * enclosing adapter's style, itemClickListener and items.
     */
    class ProductViewHolder1 {
        View itemView;
        TextView tvName;
        TextView tvDesc;
        TextView tvMaxLimit;
        RoundAngleImageView ivLogo;
        ImageView ivNew;

        public ProductViewHolder1(View inflate) {
            this.itemView = inflate;
            this.tvName = ((TextView) inflate.findViewById(R.id.tv_name));
            this.tvMaxLimit = (TextView) inflate.findViewById(R.id.tv_max_limit);
            this.ivLogo = (RoundAngleImageView) inflate.findViewById(R.id.iv_logo);
            this.tvDesc = (TextView) inflate.findViewById(R.id.tv_desc);
            this.ivNew = (ImageView) inflate.findViewById(R.id.iv_new);
        }

        /**
         * A null product hides the whole row.
         */
        public void bind(final ProductMsgEntity product, final int position) {
            if (product != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The VIP check comes before any tracking or navigation.
                        if (!CommonUtils.isVipUser()) {
                            DialogUtils.startLogin(v.getContext(), null);
                            return;
                        }
                        String positionName;
                        String productName;
                        // Position names are built from product.index plus one, so index 0 gives
                        // "1B" here and "1C" in the other branch.
                        if (style == 1) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(position);
                            }

                            positionName = (product.index + 1) + "B";
                            productName = product.productName;
                            SensorsTracker.trackCustH5ClickAtPosition(productName, "管家首页竖排列表", positionName);

                            Analytics.EventTracker.onProductClick(v.getContext(), product.productId, product.productName);
                            LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl,
                                    "", "", "");
                            ApiClient.recordProductClick(v.getContext(), product.productId);
                            // On success the product is removed from the shared items and the
                            // list is refreshed, so the row disappears once the browse is
                            // recorded.
                            ApiClient.recordBrowse(v.getContext(), product.productId, "", new DefaultHttpCallback<Object>() {
                                @Override
                                public void onSuccess(Context context, Object data) {
                                    HomeLoanBannerAdapter.this.items.remove(product);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            positionName = (product.index + 1) + "C";
                            productName = product.productName;
                            SensorsTracker.trackCustH5ClickAtPosition(productName, "贷款大全列表", positionName);
                            LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl,
                                    "", "", "");
                            Analytics.EventTracker.onProductClick(v.getContext(), product.productId, product.productName);
                            ApiClient.recordProductClick(v.getContext(), product.productId);
                        }

                        // Both branches end by saving the same tracker, with areaId "2" and the
                        // product id as pageId.
                        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                        trackerEntity.areaId = "2";
                        trackerEntity.pageId = product.productId;
                        TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                    }
                });
                tvName.setText(product.productName);
                tvDesc.setText(Html.fromHtml(product.recommendReason));
                // Wraps the raw loanRangeMax string without formatting, so "5000" is shown as
                // 最高5000元.
                tvMaxLimit.setText("最高" + product.loanRangeMax + "元");
                // A non-empty colored reason is rendered as HTML. Otherwise setTextOrHide shows
                // the plain reason, or hides the view when the reason is empty.
                if (!TextUtils.isEmpty(product.recommendReasonColor)) {
                    tvDesc.setText(Html.fromHtml(product.recommendReasonColor));
                } else {
                    TextViewUtil.setTextOrHide(tvDesc, product.recommendReason);
                }
                // Reset to hidden first so a recycled row never keeps the new badge of a previous
                // product.
                ivNew.setVisibility(View.GONE);
                if (product.isNew()) {
                    ivNew.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(product.productImg)) {
                    ImageLoader.loadImageWithPlaceholder(product.productImg, ivLogo, R.drawable.itembg_defalut);
                } else {
                    ivLogo.setImageResource(R.drawable.itembg_defalut);
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Callback for style-1 product rows that receives the clicked position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
