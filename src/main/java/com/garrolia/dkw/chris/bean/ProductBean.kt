package com.garrolia.dkw.chris.bean

/**
 * Most numeric values such as loan ranges, day limits and applicant counts are kept as Strings.
 * Only the flag and type fields are Ints. successLoanNum is the only nullable field and the only
 * one with a default, so it may be omitted when constructing the class.
 */
data class ProductBean(
    /**
     * 产品Id
     */
    var productId: String,
    /**
     *  最大期限（天）
     */
    var timeLimitMax: String,
    /**
     * 产品说明
     */
    var content: String,
    var rateType: Int,
    /**
     * 额度范围上限
     */
    var loanRangeMax: String,
    /** 额度范围下限 */
    var loanRangeMin: String,
    /**
     * 产品logo
     *
     */
    var productImg: String,
    /**
     * 产品推荐语
     */
    var recommendReason: String,
    /*产品推荐语颜色*/
    var recommendReasonColor: String,
    /**
     * 放款时效(小时)
     */
    var dayRate: String,
    var zoneId: String,
    var applyNum: String,
    var timeLimitMint: String,
    var timeLimitType: String,
    /**
     * 产品名称
     */
    var productName: String,
    /**
     * 是否再次申请
     */
    val isApply: Int,
    /*是否是新的样式：0 否；1 是 */
    val isNew: Int,
    /*产品URL*/
    var productUrl: String,
    /*标签*/
    var lables: String,
    /** 今日申请成功人数 */
    var todaySuccessNum: String,
    var successLoanNum: String? = null,
    /**
     * 是否去详情页
     */
    val isDetail: Int,
    /*  操作类型 1：广告；2：产品
      type == 1 :
        1、商家合作
        2、CPA广告
        3、CPA广告新版（默认）
        4、CPA广告新版老客样式
        type == 2 :
        0 正常点击
        1 不显示
        2 黑名单过滤*/
    val cooperationType: Int
)
