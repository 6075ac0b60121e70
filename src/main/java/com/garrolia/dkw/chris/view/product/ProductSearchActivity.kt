/*
 * A product search screen: it shows hot-search labels loaded through the view model, searches
 * products on every non-blank edit of the input, and keeps a history of opened products in
 * preferences as JSON. Result rows and labels both open a product through openProduct, which
 * launches it with ProductJumpHelper and then rewrites the stored history. onResume redraws the
 * history labels from preferences and clears the input, which hides any results. The delete button
 * empties the stored history and redraws it.
 */
package com.garrolia.dkw.chris.view.product

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.app.commonlibrary.views.circleimageview.CircleImageView
import com.blankj.utilcode.util.KeyboardUtils
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.AppPreferences
import com.example.chrislib.helper.ImageLoader
import com.example.chrislib.helper.UiHelper
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.adapter.product.ProductSearchAdapter
import com.garrolia.dkw.chris.bean.ProductBean
import com.garrolia.dkw.chris.bean.ProductSearchBean
import com.garrolia.dkw.chris.bean.ProductSearchHistoryBean
import com.garrolia.dkw.chris.helper.ProductJumpHelper
import com.garrolia.dkw.chris.viewmodel.product.ProductViewModel
import com.garrolia.dkw.chris.weight.WrapLinearLayoutView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_product_search_chris.*

import org.koin.android.viewmodel.ext.android.viewModel

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ProductSearchActivity : ChrisBaseActivity() {

    companion object {
        /**
         * Preferences key holding the JSON of a ProductSearchHistoryBean; an empty string means
         * there is no history.
         */
        private const val PRODUCT_HISTORY = "product_history"
    }

    private lateinit var mAdapter: ProductSearchAdapter

    private val mViewModel: ProductViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_product_search_chris
    }

    override fun initViews() {

        loadHotLabels()

        loadHistory()
    }

    private fun loadHotLabels() {

        RequestObserver.bindLifecycle(mViewModel.loadHotSearch(), this)
            .subscribe(Consumer {
                val list = it
                // Hot-search items carry their label text in content, so it is copied into
                // productName for the label text and for the name passed on when the label is
                // opened.
                if (list.list.isNotEmpty()) {
                    labelContainer.removeAllViews()
                    list.list.forEach {
                        it.productName = it.content
                    }
                    addLabels(list.list as ArrayList<ProductBean>, labelContainer, "搜索推荐", "")
                }
            }, Consumer<Throwable> {
                Chrisl.log("getHotData err == " + it.message)
            })
    }

    private fun searchProducts(content: String) {

        RequestObserver.bindLifecycle(mViewModel.searchProducts(content), this)
            .subscribe(Consumer {

                // Every keystroke starts a request, so replies can arrive out of order; a reply is
                // dropped unless its query still equals the trimmed input, e.g. typing "ab"
                // quickly drops a late reply for "a".
                if (et_content.text.toString().trim() != content) return@Consumer

                recyclerView.visibility = View.VISIBLE

                mAdapter.replaceData(it.list)

                showEmptyView(it)

            }, Consumer<Throwable> {
                Chrisl.log("getSearchProductList err == " + it.message)
            })
    }

    /**
     * The empty view is only attached when the result list is empty.
     */
    private fun showEmptyView(result: ProductSearchBean) {
        if (result.list.isEmpty()) {
            val emptyView = UiHelper.createEmptyView(this)
            mAdapter.setEmptyView(emptyView)
        }
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // throttleFirst ignores further taps within one second of the first, here and on the two
        // buttons below.
        RxView.clicks(textView_cancel).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }

        RxView.clicks(textView_delete).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Storing "" makes loadHistory return an empty list, so refreshHistoryView hides the
            // history section.
            AppPreferences.putString(PRODUCT_HISTORY, "")
            refreshHistoryView()
        }

        RxView.clicks(img_et_cancel).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Clearing the text fires onTextChanged with blank content, which hides this button
            // and the results.
            et_content.setText("")
        }

        setupSearchInput()

        setupAdapter()

        labelContainer.setType(2)
        historyLabelContainer.setType(2)
    }

    private fun setupSearchInput() {
        et_content.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                val content = p0.toString()

                // Whitespace-only input counts as empty, and the trimmed text is searched so that
                // it matches the check in searchProducts.
                if (!TextUtils.isEmpty(content.trim())) {

                    img_et_cancel.visibility = View.VISIBLE

                    searchProducts(p0.toString().trim())

                } else {

                    img_et_cancel.visibility = View.GONE

                    recyclerView.visibility = View.GONE
                }

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        // The hint_string extra replaces the input hint only when it is non-empty.
        intent?.run {
            getStringExtra("hint_string").let {
                if (!TextUtils.isEmpty(it)) {
                    et_content.hint = it
                }
            }
        }
    }

    private fun setupAdapter() {
        mAdapter = ProductSearchAdapter(mutableListOf())
        recyclerView.adapter = mAdapter
        // Opening a result uses "搜索" as the source and an empty source tag.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ProductBean
            openProduct(item, "搜索", "")
        }
    }

    private fun openProduct(
        item: ProductBean,
        source: String,
        sourceTag: String
    ) {

        ProductJumpHelper.openProduct(
            this,
            item.cooperationType,
            item.isDetail,
            item.productId,
            item.productName,
            "",
            item.productUrl,
            source, sourceTag, 0, ""
        )

        saveHistory(item)
    }

    /**
     * Keeps the history most recent first, unique by productId, capped at three; with [A, B, C],
     * opening B gives [B, A, C] and opening D gives [D, A, B].
     */
    private fun saveHistory(item: ProductBean) {

        val keptHistory = mutableListOf<ProductBean>()

        val allHistory = mutableListOf<ProductBean>()

        val oldHistory = loadHistory()

        // 先把旧的删除掉
        if (oldHistory.isNotEmpty()) {
            allHistory.addAll(oldHistory.filter {
                it.productId != item.productId
            })
        }

        allHistory.add(0, item)

        // Only the first three entries survive, so the oldest one drops off.
        allHistory.filterIndexed { index, productBean ->
            index < 3
        }.forEach { keptHistory.add(it) }

        val bean = ProductSearchHistoryBean(keptHistory)

        val json = Gson().toJson(bean, ProductSearchHistoryBean::class.java)

        AppPreferences.putString(PRODUCT_HISTORY, json)

    }

    /**
     * Reads and parses the stored JSON each call; an empty stored value yields a new empty list.
     */
    private fun loadHistory(): ArrayList<ProductBean> {
        val oldHistory = AppPreferences.getString(PRODUCT_HISTORY, "")

        var allHistory = ArrayList<ProductBean>()

        if (!TextUtils.isEmpty(oldHistory)) {

            val bean: ProductSearchHistoryBean = Gson().fromJson(
                oldHistory, object : TypeToken<ProductSearchHistoryBean>() {

                }.type
            )

            allHistory = bean.list as ArrayList<ProductBean>
        }
        return allHistory
    }

    /**
     * Called from onResume and after delete, so an entry saved by openProduct shows up once the
     * screen resumes.
     */
    private fun refreshHistoryView() {

        val allHistory = loadHistory()

        if (allHistory.isNotEmpty()) {

            textView_delete.visibility = View.VISIBLE

            historyLabelContainer.visibility = View.VISIBLE

            historyLabelContainer.removeAllViews()

            // History labels are opened with "搜索推荐" as the source, the same as hot-search labels.
            addLabels(allHistory, historyLabelContainer, "搜索推荐", "")

        } else {
            // 如果没有内容的话就隐藏控件
            textView_delete.visibility = View.GONE

            historyLabelContainer.visibility = View.GONE
        }
    }

    private fun addLabels(
        labels: ArrayList<ProductBean>,
        labelContainer: WrapLinearLayoutView, title: String, subtitle: String
    ) {
        // Each item becomes one inflated label; the text falls back to content when productName is
        // empty, and a click passes title and subtitle on as the source and source tag.
        labels.forEach { it ->

            val view = LayoutInflater.from(this).inflate(R.layout.loan_search_hotlabel, null)

            val textView = view.findViewById<TextView>(R.id.labelName)
            textView.text = it.productName
            if (TextUtils.isEmpty(it.productName)) {
                textView.text = it.content
            }

            val iv_logo = view.findViewById<CircleImageView>(R.id.lableIcon)
            ImageLoader.loadImage(this, it.productImg, iv_logo)

            view.setOnClickListener { _ ->
                openProduct(it, title, subtitle)
            }
            labelContainer.addView(view)

        }
    }

    override fun onResume() {
        super.onResume()
        refreshHistoryView()
        // Clearing the input fires the text watcher, which hides the result list each time the
        // screen resumes.
        et_content.setText("")
    }

}
