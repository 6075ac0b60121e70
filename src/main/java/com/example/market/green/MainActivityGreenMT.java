/*
 * Runs the market's four-tab main screen, with home, classification, orders and user center on a
 * bottom navigation bar and one fragment for each tab inside R.id.ll_content. onCreate sets the
 * layout and calls initMain, which first initialises AppState when the session has no account id,
 * then builds the bar and shows the home fragment. Each fragment is created the first time its tab
 * is picked, and after that it is only hidden or shown, so it keeps its state while the activity
 * lives. Every switch goes through hideAllFragments before the chosen fragment is added or shown,
 * so only one is visible at a time. The bar is held in a static field so that selectTab can change
 * tabs from outside the activity.
 */
package com.example.market.green;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.app.commonlibrary.base.BaseActivity;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.example.market.R;
import com.example.market.blue.utils.AppState;
import com.example.market.green.fragment.GoodsClassificationFragmentGreen;
import com.example.market.green.fragment.HomeFragmentNewMTGreen;
import com.example.market.green.fragment.MallUserCenterFragmentGreen;
import com.example.market.green.fragment.OrdersFragmentGreen;

public class MainActivityGreenMT extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {


    private FragmentManager fragmentManager;
    /**
     * Each fragment field stays null until its tab is first shown or the manager restores it; hideAllFragments and
     * onTabSelected treat null as "never added to the manager".
     */
    private HomeFragmentNewMTGreen homeFragment;
    /**
     * Static so the static selectTab can reach it; it is null until initBottomNavigation runs, and
     * each new instance of this activity replaces it. It is cleared when the instance that set it
     * is destroyed.
     */
    private static BottomNavigationBar bottomNavigationBar;
    private GoodsClassificationFragmentGreen goodsClassificationFragment;
    private OrdersFragmentGreen ordersFragment;
    private MallUserCenterFragmentGreen mallUserCenterFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mainmt);

        initMain();
    }

    @Override
    protected void initStatusBar() {
        setStatusBarDarkFont();
    }

    @Override
    protected void onDestroy() {
        if (bottomNavigationBar == findViewById(R.id.main_tab)) {
            bottomNavigationBar = null;
        }
        super.onDestroy();
    }

    private void initMain() {
        // TextUtils.isEmpty is true for both null and "", so AppState.init runs only when no
        // account id is set yet, and an existing session is left as it is.
        if(TextUtils.isEmpty(AppState.UserSession.accountId)) {
            AppState.init(this);
        }
        // The order matters: initBottomNavigation assigns fragmentManager, which showHomeFragment
        // uses right away.
        initBottomNavigation();
        showHomeFragment();
    }

    public void initBottomNavigation() {
        //初始化导航栏
        bottomNavigationBar = (BottomNavigationBar) this.findViewById(R.id.main_tab);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setBarBackgroundColor(android.R.color.white);

        //绑定主界面图标
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.mall_main_home_select_green, R.string.mall_main_tab)
                .setInactiveIcon(this.getResources().getDrawable(R.mipmap.mall_main_home_green)).setInActiveColorResource(R.color.color_999999));

        //绑定分类图标
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.mall_main_shop_select_green, "分类")
                .setInactiveIcon(this.getResources().getDrawable(R.mipmap.mall_main_shop_green)).setInActiveColorResource(R.color.color_999999));

        //绑定订单图标
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.mall_main_order_select_green, R.string.mall_main_orders)
                .setInactiveIcon(this.getResources().getDrawable(R.mipmap.mall_main_order_green)).setInActiveColorResource(R.color.color_999999));

        //绑定我的图标
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.mall_main_mine_order_green, R.string.main_mine)
                .setInactiveIcon(this.getResources().getDrawable(R.mipmap.mall_main_mine_green)).setInActiveColorResource(R.color.color_999999));


        bottomNavigationBar.setFirstSelectedPosition(0)
                .setActiveColor(R.color.colorPrimary)
                .setActiveColor(R.color.color_ff502c)
                .setInActiveColor(R.color.color_999999)
                .initialise();
        bottomNavigationBar.setTabSelectedListener(this);

        // fragmentManager has to be set here, because showHomeFragment and onTabSelected both
        // start their transactions from it.
        this.fragmentManager = this.getSupportFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof HomeFragmentNewMTGreen) {
                homeFragment = (HomeFragmentNewMTGreen) fragment;
            } else if (fragment instanceof GoodsClassificationFragmentGreen) {
                goodsClassificationFragment = (GoodsClassificationFragmentGreen) fragment;
            } else if (fragment instanceof OrdersFragmentGreen) {
                ordersFragment = (OrdersFragmentGreen) fragment;
            } else if (fragment instanceof MallUserCenterFragmentGreen) {
                mallUserCenterFragment = (MallUserCenterFragmentGreen) fragment;
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
    }


    /**
     * Works only after an instance has run initBottomNavigation, since the static field is null
     * before that; position uses the same 0–3 order as the addItem calls.
     */
    public static void selectTab(int position) {
        if (bottomNavigationBar == null) {
            return;
        }
        bottomNavigationBar.selectTab(position);
    }

    /**
     * Shows the home tab without going through onTabSelected, and calls plain commit() because it
     * runs from onCreate, before any state is saved.
     */
    private void showHomeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        // On the first call the home fragment is created and added; on later calls the existing
        // instance is only shown.
        if (homeFragment == null) {
            homeFragment = new HomeFragmentNewMTGreen();
            transaction.add(R.id.ll_content, homeFragment).commit();

        } else {
            transaction.show(homeFragment).commit();
        }


    }

    /**
     * Only hides fragments that exist; a null field means that fragment was never added, so there
     * is nothing to hide.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (goodsClassificationFragment != null) {
            transaction.hide(goodsClassificationFragment);
        }
        if (ordersFragment != null) {
            transaction.hide(ordersFragment);
        }
        if (mallUserCenterFragment != null) {
            transaction.hide(mallUserCenterFragment);
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Hiding all fragments and then adding or showing the target happen in one transaction, so
        // the switch applies in one step. For example, picking tab 2 the first time hides home and
        // adds a new OrdersFragmentGreen, and picking it again later just shows that same
        // instance.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideAllFragments(transaction);
        // A position outside 0–3 matches no case, so the transaction leaves every fragment hidden.
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragmentNewMTGreen();
                    transaction.add(R.id.ll_content, homeFragment);

                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (goodsClassificationFragment == null) {
                    goodsClassificationFragment = new GoodsClassificationFragmentGreen();
                    transaction.add(R.id.ll_content, goodsClassificationFragment);
                } else {
                    transaction.show(goodsClassificationFragment);
                }
                break;
            case 2:
                if (ordersFragment == null) {
                    ordersFragment = new OrdersFragmentGreen();
                    transaction.add(R.id.ll_content, ordersFragment);
                } else {
                    transaction.show(ordersFragment);
                }
                break;
            case 3:
                if (mallUserCenterFragment == null) {
                    mallUserCenterFragment = new MallUserCenterFragmentGreen();
                    transaction.add(R.id.ll_content, mallUserCenterFragment);
                } else {
                    transaction.show(mallUserCenterFragment);
                }
                break;

        }
        // commitAllowingStateLoss lets a tab change go through even after the activity state has
        // been saved; such a change may be missing when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                break;
            case 1:
                if (goodsClassificationFragment != null) {
                    transaction.hide(goodsClassificationFragment);
                }
                break;
            case 2:
                if (ordersFragment != null) {
                    transaction.hide(ordersFragment);
                }
                break;
            case 3:
                if (mallUserCenterFragment != null) {
                    transaction.hide(mallUserCenterFragment);
                }
                break;
        }
    }

    /**
     * Reselecting the current tab leaves its fragment as it is.
     */
    @Override
    public void onTabReselected(int position) {
    }

}
