package com.garrolia.dkw.chris.bean

/**
 * isAnswer is an Int that combines answered state and page, using the codes noted below.
 */
data class RecommendListBean(
    val list: MutableList<RecommendBean>,//推荐词语
    val uList: UserRecommendBean,//用户已经答过的推荐
    val isAnswer:Int
)
//0:未答题,首页,1:未答题,搜索,2:已答题,首页,3:已答题,搜索
//首页答案在app里, 搜索答案在服务器
