package com.garrolia.dkw.chris.bean

/**
 * Immutable tab config; every field is non-null without a default, so all ten must be supplied.
 */
data class MainTabBean(
    val aftIconImg: String,//选中图片
    val preIconImg: String,//未选中图片
    val fontColor: String,//字体颜色
    val iconName: String,//选中名称
    val iconPosition: Int,//位置
    val preIconName: Int,//未选中名称
    val state: Int,//状态
    val linkUrl: String,//链接
    val versionEnd: String,//开关结束版本
    val versionStart: String//开关开始版本
)
