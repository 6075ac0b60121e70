/*
 * Shows a list of questions, each with a title, an image and a two-column grid of answers backed
 * by a nested NewUserQuestionAdapter. Every bind builds a fresh inner adapter over the question's
 * answers and attaches an AnswerSelector. The selector keeps at most one answer per question
 * selected by writing isSelect on the shared answer beans and then refreshing the inner grid.
 */
package com.garrolia.dkw.chris.adapter.home

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.chrislib.helper.ImageLoader
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.NewUserQuestionsBean
import com.garrolia.dkw.chris.bean.NewUserQuestionsListBean

class NewUserQuestionListAdapter(list: MutableList<NewUserQuestionsListBean>) : BaseQuickAdapter<NewUserQuestionsListBean, BaseViewHolder>(R.layout.item_user_new_question_list,list) {

    override fun convert(helper: BaseViewHolder?, item: NewUserQuestionsListBean?) {
        bindQuestion(helper,item)
    }

    protected fun  bindQuestion(helper: BaseViewHolder?, item: NewUserQuestionsListBean?){
        helper!!.setText(R.id.title, item!!.questionName)
        ImageLoader.loadImage(helper!!.getView<ImageView>(R.id.img).context,item.questionImg,helper.getView(R.id.img) )

        var list = ArrayList<NewUserQuestionsBean>()
        var adapter = NewUserQuestionAdapter(list)
        helper!!.getView<RecyclerView>(R.id.list_view)!!.adapter = adapter
        helper!!.getView<RecyclerView>(R.id.list_view)!!.layoutManager = GridLayoutManager(helper!!.getView<RecyclerView>(R.id.list_view).context,2)
        // replaceData fills the inner list in the same order with the same bean objects, so a
        // click position is also the index into item.answers.
        adapter.replaceData(item!!.answers)

        adapter.setOnItemClickListener(AnswerSelector(item))
    }

    private class AnswerSelector(private val item: NewUserQuestionsListBean?) :
            BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Example: with three answers and position 1 tapped, all three are cleared, then
            // answers[1] is set, and only that row redraws as selected.
            for (bean in item!!.answers) {
                bean.isSelect = false
            }
            item!!.answers[position].isSelect = true
            adapter.notifyDataSetChanged()
        }
    }
}
