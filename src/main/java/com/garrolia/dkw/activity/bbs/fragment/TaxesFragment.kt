/*
 * Collects purchase inputs for a house-tax estimate and opens the result screen. onViewCreated
 * styles the toolbar and registers the fragment as click listener for the picker rows, the two
 * toggles and the confirm button. It also fills the picker lists once and applies the initial row
 * layout. Each picker confirmation writes the chosen label into its text view; for house type and
 * ownership it also updates a flag and reruns updateRowVisibility, so the visible rows follow the
 * latest choice. The confirm button only checks that the total price is filled before starting
 * ExamResultActivity.
 */
package com.garrolia.dkw.activity.bbs.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.app.commonlibrary.views.toast.ToastUtils
import com.garrolia.dkw.R
import com.garrolia.dkw.activity.ExamResultActivity
import com.garrolia.dkw.dialog.BottomPickerDialog
import com.garrolia.dkw.views.PagerFragment
import kotlinx.android.synthetic.main.fragment_taxes.*

class TaxesFragment : PagerFragment() {
    // These are bound in onViewCreated; mHouseLimitType points at the same view as the synthetic
    // taxes_tv_house_limit that receives the default text.
    lateinit var mHouseType: TextView
    lateinit var mSecondHouseType: TextView
    lateinit var mHouseLimitType: TextView

    // These two flags decide which rows updateRowVisibility shows; both start false, so the first
    // layout is the resale-house layout.
    var isNewHouse = false
    var isFamilyHouse = false

    //唯一住房
    private var isOnlyHouse = false

    //首次购房
    private var isFirstBuy = false
    // Each label serves both as a picker item and as the value compared in the confirm listeners,
    // so changing one label keeps both uses in step.
    var newHouseLabel = "新房"
    var resaleHouseLabel = "二手房"
    var familyHouseLabel = "家庭住房"
    var economicHouseLabel = "经济适用房"
    var limitUnder2Label = "年限<2"
    var limit2To5Label = "2≤年限<5"
    var limitOver5Label = "年限≥5"
    private var houseTypeItems = arrayListOf<String>()
    private var ownershipItems = arrayListOf<String>()
    private var limitItems = arrayListOf<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.tool_bar).setBackgroundResource(R.color.color_4d65fd)
        left_img.visibility = View.GONE
        val titleView = title_tv
        titleView.setText("购房税费")
        titleView.setTextColor(titleView.getResources().getColor(R.color.white))

        mHouseType = view.findViewById(R.id.taxes_tv_house_type)
        mSecondHouseType = view.findViewById(R.id.taxes_tv_house_second_type)
        mHouseLimitType = view.findViewById(R.id.taxes_tv_house_limit)
        taxes_tv_house_type_title.setOnClickListener(this)
        taxes_tv_house_second_type_title.setOnClickListener(this)
        taxes_tv_house_limit_title.setOnClickListener(this)
        taxes_tv_only.setOnClickListener(this)
        taxes_tv_first_buy.setOnClickListener(this)
        taxes_tv_ok.setOnClickListener(this)
        // The lists are fields, so they outlive a recreated view; the isEmpty checks stop a second
        // onViewCreated from appending the labels again.
        if (houseTypeItems.isEmpty()) {
            houseTypeItems.add(resaleHouseLabel)
            houseTypeItems.add(newHouseLabel)
        }
        if (ownershipItems.isEmpty()) {
            ownershipItems.add(familyHouseLabel)
            ownershipItems.add(economicHouseLabel)
        }
        if (limitItems.isEmpty()) {
            limitItems.add(limitUnder2Label)
            limitItems.add(limit2To5Label)
            limitItems.add(limitOver5Label)
        }
        // This is only the default limit text; no flag tracks the limit choice.
        taxes_tv_house_limit.text = limitUnder2Label
        updateRowVisibility()
    }

    /**
     * 动态显示/隐藏布局
     */
    private fun updateRowVisibility() {
        // There are three layouts. A new house hides every resale-only row. A resale family house
        // shows the holding-period row and hides the message. Any other resale ownership hides the
        // period row and shows the message instead. Example: choosing 二手房 then 经济适用房 leaves
        // isNewHouse and isFamilyHouse false, so the period row is gone and taxes_tv_message is
        // visible.
        if (isNewHouse) {
            taxes_tv_only.visibility = View.GONE
            taxes_tv_first_buy.visibility = View.GONE
            taxes_tv_only_title_message.visibility = View.GONE
            taxes_tv_only_title.visibility = View.GONE
            taxes_tv_message.visibility = View.GONE
            taxes_tv_house_second_type.visibility = View.GONE
            taxes_tv_house_second_type_title.visibility = View.GONE
            taxes_tv_house_limit.visibility = View.GONE
            taxes_tv_house_limit_title.visibility = View.GONE
        } else {
            if (isFamilyHouse) {
                taxes_tv_house_limit.visibility = View.VISIBLE
                taxes_tv_house_limit_title.visibility = View.VISIBLE
                taxes_tv_message.visibility = View.GONE
            } else {
                taxes_tv_house_limit.visibility = View.GONE
                taxes_tv_house_limit_title.visibility = View.GONE
                taxes_tv_message.visibility = View.VISIBLE
            }
            taxes_tv_first_buy.visibility = View.VISIBLE
            taxes_tv_only.visibility = View.VISIBLE
            taxes_tv_only_title_message.visibility = View.VISIBLE
            taxes_tv_only_title.visibility = View.VISIBLE
            taxes_tv_house_second_type.visibility = View.VISIBLE
            taxes_tv_house_second_type_title.visibility = View.VISIBLE
        }
    }

    // Empty because all view setup happens in onViewCreated.
    override fun initViews(view: View?) {
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.getId()) {
            R.id.taxes_tv_house_type_title -> {
                // context!! throws if the fragment is detached; the listener is attached after
                // show() and receives the chosen label string.
                BottomPickerDialog(context!!, houseTypeItems).apply {
                    show()
                    setOnConfirmListener {
                        mHouseType.text = it
                        // Any label other than newHouseLabel, such as resaleHouseLabel, sets the
                        // flag back to false.
                        isNewHouse = TextUtils.equals(it, newHouseLabel)
                        updateRowVisibility()
                    }
                }
            }
            R.id.taxes_tv_house_second_type_title -> {
                BottomPickerDialog(context!!, ownershipItems).apply {
                    show()
                    setOnConfirmListener {
                        mSecondHouseType.text = it
                        isFamilyHouse = TextUtils.equals(it, familyHouseLabel)
                        updateRowVisibility()
                    }
                }
            }
            R.id.taxes_tv_house_limit_title -> {
                BottomPickerDialog(context!!, limitItems).apply {
                    show()
                    setOnConfirmListener {
                        mHouseLimitType.text = it
                    }
                }
            }
            R.id.taxes_tv_only -> {
                // Each tap flips the flag and swaps the icon to match.
                isOnlyHouse = !isOnlyHouse
                taxes_tv_only.setImageResource(if (isOnlyHouse) R.mipmap.new_exam_ic_true else R.mipmap.new_exam_ic_false)
            }
            R.id.taxes_tv_first_buy -> {
                isFirstBuy = !isFirstBuy
                taxes_tv_first_buy.setImageResource(if (isFirstBuy) R.mipmap.new_exam_ic_true else R.mipmap.new_exam_ic_false)
            }
            R.id.taxes_tv_ok -> {
                // Only emptiness is checked, not whether the text is a number; only the total
                // price goes into the intent, as a string extra.
                if (taxes_tv_house_total_price.text.isEmpty()) {
                    ToastUtils.show("请填写相关数据")
                } else {
                    val intent = Intent(context, ExamResultActivity::class.java)
                    intent.putExtra("totalPrice", taxes_tv_house_total_price.text.toString())
                    startActivity(intent)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_taxes
    }
}
