/*
 * Holds the complete endpoint addresses the app calls, each with scheme and host, as properties of
 * one singleton object. They are grouped by the backend service named in each host and first path
 * segment. Public properties are mutable, so any code can read or replace an address at runtime,
 * while the private ones are fixed at declaration. Every public property gets its working value in
 * the init block, which runs once, on first access to the object, after the field initializers
 * above it.
 */
package com.garrolia.dkw.chris.api

/**
 * Being an object, these values are shared across the whole process, so a reassignment made by one
 * caller is seen by every later reader.
 */
object ApiUrls {

    /**
     * These properties have no initializer, so Kotlin requires each to be assigned in the init
     * block below, and deleting that assignment makes the object fail to compile.
     */
    var messageListUrl: String
    var messageUpdateUrl: String
    var updateMsgUrl: String
    var isReadUrl: String
    var msgListUrl: String
    var unReadCountUrl: String

    /**
     * Same rule as the group above: declared without a value and given one only in init.
     */
    var aboutUsUrl: String
    var firstOnlineNewProductUrl: String
    var bannerUrl: String
    var reviewUrl: String
    var activationUrl: String
    var checkPhoneMergeUrl: String
    var hasAuthUrl: String


    /**
     * Login and registration endpoints, which, like the groups above, must be assigned in init to
     * compile.
     */
    var loginUrl: String
    var clFastLoginUrl: String
    var registerUrl: String

    /**
     * Private and fixed at declaration, so unlike the vars it cannot be reassigned and is readable
     * only from inside this object.
     */
    private val logoutUrl: String = "https://user.api.backend.example/userCenter/account/logout"

    var saveNicknameUrl: String
    private val blickCheckUrl: String = "https://api.backend.example/userCenter/blick/check"
    private val loanStrategyUrl: String = "https://community.api.backend.example/communityCenter/articlePostZone/loanStrategy" //贷款策略
    private val articlePraiseTypeThumbsUrl: String = "https://community.api.backend.example/communityCenter/articlePraiseloan/articlePraiseTypeThumbs" //文章点赞
    private val unreadSumUrl: String = "https://community.api.backend.example/communityCenter/unreadMessage/unreadSum" //未读消息
    private val paramByGuidePageUrl: String = "https://api.backend.example/userCenter/app/param/by/guidePage" //引导页参数查询接口
    private val oneClickStatusUrl: String = "https://load.api.backend.example/loanCenter/productloan/getOneClickStatus" //查询一键贷产品状态
    private val checkPhoneNumUrl: String = "https://user.api.backend.example/userCenter/account/checkPhoneNum" //校验账号，是否可登陆
    private val getSmsCodeUrl: String = "https://user.api.backend.example/userCenter/account/getSmsCode" // 发送短信验证码
    private val checkVerifyCodeUrl: String = "https://user.api.backend.example/userCenter/account/checkVerifyCode" //校验短信验证码
    private val headerTestUrl: String = "https://user.api.backend.example/userCenter/header/test"
    private val fastLoginUrl: String = "https://user.api.backend.example/userCenter/account/fastLogin" //快速登录

    /**
     * Unlike the groups at the top, these carry an initializer. Initializers and init blocks run
     * in the order written, so the init block further down replaces each starting value before
     * construction ends and before outside code can read it.
     */
    var appVersionUrl: String = ""
    var uploadImageUrl: String = ""
    var thirdKeyUrl: String = ""
    var styleNewUrl: String = ""
    var bottomIconsUrl: String = ""
    var layLevelUrl: String = ""
    var saveUserInstallUrl: String = ""
    var productMonitorUrl: String = ""
    var androidParamsUrl: String = ""
    var downloadsUrl: String = ""

    var stoneHomePageUrl: String = ""
    var deepTranslateUrl: String = ""
    var toolProductsUrl: String = ""


    var owerRecommendUrl: String = ""
    var owerCentreUrl: String = ""

    var personalCommunityHomeUrl: String = ""
    var browseListUrl: String = ""

    var hotSearchUrl: String = ""
    var listByDbUrl: String = ""

    var jointUrl: String = ""

    /**
     * Many properties are assigned here twice with identical strings, and the value that survives
     * is the one from the last assignment. Editing an address therefore means changing every
     * assignment of that property in this block, or the later one decides what readers see.
     */
    init {
        // First pass over the group with initializers; each of these is assigned again near the
        // end of the block with the same string.
        appVersionUrl = "https://user.api.backend.example/userCenter/appVersion/query"
        uploadImageUrl = "https://community.api.backend.example/communityCenter/upload/image"
        thirdKeyUrl = "https://user.api.backend.example/userCenter/app/param/thirdKey"
        styleNewUrl = "https://user.api.backend.example/userCenter/style/styleNew"
        bottomIconsUrl = "https://load.api.backend.example/loanCenter/homePage/queryBottomIcons"
        layLevelUrl = "https://load.api.backend.example/loanCenter/homePage/queryLayLevel"
        saveUserInstallUrl = "https://user.api.backend.example/userCenter/account/saveUserInstall"
        productMonitorUrl = "https://load.api.backend.example/loanCenter/loanAllProduct/queryProductMonitor"

        androidParamsUrl = "https://user.api.backend.example/userCenter/app/param/android"
        downloadsUrl = "https://user.api.backend.example/userCenter/app/param/downloads"

        // This address already contains a query string, so any further parameters have to be
        // joined with an ampersand rather than started with a question mark.
        stoneHomePageUrl = "https://api.backend.example/activityCenter/activity/stone/homePage?channel=h5"

        // The only entry whose host lies outside the backend domain shared by all the other
        // addresses in this object.
        deepTranslateUrl = "https://openapi.bayimob.com/openApi/deepTranslate"
        toolProductsUrl = "https://load.api.backend.example/loanCenter/toolController/getToolProducts"

        owerRecommendUrl = "https://load.api.backend.example/loanCenter/productloan/owerRecommend"
        owerCentreUrl = "https://api.backend.example/activityCenter/activity/ower/centre"

        personalCommunityHomeUrl = "https://community.api.backend.example/communityCenter/userCommunity/personalCommunityHome"
        browseListUrl = "https://community.api.backend.example/communityCenter/browse/list"

        hotSearchUrl = "https://load.api.backend.example/loanCenter/homePage/hotseartch"
        listByDbUrl = "https://load.api.backend.example/loanCenter/productloan/listByDB"

        jointUrl = "https://load.api.backend.example/loanCenter/productloan/Joint"

        // This group is assigned again, unchanged, right after saveNicknameUrl. Either assignment
        // alone would satisfy the compiler's definite-assignment rule.
        messageListUrl = "https://api.backend.example/userCenter/message/messageList"
        messageUpdateUrl = "https://api.backend.example/userCenter/message/messageUpdate"
        updateMsgUrl = "https://community.api.backend.example/communityCenter/message/updatemsg"
        isReadUrl = "https://user.api.backend.example/userCenter/myMessage/isRead"
        msgListUrl = "https://community.api.backend.example/communityCenter/message/msglist"
        unReadCountUrl = "https://api.backend.example/userCenter/message/countUnReadMsg"

        aboutUsUrl = "https://user.api.backend.example/userCenter/app/param/aboutUs"
        firstOnlineNewProductUrl = "https://load.api.backend.example/loanCenter/homePage/queryFirstOnlineNewProduct"
        bannerUrl = "https://load.api.backend.example/loanCenter/homePage/banner"
        reviewUrl = "https://user.api.backend.example/userCenter/app/param/review"
        activationUrl = "https://user.api.backend.example/userCenter/activation/app"
        checkPhoneMergeUrl = "https://user.api.backend.example/userCenter/msgCode/checkPhoneMerge"
        hasAuthUrl = "https://user.api.backend.example/userCenter/risk/hasAuth"

        loginUrl = "https://user.api.backend.example/userCenter/account/login"
        clFastLoginUrl = "https://user.api.backend.example/userCenter/account/clFastLogin"
        registerUrl = "https://user.api.backend.example/userCenter/account/register"

        saveNicknameUrl = "https://community.api.backend.example/communityCenter/userCommunity/saveNickname"

        // Repeats the message addresses set above; since this runs later, it fixes their final
        // values.
        messageListUrl = "https://api.backend.example/userCenter/message/messageList"
        messageUpdateUrl = "https://api.backend.example/userCenter/message/messageUpdate"

        updateMsgUrl = "https://community.api.backend.example/communityCenter/message/updatemsg"
        isReadUrl = "https://user.api.backend.example/userCenter/myMessage/isRead"
        msgListUrl = "https://community.api.backend.example/communityCenter/message/msglist"
        unReadCountUrl = "https://api.backend.example/userCenter/message/countUnReadMsg"

        aboutUsUrl = "https://user.api.backend.example/userCenter/app/param/aboutUs"
        firstOnlineNewProductUrl = "https://load.api.backend.example/loanCenter/homePage/queryFirstOnlineNewProduct"
        bannerUrl = "https://load.api.backend.example/loanCenter/homePage/banner"
        reviewUrl = "https://user.api.backend.example/userCenter/app/param/review"
        activationUrl = "https://user.api.backend.example/userCenter/activation/app"
        checkPhoneMergeUrl = "https://user.api.backend.example/userCenter/msgCode/checkPhoneMerge"
        hasAuthUrl = "https://user.api.backend.example/userCenter/risk/hasAuth"

        loginUrl = "https://user.api.backend.example/userCenter/account/login"
        clFastLoginUrl = "https://user.api.backend.example/userCenter/account/clFastLogin"
        registerUrl = "https://user.api.backend.example/userCenter/account/register"

        saveNicknameUrl = "https://community.api.backend.example/communityCenter/userCommunity/saveNickname"

        //userCenter微服务
        appVersionUrl = "https://user.api.backend.example/userCenter/appVersion/query"

        ///community.api.微服务
        uploadImageUrl = "https://community.api.backend.example/communityCenter/upload/image"

        // Second pass over the group with initializers, repeating the strings from the top of this
        // block; these are the values readers actually get.
        thirdKeyUrl = "https://user.api.backend.example/userCenter/app/param/thirdKey"
        styleNewUrl = "https://user.api.backend.example/userCenter/style/styleNew"
        bottomIconsUrl = "https://load.api.backend.example/loanCenter/homePage/queryBottomIcons"
        layLevelUrl = "https://load.api.backend.example/loanCenter/homePage/queryLayLevel"
        saveUserInstallUrl = "https://user.api.backend.example/userCenter/account/saveUserInstall"
        productMonitorUrl = "https://load.api.backend.example/loanCenter/loanAllProduct/queryProductMonitor"

        androidParamsUrl = "https://user.api.backend.example/userCenter/app/param/android"
        downloadsUrl = "https://user.api.backend.example/userCenter/app/param/downloads"

        stoneHomePageUrl = "https://api.backend.example/activityCenter/activity/stone/homePage?channel=h5"

        deepTranslateUrl = "https://openapi.bayimob.com/openApi/deepTranslate"
        toolProductsUrl = "https://load.api.backend.example/loanCenter/toolController/getToolProducts"

        owerRecommendUrl = "https://load.api.backend.example/loanCenter/productloan/owerRecommend"
        owerCentreUrl = "https://api.backend.example/activityCenter/activity/ower/centre"

        personalCommunityHomeUrl = "https://community.api.backend.example/communityCenter/userCommunity/personalCommunityHome"
        browseListUrl = "https://community.api.backend.example/communityCenter/browse/list"

        hotSearchUrl = "https://load.api.backend.example/loanCenter/homePage/hotseartch"
        listByDbUrl = "https://load.api.backend.example/loanCenter/productloan/listByDB"

        // Last statement of init; after it, every public property holds a full address.
        jointUrl = "https://load.api.backend.example/loanCenter/productloan/Joint"
    }
}
