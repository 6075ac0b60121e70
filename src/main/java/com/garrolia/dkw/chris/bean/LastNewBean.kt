package com.garrolia.dkw.chris.bean

/**
 * 其他新增一位变新增两位换肤返回数据
 */
data class LastNewBean(val flag:Int,val urlList:MutableList<String>,val countDown:Int,val nextCount:String,val productslist:MutableList<LastNewBeanProduct>)
