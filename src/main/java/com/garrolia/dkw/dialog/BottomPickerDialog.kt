/*
 * Shows a full-width, bottom-anchored dialog holding a non-cyclic wheel of the given strings.
 * Construction runs initView, which sizes the window, inflates the layout and wires both buttons.
 * Cancel only dismisses, while OK dismisses and then passes the highlighted string to the callback
 * set through setOnConfirmListener.
 */
package com.garrolia.dkw.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.garrolia.dkw.R

class BottomPickerDialog(context: Context, datas: MutableList<String>) :
        Dialog(context, R.style.BottomDialogStyle) {
    /**
     * A no-op by default, so confirming before a listener is registered just closes the dialog.
     * The private setter means it can only be replaced through setOnConfirmListener.
     */
    var listener: (String) -> Unit={}
        private set
    lateinit var mDatas: MutableList<String>
    init {
        mDatas = datas
        initView()
    }

    private fun initView() {
        val win = this.window!!
        win.decorView.setPadding(0, 0, 0, 0)
        val params = win.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.BOTTOM
        win.attributes = params

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_bottom_show, null)
        setContentView(view)
        findViewById<WheelView>(R.id.bottom_show_dialog_data).adapter = ArrayWheelAdapter<String>(mDatas)
        val picker: WheelView = view.findViewById(R.id.bottom_show_dialog_data)
        //设置间距倍数
        picker.setLineSpacingMultiplier(2.5f)
        picker.setTextSize(20f)
        picker.setCyclic(false)//不循环
        findViewById<TextView>(R.id.bottom_show_top_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.bottom_show_top_ok).setOnClickListener {
            dismiss()
            // currentItem indexes mDatas directly, so the list must be non-empty when OK is
            // tapped.
            listener(mDatas[picker.currentItem])
        }
    }

    fun setOnConfirmListener(e: (String) -> Unit) {
        listener = e
    }
}
