/*
 * Builds stock UI pieces: two list footer variants, empty and network-error placeholder views, a
 * two-button confirm dialog and a loading widget. Each view builder inflates a layout through the
 * context cast to Activity, with no parent. It then fills fixed view ids with the given text,
 * image or background color and sets its own layout params. A context that is not an Activity
 * fails the cast, and a custom layoutRes must keep the same ids.
 */
package com.example.chrislib.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.chrislib.R
import com.example.chrislib.widget.htloading.view.HTLoading

object UiHelper {

    fun createListFooter(
        context: Context,
        layoutRes: Int = R.layout.chris_list_buttom_default_view,
        color: String = "#ffffff"
    ): View {
        // Inflating with a null root ignores the root's XML layout attributes, so the params are
        // set by hand below: full parent width and a height of 15dp passed through
        // DensityUtils.dpToPx.
        val inflate = (context as Activity).layoutInflater.inflate(layoutRes, null)
        // The layout must hold a view with id item, and color must be a value Color.parseColor
        // accepts, such as "#ffffff" or "#80ff0000"; anything else throws
        // IllegalArgumentException.
        inflate.findViewById<View>(R.id.item).setBackgroundColor(Color.parseColor(color))
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.dpToPx(context, 15f)
        )
        return inflate
    }

    fun createListFooterNoLine(
        context: Context,
        layoutRes: Int = R.layout.chris_list_buttom_default_no_line_view,
        color: String = "#ffffff"
    ): View {
        // Same steps as createListFooter; only the default layout differs.
        val inflate = (context as Activity).layoutInflater.inflate(layoutRes, null)
        inflate.findViewById<View>(R.id.item).setBackgroundColor(Color.parseColor(color))
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.dpToPx(context, 15f)
        )
        return inflate
    }


    fun createEmptyView(
        context: Context,
        layoutRes: Int = R.layout.chris_empty_default_view,
        content: String = "暂无数据，请重新加载",
        imageRes: Int = R.mipmap.chris_loading_common
    ): View {
        // The layout must hold the empty_context_chris text view and the empty_img_chris image
        // view; the result fills its parent in both directions.
        val inflate = (context as Activity).layoutInflater.inflate(layoutRes, null)
        inflate.findViewById<TextView>(R.id.empty_context_chris).text = content
        inflate.findViewById<ImageView>(R.id.empty_img_chris).setImageResource(imageRes)
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return inflate
    }

    fun createErrorEmptyView(
        context: Context,
        layoutRes: Int = R.layout.chris_empty_default_view,
        content: String = "网络不给力，请重新加载",
        imageRes: Int = R.mipmap.chris_loading_common
    ): View {
        // Same as createEmptyView apart from the default message, so both use one layout by
        // default.
        val inflate = (context as Activity).layoutInflater.inflate(layoutRes, null)
        inflate.findViewById<TextView>(R.id.empty_context_chris).text = content
        inflate.findViewById<ImageView>(R.id.empty_img_chris).setImageResource(imageRes)
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return inflate
    }

    fun showLogoutDialog(
        context: Context,
        onConfirm: () -> Unit,
        title: String = "您确定要退出登录吗?",
        leftText: String = "取消",
        rightText: String = "确定"
    ) {

        val dialog = Dialog(context, R.style.chris_out_dialog)
        // Inflated with a plain LayoutInflater rather than the Activity cast, so this method takes
        // any Context.
        val inflate = LayoutInflater.from(context).inflate(R.layout.chris_dialog_login_out, null)

        val btn_out = inflate.findViewById<TextView>(R.id.btn_out)
        val btn_no = inflate.findViewById<TextView>(R.id.btn_no)
        val chris_logout_title = inflate.findViewById<TextView>(R.id.chris_logout_title)
        chris_logout_title.text = title
        btn_no.text = leftText
        btn_out.text = rightText

        btn_no.setOnClickListener {
            dialog.dismiss()
        }

        // Confirm closes the dialog before running the callback
        btn_out.setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        inflate.layoutParams = params
        dialog.setContentView(inflate)
        // Back press and a tap outside dismiss the dialog without calling onConfirm, just like the
        // left button.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }


    fun createLoadingView(context: Context): HTLoading {

        // Each call returns a new HTLoading; nothing is cached or attached to a parent here.
        return HTLoading(context)
    }


}
