/*
 * Shows one loan bill's detail. It reads a billBaseId from the starting Intent, fetches the bill,
 * and fills the header amounts, the remark and a list of periods. onCreate builds the views and
 * dialogs, requests the data, then attaches the listeners. Every later action reads the shared
 * detail field and does nothing until the first fetch has set it. Paying a period, editing the
 * bill or deleting it sets RESULT_OK so the caller can refresh, and payment and deletion also post
 * a "BillMain" EventBus message.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.hlistview.util.MoneyUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.BookEditProActivity;
import com.garrolia.dkw.adapter.recycler.BookProDetailAdapter;
import com.garrolia.dkw.dialog.BookDescDialog;
import com.garrolia.dkw.dialog.BookPayDialog;
import com.garrolia.dkw.dialog.ConfirmDialog;
import com.garrolia.dkw.entity.BookProDetail;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 贷款项目的详细页面
 */
public class BookProDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv, deleteIv, editIv;
    private TextView titleTv, descTv, returnAmountTv,
            repayAmountTv, totalAmountTv;
    private RecyclerView recyclerView;

    //对话框
    private BookDescDialog descDialog;
    private ConfirmDialog deleteDialog;
    private BookPayDialog payDialog;

    private BookProDetailAdapter adapter;
    private List<BookProInfo> infoList;

    /**
     * Key of the bill sent with every request; when it is null or empty, no fetch is made.
     */
    private String billBaseId;
    /**
     * Last fetched bill; it stays null until the first successful response, which is why the click
     * handlers, openEdit and updateRemark check it.
     */
    private BookProDetail detail;
    /**
     * Period row whose pay dialog is open; onPaid updates this object and the shown amounts in
     * place.
     */
    private BookProInfo selectedInfo;

    /**
     * The only request code that onActivityResult acts on.
     */
    private final int editRequestCode = 1;//跳转到编辑的请求码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_pro_detail);
        // Order matters: initListeners attaches listeners to the views, adapter and dialogs
        // that initViews creates, so it cannot run before it.
        initViews();//放置基础的控件
        initData();//接收传值并请求
        initListeners();//设置监听事件
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }

    private void initViews() {
        //赋值
        descDialog = new BookDescDialog(this);
        deleteDialog = new ConfirmDialog(this);
        deleteDialog.setTitle(R.string.b_pro_detail_del);
        payDialog = new BookPayDialog(this);
        //描述
        descTv = findViewById(R.id.b_pro_detail_desc);
        //头部留出状态栏高度
        ViewGroup topGroup = findViewById(R.id.b_pro_detail_top);
        // Pads the header by the status bar height so that its content starts below the status
        // bar.
        topGroup.setPadding(0, ClickUtil.getStatusBarHeight(this), 0, 0);
        backIv = findViewById(R.id.b_pro_detail_back);
        deleteIv = findViewById(R.id.b_pro_detail_del);
        editIv = findViewById(R.id.b_pro_detail_edit);
        //待还金额
        Typeface medium_typeface = Typeface.createFromAsset(getAssets(),
                "DIN-Medium.otf");
        returnAmountTv = findViewById(R.id.b_pro_detail_amount_return);
        returnAmountTv.setTypeface(medium_typeface);
        //已还金额设置
        Typeface regular_typeface = Typeface.createFromAsset(getAssets(),
                "DIN-Regular.otf");
        repayAmountTv = findViewById(R.id.b_pro_detail_amount_repay);
        repayAmountTv.setTypeface(regular_typeface);
        //总的金额
        totalAmountTv = findViewById(R.id.b_pro_detail_amount);
        totalAmountTv.setTypeface(regular_typeface);
        //标题
        titleTv = findViewById(R.id.b_pro_detail_title);
        //recycler
        recyclerView = findViewById(R.id.b_pro_detail_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter keeps this same list object, so later loads clear and refill it instead of
        // replacing it, then call notifyDataSetChanged.
        infoList = new ArrayList<>();
        adapter = new BookProDetailAdapter(this, infoList);
        recyclerView.setAdapter(adapter);
    }

    //接收传值,检查值,请求数据
    private void initData() {
        billBaseId = getIntent().getStringExtra("billBaseId");
        // Without an id no request is sent; detail stays null and taps on delete, edit and remark
        // are ignored.
        if (billBaseId == null || TextUtils.isEmpty(billBaseId)) return;
        loadDetail();//请求数据
    }

    //请求数据
    private void loadDetail() {
        // onActivityResult also calls this to reload after an edit; each success replaces detail
        // and redraws every field.
        ApiClient.getBillDetail(this, billBaseId, new ResponseCallback<BookProDetail>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, BookProDetail response) {
                showDetail(response);
            }

            @Override
            public void onFailure(Context context, String msg) {
                // On failure detail keeps its previous value (null on the first load) and only the
                // message is shown.
                ToastUtils.show(msg);
            }
        });
    }

    //展示最新的请求数据
    private void showDetail(BookProDetail response) {
        detail = response;
        titleTv.setText(detail.name);//标题
        totalAmountTv.setText(detail.totalAmount);//总额
        repayAmountTv.setText(detail.yiHuanAmount);//已还金额
        returnAmountTv.setText(detail.daiHuanAmount);//待还金额
        descTv.setText(detail.remark);//描述
        infoList.clear();
        // detail.list must not be null, since addAll throws on null; because addAll copies
        // references, infoList then holds the same BookProInfo objects as detail.list.
        infoList.addAll(detail.list);
        adapter.notifyDataSetChanged();
        // The edit icon is only ever hidden here, never shown again, so after the server reports
        // everything paid it stays hidden across reloads.
        if (detail.allPayFlag == 1) {//全部还清无法编辑
            editIv.setVisibility(View.GONE);
        }
    }

    //设置监听事件
    private void initListeners() {
        backIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        editIv.setOnClickListener(this);
        descTv.setOnClickListener(this);

        //还款的回调
        adapter.setOnBookProDetailClickListener(new BookProDetailAdapter.OnBookProDetailClickListener() {
            @Override
            public void onDetailClick(BookProInfo info) {
                selectedInfo = info;
                // The bill's name and logo are copied onto the row so the pay dialog can show
                // them.
                selectedInfo.name = detail.name;
                selectedInfo.logo = detail.logo;
                payDialog.bindInfo(selectedInfo);
                payDialog.show();
            }
        });
        //修改简介
        descDialog.setOnBookDescSaveListener(new BookDescDialog.SaveListener() {
            @Override
            public void onSave(String desc) {
                updateRemark(desc);
            }
        });
        payDialog.setOnBookPayListener(new BookPayDialog.PayListener() {
            @Override
            public void onPaid(BookProStatus status) {
                // Marks the row paid locally instead of refetching; 1 is paid and 0 is pending,
                // the value hasPendingPeriod looks for.
                selectedInfo.status = 1;
                selectedInfo.overdueDays = 0;//逾期天数
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventMessage("BillMain"));
                //重新赋值
                double realPay = MoneyUtils.add(selectedInfo.amount, detail.yiHuanAmount);
                double needPay = MoneyUtils.subtract(detail.daiHuanAmount, selectedInfo.amount);
                detail.yiHuanAmount = MoneyUtils.format(realPay);
                detail.daiHuanAmount = MoneyUtils.format(needPay);
                repayAmountTv.setText(detail.yiHuanAmount);
                returnAmountTv.setText(detail.daiHuanAmount);
                setResult(RESULT_OK);
                //全部还款,无法再编辑
                if (!hasPendingPeriod()) {
                    editIv.setVisibility(View.GONE);
                }
                // updateFlag 1 shows the update-success text; any other value shows the default
                // paid toast.
                if (status.updateFlag == 1) {
                    ToastUtils.show(R.string.add_pro_update_success);
                } else {
                    ToastUtils.show(R.string.b_pro_detail_toast);
                }
            }
        });
        //确定删除
        deleteDialog.setOnConfirmDialogListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteBill();
            }
        });
    }

    //还款后,检查是否还有待还款
    private boolean hasPendingPeriod() {
        // Returns true at the first row with status 0; an empty list returns false.
        for (BookProInfo info : detail.list) {
            if (info.status == 0) {
                return true;
            }
        }
        return false;
    }

    //删除记录
    private void deleteBill() {
        LoadingDialogUtil.show(BookProDetailActivity.this, getResources()
                .getString(R.string.ing_del));
        ApiClient.deleteBillDetail(this, billBaseId, new ResponseCallback<String>() {
            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context context, String response) {
                onDeleteSuccess(context, response);
            }

            // Not an override; onSuccess forwards here. It closes the loading dialog, notifies the
            // bill list through EventBus and RESULT_OK, then finishes this screen because the bill
            // no longer exists.
            public void onDeleteSuccess(Context context, String response) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(R.string.add_pro_del_success);
                EventBus.getDefault().post(new EventMessage("BillMain"));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    //更新描述
    private void updateRemark(final String desc) {
        // Needs a loaded bill with at least one row, because billType is read from the first row;
        // otherwise nothing is sent.
        if (detail == null) return;
        if (detail.list.size() <= 0) return;
        BookProInfo bookProInfo = detail.list.get(0);
        Map<String, String> map = new HashMap<>();
        map.put("billBaseId", billBaseId);
        map.put("remark", desc);
        map.put("billType", String.valueOf(bookProInfo.billType));
        LoadingDialogUtil.show(BookProDetailActivity.this, getResources()
                .getString(R.string.ing_update));
        ApiClient.updateBillStatus(this, map, new ResponseCallback<BookProStatus>() {
            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context context, BookProStatus response) {
                ToastUtils.show(R.string.add_pro_update_success);
                // The local remark changes only after the server accepts it, so a failed save
                // leaves the old text on screen.
                detail.remark = desc;
                descTv.setText(desc);
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_pro_detail_back:
                finish();
                break;
            case R.id.b_pro_detail_del:
                // Delete and remark both need a loaded bill; before the first load these taps do
                // nothing.
                if (detail == null) return;
                deleteDialog.show();
                break;
            case R.id.b_pro_detail_edit:
                openEdit();
                break;
            case R.id.b_pro_detail_desc:
                //更新描述
                if (detail == null) return;
                descDialog.showWithText(detail.remark);
                break;
        }
    }

    //跳转到编辑页面
    private void openEdit() {
        if (detail == null) return;
        if (detail.list.size() <= 0) return;
        // The edit screen receives the first row, with the bill's name and logo copied onto it, as
        // its "info" extra.
        BookProInfo info = detail.list.get(0);
        info.name = detail.name;
        info.logo = detail.logo;
        Intent intent = new Intent(this, BookEditProActivity.class);
        intent.putExtra("info", info);
        startActivityForResult(intent, editRequestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted edit triggers a reload; cancelled results are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == editRequestCode) {
            // Passes the change on to this screen's caller before refetching.
            setResult(RESULT_OK);
            loadDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a loading dialog still open from a delete or remark request so that it does not
        // outlive this activity.
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
        super.onDestroy();
    }
}
