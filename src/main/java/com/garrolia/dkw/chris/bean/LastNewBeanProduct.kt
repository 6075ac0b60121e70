/*
 * One product in LastNewBean's productslist, with its name, image, link and loan range.
 */
package com.garrolia.dkw.chris.bean

data class LastNewBeanProduct(val cooperationType:Int,val loanRangeMax:String,val modifyTime:String,
                          val productId:String,val productImg:String,val productName:String,
                          val productUrl:String,val timeMsg:String,val isDetail:Int)
