/*
 * Builds a top navigation bar by inflating a layout into itself and then applying optional XML
 * attributes to the child views. All three constructors run the same setup, so a bar created in
 * code without attributes keeps the layout's defaults. Each attribute changes only its own child:
 * the background, the back icon and text, the title and its colour, two action slots that each
 * take an image, text and text colour, and the divider. Every child lookup relies on ids that the
 * inflated layout must contain.
 */
package com.garrolia.wallpaper.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrolia.dkw.R

/**
 * 描述：顶部导航
 */
class TopBar : FrameLayout {
    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Inflation has to come first because every findViewById below finds children attached
        // here. With attachToRoot set to true, this FrameLayout becomes their parent.
        LayoutInflater.from(context).inflate(R.layout.wp_layout_top_bar, this, true)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.TopBar)

            // Drawables and colours are checked with hasValue, so an unset attribute leaves the
            // value from the layout untouched.
            if (a.hasValue(R.styleable.TopBar_top_bar_background)) {
                background = a.getDrawable(R.styleable.TopBar_top_bar_background)
            }

            if (a.hasValue(R.styleable.TopBar_top_bar_back_icon)) {
                val ivBack = findViewById<ImageView>(R.id.iv_back)
                ivBack.setImageDrawable(a.getDrawable(R.styleable.TopBar_top_bar_back_icon))
            }

            // String attributes and the action drawables treat a null result as unset, which does
            // the same job as the hasValue checks.
            val backText = a.getString(R.styleable.TopBar_top_bar_back_text)
            if (backText != null) {
                val tvBack = findViewById<TextView>(R.id.tv_back)
                tvBack.text = backText
            }

            val title = a.getString(R.styleable.TopBar_top_bar_title)
            if (title != null) {
                val tvTitle = findViewById<TextView>(R.id.tv_title)
                tvTitle.text = title
            }

            if (a.hasValue(R.styleable.TopBar_top_bar_title_color)) {
                val titleColor = a.getColor(R.styleable.TopBar_top_bar_title_color, Color.BLACK)
                val tvTitle = findViewById<TextView>(R.id.tv_title)
                tvTitle.setTextColor(titleColor)
            }
            val imageActionDrawable = a.getDrawable(R.styleable.TopBar_top_bar_image_action)
            if(imageActionDrawable!=null){
                val ivAction = findViewById<ImageView>(R.id.iv_action)
                ivAction.setImageDrawable(imageActionDrawable)
            }
            val stringAction = a.getString(R.styleable.TopBar_top_bar_string_action)
            if (stringAction != null) {
                val tvAction = findViewById<TextView>(R.id.tv_action)
                tvAction.text = stringAction
            }
            if (a.hasValue(R.styleable.TopBar_top_bar_string_action_color)) {
                val actionTextColor = a.getColor(R.styleable.TopBar_top_bar_string_action_color, Color.BLACK)
                val tvAction = findViewById<TextView>(R.id.tv_action)
                tvAction.setTextColor(actionTextColor)
            }


            val imageAction2Drawable = a.getDrawable(R.styleable.TopBar_top_bar_image_action2)
            if(imageAction2Drawable!=null){
                val ivAction2 = findViewById<ImageView>(R.id.iv_action2)
                ivAction2.setImageDrawable(imageAction2Drawable)
            }
            val stringAction2 = a.getString(R.styleable.TopBar_top_bar_string_action2)
            if (stringAction2 != null) {
                val tvAction2 = findViewById<TextView>(R.id.tv_action2)
                tvAction2.text = stringAction2
            }
            if (a.hasValue(R.styleable.TopBar_top_bar_string_action2_color)) {
                val actionTextColor2 = a.getColor(R.styleable.TopBar_top_bar_string_action2_color, Color.BLACK)
                val tvAction2 = findViewById<TextView>(R.id.tv_action2)
                tvAction2.setTextColor(actionTextColor2)
            }

            // The divider stays visible by default. Only an explicit false hides it, and nothing
            // here makes it visible again.
            val showDivider = a.getBoolean(R.styleable.TopBar_top_bar_show_divider, true)
            if (!showDivider) {
                findViewById<View>(R.id.divider).visibility = View.GONE
            }



            // recycle gives the typed array back for reuse, so it must come after the last read.
            // It runs only when attrs is non-null, which is the only case in which an array was
            // obtained.
            a.recycle()
        }
    }
}
