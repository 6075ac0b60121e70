/*
 * Shows a loan product's detail screen: launch extras are read, the product detail is fetched
 * through MerchantDetailViewModel, and the first ProductDetailBean fills text views, tag labels
 * and two IndicatorSeekBars for amount and term. Releasing either bar recomputes total interest
 * from both bars' progress and the product rate converted to a daily rate by toDailyRate. The
 * bottom button either opens LoanDetailActivity or, when the isliandeng extra is true, requests a
 * landing URL and opens it with extras. The lateinit fields set in initData are read by the click
 * handlers, so they must be assigned before those listeners can fire. Request errors are only
 * logged through two Consumer objects.
 */
package com.garrolia.dkw.activity

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.ImageLoader
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.garrolia.dkw.R
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity
import com.garrolia.dkw.chris.bean.LianDengBean
import com.garrolia.dkw.chris.helper.common.DeviceHelper
import com.garrolia.dkw.chris.viewmodel.product.MerchantDetailViewModel
import com.garrolia.dkw.entity.LoanDetailBean
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.util.SensorsTracker
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_merchant_detail.*
import org.jetbrains.anko.startActivity
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * 商户详情
 *
 */

class MerchantDetailActivity : ChrisBaseActivity() {
    /**
     * Entry point for other screens; the extra keys written here are the ones initData and
     * initViews read back, so a key renamed on one side leaves the other reading nothing.
     */
    companion object {

        /**
         * @param productId 产品id
         */
        fun launch(
            context: Context,
            productId: String,
            cutName: String,
            clickPosition: String,
            position: String,
            isLianDeng: Boolean,
            lianDengType: Int
        ) {
            // Anko's startActivity builds an Intent for this class with each pair added as an
            // extra.
            context.startActivity<MerchantDetailActivity>(
                "product_id" to productId,
                "cutName" to cutName,
                "clickPosition" to clickPosition,
                "position" to position,
                "isliandeng" to isLianDeng,
                "lianDengType" to lianDengType
            )
        }
    }

    /**
     * Koin resolves the view model lazily on first use, which here is the detail request in
     * initViews.
     */
    private val mViewModel by viewModel<MerchantDetailViewModel>()
    /**
     * These three strings are only passed on to SensorsTracker when the button is clicked, so the
     * same launch context is attached to every tracked event.
     */
    private lateinit var cutName: String
    private lateinit var clickPosition: String
    private lateinit var position: String
    private var isLianDeng: Boolean = false

    /**
     * Reads the launch extras and styles the toolbar and status bar; it does not touch product
     * data, which arrives later through initViews.
     */
    override fun initData() {
        cutName = intent.getStringExtra("cutName")
        clickPosition = intent.getStringExtra("clickPosition")
        position = intent.getStringExtra("position")
        isLianDeng = intent.getBooleanExtra("isliandeng", false)
        setupToolbar()
        // Adds a top margin equal to the status bar height so the toolbar is not drawn under the
        // colored status bar set on the next line.
        BarUtils.addMarginTopEqualStatusBarHeight(toolbar)
        BarUtils.setStatusBarColor(this@MerchantDetailActivity, ContextCompat.getColor(this@MerchantDetailActivity, R.color.color_ffc041), false)
        // In the isliandeng mode the button text becomes a download label; the click handler
        // chosen in setupProductView matches this mode.
        if (isLianDeng) {
            showDownloadLabel()
        }
    }

    private fun showDownloadLabel() {
        tv_take_money.setText("立即下载")
    }

    /**
     * Starts the detail request; binding to the activity lifecycle ties the subscription to this
     * screen, and failures go only to ProductDetailErrorLogger.
     */
    override fun initViews() {
        val productId = intent.getStringExtra("product_id")

        RequestObserver.bindLifecycle(mViewModel.loadProductDetail(productId), this)
                .subscribe(
                    object : Consumer<Any> {
                        // Only the first entry of productDetail is shown; a null or empty list
                        // leaves the layout with its default contents and no button listener.
                        fun productDetailLoaded(bean: LoanDetailBean) {
                            if (bean.productDetail != null && bean.productDetail!!.isNotEmpty()) {
                                setupProductView(bean.productDetail!![0]!!)
                            }
                        }

                        @Suppress("UNCHECKED_CAST")
                        override fun accept(any: Any) {
                            // The stream is typed as Any, so the value is cast to LoanDetailBean
                            // before use.
                            productDetailLoaded(any as LoanDetailBean)
                        }

                    },
                    ProductDetailErrorLogger
                )


    }

    /**
     * Fills every section from one product and wires the button; the seek bars are built only when
     * the thumb drawable loads, and the interest figure depends on them.
     */
    private fun setupProductView(bean: LoanDetailBean.ProductDetailBean) {

        // Both branches log trackCustDetailClick first; the isliandeng branch logs the money click
        // inside submitLianDeng, the other branch logs it here before opening LoanDetailActivity.
        if (isLianDeng) {
            layout_sure.setOnClickListener {

                SensorsTracker.trackCustDetailClick(
                    cutName,
                    clickPosition,
                    position
                )


                submitLianDeng(bean)
            }
        } else {
            layout_sure.setOnClickListener {
                SensorsTracker.trackCustDetailClick(
                    cutName,
                    clickPosition,
                    position
                )


                SensorsTracker.trackCustDetailMoneyClick(
                    cutName,
                    clickPosition,
                    position
                )


                // Passes id, name, image and URL of this product; the remaining arguments are
                // fixed at 0 and empty strings.
                LoanDetailActivity.start(
                    this@MerchantDetailActivity, bean.productId, 0,
                    bean.productName, bean.productImg, bean.productUrl, "", "", ""
                )
            }
        }

        // The logo is loaded only when productImg is non-empty, so an empty value keeps whatever
        // image the layout already holds.
        bean?.let {
            if (!TextUtils.isEmpty(it.productImg)) {
                ImageLoader.loadImage(
                    this@MerchantDetailActivity, it.productImg,
                    iv_merchant_logo
                )
            }
        }
        tv_merchant_name.text = bean.productName
        tv_merchant_desc.text = bean.recommendReason

        //可借金额
        var maxAmount =
            bean.loanRangeMax.toDouble().toInt()
        // Both bounds are parsed as Double and truncated to Int, so "5000.8" becomes 5000 and a
        // non-numeric string throws NumberFormatException.
        var minAmount =
            bean.loanRangeMin.toDouble().toInt()

        // Amounts of 10000 or more are shown in 万 using integer division, so 25000 gives "2万元" and
        // 8000 gives "8000元".
        val maxStr = StringBuilder().apply {
            if (maxAmount >= 10000) {
                append(maxAmount / 10000)
                append("万元")
            } else {
                append(maxAmount)
                append("元")
            }
        }.toString()

        // The lower bound gets 万 but no 元, so min 500 and max 20000 display as "500~2万元"; unlike
        // the seek bars, this text does not swap reversed bounds.
        val minStr = if (minAmount >= 10000) ("${minAmount / 10000}万") else minAmount.toString()

        tv_can_borrow.text = "${minStr}~${maxStr}"

        //速度
        bean?.loanTime?.run {
            // loanTime is multiplied by 60 and truncated, so "0.5" shows "30分钟"; an empty string
            // leaves the view unchanged.
            if (this.isNotEmpty()) {
                val loanTime = this.toDouble()
                val minute = (loanTime * 60L).toInt().toString()
                tv_lending_rate.text = "${minute}分钟"
            }
        }

        //日利率
        bean?.dayRate?.run {
            if (this.isNotEmpty()) {
                // dayRate is treated as a fraction and shown as a percent with two decimals, so
                // "0.0005" becomes "0.05%".
                val value = String.format("%.2f", this.toDouble() * 100)
                tv_daily_rate.text = "${value}%"
            }
        }
        //日利率文案
        bean?.rateType?.run {
            // 1.日利率 2.月利率 3. 年利率
            val content = when (this) {
                // rateType 1, 2 and 3 pick the label; any other value falls back to the daily
                // label.
                1 -> "日利率"
                2 -> "月利率"
                3 -> "年利率"
                else -> "日利率"
            }
            tv_daily_rate_label.text = content
        }
        //贷款成功率
        bean?.theRateOf?.run {
            if (this.isNotEmpty()) {
                // theRateOf must be an integer string here, since String.toInt throws on "95.5".
                val successRate = bean.theRateOf.toInt().toString() + "%"
                tv_loan_success_rate_num.text = successRate
            }
        }

        //标签
        bean?.labels?.let { list ->
            if (list.isNotEmpty()) {
                //清空原有的
                tag_layout.removeAllViews()
                // One inflated label per string is added after the old ones were removed, so
                // repeated loads do not stack tags.
                bean.labels.forEach { text ->
                    val textview = createLabelView(this@MerchantDetailActivity)
                    textview.text = text
                    tag_layout.addView(textview)
                }
            }
        }


        // If the thumb drawable cannot be loaded, the whole let block is skipped, leaving both
        // seek bars and the total interest empty.
        val seekBarDrawable =
            ContextCompat.getDrawable(this@MerchantDetailActivity, R.drawable.ic_seek_bar_drawable)
        val colorGray = ContextCompat.getColor(this@MerchantDetailActivity, R.color.color_f0f0f0)
        val colorOrange = ContextCompat.getColor(this@MerchantDetailActivity, R.color.color_ffa64c)

        //初始化SeekBar - 借款金额
        seekBarDrawable?.let { thumbDrawable ->
            var minAmount = bean.loanRangeMin.toDouble().toInt()
            // The bounds are parsed again here and swapped when reversed, so 20000 and 500 become
            // min 500 and max 20000.
            var maxAmount = bean.loanRangeMax.toDouble().toInt()
            //如果后台配置的数值反了,做一下反转
            if (minAmount > maxAmount) {
                minAmount = bean.loanRangeMax.toDouble().toInt()
                maxAmount = bean.loanRangeMin.toDouble().toInt()
            }
            tv_loan_amount_num.text = minAmount.toString()
            tv_loan_amount_min.text = minAmount.toString()
            tv_loan_amount_max.text = maxAmount.toString()
            // A single-value range (min equals max) gets min 1, progress at max and a gray track,
            // and the touch listener below consumes touches so the bar cannot move.
            var seekBarLoanAmount = IndicatorSeekBar.with(this@MerchantDetailActivity)
                .max(maxAmount.toFloat())
                .min(if (minAmount == maxAmount) 1f else minAmount.toFloat())
                .progress(if (minAmount == maxAmount) maxAmount.toFloat() else minAmount.toFloat())
                .tickCount(0)
                .thumbSize(35)
                .thumbDrawable(thumbDrawable)
                .trackProgressColor(if (minAmount == maxAmount) colorGray else colorOrange)
                .trackProgressSize(5)
                .trackBackgroundColor(colorGray)
                .trackBackgroundSize(5)
                .trackRoundedCorners(true)
                .build()

            //如果是禁用, 添加Touch事件
            seekBarLoanAmount!!.setOnTouchListener(LoanAmountTouchListener(minAmount, maxAmount))

            // Added to its container without being kept in a field; the listeners below reach it
            // through the captured local.
            seekBarLoanAmountContainer.addView(seekBarLoanAmount)

            //初始化SeekBar - 借款期限
            var minTime = calcTimeLimitDays(
                bean.timeLimitType,
                bean.timeLimitMint.toInt()
            )
            // Term bounds are converted to days, so type "2" with 3 months gives 90; an unknown
            // type gives 0 for both bounds.
            var maxTime = calcTimeLimitDays(
                bean.timeLimitType,
                bean.timeLimitMax.toInt()
            )
            //如果后台配置的数值反了,做一下反转
            if (minTime > maxTime) {
                // Recomputes the bounds with max and min exchanged so a reversed configuration
                // still yields min not above max.
                minTime = calcTimeLimitDays(
                    bean.timeLimitType,
                    bean.timeLimitMax.toInt()

                )
                maxTime = calcTimeLimitDays(
                    bean.timeLimitType,
                    bean.timeLimitMint.toInt()
                )
            }
            if (minTime > maxTime) {
                return
            }

            // The displayed term starts at the minimum, matching the bar's initial progress unless
            // the range has a single value.
            tv_borrowing_time_num.text = "$minTime"

            tv_borrowing_time_min.text = "$minTime"
            tv_borrowing_time_max.text = "$maxTime"

            // Built the same way as the amount bar, including the single-value case with min 1 and
            // a gray track.
            var seekBarBorrowingTime =
                IndicatorSeekBar.with(this@MerchantDetailActivity)
                    .max(maxTime.toFloat())
                    .min(if (minTime == maxTime) 1f else minTime.toFloat())
                    .progress(if (minTime == maxTime) maxTime.toFloat() else minTime.toFloat())
                    .tickCount(0)
                    .thumbSize(35)
                    .thumbDrawable(thumbDrawable)
                    .trackProgressColor(if (minTime == maxTime) ContextCompat.getColor(this@MerchantDetailActivity, R.color.color_f0f0f0) else ContextCompat.getColor(this@MerchantDetailActivity, R.color.color_ffa64c))
                    .trackProgressSize(5)
                    .trackBackgroundColor(ContextCompat.getColor(this@MerchantDetailActivity, R.color.color_f0f0f0))
                    .trackBackgroundSize(5)
                    .trackRoundedCorners(true)
                    .build()
            //如果是禁用, 添加Touch事件
            seekBarBorrowingTime!!.setOnTouchListener(BorrowingTimeTouchListener(minTime, maxTime))

            seekBarBorrowingTimeContainer.addView(seekBarBorrowingTime)

            // While dragging, only the amount number updates; interest is recomputed once on
            // release using the other bar's current progress.
            seekBarLoanAmount!!.setOnSeekChangeListener(object :
                OnSeekChangeListener {

                override fun onSeeking(p0: SeekParams?) {
                    tv_loan_amount_num.text = p0?.progress.toString()
                }

                override fun onStartTrackingTouch(p0: IndicatorSeekBar?) {
                }

                override fun onStopTrackingTouch(p0: IndicatorSeekBar?) {
                    var loanAmount = p0?.progress
                    var borrowingTime = seekBarBorrowingTime!!.progress
                    // The rate is converted each time from rateType and dayRate, so a non-numeric
                    // dayRate throws here on release.
                    var dailyRate = toDailyRate(
                        bean.rateType,
                        bean.dayRate.toDouble()
                    )
                    // If the callback passes no bar, the let yields null and the interest text is
                    // cleared.
                    tv_total_interest_num.text =
                        loanAmount?.let {
                            calcTotalInterest(
                                it,
                                borrowingTime,
                                dailyRate
                            ).toString()
                        }
                }

            })

            // Mirrors the amount listener: the term number follows the drag and interest is
            // recomputed on release with the amount bar's progress.
            seekBarBorrowingTime!!.setOnSeekChangeListener(object :
                OnSeekChangeListener {

                override fun onSeeking(p0: SeekParams?) {
                    tv_borrowing_time_num.text = p0?.progress.toString()
                }

                override fun onStartTrackingTouch(p0: IndicatorSeekBar?) {
                }

                override fun onStopTrackingTouch(p0: IndicatorSeekBar?) {
                    var loanAmount = seekBarLoanAmount!!.progress
                    var borrowingTime = p0?.progress
                    var dailyRate = toDailyRate(
                        bean.rateType,
                        bean.dayRate.toDouble()

                    )
                    tv_total_interest_num.text =
                        borrowingTime?.let {
                            calcTotalInterest(
                                loanAmount,
                                it,
                                dailyRate
                            ).toString()
                        }
                }

            })

            // Sets the first interest figure from the bars' starting progress; for example 1000
            // over 30 days at a daily 0.0005 gives 15.
            var loanAmount = seekBarLoanAmount!!.progress
            var borrowingTime = seekBarBorrowingTime!!.progress
            var dailyRate = toDailyRate(
                bean.rateType,
                bean.dayRate.toDouble()
            )
            tv_total_interest_num.text =
                calcTotalInterest(loanAmount, borrowingTime, dailyRate).toString()
        }

        //所需材料
        tv_materials_needed.text = bean.applyCon

        //今日已拿钱人数
        tv_take_money_people.text = "${bean.todayApplyNum}人今日已拿钱"
    }

    /**
     * 跳转联等落地页
     */
    private fun submitLianDeng(bean: LoanDetailBean.ProductDetailBean) {
        // Logs the money click and the landing event with the device id before the URL request, so
        // they are recorded even when the request fails.
        SensorsTracker.trackCustDetailMoneyClick(
            cutName,
            clickPosition,
            position
        )
        SensorsTracker.trackJointLanding(
            cutName,
            clickPosition,
            position,
            DeviceHelper.getDeviceId(this@MerchantDetailActivity)
        )
        // The product id is read again from the launch intent rather than from the bean.
        val productId = intent.getStringExtra("product_id")
        RequestObserver.bindLifecycle(
            mViewModel.loadLianDengInfo(productId),
            this@MerchantDetailActivity
        ).subscribe(
            object : Consumer<Any> {
                private fun lianDengLoaded(bean: LianDengBean) {
                    // A non-empty url is opened with the product id and a lian_deng flag in the
                    // extras; an empty one only shows a toast.
                    if (!TextUtils.isEmpty(bean.url)) {
                        val bundle = Bundle()
                        bundle.putString("product_id", intent.getStringExtra("product_id"))
                        bundle.putBoolean("lian_deng", true)
                        CommonUtils.openUrlWithExtras(
                            this@MerchantDetailActivity,
                            bean.url,
                            bundle
                        )
                    } else {
                        val toast = Toast.makeText(
                            this@MerchantDetailActivity,
                            "该商户不支持该操作或该用户注册",
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                }

                override fun accept(any: Any) {
                    lianDengLoaded(any as LianDengBean)
                }
            },
            JointErrorLogger
        )
    }

    /**
     * Inflates a label with no parent and gives it wrap-content LinearLayout params with a 6dp
     * left margin as spacing between tags.
     */
    private fun createLabelView(context: Context): TextView {
        var textView = View.inflate(
            context, R.layout.home_recycler_item_product_label3, null

        ) as TextView
        var layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftMargin = SizeUtils.dp2px(6f)
        textView.layoutParams = layoutParams
        return textView
    }

    /**
     * Uses the toolbar as action bar without a title; its navigation icon simply finishes this
     * activity.
     */
    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon(R.mipmap.back_black_chris)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * 计算总利息
     * @param amount 借款金额
     * @param period 借款期限(天)
     * @param dailyRate 日利率
     * @return 总利息
     */
    private fun calcTotalInterest(amount: Int, period: Int, dailyRate: Double): Long {
        // The product is rounded to the nearest whole unit: 5000 × 14 × 0.0005 = 35.0 gives 35,
        // and 33.5 rounds up to 34.
        return Math.round(amount * period * dailyRate);
    }

    /**
     * 计算期限长度 (天)
     * @param timeLimitType 期限类型(1:天, 2:月)
     * @param timeLimit 期限长度
     */
    private fun calcTimeLimitDays(timeLimitType: String, timeLimit: Int): Int {
        // Months count as 30 days each; any type other than "1" or "2" yields 0.
        return when (timeLimitType) {
            "1" -> {
                //天
                timeLimit
            }
            "2" -> {
                //月
                timeLimit * 30
            }
            else -> {
                0
            }
        }
    }

    /**
     * 转换为日利率
     * @param rateType 利率类型(1:日利率, 2:月利率, 3:年利率)
     * @param rate 利率
     */
    private fun toDailyRate(rateType: Int, rate: Double): Double {
        // Monthly rates are divided by 30 and yearly by 365, so 0.015 monthly and 0.1825 yearly
        // both give 0.0005; unknown types return the rate unchanged.
        when (rateType) {
            1 -> {
                //日利率
                return rate
            }
            2 -> {
                //月利率
                return rate / 30
            }
            3 -> {
                //年利率
                return rate / 365
            }
        }
        return rate
    }

    /**
     * Supplies the layout the base activity inflates; the synthetic view references used above
     * come from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_merchant_detail
    }


    /**
     * 借款时长SeekBar: 最小值等于最大值时拦截触摸
     */
    class BorrowingTimeTouchListener(private val min: Int, private val max: Int) : View.OnTouchListener {
        /**
         * Returning true consumes every touch when the range has a single value, so the bar stays
         * fixed; otherwise the event reaches the bar normally.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            //最小值等于最大值时拦截触摸
            return min == max
        }

    }

    /**
     * Same rule as BorrowingTimeTouchListener, applied to the amount bar.
     */
    private class LoanAmountTouchListener(internal var min: Int, internal var max: Int) : View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            //最小值等于最大值时拦截触摸
            return min == max
        }

    }

    /**
     * Error handler for the landing request; it only logs the message, so the user gets no
     * feedback on failure.
     */
    object JointErrorLogger : Consumer<Throwable> {

        @Throws(Exception::class)
        override
        fun accept(throwable: Throwable) {
            logJointError(throwable)
        }

        private fun logJointError(throwable: Throwable) {
            Chrisl.log("getJoint err ==  " + throwable.message)
        }
    }

    /**
     * Error handler for the detail request; the screen keeps its default contents and the failure
     * is only logged.
     */
    object ProductDetailErrorLogger : Consumer<Throwable> {
        @Throws(Exception::class)
        override
        fun accept(throwable: Throwable) {
            logProductDetailError(throwable)
        }

        private fun logProductDetailError(throwable: Throwable) {
            Chrisl.log("getProductDetailError=" + throwable.message)
        }
    }
}
