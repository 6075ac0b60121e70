/*
 * Holds one server reply envelope as four public strings, each tagged with the JSON key it maps
 * to.
 */
package com.garrolia.dkw.https;

import com.app.commonlibrary.utils.JsonKey;

public class ApiResponse {
    @JsonKey(
            name = "returnCode"
    )
    public String returnCode;
    @JsonKey(
            name = "errorMsg"
    )
    public String errorMsg;
    @JsonKey(
            name = "data"
    )
    public String data;
    @JsonKey(
            name = "url"
    )
    public String url;
}
