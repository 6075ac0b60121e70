/*
 * Mutable data class holding one banner's text, image size, link and product fields, none of them
 * nullable.
 */
package com.garrolia.dkw.chris.bean

data class SplashBanner(
    var bannerId: String, //轮播图id
    var title: String, //轮播图标题
    var subTitle: String, //轮播图副标题
    var image: String, //轮播图地址
    var sort: String, //序号
    var url: String, //链接地址
    var productName: String, //产品名称
    var isProduct: Int, //是否有产品
    var state: Int,
    var productId: String, //产品ID
    var productImg: String, //产品图标
    var imgWidth: Int, //图片宽度
    var imgHeight: Int, //图片高度
    var cooperationType: Int,
    var isDetail: Int //是否需要展示详情页
) {
    /**
     * Prints every constructor property in declaration order as name=value, which matches the data
     * class's own format; a field added to the constructor shows up here only if it is also added
     * to this string by hand.
     */
    override fun toString(): String {
        return "SplashBanner(bannerId=$bannerId, title=$title, subTitle=$subTitle, image=$image, sort=$sort, url=$url, productName=$productName, isProduct=$isProduct, state=$state, productId=$productId, productImg=$productImg, imgWidth=$imgWidth, imgHeight=$imgHeight, cooperationType=$cooperationType, isDetail=$isDetail)"
    }

}
