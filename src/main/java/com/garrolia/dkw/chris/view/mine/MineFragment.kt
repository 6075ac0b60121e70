/*
 * Builds the personal-center screen in one of three skins and fills it from MineViewModel
 * requests. initData reads the skin once from UserConst.skinStyle into styleType. It then shows
 * that skin's root layout, creates that skin's tool and loan adapters and binds its throttled
 * clicks. loadData starts separate requests for banners, an activity card, activity entries,
 * tools, loans, new-product icons and user info; each result is drawn only into the views of the
 * active skin. Most loaders check UserConst.marketAuditMode first and, when it is set, hide
 * sections or show fixed content instead of requesting. onResume reloads the header, tools and
 * loans, and onHiddenChanged reports how long the fragment stayed visible.
 */
package com.garrolia.dkw.chris.view.mine

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.commonlibrary.utils.ClickUtil
import com.blankj.utilcode.util.SizeUtils
import com.example.chrislib.base.ChrisBaseFragment
import com.example.chrislib.helper.DensityUtils
import com.example.chrislib.helper.ImageLoader
import com.example.chrislib.helper.UiHelper
import com.example.chrislib.rx.RequestObserver
import com.jakewharton.rxbinding2.view.RxView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.adapter.mine.MineBlueLoanAdapter
import com.garrolia.dkw.chris.adapter.mine.MineBlueToolAdapter
import com.garrolia.dkw.chris.adapter.mine.MineOrangeLoanAdapter
import com.garrolia.dkw.chris.adapter.mine.MineOrangeToolAdapter
import com.garrolia.dkw.chris.adapter.mine.MineYellowLoanAdapter
import com.garrolia.dkw.chris.adapter.mine.MineYellowToolAdapter
import com.garrolia.dkw.chris.bean.MineActData
import com.garrolia.dkw.chris.bean.MineToolBean
import com.garrolia.dkw.chris.bean.MineToolListBean
import com.garrolia.dkw.chris.bean.ProductBean
import com.garrolia.dkw.chris.bean.ProductNewBean
import com.garrolia.dkw.chris.bean.SplashBanner
import com.garrolia.dkw.chris.helper.ProductJumpHelper
import com.garrolia.dkw.chris.helper.constant.UserConst
import com.garrolia.dkw.chris.helper.enum_.MyEnum
import com.garrolia.dkw.chris.view.product.ProductNewListActivity
import com.garrolia.dkw.chris.viewmodel.mine.MineViewModel
import com.garrolia.dkw.config.AppConfig
import com.garrolia.dkw.entity.PopWindowEntity
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.util.UserSession2
import com.garrolia.dkw.util.SensorsTracker
import com.garrolia.dkw.util.TextViewUtil
import com.garrolia.dkw.views.HomeActivityView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.functions.Consumer
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_mine_chris2.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.koin.android.viewmodel.ext.android.viewModel

class MineFragment : ChrisBaseFragment() {

    /**
     * Skin selector that every render step compares against the UserConst.StyleModule types. The
     * default 1 is replaced in initData by UserConst.skinStyle, so all branching depends on
     * initData having run first.
     */
    private var styleType = 1

    /**
     * setupAdapters creates only the tool and loan adapters that match styleType. The others stay
     * uninitialised, so any new code that touches them must sit behind the same styleType check or
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var mToolBlueAdapter: MineBlueToolAdapter
    private lateinit var mToolOrangeAdapter: MineOrangeToolAdapter
    private lateinit var mToolYellowAdapter: MineYellowToolAdapter
    private lateinit var mYellowLoanAdapter: MineYellowLoanAdapter
    private lateinit var mBlueLoanAdapter: MineBlueLoanAdapter
    private lateinit var mOrangeLoanAdapter: MineOrangeLoanAdapter

    /**
     * The Koin delegate resolves the view model lazily, on the first access from a loader.
     */
    private val mViewModel by viewModel<MineViewModel>()

    override fun getLayoutId() = R.layout.fragment_mine_chris2

    /**
     * Stamps the start of the visible period that onHiddenChanged measures, then starts every
     * network load. The loaders write into adapters made by setupAdapters and branch on styleType,
     * so they need initData to have set both up already.
     */
    override fun initView() {
        resumeTimeMillis = System.currentTimeMillis()
        loadData()
    }

    /**
     * Each call renders only its own section and none reads another's result, so no call waits on
     * another one finishing. observeUserInfo is the only one that feeds the header.
     */
    private fun loadData(){
        loadBanners()
        loadActivity()
        loadActivityEntries()
        loadToolList()
        loadLoanList()
        loadNewProductEntries()
        observeUserInfo()
    }

    /**
     * In audit mode the active skin's new-product row is hidden and nothing is requested.
     * Otherwise only a non-empty result is drawn, and an empty one leaves the row as the layout
     * defines it.
     */
    private fun loadNewProductEntries() {
        if (UserConst.marketAuditMode){
            if (styleType == UserConst.StyleModule.Blue.type){
                mine_blue_new_ll.visibility = View.GONE
            }
            if (styleType == UserConst.StyleModule.ORANGE.type){
                mine_orange_new_ll.visibility = View.GONE
            }
            if (styleType == UserConst.StyleModule.OLD.type){
                mine_yellow_new_ll.visibility = View.GONE
            }
        }else{
            // The result is cast unchecked to a product list. A failure is only printed, so the
            // row keeps whatever it showed before.
            RequestObserver.observe(mViewModel.getNewProducts("2"),this)
                    .subscribe(Consumer<Any> {
                        val productList = it as List<ProductNewBean>
                        if (productList.isNotEmpty()) {
                            renderNewProducts(productList)
                        }
                    }, Consumer<Throwable> { it.printStackTrace() })
        }
    }

    @SuppressLint("CheckResult")
    private fun renderNewProducts(list: List<ProductNewBean>) {
        var count = 5
        if (styleType == UserConst.StyleModule.Blue.type){
            mine_blue_new_product_ll.removeAllViews()
        }
        if (styleType == UserConst.StyleModule.ORANGE.type){
            mine_orange_new_product_ll.removeAllViews()
        }
        if (styleType == UserConst.StyleModule.OLD.type){
            mine_yellow_new_product_ll.removeAllViews()
        }
        // Caps the icon count at five, and shorter lists use their own size. For example, 7
        // products give 5 icons and 2 products give 2.
        if (list.size <= 5) {
            count = list.size
        }

        // narrow screens show at most three icons
        if (UserSession2.screenWidth != 0 && UserSession2.screenWidth < 720){
            count = 3
            if (list.size <= 3) {
                count = list.size
            }
        }

        // Blue and orange draw 32 dp icons and the old skin draws 20 dp icons; both sizes are
        // converted to pixels once, before the loop.
        val size = SizeUtils.dp2px(32f)
        var minSize = SizeUtils.dp2px(20f)
        for (i in 0 until count) {
            val imageView = CircleImageView(mContext)
            var params:LinearLayout.LayoutParams
            // The first icon keeps zero margins. Each later icon gets a negative left margin so it
            // overlaps the previous one: 15 dp for the 32 dp skins, leaving 17 dp of each earlier
            // icon visible, and 5 dp for the 20 dp skin, leaving 15 dp.
            if (i==0){
                if (styleType == UserConst.StyleModule.Blue.type || styleType == UserConst.StyleModule.ORANGE.type){
                    params = LinearLayout.LayoutParams(size, size)

                }else{
                    params = LinearLayout.LayoutParams(minSize, minSize)
                }
                params.setMargins(0, 0, 0, 0)

            }else{
                if (styleType == UserConst.StyleModule.Blue.type || styleType == UserConst.StyleModule.ORANGE.type){
                    params = LinearLayout.LayoutParams(size, size)

                }else{
                    params = LinearLayout.LayoutParams(minSize, minSize)
                }
                if (styleType == UserConst.StyleModule.Blue.type || styleType == UserConst.StyleModule.ORANGE.type){
                    params.setMargins(-(ClickUtil.dp2px(context!!,15f)), 0, 0, 0)

                }
                if (styleType == UserConst.StyleModule.OLD.type){
                    params.setMargins(-(ClickUtil.dp2px(context!!,5f)), 0, 0, 0)

                }

            }

            imageView.layoutParams = params
            // A 1 dp white border is set on every icon, which keeps the overlapping edges
            // distinguishable.
            imageView.setBorderColor(resources.getColor(R.color.white))
            imageView.borderWidth = DensityUtils.dpToPx(mContext, 1F)
            ImageLoader.loadImage(mContext, list[i].productImg, imageView)
            if (styleType == UserConst.StyleModule.Blue.type){
                mine_blue_new_product_ll.addView(imageView)
            }
            if (styleType == UserConst.StyleModule.ORANGE.type){
                mine_orange_new_product_ll.addView(imageView)
            }
            if (styleType == UserConst.StyleModule.OLD.type){
                mine_yellow_new_product_ll.addView(imageView)
            }

        }

    }

    /**
     * Loans are skipped entirely in audit mode, which matches initData hiding every loan list in
     * that mode. replaceData swaps the whole list, so the repeat call from onResume does not
     * duplicate rows. An empty response leaves the previous rows in place.
     */
    private fun loadLoanList(){
        if (!UserConst.marketAuditMode){
            RequestObserver.observe(mViewModel.getProductList(),this)
                    .subscribe(Consumer<Any> {
                        val productList = it as List<ProductBean>
                        if (productList.isNotEmpty()) {
                            if (styleType == UserConst.StyleModule.Blue.type){
                                mBlueLoanAdapter.replaceData(productList)
                            }
                            if (styleType == UserConst.StyleModule.ORANGE.type){
                                mOrangeLoanAdapter.replaceData(productList)
                            }
                            if (styleType == UserConst.StyleModule.OLD.type){
                                mYellowLoanAdapter.replaceData(productList)
                            }
                        }
                    }, Consumer<Throwable> { it.printStackTrace() })
        }
    }

    /**
     * Runs in both modes. An empty tools array keeps the adapter's previous items. Otherwise the
     * active skin's adapter receives either the full list or, in audit mode, a filtered one.
     * onResume calls this again every time the fragment resumes.
     */
    private fun loadToolList() {
        RequestObserver.observe(mViewModel.getMineToolList("5"),this)
                .subscribe(Consumer<Any> {
                    val data = it as MineToolListBean
                    if (data.tools.isNotEmpty()) {
                        //控制审核版本
                        if (UserConst.marketAuditMode){
                            // Keeps only tools whose zoneName is non-empty. If the filtered result
                            // is empty, it still replaces the adapter data and so clears the grid.
                            val list = data.tools.filter {
                                return@filter (it.zoneName != "")
                            }
                            if (styleType == UserConst.StyleModule.Blue.type){
                                mToolBlueAdapter.replaceData(list)
                            }
                            if (styleType == UserConst.StyleModule.ORANGE.type){
                                mToolOrangeAdapter.replaceData(list)
                            }
                            if (styleType == UserConst.StyleModule.OLD.type){
                                mToolYellowAdapter.replaceData(list)
                            }
                        }else{
                            if (styleType == UserConst.StyleModule.Blue.type){
                                mToolBlueAdapter.replaceData(data.tools)
                            }
                            if (styleType == UserConst.StyleModule.ORANGE.type){
                                mToolOrangeAdapter.replaceData(data.tools)
                            }
                            if (styleType == UserConst.StyleModule.OLD.type){
                                mToolYellowAdapter.replaceData(data.tools)
                            }
                        }

                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * The entry strip is shown, with the tool-tab style, only when the pop-window request returns
     * entries. An empty list hides it, and audit mode hides it without a request.
     */
    private fun loadActivityEntries() {
        if (UserConst.marketAuditMode){
            usercenter_loan_hav.visibility = View.GONE
        }else{
            RequestObserver.observe(mViewModel.getPopWindows("5","2"),this)
                    .subscribe(Consumer<Any> {
                        val list = it as List<PopWindowEntity>
                        if (list.isNotEmpty()) {
                            usercenter_loan_hav.setDatas(list, HomeActivityView.TAB_TOOL)
                            usercenter_loan_hav.visibility = View.VISIBLE
                        } else {
                            usercenter_loan_hav.visibility = View.GONE
                        }
                    }, Consumer<Throwable> { it.printStackTrace() })
        }

    }

    @SuppressLint("CheckResult")
    private fun loadBanners() {
        if (UserConst.marketAuditMode){
            mine_blue_banner_left_tv_title.text = ""
            mine_blue_banner_left_tv_sub.text = ""

            mine_orange_banner_left_tv_title.text = ""
            mine_orange_banner_left_tv_sub.text = ""

            mine_yellow_banner_left_tv_title.text = ""
            mine_yellow_banner_left_tv_sub.text = ""

            mine_blue_banner_left_img.setImageResource(R.drawable.ic_vivo_audit_blue_left)
            mine_orange_banner_left_img.setImageResource(R.drawable.ic_vivo_audit_blue_left)
            mine_yellow_banner_left_img.setImageResource(R.drawable.ic_vivo_audit_blue_left)


            // throttleFirst passes the first tap and drops further taps for one second, so a quick
            // double tap opens the page once. Every click binding in this fragment uses the same
            // one-second window.
            RxView.clicks(mine_blue_banner_left_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(Consumer<Any> {
                CommonUtils.openUrl(activity, AppConfig.personalUrl)

            })

            RxView.clicks(mine_yellow_banner_left_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(Consumer<Any> {
                CommonUtils.openUrl(activity, AppConfig.personalUrl)
            })

            RxView.clicks(mine_orange_banner_left_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(Consumer<Any> {
                CommonUtils.openUrl(activity, AppConfig.personalUrl)
            })

            mine_blue_banner_right_tv_title.text = ""
            mine_blue_banner_right_tv_sub.text = ""

            mine_orange_banner_right_tv_title.text = ""
            mine_orange_banner_right_tv_sub.text = ""

            mine_yellow_banner_right_tv_title.text = ""
            mine_yellow_banner_right_tv_sub.text = ""

            mine_blue_banner_right_img.setImageResource(R.drawable.ic_vivo_audit_blue_right)
            mine_yellow_banner_right_img.setImageResource(R.drawable.ic_vivo_audit_blue_right)
            mine_orange_banner_right_img.setImageResource(R.drawable.ic_vivo_audit_blue_right)

            RxView.clicks(mine_orange_banner_right_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(Consumer<Any> {
                CommonUtils.openUrl(activity, AppConfig.loanRecordUrl)

            })
            RxView.clicks(mine_yellow_banner_right_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(Consumer<Any> {
                CommonUtils.openUrl(activity, AppConfig.loanRecordUrl)

            })
            RxView.clicks(mine_blue_banner_right_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(Consumer<Any> {
                CommonUtils.openUrl(activity, AppConfig.loanRecordUrl)

            })

        }else{
            RequestObserver.observe(mViewModel.getBanners("${System.currentTimeMillis()}","9"),this)
                    .subscribe(Consumer<Any> {
                        val list = it as List<SplashBanner>
                        if (list.isNotEmpty()) {
                            renderBanners(list)
                        }
                    }, Consumer<Throwable> { it.printStackTrace() })
        }

    }

    /**
     * In audit mode the active skin's activity card is hidden. Otherwise renderActivity decides
     * the card's visibility from the response's isOpen flag.
     */
    private fun loadActivity(){
        if (UserConst.marketAuditMode){
            if (styleType == UserConst.StyleModule.OLD.type){
                mine_yellow_act_ll.visibility = View.GONE
            }
            if (styleType == UserConst.StyleModule.ORANGE.type){
                mine_orange_act_ll.visibility = View.GONE
            }
            if (styleType == UserConst.StyleModule.Blue.type){
                mine_blue_act_ll.visibility = View.GONE
            }

        }else{
            RequestObserver.observe(mViewModel.getMineActData(MyEnum.GetBannerEnum.MINE_ACT.value),this)
                    .subscribe(Consumer<Any> {
                        val bean = it as MineActData
                        renderActivity(bean)
                    }, Consumer<Throwable> { it.printStackTrace() })
        }

    }

    @SuppressLint("CheckResult")
    @SuppressWarnings("unchecked")
    private fun renderActivity(data: MineActData) {

        if (data.isOpen==0){

            if (styleType == UserConst.StyleModule.OLD.type){
                mine_yellow_act_ll.visibility = View.GONE
            }
            if (styleType == UserConst.StyleModule.ORANGE.type){
                mine_orange_act_ll.visibility = View.GONE
            }
            if (styleType == UserConst.StyleModule.Blue.type){
                mine_blue_act_ll.visibility = View.GONE
            }

        }
        if (data.isOpen==1){

            if (styleType == UserConst.StyleModule.OLD.type){
                mine_yellow_act_ll.visibility = View.VISIBLE
                // An image path ending in .svga hides the static image, shows the animated view
                // and plays the file through loadSvga. Any other path, including an empty one,
                // goes to ImageLoader.
                if (!TextUtils.isEmpty(data.image)&&data.image.endsWith(".svga")){
                    mine_yellow_act_img.visibility = View.GONE
                    mine_yellow_act_img_svga.visibility = View.VISIBLE

                    loadSvga(mine_yellow_act_img_svga,data.image)

                }else{
                    ImageLoader.loadImage(mContext,data.image,mine_yellow_act_img)
                }
                mine_yellow_act_name_tv.text = data?.title
                mine_yellow_act_title_tv.text = data?.aTitle

                // Each click records the tracking event with the fixed position 3, the title and
                // the URL, then hands data.url to CommonUtils.openUrl.
                RxView.clicks(mine_yellow_act_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe{
                    SensorsTracker.trackCommunityBannerClick(3,data?.title,data.url)
                    CommonUtils.openUrl(mContext,data.url)
                }

            }
            if (styleType == UserConst.StyleModule.ORANGE.type){
                mine_orange_act_ll.visibility = View.VISIBLE

                if (!TextUtils.isEmpty(data.image)&&data.image.endsWith(".svga")){
                    mine_orange_act_img.visibility = View.GONE
                    mine_orange_act_img_svga.visibility = View.VISIBLE

                    loadSvga(mine_orange_act_img_svga,data.image)
                }else{
                    ImageLoader.loadImage(mContext,data.image,mine_orange_act_img)
                }
                mine_orange_act_name_tv.text = data?.title
                mine_orange_act_title_tv.text = data?.aTitle

                RxView.clicks(mine_orange_act_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe{
                    SensorsTracker.trackCommunityBannerClick(3,data?.title,data.url)
                    CommonUtils.openUrl(mContext,data.url)
                }
            }
            if (styleType == UserConst.StyleModule.Blue.type){
                mine_blue_act_ll.visibility = View.VISIBLE

                if (!TextUtils.isEmpty(data.image)&&data.image.endsWith(".svga")){
                    mine_blue_act_img.visibility = View.GONE
                    mine_blue_act_img_svga.visibility = View.VISIBLE
                    loadSvga(mine_blue_act_img_svga,data.image)

                }else{
                    ImageLoader.loadImage(mContext,data.image,mine_blue_act_img)
                }
                mine_blue_act_name_tv.text = data?.title
                mine_blue_act_title_tv.text = data?.aTitle

                RxView.clicks(mine_blue_act_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe{
                    SensorsTracker.trackCommunityBannerClick(3,data?.title,data.url)
                    CommonUtils.openUrl(mContext,data.url)
                }
            }
        }


    }

    /**
     * Built on the first SVGA load and reused by every later one, because loadSvga checks for null
     * before creating it.
     */
    private var svgaParser: SVGAParser? = null

    /**
     * Parses the animation from the remote URL; on completion it attaches the result to the given
     * view and starts playback. onError takes no action. The caller has already swapped the static
     * image out for this view before the parse starts.
     */
    private fun loadSvga(view: SVGAImageView, url: String) {
        if (svgaParser == null) svgaParser = SVGAParser(mContext)
        svgaParser?.parse(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                view.setVideoItem(videoItem)
                view.startAnimation()
            }

            override fun onError() {
            }
        })
    }



    @SuppressLint("CheckResult")
    @SuppressWarnings("unchecked")
    private fun renderBanners(list: List<SplashBanner>) {
        val banner = list[0]
        if (styleType == UserConst.StyleModule.Blue.type){


            if (!TextUtils.isEmpty(banner.image)&&banner.image.endsWith(".svga")){
                mine_blue_banner_left_img.visibility = View.GONE
                mine_blue_banner_left_img_svga.visibility = View.VISIBLE

                loadSvga(mine_blue_banner_left_img_svga,banner.image)
            }else{
                ImageLoader.loadImage(mContext,banner.image,mine_blue_banner_left_img)
            }

            mine_blue_banner_left_tv_title.text = banner.title
            TextViewUtil.setTextOrHideWithHtml(mine_blue_banner_left_tv_sub,banner?.subTitle,true)
            RxView.clicks(mine_blue_banner_left_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe(Consumer<Any>{
                handleBannerClick(0, banner)
            })
        }

        if (styleType == UserConst.StyleModule.ORANGE.type){
            if (!TextUtils.isEmpty(banner.image)&&banner.image.endsWith(".svga")){
                mine_orange_banner_left_img.visibility = View.GONE
                mine_orange_banner_left_img_svga.visibility = View.VISIBLE

                loadSvga(mine_orange_banner_left_img_svga,banner.image)
            }else{
                ImageLoader.loadImage(mContext,banner.image,mine_orange_banner_left_img)
            }
            mine_orange_banner_left_tv_title.text = banner?.title
            TextViewUtil.setTextOrHideWithHtml(mine_orange_banner_left_tv_sub,banner?.subTitle,true)
            RxView.clicks(mine_orange_banner_left_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe(Consumer<Any>{
                handleBannerClick(0, banner)
            })
        }
        if (styleType == UserConst.StyleModule.OLD.type) {
            if (!TextUtils.isEmpty(banner.image)&&banner.image.endsWith(".svga")){
                mine_yellow_banner_left_img.visibility = View.GONE
                mine_yellow_banner_left_img_svga.visibility = View.VISIBLE

                loadSvga(mine_yellow_banner_left_img_svga,banner.image)
            }else{
                ImageLoader.loadImage(mContext,banner.image,mine_yellow_banner_left_img)
            }
            mine_yellow_banner_left_tv_title.text = banner?.title
            TextViewUtil.setTextOrHideWithHtml(mine_yellow_banner_left_tv_sub,banner?.subTitle,true)
            RxView.clicks(mine_yellow_banner_left_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe(Consumer<Any>{
                handleBannerClick(0, banner)
            })
        }



        // With only one banner the method stops here, so list[1] is never read and the right card
        // keeps its layout defaults.
        if (list.size < 2) {
            return
        }
        val banner2 = list[1]
        if (styleType == UserConst.StyleModule.Blue.type){
            if (!TextUtils.isEmpty(banner2.image)&&banner2.image.endsWith(".svga")){
                mine_blue_banner_right_img.visibility = View.GONE
                mine_blue_banner_right_img_svga.visibility = View.VISIBLE

                loadSvga(mine_blue_banner_right_img_svga,banner2.image)
            }else{
                ImageLoader.loadImage(mContext,banner2.image,mine_blue_banner_right_img)
            }
            mine_blue_banner_right_tv_title.text = banner2.title
            TextViewUtil.setTextOrHideWithHtml(mine_blue_banner_right_tv_sub,banner2?.subTitle,true)
            RxView.clicks(mine_blue_banner_right_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe(Consumer<Any>{
                handleBannerClick(1, banner2)
            })
        }
        if (styleType == UserConst.StyleModule.ORANGE.type){
            if (!TextUtils.isEmpty(banner2.image)&&banner2.image.endsWith(".svga")){
                mine_orange_banner_right_img.visibility = View.GONE
                mine_orange_banner_right_img_svga.visibility = View.VISIBLE

                loadSvga(mine_orange_banner_right_img_svga,banner2.image)
            }else{
                ImageLoader.loadImage(mContext,banner2.image,mine_orange_banner_right_img)
            }
            mine_orange_banner_right_tv_title.text = banner2?.title
            TextViewUtil.setTextOrHideWithHtml(mine_orange_banner_right_tv_sub,banner2?.subTitle,true)
            RxView.clicks(mine_orange_banner_right_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe(Consumer<Any>{
                handleBannerClick(1, banner2)
            })
        }
        if (styleType == UserConst.StyleModule.OLD.type) {
            if (!TextUtils.isEmpty(banner2.image)&&banner2.image.endsWith(".svga")){
                mine_yellow_banner_right_img.visibility = View.GONE
                mine_yellow_banner_right_img_svga.visibility = View.VISIBLE

                loadSvga(mine_yellow_banner_right_img_svga,banner2.image)
            }else{
                ImageLoader.loadImage(mContext,banner2.image,mine_yellow_banner_right_img)
            }
            mine_yellow_banner_right_tv_title.text = banner2?.title
            TextViewUtil.setTextOrHideWithHtml(mine_yellow_banner_right_tv_sub,banner2?.subTitle,true)
            RxView.clicks(mine_yellow_banner_right_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe(Consumer<Any>{
                handleBannerClick(1, banner2)
            })
        }
    }

    /**
     * A banner with isProduct 1 goes through ProductJumpHelper, with its title as the ad source.
     * Any other banner opens its URL only when the URL is non-empty, so a tap on a banner without
     * a URL opens nothing. The click is tracked in both cases with the slot index.
     */
    private fun handleBannerClick(position: Int, data: SplashBanner) {
        if (data.isProduct==1){
            val adSource = "" + data.title
            ProductJumpHelper.openProduct(activity!!,data.cooperationType, data.isDetail, data.productId, data.productName,
                    "", data.url, "", adSource, 0,"")
        }else{
            if(!TextUtils.isEmpty(data.url)){
                CommonUtils.openUrl(context,data.url)
            }
        }

        SensorsTracker.trackCommunityBannerClick(position, data.title,data.url)
    }

    /**
     * Reads the avatar, nickname and phone from UserConst and writes them into the active skin's
     * header; empty values leave the existing image or text unchanged. It runs from initData,
     * onResume and observeUserInfo, so it always reflects the current UserConst values.
     */
    private fun refreshHeader() {
        if (styleType == UserConst.StyleModule.Blue.type){
            if (!TextUtils.isEmpty(UserConst.headIcon)) {
                ImageLoader.loadImage(mContext, UserConst.headIcon, mine_header_img)
            }

            if (!TextUtils.isEmpty(UserConst.phoneNumber)) {
                // The masked form keeps the first three and last four characters, so 13812345678
                // shows as 138****5678. In the blue skin this masked phone is the only name shown.
                mine_header_tv_name.text = "${UserConst.phoneNumber.substring(0, 3)}****${UserConst.phoneNumber.substring(UserConst.phoneNumber.length - 4)}"
            }
        }
        if (styleType == UserConst.StyleModule.ORANGE.type){
            if (!TextUtils.isEmpty(UserConst.headIcon)) {
                ImageLoader.loadImage(mContext, UserConst.headIcon, mine_orange_header_img)
            }
            if (!TextUtils.isEmpty(UserConst.nickName)) {
                // Orange and old show the nickname when there is one; otherwise they show the last
                // four digits, 5678 in the example above. The masked phone appears on a separate
                // line.
                mine_orange_header_tv_name.text = "${UserConst.nickName}"
            }else{
                var phone = ""
                if (!TextUtils.isEmpty(UserConst.phoneNumber)) {
                    phone = "${UserConst.phoneNumber.substring(UserConst.phoneNumber.length - 4)}"
                }
                mine_orange_header_tv_name.text = "${phone}"

            }
            if (!TextUtils.isEmpty(UserConst.phoneNumber)) {
                mine_orange_header_tv_phone.text = "${UserConst.phoneNumber.substring(0, 3)}****${UserConst.phoneNumber.substring(UserConst.phoneNumber.length - 4)}"
            }

        }

        if (styleType == UserConst.StyleModule.OLD.type){
            if (!TextUtils.isEmpty(UserConst.headIcon)) {
                ImageLoader.loadImage(mContext, UserConst.headIcon, mine_yellow_header_img)
            }
            if (!TextUtils.isEmpty(UserConst.nickName)) {
                mine_yellow_header_tv_name.text = "${UserConst.nickName}"
            }else{
                var phone = ""
                if (!TextUtils.isEmpty(UserConst.phoneNumber)) {
                    phone = "${UserConst.phoneNumber.substring(UserConst.phoneNumber.length - 4)}"
                }
                mine_yellow_header_tv_name.text = "${phone}"
            }
            if (!TextUtils.isEmpty(UserConst.phoneNumber)) {
                mine_yellow_header_tv_phone.text = "${UserConst.phoneNumber.substring(0, 3)}****${UserConst.phoneNumber.substring(UserConst.phoneNumber.length - 4)}"
            }
        }

    }

    @SuppressLint("CheckResult")
    override fun initData() {

        styleType = UserConst.skinStyle

        if (styleType == UserConst.StyleModule.Blue.type){
            mine_blue_all_sl.visibility = View.VISIBLE
        }
        if (styleType == UserConst.StyleModule.ORANGE.type){
            mine_orange_all_sl.visibility = View.VISIBLE
        }
        if (styleType == UserConst.StyleModule.OLD.type){
            mine_yellow_all_sl.visibility = View.VISIBLE
        }

        refreshHeader()
        setupAdapters()

        observeMsgCount()


        if (styleType == UserConst.StyleModule.Blue.type){
            // The settings icon, the avatar and the name all open MyInfoActivity for a result with
            // request code 20003; the old skin's phone line does the same. The message icon logs a
            // tool-button event before opening MyMsgActivity.
            RxView.clicks(mine_blue_set).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }

            RxView.clicks(mine_header_img).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }
            RxView.clicks(mine_header_tv_name).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }
            RxView.clicks(mine_blue_msg).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                SensorsTracker.trackToolButtonClick("")

                activity!!.startActivity<MyMsgActivity>()

            }

            RxView.clicks(more_blue_loan_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(ReloadMineConsumer)


        }
        if (styleType == UserConst.StyleModule.ORANGE.type){
            RxView.clicks(mine_orange_set).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }

            RxView.clicks(mine_orange_header_img).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }
            RxView.clicks(mine_orange_header_tv_name).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }
            RxView.clicks(mine_orange_msg).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                SensorsTracker.trackToolButtonClick("")

                activity!!.startActivity<MyMsgActivity>()

            }
            RxView.clicks(more_orange_loan_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(ReloadMineApConsumer)


        }
        if (styleType == UserConst.StyleModule.OLD.type){
            RxView.clicks(mine_yellow_set).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }

            RxView.clicks(mine_yellow_header_img).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }
            RxView.clicks(mine_yellow_header_tv_name).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }

            RxView.clicks(mine_yellow_header_tv_phone).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                activity!!.startActivityForResult<MyInfoActivity>(20003)
            }

            RxView.clicks(mine_yellow_msg).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                SensorsTracker.trackToolButtonClick("")
                SensorsTracker.trackToolButtonClick("")

                activity!!.startActivity<MyMsgActivity>()

            }
            RxView.clicks(more_yellow_loan_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(ReloadMineAiConsumer)


        }
        // Pull-to-refresh and load-more are both off, so content reloads only through onResume and
        // the one-time load from initView.
        smart_refresh.setEnableRefresh(false)
        smart_refresh.setEnableLoadMore(false)

        // Audit mode hides the loan lists of all three skins, not only the active one. It also
        // colours the old skin's header from UserConst.themeColor, which Color.parseColor reads as
        // a colour string such as #RRGGBB.
        if (UserConst.marketAuditMode){
            mine_blue_loan_list_ll.visibility = View.GONE
            mine_orange_loan_list_ll.visibility = View.GONE
            mine_yellow_loan_list_ll.visibility = View.GONE

            mine_yellow_header_bg.setBackgroundColor(Color.parseColor(UserConst.themeColor))
        }
        if (styleType == UserConst.StyleModule.Blue.type){
            // Tapping the new-product row logs the event and opens ProductNewListActivity. In
            // audit mode loadNewProductEntries hides this row, so the listener can only be reached
            // from a visible row.
            RxView.clicks(mine_blue_new_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe{
                SensorsTracker.trackToolNewProductClick()
                activity!!.startActivity<ProductNewListActivity>()
            }
        }
        if (styleType == UserConst.StyleModule.ORANGE.type){
            RxView.clicks(mine_orange_new_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe{
                SensorsTracker.trackToolNewProductClick()
                activity!!.startActivity<ProductNewListActivity>()
            }
        }
        if (styleType == UserConst.StyleModule.OLD.type){
            RxView.clicks(mine_yellow_new_ll).throttleFirst(1,TimeUnit.SECONDS).subscribe{
                SensorsTracker.trackToolNewProductClick()
                activity!!.startActivity<ProductNewListActivity>()
            }
        }
    }

    /**
     * The response value is ignored. The callback only triggers refreshHeader, which reads
     * UserConst rather than the returned object.
     */
    private fun observeUserInfo() {
        RequestObserver.observe(mViewModel.getUserInfo(),this)
                .subscribe(Consumer<Any> {
                    refreshHeader()
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * Creates only the active skin's adapters, each starting with an empty list that the loaders
     * later replace. The SimpleItemAnimator cast requires each list's animator to be of that type,
     * as the default is. Turning off change animations lets replaceData redraw rows without
     * cross-fading. Loan adapters get a footer view, and only the old skin's tool list gets a
     * 4-column grid here.
     */
    private fun setupAdapters() {
        if (styleType == UserConst.StyleModule.Blue.type){
            mToolBlueAdapter = MineBlueToolAdapter(ArrayList())
            mine_blue_tools_list.adapter = mToolBlueAdapter
            (mine_blue_tools_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mToolBlueAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as MineToolBean
                openTool(data, position)
            }

            mBlueLoanAdapter = MineBlueLoanAdapter(ArrayList())
            mBlueLoanAdapter.addFooterView(UiHelper.createListFooter(mContext))
            mine_blue_loan_list.adapter = mBlueLoanAdapter
            (mine_blue_loan_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mBlueLoanAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as ProductBean
                openProduct(data, position)
            }
        }
        if (styleType == UserConst.StyleModule.ORANGE.type){
            mToolOrangeAdapter = MineOrangeToolAdapter(ArrayList())
            mine_orange_tools_list.adapter = mToolOrangeAdapter
            (mine_orange_tools_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mToolOrangeAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as MineToolBean
                openTool(data, position)
            }

            mOrangeLoanAdapter = MineOrangeLoanAdapter(ArrayList())
            mOrangeLoanAdapter.addFooterView(UiHelper.createListFooter(mContext))
            mine_orange_loan_list.adapter = mOrangeLoanAdapter
            (mine_orange_loan_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mOrangeLoanAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as ProductBean
                openProduct(data, position)
            }
        }
        if (styleType == UserConst.StyleModule.OLD.type){
            mToolYellowAdapter = MineYellowToolAdapter(ArrayList())
            mine_yellow_tools_list.layoutManager = GridLayoutManager(mContext, 4)
            mine_yellow_tools_list.adapter = mToolYellowAdapter
            (mine_yellow_tools_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mToolYellowAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as MineToolBean
                openTool(data, position)
            }

            mYellowLoanAdapter = MineYellowLoanAdapter(ArrayList())
            mYellowLoanAdapter.addFooterView(UiHelper.createListFooter(mContext))
            mine_yellow_loan_list.adapter = mYellowLoanAdapter
            (mine_yellow_loan_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mYellowLoanAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as ProductBean
                openProduct(data, position)
            }
        }

    }

    /**
     * The ad source is the one-based row position, so the third row (position 2) sends "3". The
     * product URL and a fixed source label go to ProductJumpHelper, and the remaining string
     * arguments are empty.
     */
    private fun openProduct(data: ProductBean, dataPosition: Int) {
        val adSource = "${dataPosition + 1}"
        ProductJumpHelper.openProduct(activity!!, data.cooperationType,data.isDetail, data.productId, data.productName,
                "", data.productUrl, "个人中心-为你推荐", adSource, 0,"")
    }

    /**
     * Product tools jump through ProductJumpHelper with an ad source made of the one-based
     * position and the zone name: position 2 in a zone named Tools gives "3-Tools". Other tools
     * open linkUrlH through CommonUtils.openUrl. Every click is then tracked with the zone name
     * and link.
     */
    private fun openTool(data: MineToolBean, dataPosition: Int) {
        if (data.isProduct==1){
            val adSource = "${dataPosition + 1}-${data.zoneName}"
            ProductJumpHelper.openProduct(activity!!,data.cooperationType, data.isDetail, data.productId, data.productName,
                    "", data.linkUrlH, "", adSource, 0,"")
        }else{
            if(!TextUtils.isEmpty(data.zoneName)&&data.zoneName==""){
                if(!TextUtils.isEmpty(data.linkUrlH)&&data.linkUrlH.contains("accountId=123")){
                    val href  = data.linkUrlH.replace("accountId=123","accountId=${UserConst.accountId}")

                    CommonUtils.openUrl(mContext,href)
                }else{
                    CommonUtils.openUrl(mContext,data.linkUrlH)
                }
            }else{
                CommonUtils.openUrl(mContext,data.linkUrlH)
            }

        }

        SensorsTracker.trackToolNewIconClick(data.zoneName,data.linkUrlH)
    }

    /**
     * Listens on the "mine_un_count" event bus channel for the unread count, with this fragment as
     * lifecycle owner. Zero makes the active badge INVISIBLE, which keeps its layout space. Any
     * other value shows the badge: 1 to 99 appear as digits, and anything else, such as 150 or a
     * negative number, appears as "99+".
     */
    private fun observeMsgCount() {
        LiveEventBus.get().with("mine_un_count", Int::class.java)
                .observe(this, Observer { num ->
                    if (num!=0){
                        if (styleType == UserConst.StyleModule.Blue.type){
                            // The width is set before the text. A count of 7 gives a 16 dp badge,
                            // while 42 or 150 give 24 dp.
                            setBadgeWidth(mine_blue_msg_dot, num!!)
                            mine_blue_msg_dot.visibility = View.VISIBLE

                            if (num in 1..99) {
                                mine_blue_msg_dot.text = num.toString()
                            } else {
                                mine_blue_msg_dot.text = ("99+")
                            }
                        }
                        if (styleType == UserConst.StyleModule.ORANGE.type) {
                            setBadgeWidth(mine_orange_msg_dot, num!!)
                            mine_orange_msg_dot.visibility = View.VISIBLE

                            if (num !in 1..99) {
                                mine_orange_msg_dot.text = ("99+")
                            } else {
                                mine_orange_msg_dot.text = num.toString()
                            }
                        }
                        if (styleType == UserConst.StyleModule.OLD.type) {
                            setBadgeWidth(mine_yellow_msg_dot, num!!)
                            mine_yellow_msg_dot.visibility = View.VISIBLE

                            if (num !in 1..99) {
                                mine_yellow_msg_dot.text = ("99+")
                            } else {
                                mine_yellow_msg_dot.text = num.toString()
                            }
                        }
                    }else{
                        if (styleType == UserConst.StyleModule.Blue.type){
                            mine_blue_msg_dot.visibility = View.INVISIBLE
                        }
                        if (styleType == UserConst.StyleModule.ORANGE.type){
                            mine_orange_msg_dot.visibility = View.INVISIBLE
                        }
                        if (styleType == UserConst.StyleModule.OLD.type){
                            mine_yellow_msg_dot.visibility = View.INVISIBLE
                        }
                    }

                })
    }
    /**
     * Counts above 9 need two or more characters, so the badge widens from 16 dp to 24 dp.
     * Assigning the params object back to the view makes it lay out again with the new width.
     */
    private fun setBadgeWidth(badge: TextView, count: Int) {
        val params = badge.layoutParams
        if (count > 9) {
            params.width = ClickUtil.dp2px(context!!, 24f)
        } else {
            params.width = ClickUtil.dp2px(context!!, 16f)
        }
        badge.layoutParams = params
    }

    companion object {

        /**
         * Plain factory with no arguments. The fragment reads all its inputs from UserConst and
         * the view model.
         */
        fun createFragment(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Start and end of the current visible period, in wall-clock milliseconds. initView and
     * becoming shown set the start, and hiding sets the end.
     */
    private var resumeTimeMillis: Long = 0
    private var hideTimeMillis: Long = 0

    /**
     * On hide, reports the visible time in whole seconds, but only when it exceeds one second.
     * Shown at 0 ms and hidden at 4500 ms reports 4, while 900 ms reports nothing. Showing again
     * restarts the period. Only hide and show toggles are measured here, not onPause.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hideTimeMillis = System.currentTimeMillis()
            if (hideTimeMillis - resumeTimeMillis > 1000) SensorsTracker.trackBottomStayTime("",(hideTimeMillis - resumeTimeMillis) / 1000)
        } else {
            resumeTimeMillis = System.currentTimeMillis()
        }
    }

    /**
     * Re-reads the header from UserConst and requests tools and loans again on every resume.
     * replaceData overwrites the old lists, so repeated resumes do not pile up rows. Banners, the
     * activity card and new products load only from initView.
     */
    override fun onResume() {
        super.onResume()
        refreshHeader()
        loadToolList()
        loadLoanList()
    }
}
