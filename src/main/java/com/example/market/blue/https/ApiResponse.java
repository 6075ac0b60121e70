/*
 * Plain holder for the reply envelope, filled by JsonUtil through the JsonKey names; data stays
 * encoded text until ApiClient decodes it.
 */
package com.example.market.blue.https;

import com.app.commonlibrary.utils.JsonKey;

public class ApiResponse {
    /**
     * {
     * 'returnCode' : '', # 状态码
     * 'data' : '', # 返回数据
     * 'errorMsg'; '', # 错误信息
     * 'url' : '' # 链接地址
     * }
     */
    @JsonKey(name = "returnCode")
    public String returnCode;
    @JsonKey(name = "data")
    public String data;
    @JsonKey(name = "errorMsg")
    public String errorMsg;
    @JsonKey(name = "url")
    public String url;

}
