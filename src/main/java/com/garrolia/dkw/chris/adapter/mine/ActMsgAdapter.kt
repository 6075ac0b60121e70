/*
 * Binds activity message rows: time and title text, plus an optional content, picture and link
 * area, each shown only when its field is non-empty. Every optional part is set in both branches,
 * so a recycled row never keeps a previous message's visibility.
 */
package com.garrolia.dkw.chris.adapter.mine

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.chrislib.helper.ImageLoader
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.ActMsgItemBean
import com.garrolia.dkw.util.TextViewUtil

class ActMsgAdapter(list: MutableList<ActMsgItemBean>) : BaseQuickAdapter<ActMsgItemBean, BaseViewHolder>(R.layout.item_new_msg,list) {

    override fun convert(helper: BaseViewHolder?, item: ActMsgItemBean?) {
        bindMessage(helper,item)
    }

    protected fun  bindMessage(helper: BaseViewHolder?, item: ActMsgItemBean?){
        TextViewUtil.setTextOrHide(helper!!.getView<TextView>(R.id.tv_time), item!!.time)
        TextViewUtil.setTextOrHide(helper!!.getView<TextView>(com.garrolia.core.R.id.tv_title), item.title)
        if(!TextUtils.isEmpty(item.content)){
            TextViewUtil.setTextOrHide(helper!!.getView<TextView>(R.id.tv_content), item.content)
            // setGone with true makes the view visible and with false sets it gone, so visibility
            // follows the empty checks.
            helper!!.setGone(R.id.tv_content,true)
        }else{
            helper!!.setGone(R.id.tv_content,false)
        }
        if(!TextUtils.isEmpty(item.picOne)){
            ImageLoader.loadImage(helper!!.getView<ImageView>(R.id.img).context,item.picOne,helper!!.getView<ImageView>(R.id.img), placeholder = com.example.chrislib.R.mipmap.chris_img_default)
            helper!!.setGone(R.id.img,true)
        }else{
            // The loader is still called, with an empty address and the default placeholder,
            // before the view is hidden.
            ImageLoader.loadImage(helper!!.getView<ImageView>(R.id.img).context,"",helper!!.getView<ImageView>(R.id.img), placeholder = com.example.chrislib.R.mipmap.chris_img_default)
            helper!!.setGone(R.id.img,false)
        }
        // Only whether linkAddress is present matters here; its value is not bound to any view.
        if(!TextUtils.isEmpty(item.linkAddress)){
            helper!!.setGone(R.id.ll_link,true)
        }else{
            helper!!.setGone(R.id.ll_link,false)
        }
    }
}
