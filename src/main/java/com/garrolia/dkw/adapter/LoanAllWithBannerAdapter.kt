/*
 * Binds a mixed list of loan products and banner slides into a RecyclerView, picking one of four
 * row layouts from each item's type. convert hands each row to convertItem, which casts the item
 * and calls a style-specific binder. The orange and old binders share a description switch driven
 * by displayMode, while the blue binder shows only the recommend reason. Row taps go to
 * handleProductClick or handleSlideClick, which check VIP status before opening the product or URL
 * and recording analytics. displayMode is read at bind time, so rows already on screen change only
 * when they are bound again.
 */
package com.garrolia.dkw.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garrolia.core.util.CollectionUtils
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.helper.ProductJumpHelper
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.entity.ProductMsgEntity
import com.garrolia.dkw.entity.Slide
import com.garrolia.dkw.entity.TrackerEntity
import com.garrolia.dkw.https.ApiClient
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.util.DialogUtils
import com.garrolia.dkw.util.ImageLoader
import com.garrolia.dkw.util.SensorsTracker
import com.garrolia.dkw.util.TextViewUtil
import com.garrolia.dkw.util.TrackerUtil
import com.garrolia.dkw.util.UserSession2
import com.garrolia.dkw.util.Analytics.EventTracker
import com.garrolia.dkw.views.SafeClickListener
import java.text.DecimalFormat
import java.util.Arrays

class LoanAllWithBannerAdapter : BaseMultiItemQuickAdapter<MultiItemEntity>(null) {

    /**
     * Selects what the description line shows in orange and old rows: 0 the recommend reason, 1
     * the pass rate, 2 the loan time in minutes, 3 the interest rate. Any other value sets
     * nothing, so a recycled row keeps its previous description text and color.
     */
    private var displayMode: Int

    init {
        displayMode = 0
        // Each item type must be registered here before binding; type 4 is the banner row and the
        // only one whose item is a Slide.
        addItemType(UserConst.StyleModule.Blue.type, R.layout.item_loan_grid)
        addItemType(UserConst.StyleModule.ORANGE.type, R.layout.item_loan_style_orange)
        addItemType(UserConst.StyleModule.OLD.type, R.layout.home_recycler_item_loan_style3)
        addItemType(4, R.layout.home_recycler_item_loan_banner_style3)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        convertItem(holder, item)
    }

    /**
     * Only rows bound after this call use the new mode; nothing here refreshes the list, so the
     * caller must notify the adapter to redraw visible rows.
     */
    fun setDisplayMode(mode: Int) {
        displayMode = mode
    }

    protected fun convertItem(helper: BaseViewHolder, item: MultiItemEntity) {
        // The casts assume product types carry ProductMsgEntity and type 4 carries Slide; a
        // mismatched item throws ClassCastException, and an unregistered type falls through with
        // nothing bound.
        when (helper.itemViewType) {
            UserConst.StyleModule.Blue.type -> {
                convertBlueItem(helper, item as ProductMsgEntity)
            }
            UserConst.StyleModule.ORANGE.type -> {
                convertOrangeItem(helper, item as ProductMsgEntity)
            }
            UserConst.StyleModule.OLD.type -> {
                convertOldItem(helper, item as ProductMsgEntity)
            }
            4 -> { // banner
                convertBannerItem(helper, item as Slide)
            }
        }
    }

    /**
     * Shared by the blue and orange binders; the old binder repeats these steps itself because it
     * sets a custom font on the amount and uses a different amount view id.
     */
    private fun bindCommonFields(holder: BaseViewHolder, entity: ProductMsgEntity) {
        holder.setText(R.id.tv_name, entity.productName)
        ImageLoader.loadImage(entity.productImg, holder.getView<ImageView>(R.id.iv_logo))
        holder.setText(R.id.tv_loan_max, formatAmountText(entity.loanRangeMax))
        // The listener is replaced on every bind so a recycled row's click reaches the entity it
        // currently shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handleProductClick(v, entity)
            }
        })
    }

    private fun convertOrangeItem(holder: BaseViewHolder, entity: ProductMsgEntity) {
        // Rate type 1, or any unlisted value, keeps the first label; the chosen label is read only
        // by display mode 3.
        val rateType = entity.rateType
        var label = "日利率"
        when (rateType) {
            1 -> {}
            2 -> label = "月利率"
            3 -> label = "年利率"
        }
        // In modes 2 and 3, an empty source value leaves tv_desc empty.
        when (displayMode) {
            0 -> {
                holder.setText(R.id.tv_desc, entity.recommendReason)
                holder.getView<TextView>(R.id.tv_desc).setTextColor(holder.getView<TextView>(R.id.tv_desc).getContext().getResources().getColor(R.color.color_999999))
            }
            1 -> {
                if (!TextUtils.isEmpty(entity.theRateOf)) {
                    holder.setText(R.id.tv_desc, "通过率：" + entity.theRateOf + "%")
                } else {
                    holder.setText(R.id.tv_desc, "通过率：")
                }
                holder.getView<TextView>(R.id.tv_desc).setTextColor(holder.getView<TextView>(R.id.tv_desc).getContext().getResources().getColor(R.color.color_ffa64c))
            }
            2 -> {
                if (!TextUtils.isEmpty(entity.loanTime)) {
                    val loanTime = entity.loanTime.toDouble() * 60
                    holder.setText(R.id.tv_desc, "放款时间：" + loanTime.toInt() + "分钟")
                    holder.getView<TextView>(R.id.tv_desc).setTextColor(holder.getView<TextView>(R.id.tv_desc).getContext().getResources().getColor(R.color.color_ffa64c))
                } else {
                    holder.setText(R.id.tv_desc, "")
                }
            }
            3 -> {
                if (!TextUtils.isEmpty(entity.dayRate)) {
                    // dayRate is a fraction turned into a percentage with two decimals, e.g.
                    // "0.0005" becomes 0.05 and displays as the label followed by 0.05%.
                    val dayRate = entity.dayRate.toDouble() * 100
                    val text = String.format("%.2f", dayRate) + "%"
                    holder.setText(R.id.tv_desc, label + "：" + text)
                    holder.getView<TextView>(R.id.tv_desc).setTextColor(holder.getView<TextView>(R.id.tv_desc).getContext().getResources().getColor(R.color.color_ffa64c))
                } else {
                    holder.setText(R.id.tv_desc, "")
                }
            }
        }
        // Setting resource 0 when there is no URL keeps a recycled row from showing the previous
        // product's background.
        if (!TextUtils.isEmpty(entity.backgroundUrl)) {
            com.example.chrislib.helper.ImageLoader.loadImage(holder.getView<ImageView>(R.id.img_bg).getContext(), entity.backgroundUrl, holder.getView<ImageView>(R.id.img_bg))
        } else {
            holder.setImageResource(R.id.img_bg, 0)
        }
        bindCommonFields(holder, entity)
        val ll_loan_label = holder.getView<LinearLayout>(R.id.ll_loan_label)
        // Labels from a recycled row would otherwise remain, so the container is emptied before
        // the current labels are added.
        ll_loan_label.removeAllViews()
        if (!TextUtils.isEmpty(entity.lables)) {
            // A value like "fast,new," yields two labels because trailing empty pieces are
            // dropped; an empty piece between two commas is kept and produces a blank label.
            val strs = entity.lables.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (!CollectionUtils.isEmpty(strs.toList())) {
                for (str in strs) {
                    val tvLabel = createLabelView(holder.itemView.getContext())
                    tvLabel.setText(str)
                    ll_loan_label.addView(tvLabel)
                }
            }
        }
    }
    private fun convertBlueItem(holder: BaseViewHolder, entity: ProductMsgEntity) {
        holder.setText(R.id.tv_desc, entity.recommendReason)
        bindCommonFields(holder, entity)
    }

    private fun convertOldItem(holder: BaseViewHolder, entity: ProductMsgEntity) {
        val rateType = entity.rateType
        var label = "日利率"
        when (rateType) {
            1 -> {}
            2 -> label = "月利率"
            3 -> label = "年利率"
        }
        // Same mode switch as the orange row but writing to home_tv_loan_desc, with a different
        // color resource for mode 0.
        when (displayMode) {
            0 -> {
                holder.setText(R.id.home_tv_loan_desc, entity.recommendReason)
                holder.getView<TextView>(R.id.home_tv_loan_desc).setTextColor(holder.getView<TextView>(R.id.home_tv_loan_desc).getContext().getResources().getColor(R.color.color_666666))
            }
            1 -> {
                if (!TextUtils.isEmpty(entity.theRateOf)) {
                    holder.setText(R.id.home_tv_loan_desc, "通过率：" + entity.theRateOf + "%")
                } else {
                    holder.setText(R.id.home_tv_loan_desc, "通过率：")
                }
                holder.getView<TextView>(R.id.home_tv_loan_desc).setTextColor(holder.getView<TextView>(R.id.home_tv_loan_desc).getContext().getResources().getColor(R.color.color_ffa64c))
            }
            2 -> {
                if (!TextUtils.isEmpty(entity.loanTime)) {
                    val loanTime = entity.loanTime.toDouble() * 60
                    holder.setText(R.id.home_tv_loan_desc, "放款时间：" + loanTime.toInt() + "分钟")
                    holder.getView<TextView>(R.id.home_tv_loan_desc).setTextColor(holder.getView<TextView>(R.id.home_tv_loan_desc).getContext().getResources().getColor(R.color.color_ffa64c))
                } else {
                    holder.setText(R.id.home_tv_loan_desc, "")
                }
            }
            3 -> {
                if (!TextUtils.isEmpty(entity.dayRate)) {
                    val dayRate = entity.dayRate.toDouble() * 100
                    val text = String.format("%.2f", dayRate) + "%"
                    holder.setText(R.id.home_tv_loan_desc, label + "：" + text)
                    holder.getView<TextView>(R.id.home_tv_loan_desc).setTextColor(holder.getView<TextView>(R.id.home_tv_loan_desc).getContext().getResources().getColor(R.color.color_ffa64c))
                } else {
                    holder.setText(R.id.home_tv_loan_desc, "")
                }
            }
        }
        if (!TextUtils.isEmpty(entity.backgroundUrl)) {
            com.example.chrislib.helper.ImageLoader.loadImage(holder.getView<ImageView>(R.id.img_bg).getContext(), entity.backgroundUrl, holder.getView<ImageView>(R.id.img_bg))
        } else {
            holder.setImageResource(R.id.img_bg, 0)
        }
        holder.setText(R.id.tv_name, entity.productName)
        ImageLoader.loadImage(entity.productImg, holder.getView<ImageView>(R.id.iv_logo))
        val tv_max_money = holder.getView<TextView>(R.id.home_tv_loan_max)
        // The font is loaded from the app's assets on each bind of an old-style row and set on the
        // amount view before its text.
        val dinFont = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "DINPro-Medium.otf")
        tv_max_money.setTypeface(dinFont)
        tv_max_money.setText(formatAmountText(entity.loanRangeMax))
        val ll_loan_label = holder.getView<LinearLayout>(R.id.home_ll_loan_label)
        ll_loan_label.removeAllViews()
        if (!TextUtils.isEmpty(entity.lables)) {
            val strs = entity.lables.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (!CollectionUtils.isEmpty(Arrays.asList(*strs))) {
                for (str in strs) {
                    val tvLabel = createLabelView(holder.itemView.getContext())
                    tvLabel.setText(str)
                    ll_loan_label.addView(tvLabel)
                }
            }
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handleProductClick(v, entity)
            }
        })
    }

    private fun convertBannerItem(holder: BaseViewHolder, slide: Slide) {
        if (!TextUtils.isEmpty(slide.image)) {
            ImageLoader.loadImage(slide.image, holder.getView<ImageView>(R.id.iv_banner))
        } else {
            holder.setImageResource(R.id.iv_banner, 0)
        }

        // The position is read when the tap happens, not at bind time, so it reflects the row's
        // current place after list changes.
        holder.itemView.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                com.blankj.utilcode.util.LogUtils.eTag("aaa", holder.adapterPosition)
                handleSlideClick(v.getContext(), slide, holder.getAdapterPosition())
            }
        })
    }

    /**
     * Non-VIP users get the login dialog and the method returns before any tracking. Product
     * slides open through ProductJumpHelper with a one-based position, e.g. bannerPosition 2
     * becomes "3". Other slides also require a logged-in account, then open their URL with areaId
     * 4 and the banner id as pageId, and do nothing when the URL is empty.
     */
    private fun handleSlideClick(context: Context, slide: Slide, position: Int) {
        if (!CommonUtils.isVipUser()) {
            DialogUtils.startLogin(context, null)
            return
        }
        SensorsTracker.trackLoanBannerClick(slide.bannerPosition, slide.title, slide.url)
        if (slide.isProduct == 1) {
            val positionName = (slide.bannerPosition + 1).toString()
            var image = slide.productImg
            if (TextUtils.isEmpty(image)) {
                image = ""
            }
            // The context is cast to Activity, so the row must sit in an Activity; a missing
            // product image is passed as an empty string rather than null.
            ProductJumpHelper.openProduct(context as Activity, slide.cooperationType, slide.isDetail, slide.productId, slide.productName, image, slide.url, "贷款大全Banner", positionName, 0, "")
        } else {
            if (!UserSession2.UserAccount.isLoggedIn) {
                TextViewUtil.startLoginActivity(context)
                return
            }
            if (!TextUtils.isEmpty(slide.url)) {
                EventTracker.trackSlideClick(context, position)
                val extras = Bundle()
                extras.putString("areaId", "4")
                extras.putString("pageId", slide.bannerId)
                CommonUtils.openUrlWithExtras(context, slide.url, extras)
            }
        }
    }
    /**
     * Uses the same VIP check, opens the product, then records the click three ways: the event
     * tracker, a server click record, and a saved tracker entry with areaId 2 and the product id
     * as pageId.
     */
    private fun handleProductClick(view: View, entity: ProductMsgEntity) {
        if (!CommonUtils.isVipUser()) {
            DialogUtils.startLogin(view.getContext(), null)
            return
        }
        // entity.index is zero-based, so the first product reports position "1C".
        val positionName = (entity.index + 1).toString() + "C"
        var image = entity.productImg
        if (TextUtils.isEmpty(image)) {
            image = ""
        }
        ProductJumpHelper.openProduct(view.context as Activity,
                entity.cooperationType,
                entity.isDetail,
                entity.productId,
                entity.productName,
                image,
                entity.productUrl,
                "贷款大全列表", positionName, 0, "")
        EventTracker.logProductClick(view.context, entity.productId, entity.productName)
        ApiClient.recordProductClick(view.context, entity.productId)
        val trackerEntity: TrackerEntity = TrackerUtil.buildTrackerEntity(view.context, "xulu://index.recommend.guanjia.com")
        trackerEntity.areaId = "2"
        trackerEntity.pageId = entity.productId
        TrackerUtil.saveTrackerInfo(view.context, trackerEntity)
    }
    /**
     * Blank or non-numeric amounts render as an empty string instead of failing the bind; a parse
     * failure is only printed.
     */
    private fun formatAmountText(amount: String): String {
        if (TextUtils.isEmpty(amount)) {
            return ""
        }
        try {
            return formatAmount(amount.toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
    /**
     * Groups thousands and keeps at most two decimals, e.g. 50000.0 becomes "50,000" and 1234.567
     * becomes "1,234.57"; the separator characters follow the default locale.
     */
    private fun formatAmount(value: Double): String {
        val pattern = "#,###.##"
        val df = DecimalFormat(pattern)
        return df.format(value)
    }
    /**
     * Each label is inflated fresh and given a 6 dp left margin so labels placed side by side in
     * the container stay apart.
     */
    private fun createLabelView(context: Context): TextView {
        val tvLabel = View.inflate(context, R.layout.home_recycler_item_product_label3, null) as TextView
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(6f)
        tvLabel.setLayoutParams(layoutParams)
        return tvLabel
    }

    companion object
}
