/*
 * Shows a form for adding or editing a one-time bill: an amount, a name and a date, which is sent
 * to the server through ApiClient.saveBillDetail. The fragment arguments pick the mode. "info"
 * fills the form with an existing bill, "product_detail" fixes the name to a product, and no
 * arguments gives an empty new bill with billType 1. onCreateView runs initViews, initData and
 * initListeners in that order, because each step uses the views or the dialog made by the one
 * before it. After a successful save, an edit closes the activity at once, while a new bill first
 * asks for points and closes according to the reply.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.BookPlatformActivity;
import com.garrolia.dkw.dialog.DateSelectDialog;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.Platform;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.event.IntegralEvent;
import com.garrolia.dkw.widget.DecimalDigitsFilter;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.garrolia.dkw.widget.TextLeftRightView;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * @desc:一次性账单
 */
public class DisposableProFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private EditText amountEdit;
    private TextLeftRightView nameRow;//名称
    private TextLeftRightView dateRow;//时间
    private TextView saveText;//保存
    private TextView rmbText;//¥

    private DateSelectDialog dateDialog;
    private BookProInfo bookInfo;
    private Platform platform;
    private LoanDetailPreview loanDetail;
    private String productId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.disposable_pro, container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    /**
     * 新增
     */
    public static DisposableProFragment newInstance() {
        return new DisposableProFragment();
    }

    /**
     * 修改
     */
    public static DisposableProFragment newInstance(BookProInfo info) {
        // Edit mode: the bill travels as a Serializable under "info", and initData checks that key
        // before "product_detail".
        DisposableProFragment fragment = new DisposableProFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 从产品详情跳转过来
     */
    public static DisposableProFragment newInstance(LoanDetailPreview loanDetail) {
        // Product mode: the detail travels as a Parcelable. Its presence later makes the name row
        // ignore taps and supplies the logo when no platform was picked.
        DisposableProFragment fragment = new DisposableProFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_detail", loanDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        amountEdit = (EditText) rootView.findViewById(R.id.disposable_pro_amount);
        nameRow = (TextLeftRightView) rootView.findViewById(R.id.disposable_pro_name);
        dateRow = (TextLeftRightView) rootView.findViewById(R.id.disposable_pro_date);
        saveText = (TextView) rootView.findViewById(R.id.disposable_pro_save);
        rmbText = (TextView) rootView.findViewById(R.id.disposable_pro_rmb);
    }

    private void initData() {
        //金额限制在0到1000000之间
        CommonUtils.limitInputRange(amountEdit, 0.00,1000000);
        amountEdit.setFilters(new InputFilter[]{new DecimalDigitsFilter(2)});//只能保留两位小数
        // The dialog is created only when missing, so an existing instance is reused if the view
        // is built again.
        if (dateDialog == null) {
            dateDialog = new DateSelectDialog(getActivity());
        }

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("info")) {
            bookInfo = (BookProInfo) bundle.getSerializable("info");
            nameRow.setRightText(bookInfo.name);
            amountEdit.setText(bookInfo.amount);
            dateRow.setRightText(bookInfo.date);
            // A Platform is built from the bill so that saveBill takes the logo from
            // platform.image; in this mode loanDetail stays null.
            platform = new Platform();
            platform.name = bookInfo.name;
            platform.image = bookInfo.logo;
        } else if (bundle != null && bundle.containsKey("product_detail")) {
            loanDetail = bundle.getParcelable("product_detail");
            nameRow.setRightText(loanDetail.getProductName());
            // productId stays "" unless it is set here or by a picker result.
            productId = loanDetail.getProductId();
        }
        // Add mode and product mode both reach this with bookInfo null, so they start from a fresh
        // bill. Edit mode keeps the passed bill, including its billBaseId.
        if (bookInfo == null) {
            bookInfo = new BookProInfo();
            bookInfo.billType = 1;
        }
    }

    private void initListeners() {
        nameRow.setOnClickListener(this);
        dateRow.setOnClickListener(this);
        saveText.setOnClickListener(this);

        dateDialog.setOnSelectDateListener(new DateSelectDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // The formatted text goes straight into the row and is copied into bookInfo.date
                // on save, in yyyy.MM.dd form.
                String dateText = DateUtils.formatDate(date, "yyyy.MM.dd");
                dateRow.setRightText(dateText);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disposable_pro_name://名称
                // In product mode the name is fixed to the product name, so a tap here does
                // nothing.
                if (loanDetail == null) {
                    openPlatformPicker();
                }
                break;
            case R.id.disposable_pro_date://时间
                dateDialog.show();
                break;
            case R.id.disposable_pro_save://保存
                saveBill();
                break;
            case R.id.disposable_pro_rmb:
                int length = amountEdit.getText().toString().trim().length();
                amountEdit.setSelection(length);//将光标移至文字末尾
                break;
        }
    }

    /**
     * Checks name, amount and date in that order. It shows the toast for the first empty field and
     * returns without sending anything.
     */
    private void saveBill() {
        String name = nameRow.getRightText();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.add_pro_name_toast);
            return;
        }
        final String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(R.string.add_pro_amount_toast);
            return;
        }
        final String date = dateRow.getRightText();
        if (TextUtils.isEmpty(date)) {
            ToastUtils.show(R.string.add_pro_date_toast);
            return;
        }
        // The logo comes from the picked or rebuilt Platform when one exists; otherwise it comes
        // from the product detail.
        if (platform == null) {
            bookInfo.logo = loanDetail.getProductImg();
        } else {
            bookInfo.logo = platform.image;
        }
        bookInfo.name = name;
        bookInfo.amount = amount;
        bookInfo.date = date;

        // A non-empty billBaseId marks an existing bill. It is captured as final so that the
        // callback can choose between the edit and add branches.
        final String billBaseId = bookInfo.billBaseId;
        if (billBaseId != null && !TextUtils.isEmpty(billBaseId)) {//修改账单
            LoadingDialogUtil.show(getActivity(), getResources().getString(R.string.ing_update));
        } else {//添加账单
            LoadingDialogUtil.show(getActivity(), getResources().getString(R.string.ing_submit));
        }
        // The current bookInfo is sent together with productId. For an edited bill that was never
        // re-picked, productId is still "".
        ApiClient.saveBillDetail(getContext(), productId, bookInfo, new ResponseCallback() {
            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();//点击保存或更新后，dialog立即消失，等待结果后自动关闭界面
            }

            @Override
            public void onFailure(Context context, String message) {
                // On failure the form stays filled, so the user can retry.
                ToastUtils.show(message);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context context, Object response) {
                handleSuccess(context, (String) response);
            }

            public void handleSuccess(Context context, String response) {
                LoadingDialogUtil.dismiss();
                // The callback context is cast to Activity so that setResult and finish can be
                // called on it.
                final Activity activity = (Activity) context;
                // Edit: RESULT_OK and the "BillMain" event let other screens refresh, and the
                // activity closes right away.
                if (billBaseId != null && !TextUtils.isEmpty(billBaseId)) {//修改账单
                    ToastUtils.show(R.string.add_pro_update_success);
                    activity.setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new EventMessage("BillMain"));
                    activity.finish();
                } else {//添加账单
                    // Add: closing the activity is left to the onSaveSuccess callbacks, so it
                    // happens after the points reply.
                    onSaveSuccess();
                    ToastUtils.show(R.string.add_pro_success);
                    EventBus.getDefault().post(new EventMessage("BillMain"));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here and keeps the previous name and productId.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1://选择产品
                // Request code 1 matches openPlatformPicker. The returned Platform replaces the
                // name and productId and later supplies the logo.
                platform = (Platform) data.getSerializableExtra("result");
                nameRow.setRightText(platform.name);
                productId = platform.productId;
                break;
        }
    }

    private void openPlatformPicker() {
        startActivityForResult(new Intent(getContext(), BookPlatformActivity.class), 1);
    }

    @Override
    public void onDestroy() {
        // Dismisses a loading dialog still showing from a pending save, so it does not outlast the
        // fragment.
        if (LoadingDialogUtil.isShowing())
            LoadingDialogUtil.dismiss();
        super.onDestroy();
    }

    //保存成功调用新增积分接口
    private void onSaveSuccess() {
        // Called only after a new bill is saved. The activity closes on every path except a null
        // reply and onTip; with flag "1" it closes only when the dialog action fires.
        ApiClient.addPoint(getActivity(), "3", "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, GetIntegralBean getIntegralBean) {
                if (getIntegralBean != null) {
                    // The IntegralEvent is posted for any non-null reply, before the flag is
                    // checked.
                    IntegralEvent integralEvent = new IntegralEvent(true);
                    EventBus.getDefault().post(integralEvent);
                    // Flag "1" shows the points dialog, "2" shows the server message as a long
                    // toast, and any other value simply closes the activity.
                    switch (getIntegralBean.getFlag()) {
                        case "1":
                            GetIntegralDialog getIntegralDialog = new GetIntegralDialog();
                            getIntegralDialog.setData(context, getIntegralBean);
                            getIntegralDialog.showDialog(getActivity().getSupportFragmentManager());
                            getIntegralDialog.SetOnDialogClickListener(new GetIntegralDialog.ActionListener() {
                                @Override
                                public void onAction() {
                                    getActivity().finish();
                                }
                            });
                            break;
                        case "2":
                            ToastUtils.showLong(getIntegralBean.getMessages());
                            getActivity().finish();
                            break;
                        default:
                            getActivity().finish();
                            break;
                    }
                }
            }

            @Override
            public void onTip(String errorCode) {
                super.onTip(errorCode);
                ToastUtils.show(errorCode);
            }

            @Override
            public void onFailure(Context context, String msg) {
                // A failed points request still closes the activity, because the bill itself is
                // already saved.
                ToastUtils.show(msg);
                getActivity().finish();
            }
        });
    }
}
