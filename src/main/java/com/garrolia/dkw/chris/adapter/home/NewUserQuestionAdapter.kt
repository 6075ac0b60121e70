/*
 * Binds the answer options of one question: each row shows a NewUserQuestionsBean's answerValue
 * and is styled as selected or unselected from its isSelect flag. Because the style is reapplied
 * on every bind, setting isSelect and refreshing the adapter is how a selection appears.
 */
package com.garrolia.dkw.chris.adapter.home

import android.widget.TextView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.NewUserQuestionsBean

class NewUserQuestionAdapter(list: MutableList<NewUserQuestionsBean>) : BaseQuickAdapter<NewUserQuestionsBean, BaseViewHolder>(R.layout.item_user_new_question,list) {

    override fun convert(helper: BaseViewHolder?, item: NewUserQuestionsBean?) {
        bindAnswer(helper,item)
    }

    protected fun  bindAnswer(helper: BaseViewHolder?, item: NewUserQuestionsBean?){
        helper!!.setText(R.id.content, item!!.answerValue)
        // Both branches set text color and background together, so a recycled row never keeps the
        // previous answer's selected look.
        if ( item!!.isSelect){
            helper!!.getView<TextView>(R.id.content).setTextColor( helper!!.getView<View>(R.id.content).context.resources.getColor(R.color.color_ffa64c))
            helper!!.getView<View>(R.id.content).setBackgroundResource(R.drawable.shape_raduis_16_ffa64c_select)
        }else{
            helper!!.getView<TextView>(R.id.content).setTextColor( helper!!.getView<View>(R.id.content).context.resources.getColor(R.color.color_777777))
            helper!!.getView<View>(R.id.content).setBackgroundResource(R.drawable.shape_raduis_16_cccccc_selected)
        }

    }
}
