/*
 * Maps string status codes to fixed user-facing messages.
 */
package com.example.market.blue.https;

public enum ResultCodeMT {
    SUCCESS("200", "成功"),
    NO_DATA("10001", "暂无数据"),
    NET_ERROR("10002", "网络不给力，请稍后重试"),
    UNKOWN("88888", "服务器数据异常，请重试");
    public String code;
    public String msg;

    ResultCodeMT(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Linear search over all values; an unknown or null code returns UNKOWN, so anything but the
     * exact "200" counts as non-success.
     */
    public static ResultCodeMT getEnum(String code) {
        for (ResultCodeMT status : ResultCodeMT.values()) {
            if (status.code.equals(code)) {
                return status;
            }
        }
        return UNKOWN;
    }
}
