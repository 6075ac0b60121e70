/*
 * Routes a product tap to a screen chosen by cooperationType, turning null strings into empty ones
 * for MerchantDetailActivity. Type 1 first asks the server for a joint-loan URL and opens it only
 * when the reply carries a non-empty url. Any type other than 0, 1 or 2 does nothing.
 */
package com.garrolia.dkw.chris.helper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.garrolia.dkw.activity.MerchantDetailActivity
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity
import com.garrolia.dkw.chris.bean.LianDengBean
import com.garrolia.dkw.https.ApiClient
import com.garrolia.dkw.https.ResponseCallback
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.util.UserSession2

/**
 * Opens a product by its cooperation type: 0 opens the merchant detail when isDetail is 1 and the
 * loan detail page otherwise, 1 opens the joint-loan (lian deng) link, 2 the joint-loan merchant
 * detail.
 */
object ProductJumpHelper {

    /**
     * JvmStatic lets Java callers write ProductJumpHelper.openProduct directly, without going
     * through INSTANCE.
     */
    @JvmStatic
    fun openProduct(
        activity: Activity, cooperationType: Int, isDetail: Int, productId: String?, productName: String?,
        productImg: String?, url: String?, source: String?, position: String?, activityType: Int, levelId: String?
    ) {
        when (cooperationType) {
            0 -> if (isDetail == 1) {
                MerchantDetailActivity.launch(activity, productId ?: "", productName ?: "", source ?: "", position ?: "", false, 1)
            } else {
                // Unlike the merchant branch, the nullable strings pass through unchanged here,
                // with 0, an empty string and false filled in for arguments this helper does not
                // take.
                LoanDetailActivity.startWithExtras(activity, productId, 0, productName, productImg, url, "",
                    source, position, activityType, false)
            }
            1 -> openJointLoan(activity, productId)
            // This differs from the type-0 merchant call only in the boolean, which is true here.
            2 -> MerchantDetailActivity.launch(activity, productId ?: "", productName ?: "", source ?: "", position ?: "", true, 1)
        }
    }

    private fun openJointLoan(context: Context, productId: String?) {
        // A missing account id or product id is sent as an empty string rather than left out.
        val params = hashMapOf<String, String>("accountId" to (UserSession2.UserAccount.accountId ?: ""), "productId" to (productId ?: ""))
        ApiClient.getJointLoans(context, params, object : ResponseCallback<LianDengBean>() {
            // Nothing happens on start or on failure; only a successful reply can lead to a page.
            override fun onStart(context: Context?) {}

            override fun onFailure(context: Context?, message: String?) {}

            override fun onSuccess(context: Context?, result: LianDengBean?) {
                // A null reply or an empty url ends here without opening anything.
                if (result != null && !TextUtils.isEmpty(result.url)) {
                    val bundle = Bundle()
                    // product_id and lian_deng set to true travel in the bundle that
                    // openUrlWithExtras receives with the url.
                    bundle.putString("product_id", productId)
                    bundle.putBoolean("lian_deng", true)
                    CommonUtils.openUrlWithExtras(context, result.url, bundle)
                }
            }
        })
    }
}
