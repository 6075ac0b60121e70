/*
 * Drives a ListView of loan products and runs the dismiss-with-feedback popup for each row.
 * getView reuses row views through a ViewHolder stored in the view tag. Each bind fills the row,
 * attaches click handlers that capture the row's product and position, and asks for the next page
 * when the list's last visible row is the second to last item. Tapping the delete icon builds a
 * fresh popup layout and binds it to adapter-level fields. Picking one of two feedback kinds
 * stores feedbackType, animates a line and fetches reason labels. Submitting sends the checked
 * reasons, and on success removes the row.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.CheckTextView;
import com.garrolia.dkw.views.HaveLableTextView;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoBrowserAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used only to read the last visible position when deciding whether to request more rows.
     */
    private ListView listView;
    private LoadMoreListener loadMoreListener = null;
    /**
     * Backing list for every row, also handed to TextViewUtil.removeItemWithAnimation when
     * feedback succeeds.
     */
    private List<LoanProductListBean.ProductEntity> products = new ArrayList<>();

    /**
     * Called after a feedback submission succeeds, before the row is removed.
     */
    private FeedbackCallback feedbackCallback = null;

    @Override
    public Object getItem(int pos) {
        return getProduct(pos);
    }

    public NoBrowserAdapter(Context context, ListView listView, LoadMoreListener loadMoreListener, FeedbackCallback feedbackCallback) {
        this.context = context;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
        this.feedbackCallback = feedbackCallback;
    }

    /**
     * A null or empty list is ignored and triggers no refresh; otherwise items are appended after
     * the current ones.
     */
    public void addProducts(List<LoanProductListBean.ProductEntity> list) {
        if (list != null && list.size() > 0) {
            products.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearProducts() {
        products.clear();
        notifyDataSetChanged();
    }

    /**
     * The list is cleared and redrawn even when the new list is null or empty, so the ListView
     * then shows no rows.
     */
    public void replaceProducts(List<LoanProductListBean.ProductEntity> list) {
        clearProducts();
        addProducts(list);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Delegates to List.get, so an index outside 0..getCount()-1 throws IndexOutOfBoundsException.
     */
    public LoanProductListBean.ProductEntity getProduct(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids shift when rows are removed or replaced.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when the ListView has no view to recycle; the holder is kept
        // in the view tag so a recycled view reuses its looked-up children.
        if (view == null) {
            view = View.inflate(context, R.layout.item_product_list_new, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final LoanProductListBean.ProductEntity productEntity = products.get(position);
        // Binding runs on every call, new or recycled, so every field bind sets must be reset
        // there for rows that lack the value.
        holder.bind(productEntity, position);
        return view;
    }

    /**
     * Non-static inner class: bind reads the adapter's context, listView and loadMoreListener, and
     * calls showDeletePopup.
     */
    class ViewHolder {
        @BindView(R.id.iv_tag)
        ImageView mIvTag;
        @BindView(R.id.iv_delete)
        ImageView mDelete;
        @BindView(R.id.iv_icon)
        CircleImageView mIcon;
        @BindView(R.id.tv_name)
        TextView mProductName;
        @BindView(R.id.tv_apply)
        TextView mTvApply;
        @BindView(R.id.tv_tag)
        TextView tag;
        /**
         * Resolved from the core module's resource class, unlike the other row ids.
         */
        @BindView(com.garrolia.core.R.id.tv_title)
        MixtureTextView mTvTitle;
        /**
         * Set by the constructor, not by Butter Knife; used as the whole-row click target and as
         * the popup anchor.
         */
        View itemView;
        @BindView(R.id.tv_money)
        TextView mTvMoney;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }

        /**
         * Fills a recycled row with this product and re-attaches click listeners that capture this
         * product and position. The name and amount are cleared when empty, so a recycled row does
         * not keep the previous product's text for those fields.
         */
        public void bind(LoanProductListBean.ProductEntity productEntity, int position) {
            if(!TextUtils.isEmpty(productEntity.productName)){
                mProductName.setText(productEntity.productName);
            } else {
                mProductName.setText("");
            }
            // Hidden first so a recycled row does not keep the previous product's badge.
            mIvTag.setVisibility(View.GONE);
            // Only the exact string "1" shows the badge; null, empty or any other value leaves it
            // hidden.
            if (!TextUtils.isEmpty(productEntity.isNew) && TextUtils.equals("1", productEntity.isNew)) {
                mIvTag.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadRoundImage(productEntity.productImg, mIcon, R.drawable.itembg_defalut);

            if (!TextUtils.isEmpty(productEntity.loanRangeMax)) {
                String str = String.format(context.getString(R.string.loan_range_max), productEntity.loanRangeMax);
                SpannableString spannableString = new SpannableString(str);
                // Colors from the fifth character to the end. With a formatted string of 10
                // characters, characters 4 to 9 get the color. The formatted text must have at
                // least 4 characters, or setSpan rejects the range.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE)), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(spannableString);
            } else {
                mTvMoney.setText("");
            }
            if (!TextUtils.isEmpty(productEntity.recommendReason)) {
                mTvTitle.setVisibility(View.VISIBLE);
                if (productEntity.productLabel != null && productEntity.productLabel.size() > 0) {
                    // Two leading spaces are added only when the product has at least one label.
                    mTvTitle.setText("  " + productEntity.recommendReason);
                } else {
                    mTvTitle.setText(productEntity.recommendReason);
                }

            } else {
                // With no reason the title becomes two spaces, and its visibility is left as it
                // was.
                mTvTitle.setText("  ");
            }

            tag.setVisibility(View.GONE);
            // Only the first label is shown, even when the product has several.
            if (productEntity.productLabel != null && productEntity.productLabel.size() > 0) {
                ProductLabelEntity productLabelEntity = productEntity.productLabel.get(0);
                TextViewUtil.setStyledTag(context, tag, productLabelEntity.labelLcolor, productLabelEntity.lableName);
            } else {
                TextViewUtil.setStyledTag(context, tag, "", "");
                // INVISIBLE rather than GONE, so the tag's space is kept when there is no label.
                tag.setVisibility(View.INVISIBLE);
            }
            // New listeners are set on each bind so a recycled row's handlers refer to the current
            // product and position, not the previous one.
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // With no account id the login screen opens and nothing is tracked or opened
                    // for the product.
                    if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                        TextViewUtil.startLoginActivity(v.getContext());
                        return;
                    }

                    // Position is the zero-based list position, sent as a string.
                    EventTracker.onApplyClick(v.getContext(), productEntity.productName,
                            String.valueOf(position),
                            productEntity.productId);

                    // The tracker record is saved before the detail screen opens; it uses area
                    // "2", the product id as page id and index "1".
                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://index.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = productEntity.productId;
                    trackerEntity.index = "1";
                    TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);

                    LoanDetailActivity.start(v.getContext(), productEntity.productId, 0, productEntity.productName,
                            productEntity.productImg, productEntity.productUrl, "", "", "");

                }
            });

            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    showDeletePopup(itemView, productEntity, position);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    EventTracker.onItemClick(context,productEntity.productId,productEntity.productName);

                    // Unlike the apply button, the row tap opens the detail screen first and saves
                    // its tracker record afterwards, with no index set.
                    LoanDetailActivity.start(v.getContext(), productEntity.productId, 0, productEntity.productName,
                            productEntity.productImg, productEntity.productUrl, "", "", "");

                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = productEntity.productId;
                    TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);

                }
            });


            // Ask for the next page once the second to last row is reached
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // Example: with 20 products the check is 18 == last visible position. The listener
            // gets the position of the row being bound, not the last visible one. The check runs
            // on each bind while the condition holds, so loadMoreListener must be non-null.
            if (getCount() - 2 == lastVisiblePosition) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }


    /**
     * Popup state shared between showDeletePopup, the popup's listeners and the timer; it holds
     * only the most recently built popup.
     */
    private CustomPopWindow popWindow;
    private ViewGroup popLayout;
    private LineAnimTimer animTimer;
    private String feedbackType;

    /**
     * Anchored on the row's itemView, so the popup is shown centered over that row's window.
     */
    private void showDeletePopup(final View anchor, final LoanProductListBean.ProductEntity productEntity, final int position) {
        if (popWindow != null) {
            popWindow = null;
        }
        if (popLayout != null) {
            popLayout = null;
        }
        // Must run before the visibility call below, because pop_line_show is bound to the new
        // layout there.
        buildPopupView(productEntity, position, anchor);
        // The reason area stays hidden until one of the two feedback kinds is chosen.
        pop_line_show.setVisibility(View.GONE);
        popWindow = new CustomPopWindow.PopupWindowBuilder(anchor.getContext())
                .setView(popLayout)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create();
        popWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal forwards to popWindow.dismiss(), reading the field at that moment.
                popWindow.dismiss();
            }
        });
    }

    /**
     * Bound against popLayout by ButterKnife.bind(this, popLayout) in buildPopupView. They are
     * null until the first popup and then point to the latest popup's views.
     */
    @BindView(R.id.line_window)
    LinearLayout line_window;
    @BindView(R.id.haveLableTextView)
    HaveLableTextView pop_haveLableTextView;
    @BindView(R.id.image_product_icon)
    CircleImageView pop_image_product_icon;
    @BindView(R.id.tv_name)
    TextView pop_tv_name;
    @BindView(R.id.text_max_apply)
    TextView pop_text_max_apply;
    @BindView(R.id.text_once_apply)
    TextView pop_text_once_apply_windows;
    @BindView(R.id.apply)
    RadioButton apply;
    @BindView(R.id.unApply)
    RadioButton unApply;
    @BindView(R.id.line_show)
    LinearLayout pop_line_show;
    @BindView(R.id.image_line)
    ImageView pop_image_line;
    @BindView(R.id.text_delete_reason_frist)
    CheckTextView one;
    @BindView(R.id.text_delete_reason_second)
    CheckTextView second;
    @BindView(R.id.text_delete_reason_third)
    CheckTextView third;
    @BindView(R.id.text_delete_reason_fourth)
    CheckTextView fourth;
    @BindView(R.id.text_delete_reason_five)
    CheckTextView five;
    @BindView(R.id.text_delete_reason_six)
    CheckTextView six;
    @BindView(R.id.text_unwant_apply)
    TextView text_unwant_apply;
    @BindView(R.id.image_product_delete)
    ImageView image_product_delete;

    /**
     * A new layout is inflated on every call, so no text or check state carries over between
     * popups.
     */
    private void buildPopupView(final LoanProductListBean.ProductEntity productEntity, final int position, final View anchor) {
        popLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_home_productlist_delete, null);
        ButterKnife.bind(this, popLayout);
        String imgUrl = productEntity.productImg;
        ImageLoader.loadImageWithPlaceholder(imgUrl, pop_image_product_icon, R.drawable.itembg_defalut);

        // Four cases from whether a reason and a first label exist; a missing part is passed as an
        // empty string.
        if (!TextUtils.isEmpty(productEntity.recommendReason)) {
            if (productEntity.productLabel != null && productEntity.productLabel.size() > 0) {
                pop_haveLableTextView.setContent(productEntity.recommendReason, productEntity.productLabel.get(0).lableName, productEntity.productLabel.get(0).labelLcolor);
            } else {
                pop_haveLableTextView.setContent(productEntity.recommendReason, "", "");
            }

        } else {
            if (productEntity.productLabel != null && productEntity.productLabel.size() > 0) {
                pop_haveLableTextView.setContent("", productEntity.productLabel.get(0).lableName, productEntity.productLabel.get(0).labelLcolor);
            } else {
                pop_haveLableTextView.setContent("", "", "");
            }
        }
        // Name and maximum are set only when present; otherwise the layout's own defaults remain.
        if (!TextUtils.isEmpty(productEntity.productName)) {
            pop_tv_name.setText(productEntity.productName);
        }
        if (!TextUtils.isEmpty(productEntity.loanRangeMax)) {
            // The amount is placed in the HTML string right after the color tag, so the amount
            // text gets that color.
            pop_text_max_apply.setText(Html.fromHtml(String.format("最高可贷<font color=\"#356bef\">%s元", productEntity.loanRangeMax)));
        }
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLineAnimation(anchor);
                // feedbackType is stored in the adapter field because submitFeedback reads it
                // later rather than taking it as a parameter.
                feedbackType = "1";
                loadFeedbackLabels(feedbackType);
            }
        });

        unApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLineAnimation(anchor);
                // The second option stores "2" and fetches the reason labels for that kind.
                feedbackType = "2";
                loadFeedbackLabels(feedbackType);
            }
        });
        text_unwant_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Without an account id the popup is closed before the login screen opens, and
                // nothing is sent.
                if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    DialogUtils.startLogin(context, null);
                    return;
                }

                // Joins the trimmed text of each box that is both checked and visible, in order
                // one to six, with commas. Example: second and fourth checked gives "B,D" for
                // texts B and D. With none checked it stays empty. Hidden boxes are skipped even
                // if checked.
                String labelName = "";
                if (one.isChecked() && one.getVisibility() == View.VISIBLE) {
                    labelName += one.getText().toString().trim();
                }
                if (second.isChecked() && second.getVisibility() == View.VISIBLE) {
                    if (labelName.length() > 0) {
                        labelName += "," + second.getText().toString().trim();
                    } else {
                        labelName += second.getText().toString().trim();
                    }

                }
                if (third.isChecked() && third.getVisibility() == View.VISIBLE) {
                    if (labelName.length() > 0) {
                        labelName += "," + third.getText().toString().trim();
                    } else {
                        labelName += third.getText().toString().trim();
                    }
                }
                if (fourth.isChecked() && fourth.getVisibility() == View.VISIBLE) {
                    if (labelName.length() > 0) {
                        labelName += "," + fourth.getText().toString().trim();
                    } else {
                        labelName += fourth.getText().toString().trim();
                    }
                }
                if (five.isChecked() && five.getVisibility() == View.VISIBLE) {
                    if (labelName.length() > 0) {
                        labelName += "," + five.getText().toString().trim();
                    } else {
                        labelName += five.getText().toString().trim();
                    }
                }
                if (six.isChecked() && six.getVisibility() == View.VISIBLE) {
                    if (labelName.length() > 0) {
                        labelName += "," + six.getText().toString().trim();
                    } else {
                        labelName += six.getText().toString().trim();
                    }
                }
                submitFeedback(productEntity, anchor, position, labelName);
            }
        });
        image_product_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses without sending feedback.
                popWindow.dismiss();
            }
        });
    }

    /**
     * Runs 50 ms after the tap. It grows the line image over 380 ms and fades in the reason area.
     * The new timer is stored in animTimer, so a second tap cancels it before starting its own.
     */
    private void startLineAnimation(final View anchor) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancelling here lets a second tap restart the growth from zero instead of
                // running two timers.
                if (animTimer != null) {
                    animTimer.cancel();
                    animTimer = null;
                }
                // 380 ms total with 10 ms ticks, matching the constants used in
                // LineAnimTimer.onTick.
                animTimer = new LineAnimTimer(380, 10);
                animTimer.start();

                pop_line_show.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.popwindow_anim_in_lin);
                // setAnimation only attaches the animation; it plays when the view is next drawn.
                pop_line_show.setAnimation(animation);
            }
        }, 50);
    }

    /**
     * Sends the product id, the current account id, feedbackType from the field and the joined
     * reason text, with versionId fixed to "2.0".
     */
    private void submitFeedback(LoanProductListBean.ProductEntity productEntity, final View anchor, final int position, String labelName) {
        final Map<String, String> params = new HashMap<>();
        params.put("feedbackProductId", productEntity.productId);
        params.put("versionId", "2.0");
        params.put("accountId", UserSession2.UserAccount.accountId);
        params.put("feedbackType", feedbackType);
        params.put("feedbackLabel", labelName);
        ApiClient.getProductOpinion(context, params, new ResponseCallback<String>() {
                    @Override
                    public void onStart(Context context) {
                        // The popup closes as soon as the request starts, before the result is
                        // known.
                        if (popWindow.isShowing()) {
                            popWindow.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Context context, String s) {
                        // Order on success: notify the callback, post event code 22222 on the
                        // default EventBus, remove the row at position from products with an
                        // animation, then show a toast.
                        feedbackCallback.onFeedbackSubmitted();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(22222));
                        TextViewUtil.removeItemWithAnimation(anchor, position, products, NoBrowserAdapter.this);
                        ToastUtils.show("你可以前往\"个人中心\"管理产品哦");
                    }

                    @Override
                    public void onFailure(Context context, String error) {
                        // On failure the server's error text is shown and the row stays.
                        ToastUtils.show(error);
                    }
                }

        );
    }

    /**
     * Both outcomes reset all six reason boxes, so labels from an earlier fetch do not remain.
     */
    private void loadFeedbackLabels(String feedbackType) {
        ApiClient.getOpinionFeedbackLabels(context, feedbackType, "2.0",
                new ResponseCallback<DetailDiscussResult>() {
                    @Override
                    public void onStart(Context context) {

                    }

                    @Override
                    public void onSuccess(Context context, DetailDiscussResult res) {
                        // INVISIBLE first, so a reply with fewer labels than the last one leaves
                        // the extra boxes hidden.
                        one.setVisibility(View.INVISIBLE);
                        second.setVisibility(View.INVISIBLE);
                        third.setVisibility(View.INVISIBLE);
                        fourth.setVisibility(View.INVISIBLE);
                        five.setVisibility(View.INVISIBLE);
                        six.setVisibility(View.INVISIBLE);

                        // When res is non-null, its productLabelList must be non-null too, or
                        // size() throws.
                        if (res != null && res.productLabelList.size() > 0) {
                            // A list of n labels shows the first n boxes in order. Default falls
                            // through to case 6, so 8 labels fill the six boxes with labels 0 to 5
                            // and drop the rest.
                            switch (res.productLabelList.size()) {
                                case 1:
                                    one.setVisibility(View.VISIBLE);
                                    one.setText(res.productLabelList.get(0).labelName);
                                    break;
                                case 2:
                                    one.setVisibility(View.VISIBLE);
                                    second.setVisibility(View.VISIBLE);
                                    one.setText(res.productLabelList.get(0).labelName);
                                    second.setText(res.productLabelList.get(1).labelName);
                                    break;
                                case 3:
                                    one.setVisibility(View.VISIBLE);
                                    second.setVisibility(View.VISIBLE);
                                    third.setVisibility(View.VISIBLE);
                                    one.setText(res.productLabelList.get(0).labelName);
                                    second.setText(res.productLabelList.get(1).labelName);
                                    third.setText(res.productLabelList.get(2).labelName);
                                    break;
                                case 4:
                                    one.setVisibility(View.VISIBLE);
                                    second.setVisibility(View.VISIBLE);
                                    third.setVisibility(View.VISIBLE);
                                    fourth.setVisibility(View.VISIBLE);
                                    one.setText(res.productLabelList.get(0).labelName);
                                    second.setText(res.productLabelList.get(1).labelName);
                                    third.setText(res.productLabelList.get(2).labelName);
                                    fourth.setText(res.productLabelList.get(3).labelName);
                                    break;
                                case 5:
                                    one.setVisibility(View.VISIBLE);
                                    second.setVisibility(View.VISIBLE);
                                    third.setVisibility(View.VISIBLE);
                                    fourth.setVisibility(View.VISIBLE);
                                    five.setVisibility(View.VISIBLE);
                                    one.setText(res.productLabelList.get(0).labelName);
                                    second.setText(res.productLabelList.get(1).labelName);
                                    third.setText(res.productLabelList.get(2).labelName);
                                    fourth.setText(res.productLabelList.get(3).labelName);
                                    five.setText(res.productLabelList.get(4).labelName);
                                    break;
                                default:
                                case 6:
                                    one.setVisibility(View.VISIBLE);
                                    second.setVisibility(View.VISIBLE);
                                    third.setVisibility(View.VISIBLE);
                                    fourth.setVisibility(View.VISIBLE);
                                    five.setVisibility(View.VISIBLE);
                                    six.setVisibility(View.VISIBLE);
                                    one.setText(res.productLabelList.get(0).labelName);
                                    second.setText(res.productLabelList.get(1).labelName);
                                    third.setText(res.productLabelList.get(2).labelName);
                                    fourth.setText(res.productLabelList.get(3).labelName);
                                    five.setText(res.productLabelList.get(4).labelName);
                                    six.setText(res.productLabelList.get(5).labelName);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Context context, String error) {
                        // Failure uses GONE, collapsing the boxes' space, unlike the INVISIBLE
                        // reset on success.
                        one.setVisibility(View.GONE);
                        second.setVisibility(View.GONE);
                        third.setVisibility(View.GONE);
                        fourth.setVisibility(View.GONE);
                        five.setVisibility(View.GONE);
                        six.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Grows pop_image_line as a square pinned to the right edge on each tick, then stretches it to
     * fill its parent when time runs out.
     */
    private class LineAnimTimer extends CountDownTimer {

        public LineAnimTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Long division happens before the float conversion, so the size moves in whole dp.
            // Example: 200 ms left gives (380 - 200) / 10 = 18 dp.
            float dpCount = (380 - millisUntilFinished) / 10;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(dpCount), dpToPx(dpCount));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pop_image_line.setLayoutParams(params);
        }

        @Override
        public void onFinish() {
            // Final size is MATCH_PARENT in both directions, replacing the square used during
            // ticks.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pop_image_line.setLayoutParams(params);
            // Cleared so startLineAnimation does not cancel a timer that has already finished.
            animTimer = null;
        }
    }

    protected int dpToPx(float dp) {
        // Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
        // pixel. Example: 18 dp at density 2.75 gives 49.5 + 0.5 = 50 px.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public interface FeedbackCallback {
        /**
         * Called once per successful feedback submission, before the row is removed from the list.
         */
        void onFeedbackSubmitted();
    }

    public interface LoadMoreListener {
        /**
         * Receives the position of the row being bound when the second to last item becomes the
         * last visible one.
         */
        void onLoadMore(Integer pos);
    }
}
