/*
 * Lists the saved delivery addresses, stored as JSON under "ADDRESS" in preferences, through
 * AddressAdapterGreen. onResume reloads the stored list every time, so an address added in
 * ActAddLocationGreen is shown on return. The adapter's two callbacks make all changes, and each
 * one writes the adapter's list back in full. onAddressClick moves the tapped entry to the
 * front and, when opened from the goods detail flow, closes the screen; onAddressDelete deletes
 * the entry.
 */
package com.example.market.green.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.marketpackage.entity.AddressEntity;
import com.example.market.blue.utils.PrefsUtil;
import com.example.market.green.adapter.AddressAdapterGreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ActLocationListGreen extends BaseActivity implements View.OnClickListener, AddressAdapterGreen.OnAddressClickListener {
    Context context;
    RecyclerView listView;
    TextView addButton;
    AddressAdapterGreen adapter;
    private String fromWhere;

    /**
     * fromWhere decides whether picking an address closes the screen; only the value
     * "from_goods_detail" does.
     */
    public static void start(Context context, String fromWhere) {
        Intent intent = new Intent(context, ActLocationListGreen.class);
        intent.putExtra("from_where", fromWhere);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_list_green);

        initViews();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftImage(R.mipmap.icon_back);
    }


    private void initViews() {
        context = this;
        setToolbarTitle("地址列表");

        fromWhere = getIntent().getStringExtra("from_where");

        addButton = (TextView) findViewById(R.id.tv_add_location);
        listView = (RecyclerView) findViewById(R.id.rv_location_list);

        addButton.setOnClickListener(this);

        adapter = new AddressAdapterGreen(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        adapter.setOnAddressClickListener(this);

    }


    /**
     * An empty stored value gives an empty list; otherwise the JSON array is parsed with Gson, and
     * any parse exception propagates to onResume.
     */
    private ArrayList<AddressEntity> loadAddresses() {
        ArrayList<AddressEntity> addressList = new ArrayList<>();

        String addressString = PrefsUtil.getString(this, "ADDRESS", "");
        if (!"".equals(addressString)) {
            addressList = new Gson().fromJson(addressString, new TypeToken<ArrayList<AddressEntity>>() {
            }.getType());
        }
        return addressList;

    }

    private void deleteAddress(int position) {
        adapter.notifyItemRemoved(position);

        // The entry is removed from the adapter's own list, and that list is then saved in full,
        // so the stored order matches the screen.
        adapter.getDataList().remove(position);
        adapter.notifyDataSetChanged();
        List<AddressEntity> addressList = adapter.getDataList();

        String json = new Gson().toJson(addressList);
        PrefsUtil.putString(context, "ADDRESS", json);

        ToastUtils.show("地址删除成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_location:
                Intent intent = new Intent(this, ActAddLocationGreen.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Loading here rather than in onCreate picks up entries added while this screen was in the
     * background; the adapter is cleared and then refilled with a fresh list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<AddressEntity> list = loadAddresses();
        adapter.clear();
        adapter.replaceAddresses(list);
    }

    @Override
    public void onAddressClick(int pos) {
        // The chosen entry moves to index 0 and the others keep their order: [A, B, C] with pos 2
        // becomes [C, A, B], which is then saved.
        List<AddressEntity> addresses = adapter.getDataList();

        AddressEntity addressEntity = addresses.get(pos);
        addresses.remove(pos);
        addresses.add(0, addressEntity);
        adapter.notifyDataSetChanged();
        String json = new Gson().toJson(addresses);
        PrefsUtil.putString(context, "ADDRESS", json);

        if("from_goods_detail".equals(fromWhere)) {
            finish();
        }

    }

    /**
     * Delete callback from the adapter; removal and saving happen in deleteAddress.
     */
    @Override
    public void onAddressDelete(int pos) {
        deleteAddress(pos);
    }
}
