/*
 * A confirmation dialog for paying a bill. bindInfo must run before confirm, because requestPay
 * builds its request from the stored BookProInfo. Confirm sends updateBillStatus with status 1 and
 * the bill's ids, shows a loading dialog, and closes the dialog at once without waiting for a
 * reply. On success the listener gets the response and an EventBus message "BillMain" is posted;
 * on failure the error is shown as a toast.
 */
package com.garrolia.dkw.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.app.commonlibrary.views.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 记账付款确认dialog
 */

public class BookPayDialog extends Dialog {
    /**
     * This must be an Activity, because requestPay casts it to one for the loading dialog.
     */
    private Context context;
    private ImageView logoView;
    private TextView amountView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    private BookProInfo proInfo;
    private PayListener payListener;

    public BookPayDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // 初始化基础view组件
        initView();
        // view事件绑定
        bindClicks();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.book_pay_dialog,
                null);
        logoView = (ImageView) view.findViewById(R.id.bp_dialog_logo);
        amountView = (TextView) view.findViewById(R.id.bp_dialog_amount);
        cancelView = (TextView) view.findViewById(R.id.bp_dialog_cancel);
        confirmView = (TextView) view.findViewById(R.id.bp_dialog_confirm);
        titleView = (TextView) view.findViewById(R.id.bp_dialog_title);

        // The font file is read from assets on each construction, so the asset has to be present.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DIN-Medium.otf");
        amountView.setTypeface(typeface);

        Window window = getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 绑定显示信息
     */
    public void bindInfo(BookProInfo info){
        // This fills the views at once; a null info fails on the next line.
        this.proInfo = info;
        ImageLoader.loadCircleImage(proInfo.logo, logoView, 0);
        titleView.setText(proInfo.name);
        amountView.setText(proInfo.amount);
    }

    private void requestPay(){
        Map<String, String> params = new HashMap<>();
        // The status sent is always "1"; the other values are copied from the bound info.
        params.put("status", String.valueOf(1));
        params.put("billId", proInfo.billId);
        params.put("billBaseId", proInfo.billBaseId);
        params.put("billType", String.valueOf(proInfo.billType));
        params.put("currentPeriods", String.valueOf(proInfo.currentPeriods));
        // 显示loading弹框
        LoadingDialogUtil.show((Activity) context, context.getResources().getString(R.string.ing_update));
        // 提交信息
        ApiClient.updateBillStatus(context, params, new ResponseCallback<BookProStatus>() {
            @Override
            public void onSuccess(Context context, BookProStatus response) {
                // The listener is optional, but the "BillMain" event is posted on every success
                // whether or not one is set.
                if(payListener != null){
                    payListener.onPaid(response);
                }
                // 通知我的账单更新
                EventBus.getDefault().post(new EventMessage("BillMain"));
            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onStart(Context context) {
                // The loading dialog shown before the request is closed in this callback.
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void bindClicks(){
        // 绑定取消事件
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 绑定确定事件
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing right after sending does not cancel the request; its callbacks still run
                // and still reach the listener.
                requestPay();
                dismiss();
            }
        });
    }

    /**
     * 设置支付监听器
     */
    public void setOnBookPayListener(PayListener listener){
        this.payListener = listener;
    }

    // ------------------------------- 回调事件 --------------------------------------

    public interface PayListener{
        /**
         * Receives the status that the server returns for the updated bill.
         */
        void onPaid(BookProStatus res);
    }
}
