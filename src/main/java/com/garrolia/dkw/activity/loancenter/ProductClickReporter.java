/*
 * Reports a product click to the server by sending the current account id, a fixed activity id,
 * and the product's id and name through saveLoanResult with a DefaultHttpCallback.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;

import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.util.UserSession2;

import java.util.HashMap;
import java.util.Map;

public class ProductClickReporter {

    public static void reportClick(Context context, String productId, String productName) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession2.UserAccount.accountId);
        params.put("activityId", "8fa36706379342ec8375cbd819015ba1");
        params.put("productId", productId);
        params.put("productName", productName);

        ApiClient.saveLoanResult(context, params, new DefaultHttpCallback());
    }
}
