/*
 * Wraps the mall endpoints. Each method packs its arguments into a JSON body with
 * HttpHelper.buildJson, appends a fixed path to UrlConfig.apiUrl and hands both to
 * ApiClient.request with the caller's ApiCallback. The callback's type argument names the data
 * expected back. No method keeps state or does anything after handing off the request, so results
 * reach the caller only through the callback. Goods listing and keyword search share the listItem
 * path and differ only in the key they send.
 */
package com.example.market.blue.https;

import android.content.Context;
import android.util.Pair;

import com.example.market.blue.marketpackage.entity.GoodsClassificationLeftEntity;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.blue.marketpackage.entity.OrderListEntityData;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城相关接口。
 */
public class MallApi {

    /**
     * 拉取商品分类树。
     *
     * @param context  上下文
     * @param parentId 父分类 id
     * @param callback 回调
     */
    public static void fetchCategories(Context context, String parentId, ApiCallback<ArrayList<GoodsClassificationLeftEntity>> callback) {
        // Only parentId goes into the body. The callback's type argument says the reply is read as
        // a list of GoodsClassificationLeftEntity.
        String json = HttpHelper.buildJson(Pair.create("parentId", parentId));
        ApiClient.request(context, UrlConfig.apiUrl + "activityCenter/activity/mall/listItemCat", json, callback);
    }

    /**
     * 根据分类加载商品列表，分类 id 为 "0" 时不带条件请求。
     *
     * @param context  上下文
     * @param cid      分类 id
     * @param callback 回调
     */
    public static void fetchGoodsByCid(Context context, String cid, ApiCallback<List<GoodsEntity>> callback) {
        String json = HttpHelper.buildJson(Pair.create("cid", cid));
        // Only the exact string "0" selects the unfiltered listing, which sends an empty object
        // instead of the cid body built above. Null, empty or any other id takes the else branch
        // with cid included. For example, cid "0" sends "{}" and cid "12" sends the cid pair.
        if (!android.text.TextUtils.isEmpty(cid) && cid.equals("0")) {
            ApiClient.request(context, UrlConfig.apiUrl + "activityCenter/activity/mall/listItem",
                    "{}", callback);
        } else {
            ApiClient.request(context, UrlConfig.apiUrl + "activityCenter/activity/mall/listItem", json, callback);
        }
    }

    /**
     * 搜索商品。
     *
     * @param context  上下文
     * @param title    商品名称关键字
     * @param callback 回调
     */
    public static void searchGoods(Context context, String title, ApiCallback<List<GoodsEntity>> callback) {
        // Search goes to the same listItem path as fetchGoodsByCid, sending title in place of cid.
        String json = HttpHelper.buildJson(Pair.create("title", title));
        ApiClient.request(context, UrlConfig.apiUrl + "activityCenter/activity/mall/listItem", json, callback);
    }

    /**
     * 创建订单。
     *
     * @param context      上下文
     * @param payAmount    支付金额
     * @param transFee     运费
     * @param address      收货地址
     * @param contactMan   收件人
     * @param phone        联系电话
     * @param buyerId      买家 id
     * @param buyerNick    买家昵称
     * @param img          商品图片
     * @param imgDes       图片描述
     * @param title        商品标题
     * @param callback     回调
     */
    public static void createOrder(Context context, String payAmount, String transFee, String address,
                                   String contactMan, String phone, String buyerId, String buyerNick,
                                   String img, String imgDes, String title, ApiCallback<List<GoodsEntity>> callback) {
        // Every value goes in as a string. payType is not a parameter and is always sent as "1",
        // while the other ten fields come straight from the arguments.
        String json = HttpHelper.buildJson(
                Pair.create("payAmount", payAmount),
                Pair.create("transFee", transFee),
                Pair.create("address", address),
                Pair.create("contactMan", contactMan),
                Pair.create("phone", phone),
                Pair.create("buyerId", buyerId),
                Pair.create("buyerNick", buyerNick),
                Pair.create("payType", "1"),
                Pair.create("img", img),
                Pair.create("imgDes", imgDes),
                Pair.create("title", title));
        ApiClient.request(context, UrlConfig.apiUrl + "activityCenter/activity/mall/createOrder", json, callback);
    }

    /**
     * 拉取订单列表。
     *
     * @param context   上下文
     * @param buyerId    买家 id
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @param callback  回调
     */
    public static void fetchOrderList(Context context, String buyerId, String pageIndex, String pageSize,
                                      ApiCallback<OrderListEntityData> callback) {
        // Paging values are strings and are not checked here, so the server receives exactly what
        // the caller passes, for example "1" and "10".
        String json = HttpHelper.buildJson(
                Pair.create("buyerId", buyerId),
                Pair.create("pageIndex", pageIndex),
                Pair.create("pageSize", pageSize));
        ApiClient.request(context, UrlConfig.apiUrl + "activityCenter/activity/mall/orderList", json, callback);
    }
}
