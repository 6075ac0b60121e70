/*
 * Holds one activity message: its title, content and two pictures, begin and end times, Int flags
 * for hot and read status, creation and modification stamps, a link address, and product fields
 * used when isProduct marks it as a product.
 */
package com.garrolia.dkw.chris.bean

data class ActMsgItemBean(
        val activityId: String,
        val beginTime: String,
        val content: String,
        val createMan: String,
        val createTime: String, //创建时间
        val endTime: String,
        val ifHot: Int, //是否热点
        val linkAddress: String,
        val modifyMan: String,
        val modifyTime: String,
        val picOne: String, //图片
        val picTwo: String, //图片
        val readFlag: Int,  //用户是否已读
        val remark: String,
        val state: String,  //数据是否有效
        val title: String,  //消息标题
        val time: String,
        val useId: String,  //用户ID
        val isProduct: Int,    //是否是产品
        val productId: String,
        val productName: String
)
