/*
 * Confirms an order for one product before payment. The product's id, name, price and image URLs
 * arrive as start extras and are shown with a fixed shipping charge of 5.00. The first address
 * saved in preferences is shown, and onResume reloads it each time, so an address added on the
 * address screens appears on return. Submitting sends the product, the price, the address and the
 * session user to MallApi.createOrder. On success it opens the payment page with the price plus 5.
 * Tapping the address row opens the address list if any address is saved, and otherwise the
 * add-address screen.
 */
package com.example.market.green.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.https.ApiCallback;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.marketpackage.entity.AddressEntity;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.blue.utils.AppState;
import com.example.market.blue.utils.ImageLoader;
import com.example.market.blue.utils.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActOrderDetailGreen extends BaseActivity implements View.OnClickListener {
    private Context context;
    private String goodsId;
    private String goodsName;
    private String goodsMoney;
    private String goodsImg;
    private String goodsImgDes;
    LinearLayout addressLayout;
    TextView submitView, addressNameView, addressPhoneView, addressDetailView, goodsNameView, goodsPriceView, salePriceView, digitsView, totalView;
    ImageView goodsImage;
    /**
     * The extra keys here must match the ones setup reads. money must be a numeric string, because
     * setup and the success callback both parse it with Double.valueOf.
     */
    public static void start(Context context, String id, String name, String money, String img, String imgDes) {
        Intent intent = new Intent(context, ActOrderDetailGreen.class);
        intent.putExtra("gcId", id);
        intent.putExtra("gcName", name);
        intent.putExtra("gcMoney", money);
        intent.putExtra("img", img);
        intent.putExtra("imgDes", imgDes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmit_order_green);
        context = this;
        // Runs after context is assigned, since the click handlers and the submit call use that
        // field.
        initViews();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftImage(R.mipmap.icon_back);
    }

    /**
     * Binds the views and click listeners, reads the product extras and fills the product section.
     * The address section is left to onResume.
     */
    private void initViews() {
        setToolbarTitle("提交订单");
        addressLayout = findViewById(R.id.ll_address);
        addressLayout.setOnClickListener(this);
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        addressNameView = findViewById(R.id.tv_addr_name);
        addressPhoneView = findViewById(R.id.tv_addr_phone);
        addressDetailView = findViewById(R.id.tv_addr_detail);
        goodsImage = findViewById(R.id.img_goods);
        goodsNameView = findViewById(R.id.tv_goods_name);
        goodsPriceView = findViewById(R.id.tv_goods_price);
        salePriceView = findViewById(R.id.tv_goods_sale_price);
        digitsView = findViewById(R.id.tv_digist);
        totalView = findViewById(R.id.tv_total);
        goodsId = getIntent().getStringExtra("gcId");
        goodsName = getIntent().getStringExtra("gcName");
        goodsMoney = getIntent().getStringExtra("gcMoney");
        goodsImg = getIntent().getStringExtra("img");
        goodsImgDes = getIntent().getStringExtra("imgDes");
        ImageLoader.display(goodsImg, goodsImage);
        goodsNameView.setText(goodsName);
        goodsPriceView.setText("¥ "+goodsMoney);
        salePriceView.setText("¥ "+goodsMoney);
        // The shipping charge is hard-coded here as text. The same 5 is sent as "5" to createOrder
        // and added to the price in the total.
        digitsView.setText("+¥ 5.00");
        // Double.valueOf throws on a missing or non-numeric price. Double's own formatting is
        // used, so "12.5" shows "¥17.5" and "10" shows "¥15.0".
        totalView.setText("¥" + (Double.valueOf(goodsMoney) + 5.0));
    }

    /**
     * Set by the loader below, which onResume calls. The submit path reads its size.
     */
    ArrayList<AddressEntity> addresses;
    /**
     * Reads the JSON list stored under "ADDRESS". The empty-string default means nothing is saved
     * and yields an empty list; otherwise Gson parses it into AddressEntity objects. The result is
     * stored in the field and also returned.
     */
    private ArrayList<AddressEntity> loadAddresses() {
        addresses = new ArrayList<>();
        String addressStr = PrefsUtil.getString(this,"ADDRESS", "");
        if (!"".equals(addressStr)) {
            Gson gson = new Gson();
            addresses = gson.fromJson(addressStr, new TypeToken<ArrayList<AddressEntity>>() {
            }.getType());
        }
        return addresses;
    }
    /**
     * Submits the order. It stops with a "please fill in the shipping address" toast when no
     * address is saved, and otherwise shows a loading dialog while the request runs.
     */
    private void submitOrder() {
        if (addresses.size() == 0) {
            ToastUtils.show("请填写收货地址");
            return;
        }
        LoadingDialogUtil.show(context,"正在提交...");
                // selectedAddress is non-null here. onResume sets it from the same list whenever
                // that list is non-empty, and the size check above has just passed.
                MallApi.createOrder(context,goodsMoney, "5", selectedAddress.getAddress(), selectedAddress.getName(), selectedAddress.getPhone(), AppState.UserSession.accountId, AppState.UserSession.nickName, goodsImgDes, goodsImg, goodsName, new ApiCallback<List<GoodsEntity>>() {
                    @Override
                    public void onSuccess(Context context, List<GoodsEntity> goods) {
                        LoadingDialogUtil.dismiss();
                        // The amount is recomputed as price plus 5.0 and passed as a string. For a
                        // price of "12.5" the payment page receives "17.5".
                        ActPayOrderGreen.start(ActOrderDetailGreen.this.context, "" + (Double.valueOf(goodsMoney) + 5.0));
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        LoadingDialogUtil.dismiss();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onStart(Context context) {
                        LoadingDialogUtil.dismiss();

                    }
                });

    }

    /**
     * The submit button places the order. The address row opens the address list when at least one
     * address is saved, tagged "from_goods_detail", and the add-address screen otherwise.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
           submitOrder();
        } else if (view.getId() == R.id.ll_address) {
            if (addresses != null) {
                int size = addresses.size();
                if (size >= 1) {
                    ActLocationListGreen.start(context, "from_goods_detail");
                } else {
                    startActivity(new Intent(context, ActAddLocationGreen.class));
                }
            } else {
                startActivity(new Intent(context, ActAddLocationGreen.class));
            }
        }
    }
    /**
     * Always the first saved address. No code here lets the user pick another one.
     */
    AddressEntity selectedAddress;
    /**
     * Reloading on every resume picks up addresses added or edited on the address screens. The
     * local list is the same object the loader stores in the field. With no addresses the three
     * address texts are blanked. Otherwise the detail line is the address, two spaces, then
     * addressDetail.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<AddressEntity> addresses = loadAddresses();

        if (addresses==null||addresses.size()<1){
            addressNameView.setText("");
            addressPhoneView.setText("");
            addressDetailView.setText("");
        }else{
            AddressEntity entity=addresses.get(0);
             selectedAddress=addresses.get(0);
            addressNameView.setText(entity.getName());
            addressPhoneView.setText(entity.getPhone());
            addressDetailView.setText(entity.getAddress()+"  "+selectedAddress.getAddressDetail());
        }
    }


}
