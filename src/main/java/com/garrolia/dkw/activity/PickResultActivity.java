/*
 * Shows one matched loan product after a pick, taking its label codes and product from the
 * launching intent's extras. onCreate reads those extras first, then builds the title bar and
 * status-bar wrapper, binds views, and fills them from the product, so the views exist before
 * anything is written to them. The two bound click targets either restart the pick with the same
 * label codes or open the product's detail page. The binding is released in onDestroy.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.PickProductBean;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;

public class PickResultActivity extends BaseActivity {

    @BindView(R.id.pick_result_tv_limit)
    TextView mTvLimt;
    @BindView(R.id.pick_result_tv_rate_title)
    TextView mTvRateTitle;
    @BindView(R.id.pick_result_tv_rate)
    TextView mTvRate;
    @BindView(R.id.pick_result_tv_max_time)
    TextView mTvMaxTime;
    @BindView(R.id.pick_result_tv_name)
    TextView mTvName;
    @BindView(R.id.pick_result_iv_logo)
    CircleImageView mIvLogo;
    @BindView(R.id.pick_result_tv_message)
    TextView mTvMessage;
    @BindView(R.id.pick_result_tv_condition)
    TextView mTvCondition;
    private Unbinder unbinder;
    /**
     * Null when the intent carried no "RESULTPRODUCT" extra; every use checks for null first.
     */
    PickProductBean product;
    private String moneyLabelCode;
    private String timeLabelCode;
    /**
     * The three keys written here must match the keys readIntentExtras looks up; renaming one side
     * leaves that field null.
     */
    public static void start(Context mContext, String moneyLabelCode, String timeLabelCode, PickProductBean product) {
        Intent intent = new Intent(mContext, PickResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("moneylabelcode",moneyLabelCode);
        bundle.putString("timelabelcode",timeLabelCode);
        bundle.putParcelable("RESULTPRODUCT",product);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Each field is only assigned when its key is present, so missing extras leave the earlier
     * value, which is null on first creation.
     */
    private void readIntentExtras(Intent intent){
        if(intent == null) return;
        Bundle extras = getIntent().getExtras();
        if(extras == null) return;
        if(intent.hasExtra("moneylabelcode")){
            moneyLabelCode = extras.getString("moneylabelcode");
        }
        if(intent.hasExtra("timelabelcode")){
            timeLabelCode = extras.getString("timelabelcode");
        }
        if(intent.hasExtra("RESULTPRODUCT")){
            product = extras.getParcelable("RESULTPRODUCT");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_result);
        // Must run before showProduct, which reads product to fill the views.
        readIntentExtras(getIntent());
        bindViews();
        showProduct();
        removeFailedPage();
    }

    private void bindViews() {
        initTitleBar();
        // Binding runs after initTitleBar has re-parented the layout; the views stay in the
        // hierarchy, so lookups still succeed.
        unbinder = ButterKnife.bind(this);
    }

    // Sets up the title bar and wraps the content view with a status bar placeholder.
    private void initTitleBar() {
        setToolbarTitle("匹配成功");
        setLeftImage(R.mipmap.new_login_ic_back);
        setToolbarTitleColor(getResources().getColor(R.color.color_333333));

        // The first child of android.R.id.content is the layout set by setContentView; it is moved
        // into a vertical container below an inflated status-bar view.
        ViewGroup content = findViewById(android.R.id.content);
        ViewGroup contentLayout = (ViewGroup) content.getChildAt(0);
        content.removeView(contentLayout);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        View statusBarView = LayoutInflater.from(this).inflate(R.layout.base_include_status_bar, null);
        // Copying the layout's background keeps the status-bar area the same colour as the page
        // beneath it.
        statusBarView.setBackground(contentLayout.getBackground());
        container.addView(statusBarView);
        container.addView(contentLayout);
        // Index 0 puts the container back where the original layout sat.
        content.addView(container,0);
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.color_333333).statusBarView(statusBarView).init();
    }

    private void showProduct() {
        if (product!= null) {
            mTvMessage.setText(product.getRecommendReason());
            ImageLoader.loadImageWithPlaceholder(product.getProductImg(), mIvLogo, 0);
            mTvName.setText(product.getProductName());
            // For example, min 500 and max 5000 show "500-5000元".
            mTvLimt.setText(product.getLoanRangeMin() + "-" + product.getLoanRangeMax() + "元");
            String rateTypeString = CommonUtils.getRateUnit(product.getRateType());
            mTvRateTitle.setText(rateTypeString + ":");
            if(!TextUtils.isEmpty(product.getDayRate())){
                // The day rate arrives as a string fraction scaled to a percent: "0.0005" gives
                // 0.05, formatted "%.2f" to "0.05", then "0.05%". A non-numeric string makes
                // Float.valueOf throw.
                mTvRate.setText(String.format("%s%%", String.format("%.2f", Float.valueOf(product.getDayRate()) * 100)));
            }else{
                // An empty or null rate shows "0.00%".
                mTvRate.setText(String.format("%s%%", String.format("%.2f", 0f)));
            }
            String timeUnit = CommonUtils.getDayOrMonthUnit(product.getTimeLimitType());
            mTvMaxTime.setText(product.getTimeLimitMint() + "-" + product.getTimeLimitMax() + timeUnit);
            mTvCondition.setText(product.getAuditDesc());
        }
    }

    @OnClick({R.id.pick_result_tv_refresh, R.id.pick_result_tv_applt})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.pick_result_tv_refresh:
                // Without both label codes the refresh button does nothing and this screen stays
                // open.
                if(moneyLabelCode != null && timeLabelCode != null){
                    PickActivity.start(this,moneyLabelCode,timeLabelCode);
                    // Finishing avoids stacking a stale result under the new pick screen.
                    finish();
                }
                break;
            case R.id.pick_result_tv_applt:
                if(product != null){
                    SensorsTracker.trackCustH5ClickWithRejectFlag(product.getProductName(), "必下款匹配");
                    // The product id, name, image and URL are passed on, with 0 and three empty
                    // strings filling the remaining parameters.
                    LoanDetailActivity.start(this,product.getProductId(),0,product.getProductName(),
                            product.getProductImg(),product.getProductUrl(),"","","");
                }
                break;
            default:
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void initStatusBar() {

    }

    private void removeFailedPage() {

    }
}
