package com.example.market.blue.https;

import com.app.commonlibrary.utils.JsonField;

public class ApiResponse {
    /**
     * {
     * 'returnCode' : '', # 状态码
     * 'data' : '', # 返回数据
     * 'errorMsg'; '', # 错误信息
     * 'url' : '' # 链接地址
     * }
     */
    @JsonField(name = "returnCode")
    public String returnCode;
    @JsonField(name = "data")
    public String data;
    @JsonField(name = "errorMsg")
    public String errorMsg;
    @JsonField(name = "url")
    public String url;

}
