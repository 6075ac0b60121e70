/*
 * Groups one store activity's configuration, carousel images and red packet list into a data
 * class, so equals and copy cover every field.
 */
package com.garrolia.dkw.chris.bean

/**
 * Start and end times and the bonus pool stay strings, so callers must parse them.
 */
data class H5StoreActivityBean(val stoneConfigNo:String,  //石头配置标识, 用来区分不同期的配置
                               val stoneConfigId:Int,  // 石头配置ID
                               val carouselInfo:MutableList<String>,  //轮播图地址集合
                               val isOpenActivity:Int,  //是否开启活动:1是，0否
                               val startTime:String,  //活动开始时间
                               val endTime:String,  //活动结束时间
                               val isOpenStone:Int,  //是否开启砸石头:1是，0否
                               val redPackageInfo:MutableList<H5StoreRedPackageInfo>, //红包集合
                               val bonusPool:String //奖池
)
