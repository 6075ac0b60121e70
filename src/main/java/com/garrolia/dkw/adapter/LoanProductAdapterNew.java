/*
 * Adapter that fills a ListView with loan product rows and lets the user remove a product through
 * a feedback popup. getView inflates or reuses a row with its ViewHolder, and bindData fills the
 * row, wires the apply, delete and row clicks, and calls the load-more listener when the list
 * shows its second-to-last item. The delete button opens a popup whose views are bound into this
 * adapter's own fields. Choosing a radio button plays a line animation driven by
 * LineCountDownTimer and fetches up to six reason labels from the server. Submitting posts the
 * checked reasons and, on success, removes the row. feedbackType and countDownTimer are shared
 * between these callbacks.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.garrolia.dkw.activity.loancenter.LoanProductActivity_2_0;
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
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.CheckTextView;
import com.garrolia.dkw.views.HaveLableTextView;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The popup's views are fields of the adapter itself, so only the most recently opened popup's
 * views are reachable; each showPopWindow call rebinds them to a newly inflated layout.
 */
public class LoanProductAdapterNew extends BaseAdapter {

    /**
     * getCount treats a null list as empty, while getProduct and getView index it directly, so
     * they depend on positions that getCount has already bounded.
     */
    private List<LoanProductListBean.ProductEntity> productList;
    private LoanProductActivity_2_0 activity;
    /**
     * bindData and the submit success path call this without a null check, so it must be non-null
     * whenever the second-to-last item becomes the last visible row.
     */
    private OnLoadMoreListener loadMoreListener; // 触发加载更多数据事件
    /**
     * It is read only for getLastVisiblePosition, and bindData reads it on every bind, so it must
     * be non-null before the first getView.
     */
    private ListView listView;
    /**
     * This field is replaced on every showPopWindow call, and the popup's click listeners read it
     * at click time, so they always act on the latest popup.
     */
    private CustomPopWindow popWindow;
    private ViewGroup popView;

    /**
     * ButterKnife.bind in initPopView fills these fields from the popup layout; they stay null
     * until the first popup is opened.
     */
    @BindView(R.id.line_show) LinearLayout pop_line_show;
    @BindView(R.id.image_line) ImageView pop_image_line;// pop中的线条
    @BindView(R.id.haveLableTextView) HaveLableTextView pop_haveLableTextView;
    @BindView(R.id.image_product_icon) CircleImageView pop_image_product_icon;
    @BindView(R.id.tv_name) TextView pop_tv_name;
    @BindView(R.id.text_max_apply) TextView pop_text_max_apply;
    @BindView(R.id.text_once_apply) TextView pop_text_once_apply_windows;
    @BindView(R.id.line_window) LinearLayout line_window;
    @BindView(R.id.text_unwant_apply) TextView text_unwant_apply;
    @BindView(R.id.apply) RadioButton apply;
    @BindView(R.id.unApply) RadioButton unApply;
    @BindView(R.id.image_product_delete) ImageView image_product_delete;
    /**
     * These are the six reason slots: loadProductLabels fills them in this order, and the submit
     * handler reads them in the same order.
     */
    @BindView(R.id.text_delete_reason_frist) CheckTextView one;
    @BindView(R.id.text_delete_reason_second) CheckTextView second;
    @BindView(R.id.text_delete_reason_third) CheckTextView third;
    @BindView(R.id.text_delete_reason_fourth) CheckTextView fourth;
    @BindView(R.id.text_delete_reason_five) CheckTextView five;
    @BindView(R.id.text_delete_reason_six) CheckTextView six;
    /**
     * The radio handlers set this to "1" or "2". It is not reset when a new popup opens, so a
     * submit made without choosing a radio sends null, or the earlier popup's choice.
     */
    private String feedbackType; // 反馈类型
    /**
     * At most one timer runs at a time: showPopLineAnimation cancels the current one before
     * starting another, and onFinish clears this field.
     */
    private LineCountDownTimer countDownTimer;

    @Override
    public Object getItem(int i) {
        // Delegates to getProduct, so an index outside the list throws from List.get.
        return getProduct(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever an earlier item is removed.
        return i;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing until a list is present.
        return productList == null ? 0 : productList.size();
    }

    public LoanProductListBean.ProductEntity getProduct(int position) {
        return productList.get(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Convert-view reuse: a recycled row already carries its ViewHolder in its tag, so the
        // view lookups in the binding constructor run only once per inflated row.
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_product_list_new, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rebinding on every call replaces the row's click listeners with ones that capture this
        // position's product, so a recycled row never acts on the item it showed before.
        holder.bindData(productList.get(i), i);
        return view;
    }

    // 显示产品反馈弹窗
    private void showPopWindow(View anchorView, LoanProductListBean.ProductEntity product, int position) {
        // These lines only drop the references to the previous popup and its view; initPopView,
        // called next, replaces both.
        if (null != popWindow) {
            popWindow = null;
        }
        if (null != popView) {
            popView = null;
        }
        initPopView(product, position, anchorView);
        // The animated line stays hidden until a radio button is chosen; showPopLineAnimation
        // makes it visible again.
        pop_line_show.setVisibility(View.GONE);
        // The popup spans the full width, takes its content's height, and showAtLocation with zero
        // offsets centres it in the anchor's window.
        popWindow = new CustomPopWindow.PopupWindowBuilder(anchorView.getContext())
                .setView(popView)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle).setOutsideTouchable(true).enableBackgroundDark(true)
                .create();

        popWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup calls the dismiss helper again. This works only if dismiss()
                // tolerates being called on a popup that is already dismissed.
                popWindow.dismiss();
            }
        });

    }

    /**
     * 展示pop时执行线条加载的动画
     **/
    private void showPopLineAnimation(final View view) {
        // Waits 50 ms after the radio click before restarting the animation; the row view serves
        // only to post the task to the UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancelling first stops an earlier run's onTick from resizing the line alongside
                // the new run.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // The new timer is stored in countDownTimer, so a later radio click cancels it
                // before starting its own 380 ms timer.
                countDownTimer = new LineCountDownTimer(380, 10);
                countDownTimer.start();
                pop_line_show.setVisibility(View.VISIBLE);
                // The slide-in animation is attached to the line container while the timer grows
                // the line image inside it.
                Animation anim_in = AnimationUtils.loadAnimation(activity, R.anim.popwindow_anim_in_lin);
                pop_line_show.setAnimation(anim_in);
            }
        }, 50);
    }

    private void initPopView(final LoanProductListBean.ProductEntity product, final int position, final View anchorView) {
        popView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_home_productlist_delete, null);
        // Binding must come before anything touches the pop_ fields, showPopWindow's
        // pop_line_show.setVisibility included, because those fields are null until this call
        // fills them.
        ButterKnife.bind(this, popView);
        //处理设置选中可申请未申请的数据样式
        ImageLoader.loadImageWithPlaceholder(product.productImg, pop_image_product_icon, R.drawable.itembg_defalut);
        // Each of the four branches calls setContent with the reason and the first label's name
        // and colour, passing empty strings for whichever is missing; later labels are ignored.
        // For example, a reason with labels [A, B] gives (reason, A's name, A's colour).
        if (!TextUtils.isEmpty(product.recommendReason)) {
            if (product.productLabel != null && product.productLabel.size() > 0) {
                pop_haveLableTextView.setContent(product.recommendReason, product.productLabel.get(0).lableName, product.productLabel.get(0).labelLcolor);
            } else {
                pop_haveLableTextView.setContent(product.recommendReason, "", "");
            }
        } else {
            if (product.productLabel != null && product.productLabel.size() > 0) {
                pop_haveLableTextView.setContent("", product.productLabel.get(0).lableName, product.productLabel.get(0).labelLcolor);
            } else {
                pop_haveLableTextView.setContent("", "", "");
            }
        }

        // Unlike bindData, an empty name or amount leaves the layout's own text in place rather
        // than clearing it.
        if (!TextUtils.isEmpty(product.productName)) {
            pop_tv_name.setText(product.productName);
        }

        if (!TextUtils.isEmpty(product.loanRangeMax)) {
            // For loanRangeMax "5000", the fixed prefix is followed by a font tag that opens
            // before "5000元", so Html.fromHtml colours the amount and the unit after it.
            pop_text_max_apply.setText(Html.fromHtml(String.format("最高可贷<font color=\"#356bef\">%s元", product.loanRangeMax)));
        }

        // Both radio handlers follow the same order: restart the line animation, record the choice
        // in feedbackType, then fetch the reason labels for that type.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopLineAnimation(anchorView);
                feedbackType = "1";
                loadProductLabels(feedbackType);
            }
        });

        unApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopLineAnimation(anchorView);
                feedbackType = "2";
                loadProductLabels(feedbackType);
            }
        });

        text_unwant_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps inside ClickUtil's fast-click window are ignored, so a double tap does not
                // submit twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Without an account id the popup is closed and login is opened; nothing is
                // submitted.
                if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    DialogUtils.startLogin(activity, null);
                    return;
                } else {
                    // Joins the trimmed text of each slot that is both checked and visible, in
                    // slot order, with commas and no spaces. With slots two and five checked the
                    // result is "B,E"; with none checked it is an empty string, which is still
                    // submitted. The visibility test drops slots that stay checked after the
                    // latest label load hid them.
                    String reason = "";
                    if (one.isChecked() && one.getVisibility() == View.VISIBLE) {
                        reason = reason + one.getText().toString().trim();
                    }
                    if (second.isChecked() && second.getVisibility() == View.VISIBLE) {
                        if (reason.length() > 0) {
                            reason += ("," + second.getText().toString().trim());
                        } else {
                            reason = second.getText().toString().trim();
                        }
                    }
                    if (third.isChecked() && third.getVisibility() == View.VISIBLE) {
                        if (reason.length() > 0) {
                            reason += ("," + third.getText().toString().trim());
                        } else {
                            reason = third.getText().toString().trim();
                        }
                    }
                    if (fourth.isChecked() && fourth.getVisibility() == View.VISIBLE) {
                        if (reason.length() > 0) {
                            reason += ("," + fourth.getText().toString().trim());
                        } else {
                            reason = fourth.getText().toString().trim();
                        }
                    }

                    if (five.isChecked() && five.getVisibility() == View.VISIBLE) {
                        if (reason.length() > 0) {
                            reason += ("," + five.getText().toString().trim());
                        } else {
                            reason = five.getText().toString().trim();
                        }
                    }

                    if (six.isChecked() && six.getVisibility() == View.VISIBLE) {
                        if (reason.length() > 0) {
                            reason += ("," + six.getText().toString().trim());
                        } else {
                            reason = six.getText().toString().trim();
                        }
                    }
                    // position and anchorView belong to the row and were captured when the popup
                    // was opened.
                    submitFeedback(product, anchorView, position, reason);
                }
            }
        });

        // The close icon only dismisses the popup; no feedback is sent.
        image_product_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * 提交产品反馈
     */
    private void submitFeedback(final LoanProductListBean.ProductEntity product, final View anchorView, final int position, String reason) {
        // The request carries the product id, the fixed version "2.0", the logged-in account id,
        // the current feedbackType and the comma-joined reasons.
        Map<String, String> params = new HashMap<String, String>();
        params.put("feedbackProductId", product.productId);
        params.put("versionId", "2.0");
        params.put("accountId", UserSession2.UserAccount.accountId);
        params.put("feedbackType", feedbackType);   //反馈类型 1-可申请、2-未申请
        params.put("feedbackLabel", reason);
        // onStart closes the popup as the request begins. On success the row is removed and a hint
        // is shown; on failure only the server's message is shown and the row stays.
        ApiClient.getProductOpinion(activity, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(Context context, String response) {
                // This is the same load-more test as in bindData. It runs before the removal,
                // while getCount still counts the product being removed.
                int lastVisiblePosition = listView.getLastVisiblePosition();
                if (getCount() - 2 == lastVisiblePosition) {
                    loadMoreListener.onLoadMore(position);
                }
                TextViewUtil.removeItemWithAnimation(anchorView, position, productList, LoanProductAdapterNew.this);
                ToastUtils.show("你可以前往\"个人中心\"管理产品哦");

            }

            @Override
            public void onStart(Context context) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void loadProductLabels(String feedbackType) {
        // The parameter shadows the field of the same name; both radio handlers pass the field
        // they have just set, so the two values match.
        ApiClient.getOpinionFeedbackLabels(activity, feedbackType, "2.0", new ResponseCallback<DetailDiscussResult>() {
            @Override
            public void onSuccess(Context context, DetailDiscussResult response) {
                // All six slots are first made INVISIBLE, keeping their space, so a shorter list
                // than the previous load leaves no old labels showing.
                one.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                fourth.setVisibility(View.INVISIBLE);
                five.setVisibility(View.INVISIBLE);
                six.setVisibility(View.INVISIBLE);

                // A null response or an empty label list leaves every slot hidden.
                if (response != null) {
                    // Slots that were checked earlier keep their isChecked() state after the text
                    // is replaced.
                    if (response.productLabelList.size() > 0) {
                        // For n labels from 1 to 6, the first n slots are shown and given the
                        // labels in order; for example, 3 labels fill one, second and third. More
                        // than six matches no case, so all slots stay hidden.
                        switch (response.productLabelList.size()) {
                            case 1:
                                one.setVisibility(View.VISIBLE);
                                one.setText(response.productLabelList.get(0).labelName);
                                break;
                            case 2:
                                one.setVisibility(View.VISIBLE);
                                second.setVisibility(View.VISIBLE);
                                one.setText(response.productLabelList.get(0).labelName);
                                second.setText(response.productLabelList.get(1).labelName);
                                break;
                            case 3:
                                one.setVisibility(View.VISIBLE);
                                second.setVisibility(View.VISIBLE);
                                third.setVisibility(View.VISIBLE);
                                one.setText(response.productLabelList.get(0).labelName);
                                second.setText(response.productLabelList.get(1).labelName);
                                third.setText(response.productLabelList.get(2).labelName);
                                break;
                            case 4:
                                one.setVisibility(View.VISIBLE);
                                second.setVisibility(View.VISIBLE);
                                third.setVisibility(View.VISIBLE);
                                fourth.setVisibility(View.VISIBLE);
                                one.setText(response.productLabelList.get(0).labelName);
                                second.setText(response.productLabelList.get(1).labelName);
                                third.setText(response.productLabelList.get(2).labelName);
                                fourth.setText(response.productLabelList.get(3).labelName);
                                break;
                            case 5:
                                one.setVisibility(View.VISIBLE);
                                second.setVisibility(View.VISIBLE);
                                third.setVisibility(View.VISIBLE);
                                fourth.setVisibility(View.VISIBLE);
                                five.setVisibility(View.VISIBLE);
                                one.setText(response.productLabelList.get(0).labelName);
                                second.setText(response.productLabelList.get(1).labelName);
                                third.setText(response.productLabelList.get(2).labelName);
                                fourth.setText(response.productLabelList.get(3).labelName);
                                five.setText(response.productLabelList.get(4).labelName);
                                break;
                            case 6:
                                one.setVisibility(View.VISIBLE);
                                second.setVisibility(View.VISIBLE);
                                third.setVisibility(View.VISIBLE);
                                fourth.setVisibility(View.VISIBLE);
                                five.setVisibility(View.VISIBLE);
                                six.setVisibility(View.VISIBLE);
                                one.setText(response.productLabelList.get(0).labelName);
                                second.setText(response.productLabelList.get(1).labelName);
                                third.setText(response.productLabelList.get(2).labelName);
                                fourth.setText(response.productLabelList.get(3).labelName);
                                five.setText(response.productLabelList.get(4).labelName);
                                six.setText(response.productLabelList.get(5).labelName);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String msg) {
                // On failure the slots become GONE rather than INVISIBLE, so they take no space,
                // and the submit handler's visibility test ignores them.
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
     * The listener receives the position of the row whose binding, or whose feedback removal,
     * triggered the request.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(Integer position);
    }

    /**
     * This is a non-static inner class, so its listeners can reach the adapter's activity,
     * listView, getCount and showPopWindow.
     */
    class ViewHolder {
        @BindView(R.id.iv_tag) ImageView mIvTag;
        @BindView(R.id.iv_delete) ImageView mDelete;
        @BindView(R.id.iv_icon) CircleImageView mIcon;
        @BindView(R.id.tv_name) TextView mProductName;
        @BindView(R.id.tv_apply) TextView mTvApply;
        @BindView(R.id.tv_tag) TextView tag;
        @BindView(com.garrolia.core.R.id.tv_title) MixtureTextView mTvTitle;
        @BindView(R.id.tv_money) TextView mTvMoney;

        View itemView;

        public ViewHolder(View itemView) {
            // The generated ViewHolder_ViewBinding class fills the @BindView fields from itemView
            // here.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void bindData(final LoanProductListBean.ProductEntity product, final int position) {
            // Each field is written in both branches because a recycled row still shows the
            // previous product's values.
            if (!TextUtils.isEmpty(product.productName)) {
                mProductName.setText(product.productName);
            } else {
                mProductName.setText("");
            }
            // The tag is hidden first, then shown only when isNew is exactly "1".
            mIvTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.isNew) && TextUtils.equals("1", product.isNew)) {//是否显示新标签（1：显示）
                mIvTag.setVisibility(View.VISIBLE);
            }

            ImageLoader.loadRoundImage(product.productImg, mIcon, R.drawable.itembg_defalut);

            if (!TextUtils.isEmpty(product.loanRangeMax)) {
                String money = String.format(activity.getString(R.string.loan_range_max), product.loanRangeMax);

                SpannableString spannableString = new SpannableString(money);
                // The first four characters of the formatted text keep their colour, and the rest,
                // from index 4 to the end, is coloured; a 10-character result colours characters 4
                // to 9.
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_356BFE)), 4, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvMoney.setText(spannableString);
            } else {
                mTvMoney.setText("");
            }

            // Two leading spaces are added only when a label exists. An empty reason sets the
            // title to two spaces, and the title is made VISIBLE only in the reason branch.
            if (!TextUtils.isEmpty(product.recommendReason)) {
                mTvTitle.setVisibility(View.VISIBLE);
                if (product.productLabel != null && product.productLabel.size() > 0) {
                    mTvTitle.setText("  " + product.recommendReason);
                } else {
                    mTvTitle.setText(product.recommendReason);
                }
            } else {
                mTvTitle.setText("  ");
            }

            // The tag starts GONE. With a label, setStyledTag receives the first label's colour
            // and name; without one, the tag becomes INVISIBLE and keeps its space.
            this.tag.setVisibility(View.GONE);
            if (product.productLabel != null && product.productLabel.size() > 0) {
                ProductLabelEntity productLabel = product.productLabel.get(0);
                TextViewUtil.setStyledTag(activity, this.tag, productLabel.labelLcolor, productLabel.lableName);
            } else {
                TextViewUtil.setStyledTag(activity, this.tag, "", "");
                this.tag.setVisibility(View.INVISIBLE);
            }

            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // Without a login, the login screen opens. Otherwise the click is tracked and
                    // a tracker entry is saved with area "2", the product id as page and index
                    // "1", both before the detail screen starts.
                    if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                        TextViewUtil.startLoginActivity(activity);
                    } else {
                        Analytics.EventTracker.trackApplyClick(view.getContext(), product.productName, String.valueOf(position), product.productId);
                        TrackerEntity tk = TrackerUtil.buildTrackerEntity(view.getContext(), "xulu://index.guanjia.com");
                        tk.areaId = "2";
                        tk.pageId = product.productId;
                        tk.index = "1";
                        TrackerUtil.saveTrackerInfo(view.getContext(), tk);

                        LoanDetailActivity.start(view.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl,
                                "", "", "");
                    }
                }
            });
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Deletion is refused while fewer than six products are loaded; with six or
                    // more, the popup opens for this row.
                    if (getCount() < 6) {
                        ToastUtils.show(activity.getString(R.string.delete_product_toast));
                        return;
                    }
                    showPopWindow(itemView, product,position);
                }
            });

            // Tapping the row opens the detail screen without the login check the apply button
            // makes, and its tracker entry sets no index.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.EventTracker.trackProductClick(activity, product.productId, product.productName);
                    LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl,
                            "", "", "");
                    TrackerEntity tk = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    tk.areaId = "2";
                    tk.pageId = product.productId;
                    TrackerUtil.saveTrackerInfo(v.getContext(), tk);
                }
            });
            // Load more is requested when the list's last visible row is the second to last item.
            // For 20 items that is position 18. position is passed as the argument.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 == lastVisiblePosition) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }

    /**
     * Grows pop_image_line from the right edge over a 380 ms run and then stretches it to fill its
     * parent. Because cancel() skips onFinish, only a run that completes clears countDownTimer
     * here.
     */
    class LineCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public LineCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // New params carry no rules, so the finished line fills both directions and drops the
            // right alignment used during ticks.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pop_image_line.setLayoutParams(layoutParams);
            countDownTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division runs before the float conversion, so sizeDp steps in whole units:
            // with 200 ms left, (380 - 200) / 10 = 18, which gives an 18 dp square. The range is
            // roughly 0 to 38 dp over the 380 ms run.
            float sizeDp = (380 - millisUntilFinished) / 10;
            // Each tick replaces the params with a square of sizeDp pinned to the parent's right
            // edge, converted to pixels by dp2px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(sizeDp), dp2px(sizeDp));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pop_image_line.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rounds to the nearest pixel: 18 dp at density 2.75 gives 49.5, plus 0.5 is 50, so the result
     * is 50 px.
     */
    protected int dp2px(float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

}
