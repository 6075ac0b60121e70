/*
 * Groups string-coded enums; each constant carries its request code in the value property.
 */
package com.garrolia.dkw.chris.helper.enum_

object MyEnum {


    //   获取banner 位置
    enum class GetBannerEnum(val value: String) {
        MINE_ACT("18"),
    }

    //   获取搜索类型
    enum class GetSearchTypeEnum(val value: String) {
        ProductSearch("1"),   //   产品搜索
    }


}
