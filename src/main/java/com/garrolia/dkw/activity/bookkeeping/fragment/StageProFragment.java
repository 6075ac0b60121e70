/*
 * Lets the user enter an instalment repayment bill: product name, amount, total periods, current
 * period and monthly repayment day. It covers three cases, picked by which argument newInstance
 * put in the Bundle: a new bill, a bill started from a loan product detail, or an edit of an
 * existing BookProInfo. onCreateView runs initViews, initData and setListeners in that order,
 * because views must exist before data is shown and the dialogs and the info object must exist
 * before listeners attach to them. Dialog choices and the picked platform write into the shared
 * info, platform and productId fields, and submit sends info through ApiClient.saveBillDetail. A
 * new bill then asks for points through requestIntegral, whose callback closes the activity, while
 * an edited bill closes at once with RESULT_OK.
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
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.dialog.SingleSelectDialog;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.Platform;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.StringConcat;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.event.IntegralEvent;
import com.garrolia.dkw.widget.DecimalDigitsFilter;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.garrolia.dkw.widget.TextLeftRightView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 分期还款
 */

public class StageProFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextLeftRightView nameView;
    private TextLeftRightView totalView;
    private TextLeftRightView currentView;
    private TextLeftRightView dateView;
    private EditText amountEdit;
    private TextView saveView;

    private TextView rmbView;

    private SingleSelectDialog<String> totalDialog;
    private SingleSelectDialog<String> currentDialog;
    private SingleSelectDialog<String> dateDialog;
    private List<String> periodList;
    private List<String> dayList;

    private BookProInfo info;
    /**
     * Set only when the arguments carry the "info" key; it switches both the loading text and the
     * success path in submit.
     */
    private boolean isEdit;  //true为编辑，false为新加账单
    /**
     * Comes from the picker result or, in edit mode, is rebuilt from info's name and logo; when it
     * stays null, submit takes the logo from loanDetail instead.
     */
    private Platform platform;

    private LoanDetailPreview loanDetail;
    /**
     * Starts empty and is filled from the loan detail or the picked platform, then sent as the
     * product id to saveBillDetail; in edit mode it stays empty unless the user picks a platform
     * again.
     */
    private String productId ="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView =  inflater.inflate(R.layout.stage_pro, container, false);
        initViews();
        initData();
        setListeners();
        return rootView;
    }

    /**
     * 普通新加账单的fragment
     */
    public static StageProFragment newInstance(){
        // Without arguments, initData sees a null Bundle, so isEdit stays false and a fresh
        // BookProInfo is created.
        return new StageProFragment();
    }

    /**
     * 从待还金额或借款进来的添加账单
     * @param loanDetail 借款产品详情
     */
    public static StageProFragment newInstance(LoanDetailPreview loanDetail) {
        StageProFragment fragment = new StageProFragment();
        Bundle data = new Bundle();
        // Read back under the same "product_detail" key in initData, which then fixes the name to
        // this product.
        data.putParcelable("product_detail", loanDetail);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * 编辑已存在账单的fragment
     */
    public static StageProFragment newInstance(BookProInfo info) {
        StageProFragment fragment = new StageProFragment();
        Bundle data = new Bundle();
        data.putSerializable("info", info);
        fragment.setArguments(data);
        return fragment;
    }

    private void initViews() {
        nameView = (TextLeftRightView) rootView.findViewById(R.id.stage_pro_name);
        totalView = (TextLeftRightView)rootView.findViewById(R.id.stage_pro_total);
        currentView = (TextLeftRightView)rootView.findViewById(R.id.stage_pro_current);
        dateView = (TextLeftRightView)rootView.findViewById(R.id.stage_pro_date);
        amountEdit = (EditText) rootView.findViewById(R.id.stage_pro_amount);
        saveView = (TextView)rootView.findViewById(R.id.stage_pro_save);
        rmbView = (TextView) rootView.findViewById(R.id.stage_pro_rmb);
    }


    /**
     * 1. 编辑已经存在的还款计划
     * 2. 新加未存在的还款计划
     * 3. 从借款产品详情新加还款计划
     */
    private void initData() {
        if(loanDetail != null){
            nameView.setRightText(loanDetail.getProductName());
        }

        // Both lists must exist before the edit branch below indexes into them.
        initPeriodDialogs();
        initDayDialog();

        CommonUtils.limitInputRange(amountEdit,0, 1E06);
        amountEdit.setFilters(new InputFilter[]{new DecimalDigitsFilter(2)});

        Bundle data = getArguments();
        if(data != null && data.containsKey("info")){
            isEdit = true;
            info  = (BookProInfo)data.getSerializable("info");
            nameView.setRightText(info.name);
            amountEdit.setText(info.amount);
            // Stored values are 1-based and the lists are 0-based, so totalPeriods 12 shows
            // periodList.get(11), "12期"; periods outside 1..48 or a repayDay outside 1..28 throw
            // IndexOutOfBoundsException here.
            totalView.setRightText(periodList.get(info.totalPeriods - 1));
            currentView.setRightText(periodList.get(info.currentPeriods - 1));
            dateView.setRightText(dayList.get(info.repayDay - 1));
            // Rebuilding a Platform lets submit reuse the existing logo instead of reading
            // loanDetail, which is null in edit mode.
            platform = new Platform();
            platform.name = info.name;
            platform.image = info.logo;
        }else if(data != null && data.containsKey("product_detail")){
            loanDetail = data.getParcelable("product_detail");
            nameView.setRightText(loanDetail.getProductName());
            productId = loanDetail.getProductId();
        }

        // Except in edit mode info is a fresh object with billType 2; the dialog listeners write
        // straight into it, so it must be non-null before setListeners runs.
        if(info == null){
            info = new BookProInfo();
            info.billType = 2;
        }
    }

    private void initPeriodDialogs(){
        periodList = new ArrayList<>();
        // 48 entries labelled 1期 to 48期, so a dialog position p always means period p + 1.
        for(int i=1; i<=48; i++){
            String period = StringConcat.concat(i, "期");
            periodList.add(period);
        }
        totalDialog = new SingleSelectDialog(getActivity());
        totalDialog.setItems(periodList);
        currentDialog = new SingleSelectDialog(getActivity());
        currentDialog.setItems(periodList);
    }

    private void initDayDialog(){
        dayList = new ArrayList<>();
        // 28 entries labelled 每月1日 to 每月28日; position p means repayment day p + 1.
        for(int i=1; i<=28; i++){
            String date = StringConcat.concat("每月", i, "日");
            dayList.add(date);
        }
        dateDialog = new SingleSelectDialog(getActivity());
        dateDialog.setItems(dayList);
    }

    private void setListeners() {
        nameView.setOnClickListener(this);
        totalView.setOnClickListener(this);
        currentView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        totalDialog.setOnSingleSelectListener(new SingleSelectDialog.OnSingleSelectListener() {
            @Override
            public void onItemSelected(Object data, int position) {
                info.totalPeriods = position + 1;
                totalView.setRightText(data.toString());
            }
        });

        currentDialog.setOnSingleSelectListener(new SingleSelectDialog.OnSingleSelectListener() {
            @Override
            public void onItemSelected(Object data, int position) {
                // Rejects a current period later than the total: with total 12, picking position
                // 12 gives 13 > 12, so a toast appears and both info and the label keep their
                // previous value.
                int currentPeriods = position + 1;
                if(currentPeriods > info.totalPeriods){
                    ToastUtils.show(R.string.add_pro_current_total_toast);
                    return;
                }
                info.currentPeriods = currentPeriods;
                currentView.setRightText(data.toString());
            }
        });

        dateDialog.setOnSingleSelectListener(new SingleSelectDialog.OnSingleSelectListener() {
            @Override
            public void onItemSelected(Object data, int position) {
                info.repayDay = position + 1;
                dateView.setRightText(data.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stage_pro_rmb:
                int length = amountEdit.getText().toString().trim().length();
                amountEdit.setSelection(length);
                break;
            case R.id.stage_pro_name:
                // When opened from a loan detail the name stays fixed to that product; otherwise
                // the picker result arrives in onActivityResult under request code 2.
                if(loanDetail == null){
                    openPlatformPicker();
                }
                break;
            case R.id.stage_pro_total:
                totalDialog.show();
                break;
            case R.id.stage_pro_current:
                currentDialog.show();
                break;
            case R.id.stage_pro_date:
                dateDialog.show();
                break;
            case R.id.stage_pro_save:
                submit();
                break;
        }
    }

    private void submit(){

        // The checks run in screen order and stop at the first empty text with its own toast;
        // labels are only filled by the dialogs or by edit data, so a non-empty label means the
        // matching info field was set too.
        String name = nameView.getRightText();
        if(TextUtils.isEmpty(name)){
            ToastUtils.show(R.string.add_pro_name_toast);
            return;
        }

        String amount = amountEdit.getText().toString().trim();
        if(TextUtils.isEmpty(amount)){
            ToastUtils.show(R.string.add_pro_amount_toast);
            return;
        }

        String totalPro = totalView.getRightText();
        if(TextUtils.isEmpty(totalPro)){
            ToastUtils.show(R.string.add_pro_total_toast);
            return;
        }

        String currentPro = currentView.getRightText();
        if(TextUtils.isEmpty(currentPro)){
            ToastUtils.show(R.string.add_pro_current_toast);
            return;
        }

        String repayDate = dateView.getRightText();
        if(TextUtils.isEmpty(repayDate)){
            ToastUtils.show(R.string.add_pro_date_toast);
            return;
        }

        // A picked or edit-mode platform supplies the logo; otherwise it comes from the loan
        // product detail.
        if(platform == null){
            info.logo = loanDetail.getProductImg();
        }else{
            info.logo = platform.image;
        }
        info.name = name;
        info.amount = amount;

        if(isEdit){
            LoadingDialogUtil.show(getActivity(), getResources().getString(R.string.ing_update));
        }else{
            LoadingDialogUtil.show(getActivity(), getResources().getString(R.string.ing_submit));
        }

        ApiClient.saveBillDetail(getContext(), productId, info, new ResponseCallback<String>() {
            @Override
            public void onStart(Context ctx) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context ctx, String successMsg) {
                Activity activity = (Activity) ctx;
                // An edit sets RESULT_OK for the caller, hands a BillMain EventMessage to
                // EventBus.getDefault().post, and finishes the activity.
                if(isEdit){
                    ToastUtils.show(R.string.add_pro_update_success);
                    activity.setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new EventMessage("BillMain"));
                    LoadingDialogUtil.dismiss();
                    activity.finish();
                }else{
                    // A new bill does not finish the activity here; requestIntegral's success
                    // callback does that.
                    requestIntegral();

                    ToastUtils.show(R.string.add_pro_success);
                    EventBus.getDefault().post(new EventMessage("BillMain"));
                    LoadingDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(Context ctx, String errMsg) {
                // On failure the server message is shown and the form keeps its input, so the user
                // can save again.
                ToastUtils.show(errMsg);
                LoadingDialogUtil.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous platform, name and productId untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                // Request code 2 matches openPlatformPicker; the chosen Platform comes back in the
                // "result" extra and also supplies the productId sent on save.
                platform = (Platform) data.getSerializableExtra("result");
                nameView.setRightText(platform.name);
                productId = platform.productId;
                break;
        }
    }

    private void openPlatformPicker(){
        Intent intent = new Intent(getContext(), BookPlatformActivity.class);
        startActivityForResult(intent, 2);
    }
    //添加获得积分

    private void requestIntegral() {

        // If this request succeeds with null data, nothing here closes the activity.
        ApiClient.addPoint(getActivity(), "3", "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onStart(Context ctx) {

            }

            @Override
            public void onTip(String msg) {
                super.onTip(msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(final Context ctx, GetIntegralBean data) {
                if (data != null) {
                    EventBus.getDefault().post(new IntegralEvent(true));
                    // Flag "1" shows GetIntegralDialog and finishes only when its action fires;
                    // "2" shows the returned message and finishes; any other flag finishes
                    // directly.
                    switch (data.getFlag()) {
                        case "1":
                            GetIntegralDialog dialog = new GetIntegralDialog();
                            dialog.setData(ctx, data);
                            dialog.showDialog(getActivity().getSupportFragmentManager());
                            dialog.SetOnDialogClickListener(new GetIntegralDialog.ActionListener() {
                                @Override
                                public void onAction() {
                                    getActivity().finish();
                                }
                            });
                            break;
                        case "2":
                            ToastUtils.showMessage(data.getMessages());
                            getActivity().finish();
                            break;
                        default:
                            getActivity().finish();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Context ctx, String errMsg) {
                ToastUtils.show(errMsg);
                getActivity().finish();
            }
        });
    }


}
