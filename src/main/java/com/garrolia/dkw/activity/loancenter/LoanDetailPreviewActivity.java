/*
 * Shows a preview of one loan product and lets the user collect or uncollect it, or go on to
 * apply. onCreate binds the views, registers for EventBus events, reads the product and tracking
 * positions from the intent, and loads the detail. The detail is loaded only when both the product
 * id and the logged-in account id are present. The loaded LoanDetailPreview is the shared state:
 * showDetail fills the views from it, and the collect and cancel calls update its collection id
 * and flag before redrawing the icon. An EventMessage of type 3 opens a StayDialog whose choices
 * depend on that same object.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.BookAddProActivity;
import com.garrolia.dkw.dialog.EmptyProductIdDialog;
import com.garrolia.dkw.dialog.StayDialog;
import com.garrolia.dkw.entity.product.detail.CollectionBackBean;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.garrolia.dkw.widget.TagListLinearLayout;
import com.garrolia.dkw.widget.radius.RadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贷款详情预览页
 *
 */
@Deprecated
public class LoanDetailPreviewActivity extends BaseActivity {

    /**
     * These views are bound by ButterKnife.bind in onCreate and released in onDestroy.
     */
    @BindView(R.id.loan_detail_preview_iv_logo)
    RadiusImageView mIvLogo;
    @BindView(R.id.loan_detail_preview_tv_name)
    TextView mTvname;
    @BindView(R.id.loan_detail_preview_ll_tags)
    TagListLinearLayout<String> mTags;
    @BindView(R.id.loan_detail_preview_tv_message)
    TextView mTvMessage;
    @BindView(R.id.loan_detail_preview_tv_limit)
    TextView mTvLimit;
    @BindView(R.id.loan_detail_preview_tv_rate_title)
    TextView mTvRateTitle;
    @BindView(R.id.loan_detail_preview_tv_rate)
    TextView mTvRate;
    @BindView(R.id.loan_detail_preview_tv_lending)
    TextView mTvLending;
    @BindView(R.id.loan_detail_preview_tv_limit_time)
    TextView mTvLimitTime;
    @BindView(R.id.loan_detail_preview_tv_request)
    TextView mTvRequest;
    @BindView(R.id.loan_detail_preview_tv_data)
    TextView mTvData;
    @BindView(R.id.loan_detail_preview_iv_collection)
    ImageView mIvCollection;

    @BindView(R.id.loan_detail_preview_tv_down)
    TextView mTvDown;

    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder unbinder;

    private String productId;
    /**
     * Tracking positions passed through from start; they default to empty strings when the extras
     * are missing and are only forwarded to SensorsTracker.
     */
    private String position = "";
    private String clickPosition = "";
    /**
     * Null until a detail load succeeds; click and event handlers check it before use.
     */
    private LoanDetailPreview loanDetail;

    private ArrayList<String> urls = new ArrayList<>(Arrays.asList("https://loan-a.example/inborrow/redirectindex?cid=100000001#&/passport/register?cid=100000001",
            "http://www.loan-b.example/index.jsp?channelID=277",
            "http://loan-c.example/index.php/?id=295"));
    private ArrayList<String> titles = new ArrayList<>(Arrays.asList("产品甲", "产品乙", "产品丙"));

    /**
     * Launches the screen with the three extras under the same keys that parseIntent reads.
     */
    public static void start(Context context, String productId, String clickPosition, String position) {
        Intent intent = new Intent(context, LoanDetailPreviewActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("clickPosition",clickPosition);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    /**
     * Copies only the extras that are present, so missing ones keep the field defaults.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("productId")) {
                productId = intent.getStringExtra("productId");
            }
            if (intent.hasExtra("clickPosition")) {
                clickPosition = intent.getStringExtra("clickPosition");
            }
            if (intent.hasExtra("position")) {
                position = intent.getStringExtra("position");
            }
        }
    }

    /**
     * Colors the status bar with the same resource that initPage uses for the toolbar background.
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail_preview);
        // Binding must come before initPage, because a fast detail response writes straight into
        // these views.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        parseIntent(getIntent());
        initPage();
        randomIndex = new Random().nextInt(3);
    }

    private int randomIndex;

    private void initPage() {
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        // Title and colors are set before loading; the title text itself arrives with the detail.
        loadDetail();
    }

    private void loadDetail() {
        // Without a product id or account id, no request is made: a dialog is shown and the screen
        // finishes when it is dismissed.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
            EmptyProductIdDialog dialog = new EmptyProductIdDialog();
            dialog.showDialog(getSupportFragmentManager());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            return;
        }
        LoadingDialogUtil.show(this, "正在加载中");
        ApiClient.getLoanProductDetail(this, productId, UserSession2.UserAccount.accountId, new ResponseCallback<LoanDetailPreview>() {
            @Override
            public void onSuccess(Context context, LoanDetailPreview data) {
                LoadingDialogUtil.dismiss();
                showDetail(data);
            }

            @Override
            public void onFailure(Context context, String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * Fills every view from the response; a null response leaves the screen as it is and
     * loanDetail unset.
     */
    private void showDetail(LoanDetailPreview data) {
        if (data == null) {
            return;
        }
        loanDetail = data;
        setToolbarTitle(loanDetail.getProductName());
        ImageLoader.loadImageWithPlaceholder(loanDetail.getProductImg(), mIvLogo, R.drawable.imgbg_defalut);
        mTvname.setText(loanDetail.getProductName());
        if (!TextUtils.isEmpty(loanDetail.getLables())) {
            mTags.setVisibility(View.VISIBLE);
            List<String> tags = CommonUtils.splitToList(loanDetail.getLables());
            if (null != tags && tags.size() > 0) {
                List<String> subList = tags;
                // At most three tags are shown. For example, five labels display only the first
                // three.
                if (tags.size() > 3) {
                    subList = tags.subList(0, 3);
                }
                mTags.setData(subList, new TagListLinearLayout.ItemFormatter<String>() {
                    @Override
                    public String format(String item) {
                        return item;
                    }
                });
            }
        } else {
            mTags.setVisibility(View.GONE);
        }
        mTvMessage.setText(loanDetail.getRecommendReason());
        //额度
        mTvLimit.setText(loanDetail.getLoanRangeMin() + "-" + loanDetail.getLoanRangeMax());
        //利率名称
        String rateTypeTitle = CommonUtils.getRateUnit(loanDetail.getRateType());
        // The rate title is the server's rate type mapped to its name by CommonUtils.getRateUnit.
        mTvRateTitle.setText(rateTypeTitle);
        //利率
        if (!TextUtils.isEmpty(loanDetail.getDayRate())) {
            // The day rate arrives as a decimal string and is shown as a percentage with two
            // decimals. For example, "0.0005" becomes 0.05 and is shown as "0.05%".
            String rate = String.format("%.2f", Float.valueOf(loanDetail.getDayRate()) * 100);
            mTvRate.setText(String.format("%s%%", rate));
        } else {
            // A missing rate is shown as "0.00%".
            mTvRate.setText(String.format("%s%%", String.format("%.2f", 0f)));
        }
        //放款时间
        if (!TextUtils.isEmpty(loanDetail.getLoanTime())) {
            // Loan time is shown in minutes, e.g. "10" becomes "10分钟"; when it is empty, the
            // layout's text is kept.
            String lendingStr = String.format("%s分钟", loanDetail.getLoanTime());
            mTvLending.setText(lendingStr);
        }
        //期限
        String limitUnit = CommonUtils.getDayOrMonthUnit(loanDetail.getTimeLimitType());
        // Term is shown as min-max followed by the unit that CommonUtils.getDayOrMonthUnit derives from the
        // time limit type.
        mTvLimitTime.setText(loanDetail.getTimeLimitMint() + "-" + loanDetail.getTimeLimitMax() + limitUnit);
        mTvRequest.setText(loanDetail.getAuditDesc());

        if (!TextUtils.isEmpty(loanDetail.getApplyCon())) {
            mTvData.setText(CommonUtils.replaceCommaWithSlash(loanDetail.getApplyCon()));
        }
        updateCollectionIcon();
    }

    /**
     * The product counts as collected only when the flag is 1 and a collection id exists; anything
     * else shows the uncollected icon. Requires loanDetail to be non-null.
     */
    private void updateCollectionIcon() {
        if (loanDetail.getShoucang() == 1 && !TextUtils.isEmpty(loanDetail.getCollectionId())) {
            mIvCollection.setImageResource(R.mipmap.new_ic_collection);
        } else {
            mIvCollection.setImageResource(R.mipmap.new_ic_bbs_uncollection);
        }

    }

    /**
     * Click handler for the collection toggle and the apply button, bound through ButterKnife.
     */
    @OnClick({R.id.loan_detail_preview_ll_collection, R.id.loan_detail_preview_tv_apply})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.loan_detail_preview_ll_collection:
                // Uses the same condition as updateCollectionIcon, so the click always does the
                // opposite of what the icon shows. Before the detail loads, nothing happens.
                if (loanDetail != null && loanDetail.getShoucang() == 1 && !TextUtils.isEmpty(loanDetail.getCollectionId())) {
                    cancelCollection();
                    SensorsTracker.trackCollectCancelClick(loanDetail.getProductName());
                } else if (loanDetail != null) {
                    collectProduct();
                    SensorsTracker.trackCollectClick(loanDetail.getProductName(),CommonUtils.getChannel(this));
                }

                break;
            case R.id.loan_detail_preview_tv_apply:
                // When CommonUtils.isDebugEnabled() is true, the apply button skips the product
                // and opens openRandomUrl instead.
                if (CommonUtils.isDebugEnabled()) {
                    SensorsTracker.trackAuditingApplyClick();
                    openRandomUrl();
                } else {
                    if (loanDetail != null) {
                        SensorsTracker.trackCustH5ClickAtPosition(loanDetail.getProductName(),clickPosition,position);
                        // Opens the full detail screen with position 0 and empty trailing strings.
                        LoanDetailActivity.start(this, productId, 0, loanDetail.getProductName(),
                                loanDetail.getProductImg(), loanDetail.getProductUrl(), "", "", "");
                    }
                }

                break;
        }
    }

    /**
     * Picks one of two fixed addresses with equal chance and opens it through CommonUtils.openUrl.
     */
    private void openRandomUrl() {
        String url = new String[] {
                "https://ld.ppdai.com/loan/mobile_base/570/27629",
                "https://cardloan.xiaoying.com/fe/landing-page/novelTemplate/index.html"
        }[new Random().nextInt(2)];
        LogUtils.e("url == " + url);
        CommonUtils.openUrl(this,url);
    }

    /**
     * 收藏贷款
     */
    public void collectProduct() {
        // Same precondition as loadDetail; without ids the click does nothing.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
            return;
        }
        LoadingDialogUtil.show(LoanDetailPreviewActivity.this, "正在加载中");
        ApiClient.collectProduct(this, productId, UserSession2.UserAccount.accountId, new ResponseCallback<CollectionBackBean>() {
            @Override
            public void onSuccess(Context context, CollectionBackBean data) {
                LoadingDialogUtil.dismiss();
                // Stores the new collection id and the flag together, so the next click on the
                // toggle takes the cancel branch with this id.
                loanDetail.setCollectionId(data.getCollectionId());
                loanDetail.setShoucang(1);
                updateCollectionIcon();
            }

            @Override
            public void onFailure(Context context, String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollection() {
        //取消收藏
        if (!TextUtils.isEmpty(loanDetail.getCollectionId())) {
            // The loading dialog is shown only when there is a collection id to delete.
            LoadingDialogUtil.show(LoanDetailPreviewActivity.this, "正在加载中");
            ApiClient.deleteCollection(LoanDetailPreviewActivity.this, loanDetail.getCollectionId(), new ResponseCallback() {
                @Override
                public void onSuccess(Context context, Object data) {
                    // The callback is raw, so data arrives as Object and is cast to String here.
                    onCancelSuccess(context, (String) data);
                }

                public void onCancelSuccess(Context context, String data) {
                    //取消收藏
                    loanDetail.setShoucang(0);
                    // Only the flag is reset and the collection id is kept; updateCollectionIcon
                    // still shows the product as uncollected because the flag is 0.
                    updateCollectionIcon();
                    LoadingDialogUtil.dismiss();
                }

                @Override
                public void onFailure(Context context, String msg) {
                    LoadingDialogUtil.dismiss();
                    ToastUtils.show(msg);
                }

                @Override
                public void onStart(Context context) {
                    LoadingDialogUtil.dismiss();
                }
            });
        }
    }

    /**
     * Releases the ButterKnife view bindings after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread because the handler shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        // Only type 3 is handled here; other events are ignored.
        if (event.type == 3) {
            StayDialog dialog = new StayDialog();
            dialog.showDialog(getSupportFragmentManager());
            dialog.setListener(new StayDialog.OnStayListener() {
                @Override
                public void onApply() {
                    // Opens BookAddProActivity with the loaded detail and tracks the choice; does
                    // nothing if the detail never loaded.
                    if (loanDetail != null) {
                        BookAddProActivity.start(LoanDetailPreviewActivity.this, loanDetail);
                        SensorsTracker.trackDetainClick(loanDetail.getProductName(),false,true,CommonUtils.getChannel(LoanDetailPreviewActivity.this));
                    }
                }

                @Override
                public void onOther() {
                    // Only tracks the choice; no navigation happens.
                    if (loanDetail != null) {
                        SensorsTracker.trackDetainClick(loanDetail.getProductName(),true,false,CommonUtils.getChannel(LoanDetailPreviewActivity.this));
                    }
                }
            });
        }
    }
}
