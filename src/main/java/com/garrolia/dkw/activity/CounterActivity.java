/*
 * Runs a loan calculator screen: it loads a product list into a grid, fills the screen from either
 * a chosen list entry or a product detail (passed in or fetched by id), and recomputes repayment,
 * received amount and interest whenever the amount or term text changes. bindCounter (list entry)
 * and applyCounterInfo (detail) copy product values into shared fields, then write the term into
 * mDate when one is given and the maximum amount into mEtMoney. Those writes fire the two text
 * watchers, which parse the term and amount and call recalculate. recalculate reads the copied
 * rate fields and fills the three result views. The grid click and the time-limit dialog lead back
 * into the same binding and watcher chain.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.CounterAdapter;
import com.garrolia.dkw.entity.CounterBean;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NumberUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.TimeLimitDialog;

import java.util.List;

/**
 * Receives the term picked in TimeLimitDialog through onTimeLimitSelected.
 */
public class CounterActivity extends BaseActivity implements TimeLimitDialog.OnTimeLimitListener {

  @BindView(R.id.icon)
  CircleImageView mIcon;
  @BindView(R.id.tv_name)
  TextView mName;
  @BindView(R.id.tv_date_rate)
  TextView mDateRate;
  @BindView(R.id.tv_rate)
  TextView mRate;
  @BindView(R.id.tv_rating)
  TextView mRating;
  @BindView(R.id.tv_money)
  TextView mMoney;
  @BindView(R.id.tv_repayment)
  TextView mRepayment;
  @BindView(R.id.tv_date)
  TextView mDate;
  @BindView(R.id.et_money)
  EditText mEtMoney;
  @BindView(R.id.tv_count)
  TextView mCount;
  @BindView(R.id.tv_tip)
  TextView mTip;
  @BindView(R.id.line)
  View mLine;
  @BindView(R.id.btn_commit)
  TextView mBtn;
  @BindView(R.id.bottom_layout)
  LinearLayout mBottomRoot;
  @BindView(R.id.view)
  View mView;
  @BindView(R.id.grid_view)
  GridView mGridView;
  @BindView(R.id.linear_layout)
  LinearLayout mRoot;
  /**
   * True while the product grid is shown; toggleProductGrid flips it and sets every other panel to
   * the opposite visibility.
   */
  private boolean show;
  private int timeLimitType;
  /**
   * Numeric part of the term text in mDate, set only by dateWatcher; it is empty when the text has
   * no known unit.
   */
  private String termNumber;
  /**
   * Non-null while the screen shows a product detail instead of a list entry; the grid click sets
   * it back to null so list values take over.
   */
  private LoanDetailBean loanDetail;
  /**
   * Set only from a product detail, while timeLimitType and rateType are set only from a list
   * entry; recalculate checks both pairs, and none of them is reset when the source changes.
   */
  private int detailTimeLimitType;
  private String articleId,isRecommend,productImg,productName,productUrl;
  private String productIdValue;
  private String receivedAmount;
  private String interest;
  private String totalRepayment;
  private String adjustedAmount;
  private int loanMax;
  private int loanMin;
  private String productId;
  private int rateType;
  private int detailRateType;
  private CounterAdapter counterAdapter;
  private List<CounterBean> counterList;
  public double dayRate;
  public float serviceRate;
  /**
   * Currently selected list entry; recalculate returns early while it is null, so no results
   * appear before the product list has loaded.
   */
  private CounterBean counterBean;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_counter);
    Intent intent = getIntent();
    loanDetail = (LoanDetailBean) intent.getSerializableExtra("bean");
    // product_id is read only when no detail was passed; loadCounters later fetches that product's
    // detail with it.
    if (loanDetail == null) {
      productId = intent.getStringExtra("product_id");
    }
    ButterKnife.bind(this);
    String areaId = intent.getStringExtra("areaId");
    String pageId = intent.getStringExtra("pageId");
    // Tracking info is saved only when both areaId and pageId are present.
    if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(pageId)) {
      TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(this, "tracker://index.example");
      trackerEntity.areaId = areaId;
      trackerEntity.pageId = pageId;
      TrackerUtil.saveTrackerInfo(this, trackerEntity);
    }
    initViews();
    initGrid();
  }

  @Override
  protected void initStatusBar() {
    StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
  }

  private void initViews() {
    setToolbarTitle("贷款计算器");
    setToolbarTitleColor(getResources().getColor(R.color.white));
    setToolbarBackground(R.color.color_top_bg);
    // The watchers are attached before any product is bound, so the first values written into
    // mDate and mEtMoney already run recalculate.
    mDate.addTextChangedListener(dateWatcher);
    mEtMoney.addTextChangedListener(moneyWatcher);
  }

  @OnClick({R.id.layout_time_choose,R.id.btn_commit,R.id.tv_choice})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_choice:
        toggleProductGrid();
        break;
      case R.id.btn_commit:
        //产品申请
        Analytics.EventTracker.onApplyClick(this,productIdValue,productName);
        // Uses the product fields copied by the last bindCounter or applyCounterInfo; until one of
        // them runs these fields are still null.
        LoanDetailActivity.start(this,productIdValue, 0, productName,productImg,productUrl, "", "","");
        break;
      case R.id.layout_time_choose:
        // Without a detail the dialog needs a selected list entry; with a detail it gets the first
        // detail entry, and counterBean may still be null.
        if (loanDetail == null){
          if (counterBean != null){
            TimeLimitDialog dialog = new TimeLimitDialog(this,counterBean,null);
            dialog.setOnTimeLimitListener(this);
            dialog.show();
          }
        }else {
          if (loanDetail.productDetail != null && loanDetail.productDetail.size() > 0){
            TimeLimitDialog dialog = new TimeLimitDialog(this,counterBean,loanDetail.productDetail.get(0));
            dialog.setOnTimeLimitListener(this);
            dialog.show();
          }
        }
        break;
    }
  }

  private void initGrid() {
    counterAdapter = new CounterAdapter();
    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Quick repeated taps are dropped so one tap binds and toggles once.
        if (ClickUtil.isFastClick()) {
          return;
        }
        // Clearing loanDetail makes later applyCounterInfo calls and the time dialog use the list
        // entry instead of the detail.
        loanDetail = null;
        counterBean = counterList.get(position);
        if (counterBean == null){
          return;
        }
        bindCounter(counterBean);
        toggleProductGrid();
      }
    });
    mGridView.setAdapter(counterAdapter);
    loadCounters();
    // If the list request has not returned yet, counterList is still null, so a passed-in detail
    // is shown at once; applyCounterInfo does not read its argument while loanDetail is set.
    if (loanDetail != null && counterList == null) {
      applyCounterInfo(counterBean);
    }
  }

  private void loadProductDetail() {
    // Runs only after the list has loaded; a null result leaves the screen as it was bound before.
    ApiClient.getProductType(this, productId, UserSession.getInstance().getPhoneNumber(), "2.0",new DefaultHttpCallback<LoanDetailBean>() {
      @Override
      public void onSuccess(Context context,LoanDetailBean loanDetail) {
        if (loanDetail != null) {
          CounterActivity.this.loanDetail = loanDetail;
          if (CounterActivity.this.loanDetail == null) {
            return;
          }
          applyCounterInfo(counterBean);
        }
      }
    });
  }

  private void toggleProductGrid() {
    // The grid and mView share one visibility, and the button, tip, line and both layouts share
    // the opposite one.
    show = !show;
    final int gridVisibility = show ? View.VISIBLE : View.GONE;
    final int hide = show ? View.GONE : View.VISIBLE;
    mView.setVisibility(gridVisibility);
    mBtn.setVisibility(hide);
    mRoot.setVisibility(hide);
    mTip.setVisibility(hide);
    mBottomRoot.setVisibility(hide);
    mLine.setVisibility(hide);
    mGridView.setVisibility(gridVisibility);
  }

  /**
   * Reacts to edits of the amount: shows a toast for amounts above loanMax, recalculates, and then
   * clamps the text to loanMax.
   */
  TextWatcher moneyWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (TextUtils.isEmpty(s)) {
        return;
      }
      // parseInt accepts only digits that fit an int, so the amount text must stay within that
      // range.
      int inputMoney = Integer.parseInt(s.toString());
      // Inputs whose digit count lies strictly between those of loanMin and loanMax skip the max
      // check; for example, with a minimum of 500 and a maximum of 20000, a 4-digit amount cannot
      // exceed 20000, while 30000 shows the toast.
      if ((s.length() > String.valueOf(loanMin).length()) && (s.length() < String.valueOf(loanMax).length())) {
      } else {
        if (inputMoney > loanMax) {
          ToastUtils.show("此产品最大额度是" + loanMax);
        }
      }
      recalculate();
    }

    @Override
    public void afterTextChanged(Editable s) {
      // recalculate returns early on empty text, so these zeros are the only update the result
      // views get.
      if (TextUtils.isEmpty(s.toString())){
        mRepayment.setText("0");
        mMoney.setText("0");
        mCount.setText("0");
      }else{
        if (Integer.valueOf(s.toString()) > loanMax) {
          // Writing loanMax re-fires this watcher with a value that passes the check, and the
          // cursor is moved to the end of the new text.
          mEtMoney.setText(String.valueOf(loanMax));
          mEtMoney.setText(mEtMoney.getText());
          Editable etext = mEtMoney.getText();
          mEtMoney.setSelection(etext.length());
        }
      }
    }
  };
  TextWatcher dateWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // termNumber is cleared first, so text without a known unit leaves no stale term, and
      // recalculate then skips the interest step.
      termNumber = "";
      String dateText = mDate.getText().toString();
      if (TextUtils.isEmpty(dateText)) {
        return;
      }
      // The unit is stripped by length: "30天" gives "30" and "12个月" gives "12"; a text with any
      // other ending leaves termNumber empty.
      if (dateText.endsWith("天")) {
        termNumber = dateText.substring(0, dateText.length() - 1);
      }
      if (dateText.endsWith("个月")) {
        termNumber = dateText.substring(0, dateText.length() - 2);
      }
      recalculate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  /**
   * Recomputes the interest, received amount and repayment from the entered amount, dayRate,
   * serviceRate and the term number in termNumber. It is called from both text watchers, so any
   * change to the amount or the term refreshes all three result fields.
   */
  private void recalculate() {
    String value = mEtMoney.getText().toString().trim();
    // The input event is logged before the early returns, so an empty amount is logged too.
    Analytics.EventTracker.onAmountInput(this,productIdValue,productName, value);
    if (TextUtils.isEmpty(value)) {
      return;
    }
    if (counterBean == null){
      return;
    }
    // The service fee defaults to zero text, so the later subtraction and addition always have an
    // operand.
    String serviceStr = "0.00";
    // Reset so that a rate/term type combination matching none of the cases below leaves no
    // interest from an earlier run.
    adjustedAmount = null;
    //贷款金额*日利率=日利息
    if (!TextUtils.isEmpty(String.valueOf(dayRate)) && !TextUtils.isEmpty(termNumber)){
      // Example: amount 10000, dayRate 0.0005 and term 3 give dayStr 5 and fdayStr 15.
      String dayStr = NumberUtil.multiply(value,String.valueOf(dayRate)).toString();
      String fdayStr = NumberUtil.multiply(dayStr,termNumber).toString();
      // Case table: rate 1 with term 1 keeps fdayStr; rate 1 with term 2 or 3 multiplies it by 30;
      // rate 2 with term 2 or 3 keeps it; rate 2 with term 1 divides it by 30. The detail pair is
      // checked first.
      if ((detailRateType == 1) && (detailTimeLimitType == 1)){
        //日利率日还或一次性还款
        adjustedAmount = fdayStr;
      }
      if (detailRateType == 1){
        if ((detailTimeLimitType == 2) || (detailTimeLimitType == 3)){
          //日利率月还
          adjustedAmount = NumberUtil.multiply(fdayStr,String.valueOf(30)).toString();
        }
      }
      if (detailRateType == 2){
        if ((detailTimeLimitType == 2) || (detailTimeLimitType == 3)){
          //月利率月还或一次性还款
          adjustedAmount = fdayStr;
        }
      }
      if ((detailRateType == 2) && (detailTimeLimitType == 1)){
        //月利率日还
        adjustedAmount = NumberUtil.divide(fdayStr,String.valueOf(30)).toString();
      }
      // The list-entry pair is checked last, so when both pairs match a case, its result replaces
      // the detail pair's result. With rate 1, term 2 and the numbers above, adjustedAmount
      // becomes 450.
      if ((rateType == 1) && (timeLimitType == 1)){
        //日利率日还或一次性还款
        adjustedAmount = fdayStr;
      }
      if (rateType == 1){
        if ((timeLimitType == 2) || (timeLimitType == 3)){
          //日利率月还
          adjustedAmount = NumberUtil.multiply(fdayStr,String.valueOf(30)).toString();
        }
      }
      if (rateType == 2){
        if ((timeLimitType == 2) || (timeLimitType == 3)){
          //月利率月还或一次性还款
          adjustedAmount = fdayStr;
        }
      }
      if ((rateType == 2) && (timeLimitType == 1)){
        //月利率日还
        adjustedAmount = NumberUtil.divide(fdayStr,String.valueOf(30)).toString();
      }
    }
    // The fee is the amount times serviceRate; for example, 10000 at 0.01 gives 100, so
    // receivedAmount is 9900.
    if (!TextUtils.isEmpty(String.valueOf(serviceRate))){
      serviceStr = NumberUtil.multiply(value,String.valueOf(serviceRate)).toString();
    }
    //实收金额=贷款金额-贷款金额*服务费率
    if (!TextUtils.isEmpty(serviceStr)){
      receivedAmount = NumberUtil.subtract(value,serviceStr).toString();
    }
    //利息=日利息*天数+服务费
    if (!TextUtils.isEmpty(adjustedAmount)){
      interest = NumberUtil.add(adjustedAmount,serviceStr).toString();
    }else {
      interest = serviceStr;
    }
    //还款=(贷款金额+利息)/期限
    if (!TextUtils.isEmpty(adjustedAmount) && (!TextUtils.isEmpty(termNumber))){
      String moneyStr = NumberUtil.add(value,adjustedAmount).toString();
      totalRepayment = NumberUtil.divide(moneyStr,termNumber).toString();
    }
    if (TextUtils.isEmpty(adjustedAmount)){
      totalRepayment = NumberUtil.divide(value,termNumber).toString();
    }
    if (!TextUtils.isEmpty(totalRepayment)){
      StringBuilder mBuilder = new StringBuilder();
      Float tenThousands = Float.valueOf(totalRepayment) / 10000.0F;
      // Values below 10000 are shown with two decimals, for example "9900.00"; larger ones are
      // divided by 10000 and get a 14dp "万" suffix, for example 25000 becomes "2.50万".
      if (tenThousands < 1.0F) {
        mRepayment.setText(String.format("%.2f", new Object[]{Float.valueOf(totalRepayment)}));
      } else {
        String tenThousandsText = NumberUtil.divide(totalRepayment,"10000").toString();
        SpannableString spannableString = new SpannableString(mBuilder.append(String.format("%.2f", new Object[]{Float.valueOf(tenThousandsText)})).append("万"));
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRepayment.setText(spannableString);
      }
    }
    //实收（实际到账）金额
    if (!TextUtils.isEmpty(receivedAmount)){
      // The same display rule as for the repayment, applied to the received amount.
      StringBuilder mBuilder = new StringBuilder();
      Float tenThousands = Float.valueOf(receivedAmount) / 10000.0F;
      if( tenThousands < 1.0F){
        mMoney.setText(String.format("%.2f", new Object[]{Float.valueOf(receivedAmount)}));
      }else{
        String tenThousandsText = NumberUtil.divide(receivedAmount,"10000").toString();
        SpannableString spannableString = new SpannableString(mBuilder.append(String.format("%.2f", new Object[]{Float.valueOf(tenThousandsText)})).append("万"));
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMoney.setText(spannableString);
      }
    }
    //利息
    if (!TextUtils.isEmpty(interest)){
      // The same display rule again, applied to the interest.
      StringBuilder mBuilder = new StringBuilder();
      Float tenThousands = Float.valueOf(interest) / 10000.0F;
      if (tenThousands < 1.0F){
        mCount.setText(String.format("%.2f",new Object[]{Float.valueOf(interest)}));
      }else {
        String tenThousandsText = NumberUtil.divide(interest,"10000").toString();
        SpannableString spannableString = new SpannableString(mBuilder.append(String.format("%.2f", new Object[]{Float.valueOf(tenThousandsText)})).append("万"));
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCount.setText(spannableString);
      }
    }
  }

  @Override
  public void onTimeLimitSelected(String result,int time) {
    // The unit is one character for time 1 and two otherwise; for example, "6个月" with time 2 makes
    // only "6" 30dp.
    int numberLength = result.length() - (time == 1 ? 1 : 2);
    SpannableString span = new SpannableString(result);
    span.setSpan(new AbsoluteSizeSpan(30, true), 0, numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Setting the text fires dateWatcher, which updates termNumber and recalculates.
    mDate.setText(span);
    Analytics.EventTracker.onTimeLimitChange(this,productIdValue,productName, span.toString());
  }

  public void loadCounters() {
    showLoadingPage(R.id.root_ll, 0);
    // The current time in milliseconds is passed as the request argument, so each call sends a
    // different value.
    ApiClient.getLoanProductList(this,String.valueOf(System.currentTimeMillis()), new ResponseCallback<List<CounterBean>>() {
      @Override
      public void onStart(Context context) {
        hideLoadingPage();
      }

      @Override
      public void onSuccess(Context context,List<CounterBean> counterBeans) {
        hideLoadingPage();
        // A null or empty list leaves the grid, the selection and the screen unchanged.
        if (counterBeans != null && !counterBeans.isEmpty()){
          counterList = counterBeans;
          // The first product is the default selection.
          counterBean = counterList.get(0);
          counterAdapter.setData(counterBeans);
          // A product id from the intent takes priority: its detail is fetched and shown instead
          // of the first list entry.
          if (!TextUtils.isEmpty(productId)) {
            loadProductDetail();
          } else {
            applyCounterInfo(counterBean);
          }
        }
      }

      @Override
      public void onFailure(Context context, String error) {
        // A failed list load only shows the error; counterBean stays null, so recalculate keeps
        // returning early.
        ToastUtils.show(error);
      }
    });
  }

  private void applyCounterInfo(CounterBean counter) {
    // Without a detail the list entry is bound; with one, only the first detail entry is used and
    // the argument is ignored.
    if (loanDetail == null) {
      bindCounter(counter);
    } else {
      // An empty detail list leaves every field and view as it was.
      if (loanDetail.productDetail == null || loanDetail.productDetail.isEmpty()) {
        return;
      }
      if (loanDetail.productDetail != null ){
        List<LoanDetailBean.ProductDetailBean> productDetail = loanDetail.productDetail;
        // productUrl, the rates, the amount range and the types are overwritten only when the
        // detail supplies them, so missing values keep those of an earlier product.
        if (!TextUtils.isEmpty(productDetail.get(0).productUrl)){
          productUrl = productDetail.get(0).productUrl;
        }
      }
      //初始化参数
      productIdValue = loanDetail.productDetail.get(0).productId;
      articleId = loanDetail.productDetail.get(0).articleId;
      isRecommend = loanDetail.productDetail.get(0).isRecommend;
      productName = loanDetail.productDetail.get(0).productName;
      productImg = loanDetail.productDetail.get(0).productImg;
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).serviceRate)){
        serviceRate = Float.valueOf(loanDetail.productDetail.get(0).serviceRate);
      }
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).dayRate)){
        dayRate = Double.valueOf(loanDetail.productDetail.get(0).dayRate);
      }
      // A rateType of 0 is treated as unset and does not replace the current detailRateType.
      if(loanDetail.productDetail.get(0).rateType != 0){
        detailRateType = loanDetail.productDetail.get(0).rateType;
      }
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).loanRangeMin)){
        loanMin = Integer.parseInt(loanDetail.productDetail.get(0).loanRangeMin);
      }
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).loanRangeMax)){
        loanMax = Integer.parseInt(loanDetail.productDetail.get(0).loanRangeMax);
      }
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).timeLimitType)){
        detailTimeLimitType = Integer.valueOf(loanDetail.productDetail.get(0).timeLimitType);
      }
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).timeLimitMint)){
        String timeLimitMint = loanDetail.productDetail.get(0).timeLimitMint;
        String timeLimitMax = "";
        // A comma list shows its last entry, for example "3,6,12" shows "12"; otherwise
        // timeLimitMax is shown, or an empty number if it is missing too.
        if (timeLimitMint.contains(",")){
          String[] split = timeLimitMint.split(",");
          timeLimitMint = split[split.length - 1];
        }else {
          if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).timeLimitMax)){
            timeLimitMax = loanDetail.productDetail.get(0).timeLimitMax;
          }
          timeLimitMint = timeLimitMax;
        }
        // The number part before the unit is 30dp; a type with no unit leaves the whole text large
        // and leaves termNumber empty.
        SpannableString span = new SpannableString(timeLimitMint + formatTimeUnit(detailTimeLimitType));
        span.setSpan(new AbsoluteSizeSpan(30, true), 0, span.length() - formatTimeUnit(detailTimeLimitType).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDate.setText(span);
      }
      //金额
      mEtMoney.setText(String.valueOf(loanMax));
      Editable etext = mEtMoney.getText();
      mEtMoney.setSelection(etext.length());
      //产品图片
      ImageLoader.loadRoundImage(loanDetail.productDetail.get(0).productImg, mIcon, R.drawable.imgbg_defalut);
      //产品名称
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).productName)) {
        mName.setText(loanDetail.productDetail.get(0).productName);
      }
      //利率单位
      mDateRate.setText(formatRateLabel(detailRateType));
      //日利率
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).dayRate)) {
        // Rates are stored as fractions and shown as percentages: "0.0005" shows "0.050%", and a
        // service rate of "0.01" shows "1.00%".
        Float rate = Float.valueOf(loanDetail.productDetail.get(0).dayRate)*100;
        mRate.setText(String.format("%s%%", String.format("%.3f",rate)));
      } else {
        mRate.setText(String.format("%s%%", String.format("%.3f", 0.0f)));
      }
      //手续费
      if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).serviceRate)){
        Float serviceRate = Float.valueOf(loanDetail.productDetail.get(0).serviceRate)*100;
        mRating.setText(String.format("%s%%",String.format("%.2f",serviceRate)));
      }else {
        mRating.setText(String.format("%s%%", String.format("%.2f", 0.0f)));
      }
    }
  }

  private void bindCounter(CounterBean counter) {
    //初始化参数
    productIdValue = counter.productId;
    articleId = counter.articleId;
    isRecommend = counter.isRecommend;
    productName = counter.productName;
    productImg = counter.productImg;
    if (!TextUtils.isEmpty(counter.productUrl)){
      productUrl = counter.productUrl;
    }
    // Every list-entry binding, including the default first entry, logs a product-select event.
    Analytics.EventTracker.onProductSelect(this, productIdValue,productName);
    // Unlike the detail path, a missing service rate here resets the fee to zero, while a missing
    // day rate keeps the earlier value.
    if (!TextUtils.isEmpty(counter.serviceRate)){
      serviceRate = Float.valueOf(counter.serviceRate);
    }else {
      serviceRate = 0.00f;
    }
    if (!TextUtils.isEmpty(counter.dayRate)){
      dayRate = Double.valueOf(counter.dayRate);
    }
    if (!TextUtils.isEmpty(counter.timeLimitType)){
      timeLimitType = Integer.valueOf(counter.timeLimitType);
    }
    if (!TextUtils.isEmpty(counter.rateType)){
      rateType = Integer.parseInt(counter.rateType);
    }
    if (!TextUtils.isEmpty(counter.loanRangeMin)){
      loanMin = Integer.valueOf(counter.loanRangeMin);
    }
    if (!TextUtils.isEmpty(counter.loanRangeMax)){
      loanMax = Integer.valueOf(counter.loanRangeMax);
    }
    // Same term choice as the detail path: the last comma entry, or timeLimitMax when there is no
    // comma.
    if (!TextUtils.isEmpty(counter.timeLimitMint)){
      String timeLimitMint = counter.timeLimitMint;
      String timeLimitMax = "";
      if (timeLimitMint.contains(",")){
        String[] split = timeLimitMint.split(",");
        timeLimitMint = split[split.length - 1];
      }else {
        if (!TextUtils.isEmpty(counter.timeLimitMax)){
          timeLimitMax = counter.timeLimitMax;
        }
        timeLimitMint = timeLimitMax;
      }
      SpannableString span = new SpannableString(timeLimitMint + formatTimeUnit(timeLimitType));
      span.setSpan(new AbsoluteSizeSpan(30, true), 0, span.length() - formatTimeUnit(timeLimitType).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      mDate.setText(span);
    }
    //金额
    mEtMoney.setText(String.valueOf(loanMax));
    Editable etext = mEtMoney.getText();
    mEtMoney.setSelection(etext.length());
    //产品图片
    ImageLoader.loadRoundImage(counter.productImg, mIcon, R.drawable.imgbg_defalut);
    //产品名称
    mName.setText(counter.productName);
    //利率单位
    mDateRate.setText(formatRateLabel(rateType));
    //日利率
    if (!TextUtils.isEmpty(counter.dayRate)) {
      Float dayRate = Float.valueOf(counter.dayRate);
      mRate.setText(String.format("%s%%", String.format("%.3f", dayRate * 100)));
    } else {
      mRate.setText(String.format("%s%%", String.format("%.3f", 0.0f)));
    }
    //手续费
    if (!TextUtils.isEmpty(counter.serviceRate)){
      Float serviceRate = Float.valueOf(counter.serviceRate);
      mRating.setText(String.format("%s%%",String.format("%.2f",serviceRate*100)));
    }else {
      mRating.setText(String.format("%s%%", String.format("%.2f", 0.0f)));
    }
  }

  /**
   * Types other than 1 and 2 get no unit, so dateWatcher finds no suffix and recalculate skips the
   * interest step.
   */
  private String formatTimeUnit(int timeLimitType) {
    if (timeLimitType == 1) {
      return "天";
    } else if (timeLimitType == 2) {
      return "个月";
    } else {
      return "";
    }
  }

  private String formatRateLabel(int rateType) {
    /*rate_type的值为：
    1-日利率，2-月利率，3-年利率*/
    if (rateType == 1) {
      return "日利率";
    } else if (rateType == 2) {
      return "月利率";
    } else if (rateType == 3) {
      return "年利率";
    } else {
      return "";
    }
  }
}
