/*
 * Shows a form for adding a delivery address and appends it to the JSON list kept in preferences
 * under "ADDRESS". initViews binds the four input fields and the submit view, and a click on
 * submit runs the field checks first and then the save. The save reads the stored list, adds the
 * new entry at the end, writes the whole list back, and closes the screen. ActLocationListGreen
 * reads the same key in onResume, so the new entry appears there when this screen finishes.
 */
package com.example.market.green.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.marketpackage.entity.AddressEntity;
import com.example.market.blue.utils.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ActAddLocationGreen extends BaseActivity implements View.OnClickListener {

    EditText receiverNameEdit, phoneEdit, locationEdit, doorNoEdit;
    TextView submitView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_location_green);

        initViews();
        setToolbarTitle("添加地址");

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftImage(R.mipmap.icon_back);
    }

    private void initViews() {
        receiverNameEdit = (EditText) findViewById(R.id.edtReciveName);
        phoneEdit = (EditText) findViewById(R.id.edtPhoneNo);
        locationEdit = (EditText) findViewById(R.id.edtReciveLocation);
        doorNoEdit = (EditText) findViewById(R.id.edtDoorNo);
        submitView = (TextView) findViewById(R.id.tvSubmit);

        submitView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                // The checks run in this order: name, phone, phone length, address, door detail.
                // The first failure shows a toast and returns with the screen still open. They
                // compare against "" only, so text made only of spaces passes.
                if ("".equals(receiverNameEdit.getText().toString())) {
                    ToastUtils.show("请输入您的姓名");
                    return;
                }
                if ("".equals(phoneEdit.getText().toString())) {
                    ToastUtils.show("请输入您的手机号码");
                    return;
                }
                // The phone must be exactly 11 characters of any kind; for example "1380013800"
                // (10 characters) is rejected.
                if (phoneEdit.getText().toString().length() != 11) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                if ("".equals(locationEdit.getText().toString())) {
                    ToastUtils.show("请输入您的收货地址");
                    return;

                }
                if ("".equals(doorNoEdit.getText().toString())) {
                    ToastUtils.show("请输入您的详细地址");
                    return;
                }

                try {
                    // Submit is made unclickable while the list is read and rewritten, and is
                    // turned back on in both the success and the exception paths.
                    submitView.setClickable(false);

                    AddressEntity addressEntity = new AddressEntity();
                    addressEntity.setAddress(locationEdit.getText().toString());
                    addressEntity.setAddressDetail(doorNoEdit.getText().toString());
                    addressEntity.setPhone(phoneEdit.getText().toString());
                    addressEntity.setName(receiverNameEdit.getText().toString());

                    ArrayList<AddressEntity> addressList = new ArrayList<>();
                    String addresses = PrefsUtil.getString(this, "ADDRESS", "");
                    // An empty stored value means nothing has been saved yet, so the fresh empty
                    // list is kept; otherwise Gson parses the stored JSON array.
                    if (!"".equals(addresses)) {
                        addressList = new Gson().fromJson(addresses, new TypeToken<ArrayList<AddressEntity>>() {
                        }.getType());
                    }
                    // The new entry goes at the end, so stored order is insertion order until
                    // ActLocationListGreen moves a chosen entry to index 0.
                    addressList.add(addressEntity);

                    // The whole list is written again and replaces the previous value under
                    // "ADDRESS".
                    String json = new Gson().toJson(addressList);
                    PrefsUtil.putString(this, "ADDRESS", json);
                    PrefsUtil.getString(this, "ADDRESS", "");
                    ToastUtils.show("地址保存成功");
                    submitView.setClickable(true);

                } catch (Exception e) {
                    ToastUtils.show(e.toString());
                    submitView.setClickable(true);
                    return;
                }
                // Reached only after a successful save.
                finish();
                break;
        }

    }
}
