/*
 * Posts a JSON parameter string to a URL through HttpHelper and turns the reply into callbacks on
 * an ApiCallback. A RequestHolder carries the context, parameters and callback into the TaskQueue;
 * executeRequest fills in the parsed ApiResponse and the typed result, and onResult reports
 * success or failure from the holder's return code. Every outcome, including exceptions, leaves a
 * non-null response on the holder.
 */
package com.example.market.blue.https;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.commonlibrary.codec.DataCodec;
import com.app.commonlibrary.task.TaskQueue;
import com.app.commonlibrary.utils.JsonUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.blue.application.MApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端
 */
public class ApiClient {
    public static <T> void request(final Context context, final String url, String params, final ApiCallback<T> callback) {
        final RequestHolder<T> holder = new RequestHolder<>(context, params, callback);
        new TaskQueue() {

            @Override
            public Object doInBackground(Object... args) {
                return executeRequest(args);
            }

            public RequestHolder<T> executeRequest(Object... args) {
                final RequestHolder<T> holder = (RequestHolder<T>) args[0];
                try {
                    String params = null;
                    // An empty string stays null, which makes postJson throw on getBytes(); the
                    // generic catch then reports NET_ERROR.
                    if (!TextUtils.isEmpty(holder.params)) {
                        params = holder.params;
                    }
                    Log.e("请求路径：", url);
                    Log.e("请求参数：", String.valueOf(params));
                    String jsonString = HttpHelper.postJsonUrl(url, params);
                    if (!TextUtils.isEmpty(jsonString)) {
                        holder.response = JsonUtil.fromJson(jsonString, ApiResponse.class);
                        // A null returnCode throws here; the catch leaves the response as parsed,
                        // so onResult maps the null code to UNKOWN and reports failure.
                        if (holder.response.returnCode.equals(ResultCodeMT.SUCCESS.code)) {
                            // For a JSONObject callback type the whole reply is re-parsed with
                            // data decoded, so the result is the full envelope rather than only
                            // the data.
                            if (holder.callback.dataType.toString().contains("org.json.JSONObject")) {
                                JSONObject jsonObject = parseJsonData(jsonString);
                                holder.result = (T) jsonObject;
                            } else if (!TextUtils.isEmpty(holder.response.data) || "\"\"".equals(holder.response.data)) {
                                jsonString = DataCodec.decode(holder.response.data);
                                Log.e("=======>>>>>>>>>>>>>>>", jsonString);
                                Gson gson = new GsonBuilder().create();
                                holder.result = gson.fromJson(jsonString, holder.callback.dataType);
                                holder.rawJson = jsonString;
                                Log.e("返回参数：", jsonString);
                            }
                        }
                    }
                } catch (UnknownHostException e) {
                    holder.response = new ApiResponse();
                    holder.response.returnCode = ResultCodeMT.NET_ERROR.code;
                    holder.response.errorMsg = ResultCodeMT.NET_ERROR.msg;
                } catch (Exception e) {
                    // No response yet means the HTTP call itself failed. If the server said
                    // success but decoding or Gson parsing then threw, the code is downgraded to
                    // UNKOWN so the caller gets a failure; any other server code and message are
                    // kept.
                    if (holder.response == null) {
                        holder.response = new ApiResponse();
                        holder.response.returnCode = ResultCodeMT.NET_ERROR.code;
                        holder.response.errorMsg = ResultCodeMT.NET_ERROR.msg;
                    } else if (holder.response.returnCode != null && holder.response.returnCode.equals(ResultCodeMT.SUCCESS.code)) {
                        holder.response.returnCode = ResultCodeMT.UNKOWN.code;
                        holder.response.errorMsg = ResultCodeMT.UNKOWN.msg;
                    }
                } finally {
                    // Last fallback so the holder is never returned with a null response.
                    if (holder.response == null) {
                        holder.response = new ApiResponse();
                        holder.response.returnCode = ResultCodeMT.UNKOWN.code;
                        holder.response.errorMsg = ResultCodeMT.UNKOWN.msg;
                    }
                }
                return holder;
            }

            @Override
            public void onResult(Object resp, String resultString) {
                super.onResult(resp, resultString);
                try {
                    RequestHolder<T> holder = (RequestHolder<T>) resp;
                    if (holder != null) {
                        // Only the exact SUCCESS code counts; any unknown code maps to UNKOWN and
                        // takes the failure path.
                        if (ResultCodeMT.getEnum(holder.response.returnCode) == ResultCodeMT.SUCCESS) {
                            holder.callback.onSuccess(holder.context, holder.result);

                        } else {
                            // Code 666 additionally shows a toast saying the account is logged in
                            // on another device, before the usual failure callbacks.
                            if (TextUtils.equals("666", holder.response.returnCode)) {
                                ToastUtils.show("您的账号已在其他设备上登录");
                                if (!url.contains("queryProductMonitor") && !url.contains("downloads") && !url.contains("saveUserInstall")) {
                                }
                            }
                            // Failure callbacks run in this fixed order, each receiving more of
                            // the response fields than the one before.
                            holder.callback.onFailure(holder.context, holder.response.errorMsg);
                            holder.callback.onMessage(holder.response.returnCode);
                            holder.callback.onDetailMessage(holder.response.returnCode, holder.response.errorMsg);
                            holder.callback.onExtraMessage(holder.response.returnCode, holder.response.errorMsg, holder.response.url);
                        }
                        // Runs after the outcome callbacks on both paths; an exception in any
                        // callback is caught below, which also skips the callbacks after it.
                        holder.callback.onStart(holder.context);
                    }
                } catch (Exception e) {
                    Log.e("=================", e.toString(), e);
                }
            }
        }.submit(holder);
    }


    static class RequestHolder<T> {
        String params;
        ApiCallback<T> callback;
        Context context;
        ApiResponse response;
        T result;
        String rawJson;

        private RequestHolder(Context context, String params, ApiCallback<T> callback) {
            this.params = params;
            this.callback = callback;
            // A null context falls back to the application instance, which is null until the
            // application object has been constructed.
            if (context == null) {
                this.context = MApplication.getInstance();
            } else {
                this.context = context;
            }
        }
    }

    /**
     * 返回业务数据
     */
    public static JSONObject parseJsonData(String jsonString) {
        // Returns null for empty input or text that is not a JSON object. When data is present it
        // is decoded and replaced by a JSONArray if the decoded text starts with [, else by a
        // JSONObject; if that inner parse fails the object is returned with data still encoded.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("data")) {
                    String dataString = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(dataString)) {
                        String succResult = DataCodec.decode(dataString);
                        Log.d("=======>>>>>>>>>>>>>>>", succResult);
                        if (!TextUtils.isEmpty(succResult)) {
                            if (succResult.startsWith("[")) {
                                jsonObject.put("data", new JSONArray(succResult));
                            } else {
                                jsonObject.put("data", new JSONObject(succResult));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
