/*
 * Shows a list of image addresses, one row per string, by loading each address into the row's img
 * view through ImageLoader.
 */
package com.garrolia.dkw.chris.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.chrislib.helper.ImageLoader
import com.garrolia.dkw.R

class NewUserGuideImgAdapter(list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_new_user_guide,list) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        bindImage(helper,item)
    }

    protected fun  bindImage(helper: BaseViewHolder?, item: String?){
        // The holder and item are asserted non-null, so a null list entry throws when its row
        // binds.
        ImageLoader.loadImage(helper!!.getView<ImageView>(R.id.img).context,item!!,helper.getView(R.id.img) )
    }
}
