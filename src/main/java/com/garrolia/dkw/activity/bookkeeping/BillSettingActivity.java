/*
 * Shows one switch for bill notifications and keeps it in step with the server setting. onCreate
 * binds the view, styles the toolbar, puts a change listener on the switch that sends the new
 * flag, and then fetches the current setting to set the switch. The listener is attached before
 * the fetch, so setting the switch from the fetched value fires the listener whenever it changes
 * the state; that call is ignored and nothing is sent back.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.bean.BillSettingBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;

public class BillSettingActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind; it stays null until initViews has run.
     */
    @BindView(R.id.sw_notify)
    Switch mSwNotify;

    private boolean mApplyingFetched;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_setting);

        initViews();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initViews() {
        // This must run before mSwNotify is used below. It fills the field through the generated
        // BillSettingActivity_ViewBinding.
        ButterKnife.bind(this);
        setToolbarTitle(getResources().getString(R.string.bill_setting_title));
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);
        mSwNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingFetched) {
                    return;
                }
                // "1" turns the bill notification on, "0" turns it off
                saveBillSetting(isChecked ? "1" : "0");
            }
        });

        // The fetch runs only after the listener is in place.
        loadBillSetting();
    }

    /**
     * No callback is passed, so this screen never learns whether the update succeeded.
     */
    public void saveBillSetting(String flag) {
        ApiClient.updateBillConfig(this, flag);
    }

    public void loadBillSetting() {
        ApiClient.getBillSettings(this, new ResponseCallback<BillSettingBean>() {
            @Override
            public void onSuccess(Context context, BillSettingBean billSettingBean) {
                // Only 0 means off. Any other flag value turns the switch on.
                mApplyingFetched = true;
                if(billSettingBean.flag == 0) {
                    mSwNotify.setChecked(false);
                } else {
                    mSwNotify.setChecked(true);
                }
                mApplyingFetched = false;
            }

            @Override
            public void onFailure(Context context, String msg) {
                // On failure the server message is shown, and the switch keeps the state it has
                // from the layout.
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {

            }
        });
    }
}
