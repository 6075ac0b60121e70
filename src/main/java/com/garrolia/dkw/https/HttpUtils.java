/*
 * Runs JSON POST requests on a TaskQueue and turns each reply into calls on a ResponseCallback. A
 * RequestHolder carries the context, params and callback into doInBackground. That method posts
 * through HttpHelper, parses the outer ApiResponse, and on a success code decrypts the data field
 * into the callback's value type; onResult then casts the returned holder back and picks success
 * or failure callbacks from the code. requestEncrypted encrypts the params with the session token
 * and clears the local login on code 666, while request sends the params as given.
 */
package com.garrolia.dkw.https;

import com.example.market.blue.https.ResultCodeMT;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.commonlibrary.crypto.CryptoUtil;
import com.app.commonlibrary.task.TaskQueue;
import com.app.commonlibrary.utils.JsonUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.HandlerHolder;
import com.garrolia.dkw.util.DebugLog;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.garrolia.dkw.util.event.EventMessage;

import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class HttpUtils {

	/**
	 * Per-request state shared by the background step and onResult: the inputs, plus result, data
	 * and rawJson, which are filled during parsing.
	 */
	static class RequestHolder<T> {
		Context context;
		T data;
		String rawJson;
		String params;
		ResponseCallback<T> callback;
		ApiResponse result;

		private RequestHolder(Context context, String params, ResponseCallback<T> callback) {
			this.params = params;
			this.callback = callback;
			// A null context is replaced by the application instance, so the callbacks still
			// receive a context.
			if (context == null) {
				this.context = AppApplication.getInstance();
			} else
				this.context = context;
		}

	}

	public static <T> void requestEncrypted(final Context context, final String url, final String params, final ResponseCallback<T> callback) {
		final RequestHolder<T> requestHolder = new RequestHolder<T>(context, params, callback);
		new TaskQueue() {

			@Override
			public RequestHolder<T> doInBackground(Object... paramsArg) {
				RequestHolder<T> holder = (RequestHolder<T>) paramsArg[0];
				try {
					String paramsJsonStr = null;
					if (!TextUtils.isEmpty(params)) {
						// The encryption is keyed by UserAccount.token; with empty params nothing
						// is encrypted and a null body is posted.
						paramsJsonStr = CryptoUtil.encrypt(holder.params, UserAccount.token);
						LogUtils.eTag("http", "encrypt----->" + paramsJsonStr);
					}
					String responseStr = HttpHelper.postJsonToUrl(url, paramsJsonStr);
					LogUtils.eTag("http", "url----->" + url);
					LogUtils.eTag("http", "string--->" + responseStr);

					LogUtils.eTag("http", "paramsJsonStr--->" + paramsJsonStr);
					///网络请求的时候的打印
					LogUtils.eTag("http", "responseStr" + responseStr);
					if (!TextUtils.isEmpty(responseStr)) {
						// 解析外面的状态
						holder.result = JsonUtil.fromJson(responseStr, ApiResponse.class);

						// Only a success code leads to payload parsing; any other code leaves data
						// null and keeps the result as parsed.
						if (holder.result.returnCode.equals(ResultCodeMT.SUCCESS.code)) {
							// 是否需要特别解析返回数据
							if (holder.callback.valueType.toString().contains("org.json.JSONObject")) {
								// For a JSONObject value type the whole response, not just data,
								// becomes the callback value, with data replaced by its decrypted
								// object or array; rawJson stays null on this path.
								holder.data = (T) HttpUtils.parseResponseData(responseStr);
							} else if (!TextUtils.isEmpty(holder.result.data) || "\"\"".equals(holder.result.data)) {
								// Otherwise the data field is decrypted and mapped by Gson onto
								// valueType, and the decrypted text is kept as rawJson for
								// onMessage.
								String json = CryptoUtil.decrypt(holder.result.data);
								Log.d("=======>>>>>>>>>>>>>>>", "data decrypted");
								Gson gson = new GsonBuilder().create();
								holder.data = gson.fromJson(json, holder.callback.valueType);
								holder.rawJson = json;
							}
						}
					}
				} catch (UnknownHostException e) {
					// A host lookup failure becomes NET_ERROR, whatever result was set before.
					holder.result = new ApiResponse();
					holder.result.returnCode = ResultCodeMT.NET_ERROR.code;
					holder.result.errorMsg = ResultCodeMT.NET_ERROR.msg;
				} catch (Exception e) {
					// Other failures set NET_ERROR only when nothing was parsed yet: if the
					// envelope parsed with a success code but decryption or Gson then threw,
					// result keeps that code and onResult calls onSuccess with null data.
					if (holder.result == null) {
						holder.result = new ApiResponse();
						holder.result.returnCode = ResultCodeMT.NET_ERROR.code;
						holder.result.errorMsg = ResultCodeMT.NET_ERROR.msg;
					}
				} finally {
					// Guarantees a non-null result for onResult; an empty response body ends
					// up here as UNKOWN.
					if (holder.result == null) {
						holder.result = new ApiResponse();
						holder.result.returnCode = ResultCodeMT.UNKOWN.code;
						holder.result.errorMsg = ResultCodeMT.UNKOWN.msg;
					}
				}
				return holder;
			}

			@Override
			public void onResult(Object holderObj, String key) {
				super.onResult(holderObj, key);
				try {
					RequestHolder<T> holder = (RequestHolder<T>) holderObj;
					if (holder != null) {
						// Success and failure are decided again from the parsed code through
						// ResultCodeMT.getEnum.
						if (ResultCodeMT.getEnum(holder.result.returnCode) == ResultCodeMT.SUCCESS) {
							// On success, onSuccess gets the typed data and onMessage gets the
							// decrypted JSON text, which is null on the JSONObject path or when
							// the data field is empty.
							holder.callback.onSuccess(holder.context, holder.data);
							holder.callback.onMessage(holder.context, holder.rawJson);
						} else {
							// 账号在其他设备登录
							if (TextUtils.equals("666", holder.result.returnCode) && !url.contains("userCenter/account/logout")) {
								// Code 666 clears the local session: a server logout is sent with
								// the current token, the stored start time and the account are
								// removed, and two refresh events are posted; a request to the
								// logout URL itself skips this.
								ApiClient.logout(holder.context, UserSession.getInstance().getToken(), new DefaultHttpCallback());
								SpUtil.remove(holder.context, "APP_START_TIME");
								UserAccount.logout();
								HandlerHolder.create().reset();
								ToastUtils.show("您的账号已在其他设备上登录");
								if (!url.contains("queryProductMonitor") && !url.contains("downloads")) {
									url.contains("saveUserInstall");
								}
								org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("TO_REFRESH_EMPTY_BBS"));
								HttpHelper.userAgent = AppVersionUtil.getUserAgent(holder.context);
								org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
							}
							// These four failure callbacks run in this order for every non-success
							// code, including 666, NET_ERROR and UNKOWN.
							holder.callback.onFailure(holder.context, holder.result.errorMsg);
							holder.callback.onTip(holder.result.returnCode);
							holder.callback.onDetail(holder.result.returnCode, holder.result.errorMsg);
							holder.callback.onStatus(holder.result.returnCode, holder.result.errorMsg, holder.result.url);
						}
						// onStart runs after the success or failure callbacks, not before them.
						holder.callback.onStart(holder.context);
					}
				} catch (Exception e) {
					// An exception from any callback is only logged and stops the callbacks after
					// it, so a throwing onSuccess means onMessage and onStart are not called.
					Log.d("=================",e.toString());
				}
			}

		}.submit(requestHolder);
	}

	/**
	 * Same flow as requestEncrypted, except that params go out unencrypted and code 666 gets no
	 * special handling.
	 */
	public static <T> void request(final Context context, final String url, final String params, final ResponseCallback<T> callback) {

		final RequestHolder<T> requestHolder = new RequestHolder<T>(context, params, callback);
		new TaskQueue() {

			@Override
			public RequestHolder<T> doInBackground(Object... paramsArg) {
				RequestHolder<T> holder = (RequestHolder<T>) paramsArg[0];
				try {
					String paramsJsonStr = null;
					if (!TextUtils.isEmpty(holder.params))
						paramsJsonStr = holder.params;
					String responseStr = HttpHelper.postJsonToUrl(url, paramsJsonStr);
					DebugLog.error("url----->" + url);
					DebugLog.error("string--->" + responseStr);

					///网络请求的时候的打印
					Log.d("999999999999", "responseStr" + paramsJsonStr);
					if (!TextUtils.isEmpty(responseStr)) {
						// 解析外面的状态
						holder.result = JsonUtil.fromJson(responseStr, ApiResponse.class);

						if (holder.result.returnCode.equals(ResultCodeMT.SUCCESS.code)) {
							// 是否需要特别解析返回数据
							if (holder.callback.valueType.toString().contains("org.json.JSONObject")) {
								holder.data = (T) HttpUtils.parseResponseData(responseStr);
							} else if (!TextUtils.isEmpty(holder.result.data) || "\"\"".equals(holder.result.data)) {
								String json = CryptoUtil.decrypt(holder.result.data);
								Log.d("=======>>>>>>>>>>>>>>>", "data decrypted");
								Gson gson = new GsonBuilder().create();
								holder.data = gson.fromJson(json, holder.callback.valueType);
								holder.rawJson = json;
							}
						}
					}
				} catch (UnknownHostException e) {
					holder.result = new ApiResponse();
					holder.result.returnCode = ResultCodeMT.NET_ERROR.code;
					holder.result.errorMsg = ResultCodeMT.NET_ERROR.msg;
				} catch (Exception e) {
					if (holder.result == null) {
						holder.result = new ApiResponse();
						holder.result.returnCode = ResultCodeMT.NET_ERROR.code;
						holder.result.errorMsg = ResultCodeMT.NET_ERROR.msg;
					}
				} finally {
					if (holder.result == null) {
						holder.result = new ApiResponse();
						holder.result.returnCode = ResultCodeMT.UNKOWN.code;
						holder.result.errorMsg = ResultCodeMT.UNKOWN.msg;
					}
				}
				return holder;
			}

			@Override
			public void onResult(Object holderObj, String key) {
				super.onResult(holderObj, key);
				try {
					RequestHolder<T> holder = (RequestHolder<T>) holderObj;
					if (holder != null) {
						if (ResultCodeMT.getEnum(holder.result.returnCode) == ResultCodeMT.SUCCESS) {
							holder.callback.onSuccess(holder.context, holder.data);
							holder.callback.onMessage(holder.context, holder.rawJson);
						} else {
							holder.callback.onFailure(holder.context, holder.result.errorMsg);
							holder.callback.onTip(holder.result.returnCode);
							holder.callback.onDetail(holder.result.returnCode, holder.result.errorMsg);
							holder.callback.onStatus(holder.result.returnCode, holder.result.errorMsg, holder.result.url);
						}
						holder.callback.onStart(holder.context);
					}
				} catch (Exception e) {
					Log.d("=================",e.toString());
				}
			}

		}.submit(requestHolder);
	}

	/**
	 * Returns the full response as a JSONObject with data replaced by its decrypted form, or null
	 * when the input is empty or is not a JSON object.
	 */
	public static JSONObject parseResponseData(String response) {
		JSONObject json = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				json = new JSONObject(response);
				if (json.has("data")) {
					String dataStr = json.getString("data");
					if (!TextUtils.isEmpty(dataStr)) {
						String dataJsonStr = CryptoUtil.decrypt(dataStr);
						Log.d("=======>>>>>>>>>>>>>>>",dataJsonStr);
						if (!TextUtils.isEmpty(dataJsonStr)) {
							// Decrypted text starting with '[' becomes a JSONArray and anything
							// else a JSONObject; for example, "[1,2]" gives an array of two.
							if (dataJsonStr.startsWith("[")) {
								json.put("data", new JSONArray(dataJsonStr));
							} else {
								json.put("data", new JSONObject(dataJsonStr));
							}
						}
					}
				}
			} catch (JSONException e) {
				// A malformed decrypted payload lands here after json was already built, so the
				// method then returns the object with data still encrypted.
				e.printStackTrace();
			}
		}
		return json;
	}

}
