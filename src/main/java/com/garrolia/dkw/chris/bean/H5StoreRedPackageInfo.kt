/*
 * One entry of H5StoreActivityBean's red packet list, with amount and count kept as strings.
 */
package com.garrolia.dkw.chris.bean

data class H5StoreRedPackageInfo(val amount:String,  //红包金额
                               val num:String  //红包数量
)
