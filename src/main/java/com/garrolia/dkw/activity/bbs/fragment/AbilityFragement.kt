/*
 * Runs a home-purchase calculator page: four number fields and a chosen loan term feed a total and
 * a per-area price. Every edit to a field, and every term picked in a bottom picker dialog, runs
 * calculatePrice, which stops early unless all inputs are present and numeric. The term is stored
 * only as display text in tvLimit, so its position in limitOptions is what the formula uses. Views
 * are looked up through findCachedView, whose cache is emptied in onDestroyView.
 */
package com.garrolia.dkw.activity.bbs.fragment

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garrolia.dkw.R
import com.garrolia.dkw.dialog.BottomPickerDialog
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.views.PagerFragment
import com.garrolia.dkw.widget.DividerTextView
import com.garrolia.dkw.widget.SimpleTextWatcher

class AbilityFragement : PagerFragment() {
    lateinit var tvLimit: TextView
    /**
     * Holds the 30 term labels; an entry's index plus one is its number of years, so the text in
     * tvLimit must match an entry exactly for calculatePrice to run.
     */
    val limitOptions = arrayListOf<String>()

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each of these getters calls findCachedView on every read, so they only work while the
     * fragment's view exists.
     */
    private val tvTotalPrice: TextView get() = findCachedView(R.id.ability_tv_totla_price) as TextView
    private val tvSinglePrice: TextView get() = findCachedView(R.id.ability_tv_single_price) as TextView
    private val etMoney: EditText get() = findCachedView(R.id.ability_et_money) as EditText
    private val etIncome: EditText get() = findCachedView(R.id.ability_et_income) as EditText
    private val etPay: EditText get() = findCachedView(R.id.ability_et_pay) as EditText
    private val etArea: EditText get() = findCachedView(R.id.ability_et_area) as EditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.tool_bar).setBackgroundResource(R.color.color_4d65fd)
        view.findViewById<ImageView>(com.garrolia.core.R.id.left_img).visibility = View.GONE
        tvLimit = view.findViewById<TextView>(R.id.ability_tv_limit)
        val title = view.findViewById<TextView>(com.garrolia.core.R.id.title_tv)
        title.text = "购房能力"
        title.setTextColor(title.resources.getColor(R.color.white))
        val rightTv =  view.findViewById<TextView>(R.id.right_tv)
        rightTv.text = "清零"
        rightTv.setOnClickListener { resetInputs() }
        resetInputs()
        limitOptions.clear()
        for (i in 1..30) {
            val key = "${i}年(${i * 12}期)"
            limitOptions.add(key)
        }
        // The watchers are added after the first resetInputs call, so that reset does not run
        // calculatePrice. A later tap on the right text clears each field; each clear fires a
        // watcher, and calculatePrice then returns at the first empty field, so the zeros stay
        // shown.
        addInputWatcher(etArea)
        addInputWatcher(etMoney)
        addInputWatcher(etIncome)
        addInputWatcher(etPay)
        (findCachedView(R.id.ability_tv_limit_title) as DividerTextView).setOnClickListener(LimitClickListener())
    }

    override fun initViews(view: View) {
    }

    override fun getLayoutId(): Int = R.layout.fragment_ability


    private fun resetInputs() {
        tvTotalPrice.text = "0.00"
        tvSinglePrice.text = "0.00"
        etMoney.text.clear()
        etIncome.text.clear()
        etPay.text.clear()
        etArea.text.clear()
        // This text is the entry at index 8 of limitOptions, so the default term gives limitIndex
        // 8, which is 9 years.
        tvLimit.text = "9年(108期)"
    }

    fun addInputWatcher(et: EditText) {
        et.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                calculatePrice()
            }
        })
    }

    private fun calculatePrice() {
        if (etArea.text.isEmpty()) return
        if (etMoney.text.isEmpty()) return
        if (etIncome.text.isEmpty()) return
        if (etPay.text.isEmpty()) return
        if (tvLimit.text.isEmpty()) return
        // indexOf returns -1 when the label is not one of limitOptions, and the method then
        // returns without changing the shown prices.
        val limitIndex = limitOptions.indexOf(tvLimit.text)
        if (limitIndex == -1) return
        // toFloatOrNull returns null on text such as "." or "-", so input that is non-empty but
        // not a number leaves the previous result shown.
        val money = etMoney.text.toString().toFloatOrNull() ?: return
        val pay = etPay.text.toString().toFloatOrNull() ?: return
        val area = etArea.text.toString().toFloatOrNull() ?: return
        // Example: term index 8 (108 months), pay 5000, money 100 gives (108*5000 + 1000000)/10000
        // = 154.
        val totalPrice = ((limitIndex + 1) * 12 * pay + (money * 10000)) / 10000f
        val newPrice = String.format("%.5f", totalPrice)
        tvTotalPrice.text = CommonUtils.formatMoney(totalPrice)
        // With the same inputs and area 100 this is 1540000/100 = 15400. An area of 0 makes this
        // float division give Infinity, which is passed to formatMoney as is.
        val singlePrice = ((limitIndex + 1) * 12 * pay + (money * 10000)) / area
        tvSinglePrice.text = CommonUtils.formatMoney(singlePrice)
    }

    private inner class LimitClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // context!! throws if the fragment is not attached when the tap arrives.
            val dialog = BottomPickerDialog(context!!, limitOptions)
            dialog.show()
            // The picked label replaces tvLimit's text and the prices are recalculated at once,
            // since changing tvLimit does not fire any text watcher.
            dialog.setOnConfirmListener { str ->
                tvLimit.text = str

                calculatePrice()
            }
        }
    }

    // 按 id 缓存查找到的控件，视图销毁时清空
    fun findCachedView(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        val cached = cache[id]
        if (cached != null) return cached
        val root = getView() ?: return null
        val found = root.findViewById<View>(id)
        cache[id] = found
        return found
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Emptying the cache here keeps a recreated view from being served the old view's widgets.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
