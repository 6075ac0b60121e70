/*
 * Shows the wallet in two swipeable tabs, "available" and "used up/expired". The tab that opens
 * first is the index passed to start. Setup reads that index, fills the static tabTitles list,
 * attaches a two-page adapter and binds the TabLayout to the pager. The static InfoAdapter reads
 * its count and titles from tabTitles, so the list must be filled before the adapter is set. Both
 * tabs are plain OrdersFragmentMyWallet instances created with no arguments.
 */
package com.example.market.green.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.example.market.R;
import com.example.market.blue.marketpackage.fragment.OrdersFragmentMyWallet;

import java.util.ArrayList;

public class MyWalletGreen extends BaseActivity implements View.OnClickListener {
    private Context context;
    TabLayout tabLayout;
    ViewPager viewPager;
    private int position = 0;
    /**
     * Static and shared with InfoAdapter, which has no reference to the activity. After setup it
     * holds exactly two titles.
     */
    static ArrayList<String> tabTitles=new ArrayList<>();
    /**
     * Stores the starting tab under "position", which setup reads. For example, start(ctx, 1)
     * opens the "used up/expired" tab.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyWalletGreen.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_green);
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
        setStatusBarDarkFont();
        setToolbarTitle("我的钱包");
        // getExtras() is null for an intent with no extras, so the activity needs an intent built
        // by start.
        position= getIntent().getExtras().getInt("position");
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // Clearing first keeps getCount at 2 when the activity is created again. Otherwise titles
        // would pile up past the two indexes getItem handles.
        tabTitles.clear();
        tabTitles.add( "可用");
        tabTitles.add( "用完/过期");

        // The adapter is set before setupWithViewPager, because the tabs are built from the
        // adapter's titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundResource(R.color.white);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_1cb782));
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        InfoAdapter adapter = new InfoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Selects the requested tab only after the adapter is attached.
        viewPager.setCurrentItem(position);
    }

    /**
     * FragmentPagerAdapter asks getItem only for positions the fragment manager has not seen yet.
     * The two fields keep one instance per tab.
     */
    public static class InfoAdapter extends FragmentPagerAdapter {
        OrdersFragmentMyWallet firstFragment;
        OrdersFragmentMyWallet secondFragment;


        public InfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position).toString();
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        /**
         * Position 0 and position 1 each get their own OrdersFragmentMyWallet, created on first
         * request. Any other index returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (firstFragment == null) {
                        firstFragment = new OrdersFragmentMyWallet();
                    }
                    fragment = firstFragment;
                    break;
                case 1:
                    if (secondFragment == null) {
                        secondFragment = new OrdersFragmentMyWallet();
                    }
                    fragment = secondFragment;
                    break;

            }
            return fragment;
        }

        /**
         * Only delegates. FragmentPagerAdapter detaches the page's fragment rather than removing
         * it, so swiping back reattaches the same instance.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
