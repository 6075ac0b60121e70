/*
 * Adapter that shows a list of loan products in a ListView and handles the user's actions on each
 * row. Each recycled row is filled by ViewHolder.bindData: a tap on the row or the apply button
 * opens the detail screen, and apply also requires a logged-in account. The delete icon opens a
 * centred popup whose views are bound to this adapter's own @BindView fields. Picking apply or
 * unApply there stores feedbackType, plays a growing-line animation and loads up to six reason
 * labels. Submitting sends the checked reasons with feedbackType and then removes the row. When
 * the last visible row reaches two before the end, bindData and a successful submit call
 * OnLoadMoreListener.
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
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.views.CheckTextView;
import com.garrolia.dkw.views.HaveLableTextView;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAllProductAdapter extends BaseAdapter {

    /**
     * Stored as passed in; getCount treats null as zero rows, while getProduct and getView index
     * it directly.
     */
    private List<LoanProductListBean.ProductEntity> productList;
    private Context context;
    //创建popup需要的view
    @BindView(R.id.apply)
    RadioButton apply;
    @BindView(R.id.unApply)
    RadioButton unApply;
    /**
     * The six reason checkboxes: loadProductLabels fills them in this order, and the submit
     * handler reads them in the same order when it builds the reason string.
     */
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

    @BindView(R.id.line_window)
    LinearLayout line_window;
    /**
     * The pop_ fields show the chosen product's summary inside the popup.
     */
    @BindView(R.id.image_product_icon)
    CircleImageView pop_image_product_icon;
    @BindView(R.id.tv_name)
    TextView pop_tv_name;
    @BindView(R.id.text_max_apply)
    TextView pop_text_max_apply;
    @BindView(R.id.text_once_apply)
    TextView pop_text_once_apply_windows;
    /**
     * Resized on every tick by LineAnimTimer and stretched to fill its parent when the timer
     * finishes.
     */
    @BindView(R.id.image_line)
    ImageView pop_image_line;
    /**
     * Hidden each time the popup opens, and revealed with an animation by startLineAnimation after
     * apply or unApply is chosen.
     */
    @BindView(R.id.line_show)
    LinearLayout pop_line_show;
    @BindView(R.id.haveLableTextView)
    HaveLableTextView pop_haveLableTextView;


    //点击删除弹窗布局
    private ViewGroup popView;
    //弹窗
    private CustomPopWindow popWindow;
    private LineAnimTimer lineTimer;
    //1-适合，2-不适合
    private String feedbackType;
    /**
     * Called with the row position when the last visible row is two before the end of the list.
     */
    private OnLoadMoreListener loadMoreListener;
    /**
     * Used only to read getLastVisiblePosition for the load-more check.
     */
    private ListView listView;

    @Override
    public Object getItem(int position) {
        // Delegates to getProduct, so a position outside the list throws
        // IndexOutOfBoundsException.
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when an item is removed from
        // productList.
        return position;
    }

    @Override
    public int getCount() {
        if (productList == null) return 0;
        return productList.size();
    }

    public LoanProductListBean.ProductEntity getProduct(int position) {
        return productList.get(position);
    }

    public HomeAllProductAdapter(List<LoanProductListBean.ProductEntity> productList, Context context, ListView listView, OnLoadMoreListener loadMoreListener) {
        this.productList = productList;
        this.context = context;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row view is inflated only when there is none to reuse; its holder is kept in the
        // view's tag so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_list_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding happens for every visible position, including recycled views, so bindData must
        // overwrite everything the previous product set.
        holder.bindData(productList.get(position), position);
        return convertView;
    }

    /**
     * Its fields are filled by HomeAllProductAdapter$ViewHolder_ViewBinding through
     * ButterKnife.bind.
     */
    class ViewHolder {
        View itemView;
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
        @BindView(com.garrolia.core.R.id.tv_title)
        MixtureTextView mTvTitle;
        @BindView(R.id.tv_money)
        TextView mTvMoney;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        /**
         * Each text view is set on both branches (empty string when data is missing) so a recycled
         * row never shows the previous product's values.
         */
        public void bindData(final LoanProductListBean.ProductEntity product, final int position) {
            if (!TextUtils.isEmpty(product.productName)) {
                mProductName.setText(product.productName);
            } else {
                mProductName.setText("");
            }
            // The new badge is reset first and shown only when isNew is exactly "1".
            mIvTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.isNew) && TextUtils.equals("1", product.isNew)) {
                mIvTag.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadRoundImage(product.productImg, mIcon, R.drawable.itembg_defalut);
            if (!TextUtils.isEmpty(product.loanRangeMax)) {
                // The amount is placed into the loan_range_max string. Characters 4 to the end are
                // then coloured with color_356BFE, so the formatted text must be at least four
                // characters long or setSpan throws.
                String text = String.format(context.getString(R.string.loan_range_max), product.loanRangeMax);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE));
                SpannableString string = new SpannableString(text);
                string.setSpan(foregroundColorSpan, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(string);
            } else {
                mTvMoney.setText("");
            }
            if (!TextUtils.isEmpty(product.recommendReason)) {
                mTvTitle.setVisibility(View.VISIBLE);
                // Two leading spaces are added to the reason only when the product has labels;
                // with no reason the title becomes two spaces.
                if (product.productLabel != null && product.productLabel.size() > 0) {
                    mTvTitle.setText("  " + product.recommendReason);
                } else {
                    mTvTitle.setText(product.recommendReason);
                }
            } else {
                mTvTitle.setText("  ");
            }
            tag.setVisibility(View.GONE);
            // Only the first label is shown. With no labels the tag is cleared and made INVISIBLE,
            // which keeps its layout space, unlike GONE.
            if (product.productLabel != null && product.productLabel.size() > 0) {
                ProductLabelEntity labelEntity = product.productLabel.get(0);
                TextViewUtil.setStyledTag(context, tag, labelEntity.labelLcolor, labelEntity.lableName);
            } else {
                TextViewUtil.setStyledTag(context, tag, "", "");
                tag.setVisibility(View.INVISIBLE);
            }
            // Listeners are replaced on every bind, so each click uses the product and position
            // from the latest bind of this row.
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated fast taps are ignored. Without an accountId the user is sent to the
                    // login screen and no tracking happens.
                    if (ClickUtil.isFastClick()) return;
                    if (TextUtils.isEmpty(UserAccount.accountId)) {
                        TextViewUtil.startLoginActivity(context);
                        return;
                    }
                    Analytics.EventTracker.trackApplyClick(v.getContext(), product.productName, String.valueOf(position), product.productId);
                    // The tracker entity is saved before the detail screen starts, with index "1",
                    // which the row-click path does not set.
                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://index.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = product.productId;
                    trackerEntity.index = "1";
                    TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                    LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName,
                            product.productImg, product.productUrl, "", "", "");
                }
            });
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) return;
                    // Deleting is refused while fewer than six rows remain; a toast explains
                    // instead.
                    if (getCount() < 6) {
                        ToastUtils.show(context.getString(R.string.delete_product_toast));
                        return;
                    }
                    showDeletePopup(itemView, product, position);
                }
            });
            // Unlike the apply button, a row tap has no fast-click or login check, and it saves
            // tracking after starting the detail screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//埋点统计
                    Analytics.EventTracker.trackItemClick(context, product.productId, product.productName);
                    LoanDetailActivity.start(context, product.productId, 0, product.productName,
                            product.productImg, product.productUrl, "", "", "");
                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = product.productId;
                    TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                }
            });

            // 加载更多
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // Fires when the last visible position is two below the count, e.g. 20 rows and last
            // visible index 18. Each bind while this holds calls the listener again, so onLoadMore
            // can run several times for one scroll state.
            if (getCount() - 2 == lastVisiblePosition) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }

    /**
     * 显示删除弹窗
     *
     * @param itemView
     * @param model
     */
    private void showDeletePopup(final View itemView, final LoanProductListBean.ProductEntity model, final int position) {
        // Old popup and view references are only dropped, not dismissed; initPopupView then
        // inflates a new view and rebinds all popup fields to it.
        if (popWindow != null) {
            popWindow = null;
        }
        if (popView != null) {
            popView = null;
        }
        //创建并显示popWindow
        initPopupView(model, position, itemView);
        // The reason section starts hidden and appears only after apply or unApply starts the line
        // animation.
        pop_line_show.setVisibility(View.GONE);
        popWindow = new CustomPopWindow.PopupWindowBuilder(itemView.getContext())
                .setView(popView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create();
        // Shown centred on the window that holds itemView, full width and wrapped height, with the
        // background dimmed.
        popWindow.showAtLocation(itemView, Gravity.CENTER, 0, 0);
        popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow.dismiss();
            }
        });
    }

    /**
     * 点击适合或不适合后执行横线动画
     */
    private void startLineAnimation(final View itemView) {
        // After 50 ms it starts a 380 ms LineAnimTimer that ticks every 10 ms, and reveals
        // pop_line_show with the popwindow_anim_in_lin animation.
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lineTimer != null) {
                    lineTimer = null;
                }
                new LineAnimTimer(380, 10).start();
                pop_line_show.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.popwindow_anim_in_lin);
                pop_line_show.setAnimation(animation);
            }
        }, 50);
    }

    /**
     * 初始化弹窗视图
     */
    private void initPopupView(final LoanProductListBean.ProductEntity model, final int position, final View itemView) {
//主要用来加载所需要的layout布局文件
        popView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_home_productlist_delete, null);
        //初始化弹窗视图
        ButterKnife.bind(this, popView);
        //设置数据
        ImageLoader.loadImageWithPlaceholder(model.productImg, pop_image_product_icon, R.drawable.itembg_defalut);
        // Each of the four reason/label combinations passes empty strings for the missing parts,
        // so the label view always gets three values.
        if (!TextUtils.isEmpty(model.recommendReason)) {
            if (model.productLabel != null && model.productLabel.size() > 0) {
                pop_haveLableTextView.setContent(model.recommendReason, model.productLabel.get(0).lableName, model.productLabel.get(0).labelLcolor);
            } else {
                pop_haveLableTextView.setContent(model.recommendReason, "", "");
            }
        } else {
            if (model.productLabel != null && model.productLabel.size() > 0) {
                pop_haveLableTextView.setContent("", model.productLabel.get(0).lableName, model.productLabel.get(0).labelLcolor);
            } else {
                pop_haveLableTextView.setContent("", "", "");
            }
        }

        // The name and maximum amount are set only when present; otherwise the freshly inflated
        // layout keeps its defaults.
        if (!TextUtils.isEmpty(model.productName))
            pop_tv_name.setText(model.productName);
        if (!TextUtils.isEmpty(model.loanRangeMax))
            pop_text_max_apply.setText(Html.fromHtml(String.format("最高可贷<font color=\"#356bef\">%s元", model.loanRangeMax)));

// 弹窗内部点击事件
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLineAnimation(itemView);
                // feedbackType is shared state: the last choice tapped here is what submitFeedback
                // sends, and the labels are reloaded for that type.
                feedbackType = "1";
                loadProductLabels(feedbackType);
            }
        });
        unApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLineAnimation(itemView);
                feedbackType = "2";
                loadProductLabels(feedbackType);
            }
        });
        text_unwant_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                // Without an accountId the popup is closed before the login dialog opens, and
                // nothing is submitted.
                if (TextUtils.isEmpty(UserAccount.accountId)) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    DialogUtils.startLogin(context, null);
                    return;
                }
                // Texts of the checked boxes are joined with commas in order one to six, with no
                // leading comma. If second and fourth are checked with texts "A" and "B" the
                // result is "A,B"; if none are checked it is "".
                String reason = "";
                if (one.isChecked()) {
                    reason += one.getText().toString().trim();
                }
                if (second.isChecked()) {
                    if (reason.length() > 0) {
                        reason += ("," + second.getText().toString().trim());
                    } else {
                        reason = second.getText().toString().trim();
                    }
                }
                if (third.isChecked()) {
                    if (reason.length() > 0) {
                        reason += ("," + third.getText().toString().trim());
                    } else {
                        reason = third.getText().toString().trim();
                    }
                }
                if (fourth.isChecked()) {
                    if (reason.length() > 0) {
                        reason += ("," + fourth.getText().toString().trim());
                    } else {
                        reason = fourth.getText().toString().trim();
                    }
                }
                if (five.isChecked()) {
                    if (reason.length() > 0) {
                        reason += ("," + five.getText().toString().trim());
                    } else {
                        reason = five.getText().toString().trim();
                    }
                }
                if (six.isChecked()) {
                    if (reason.length() > 0) {
                        reason += ("," + six.getText().toString().trim());
                    } else {
                        reason = six.getText().toString().trim();
                    }
                }
                submitFeedback(model, itemView, position, reason);
            }
        });
        // The close icon dismisses the popup without sending anything.
        image_product_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * 提交弹窗反馈
     *
     * @param model
     * @param itemView
     * @param position
     * @param reason
     */
    private void submitFeedback(final LoanProductListBean.ProductEntity model, final View itemView, final int position, String reason) {
        // feedbackType comes from the last apply/unApply tap and is null if neither was tapped,
        // which HashMap accepts as a value.
        Map<String, String> params = new HashMap<>();
        params.put("feedbackProductId", model.productId);
        params.put("versionId", "2.0");
        params.put("accountId", UserAccount.accountId);
        params.put("feedbackType", feedbackType);
        params.put("feedbackLabel", reason);
        ApiClient.getProductOpinion(context, params, new ResponseCallback<String>() {
            @Override
            public void onStart(Context context) {
                // The popup is closed as soon as the request starts, before its result is known.
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }

            @Override
            public void onSuccess(Context context, String result) {
//加载更多
                int lastVisiblePosition = listView.getLastVisiblePosition();
                if (getCount() - 2 == lastVisiblePosition) {
                    loadMoreListener.onLoadMore(position);
                }
//移除条目
                TextViewUtil.removeItemWithAnimation(itemView, position, productList, HomeAllProductAdapter.this);
                ToastUtils.show("你可以前往\"个人中心\"管理产品哦");
            }

            @Override
            public void onFailure(Context context, String message) {
                // On failure the row stays in the list and only the server message is shown.
                ToastUtils.show(message);
            }
        });
    }

    /**
     * 加载标签
     *
     * @param feedbackType
     */
    private void loadProductLabels(String feedbackType) {
        // Requests the reason labels for the chosen feedback type, with version "2.0".
        ApiClient.getOpinionFeedbackLabels(context, feedbackType, "2.0", new ResponseCallback<DetailDiscussResult>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, DetailDiscussResult entity) {
                // All six boxes are hidden first so labels from an earlier choice do not linger;
                // INVISIBLE keeps their space in the layout.
                one.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                fourth.setVisibility(View.INVISIBLE);
                five.setVisibility(View.INVISIBLE);
                six.setVisibility(View.INVISIBLE);
                // A null result leaves every box hidden.
                if (entity == null) return;
                if (entity.productLabelList.size() > 0) {
                    // A list of n labels shows and fills the first n boxes, e.g. three labels show
                    // one, second and third. More than six labels match no case, so all boxes stay
                    // hidden.
                    switch (entity.productLabelList.size()) {
                        case 1: {
                            one.setVisibility(View.VISIBLE);
                            one.setText(entity.productLabelList.get(0).labelName);
                            break;
                        }
                        case 2: {
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            one.setText(entity.productLabelList.get(0).labelName);
                            second.setText(entity.productLabelList.get(1).labelName);
                            break;
                        }
                        case 3: {
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                            one.setText(entity.productLabelList.get(0).labelName);
                            second.setText(entity.productLabelList.get(1).labelName);
                            third.setText(entity.productLabelList.get(2).labelName);
                            break;
                        }
                        case 4: {
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                            fourth.setVisibility(View.VISIBLE);
                            one.setText(entity.productLabelList.get(0).labelName);
                            second.setText(entity.productLabelList.get(1).labelName);
                            third.setText(entity.productLabelList.get(2).labelName);
                            fourth.setText(entity.productLabelList.get(3).labelName);
                            break;
                        }
                        case 5: {
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                            fourth.setVisibility(View.VISIBLE);
                            five.setVisibility(View.VISIBLE);
                            one.setText(entity.productLabelList.get(0).labelName);
                            second.setText(entity.productLabelList.get(1).labelName);
                            third.setText(entity.productLabelList.get(2).labelName);
                            fourth.setText(entity.productLabelList.get(3).labelName);
                            five.setText(entity.productLabelList.get(4).labelName);
                            break;
                        }
                        case 6: {
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                            fourth.setVisibility(View.VISIBLE);
                            five.setVisibility(View.VISIBLE);
                            six.setVisibility(View.VISIBLE);
                            one.setText(entity.productLabelList.get(0).labelName);
                            second.setText(entity.productLabelList.get(1).labelName);
                            third.setText(entity.productLabelList.get(2).labelName);
                            fourth.setText(entity.productLabelList.get(3).labelName);
                            five.setText(entity.productLabelList.get(4).labelName);
                            six.setText(entity.productLabelList.get(5).labelName);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // On failure the boxes use GONE, which collapses their space, unlike the INVISIBLE
                // used on success.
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
     * 时间单位为毫秒。用于点击反馈选项时横线逐渐变大的效果
     */
    class LineAnimTimer extends CountDownTimer {
        /**
         * startLineAnimation uses 380 ms ticking every 10 ms; onTick hardcodes 380, so other
         * durations would size the line wrongly.
         */
        public LineAnimTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The side length in dp is the elapsed time divided by 10, e.g. 190 ms left gives
            // (380-190)/10 = 19 dp. The line grows from about 0 to 37 dp while it stays aligned to
            // the parent's right edge.
            int sizeDp = (int) ((380 - millisUntilFinished) / 10);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(sizeDp), dpToPx(sizeDp));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pop_image_line.setLayoutParams(layoutParams);
        }

        @Override
        public void onFinish() {
            // At the end the line fills its parent in both directions, and the right-alignment
            // rule is dropped with the new params.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pop_image_line.setLayoutParams(layoutParams);
            lineTimer = null;
        }
    }

    protected int dpToPx(float dpValue) {
        // Multiplies by the screen density and adds 0.5 before truncating, so values round to
        // nearest; e.g. 5 dp at density 1.5 gives 7.5+0.5 = 8 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnLoadMoreListener {
        /**
         * pos is the position of the row whose bind or successful feedback triggered the load.
         */
        void onLoadMore(Integer pos);
    }
}
