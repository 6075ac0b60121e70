/*
 * Shows the user's orders in five swipeable tabs: awaiting payment, awaiting shipment, awaiting
 * receipt, awaiting review, and all. The tab that opens first is the index passed to start.
 * onCreate sets the layout and then runs one setup method, which reads that index, fills the
 * static tab title list, attaches the pager adapter and binds the TabLayout to the pager. The
 * static InfoAdapter has no reference to the activity. It reads its page count and titles from the
 * shared tabTitles list, so that list must be filled before the adapter is attached.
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
import com.example.market.blue.marketpackage.fragment.OrdersFragmentToEvaluate;
import com.example.market.blue.marketpackage.fragment.OrdersFragmentToRev;
import com.example.market.blue.marketpackage.fragment.OrdersFragmentToSend;
import com.example.market.green.fragment.OrdersFragmentAllGreen;
import com.example.market.green.fragment.OrdersFragmentTopyGreen;

import java.util.ArrayList;

public class ActOrderAllGreen extends BaseActivity implements View.OnClickListener {
    private Context context;
    TabLayout tabLayout;
    ViewPager viewPager;
    private int position = 0;
    /**
     * Static and shared by every instance of this activity and by InfoAdapter. It is cleared and
     * refilled on each setup, and getCount returns its size.
     */
    static ArrayList<String> tabTitles=new ArrayList<>();
    /**
     * Puts the starting tab index under "position". Setup reads it through getExtras(), so the
     * launching intent must carry this extra. For example, start(ctx, 4) opens on the "all" tab.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, ActOrderAllGreen.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all_green);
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
        setToolbarTitle("我的订单");
        // getExtras() is null for an intent with no extras, so this line needs an intent built by
        // start.
        position= getIntent().getExtras().getInt("position");
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // Clearing first keeps the list at exactly five titles. Without it, a recreated activity
        // would append a second set, and getCount would report 10 while getItem only handles
        // indexes 0 to 4.
        tabTitles.clear();
        // The order of these titles must match the case order in getItem, because both are looked
        // up by the same tab index.
        tabTitles.add( "待付款");
        tabTitles.add( "待发货");
        tabTitles.add( "待收货");
        tabTitles.add( "待评价");
        tabTitles.add( "全部");
        // The adapter is attached before setupWithViewPager, because the TabLayout builds its tabs
        // from the adapter's count and page titles.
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
        // This runs after setAdapter, since the pager needs an adapter before it can select a
        // page.
        viewPager.setCurrentItem(position);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet. The cached fields keep one instance per tab for the life of this adapter.
     */
    public static class InfoAdapter extends FragmentPagerAdapter {
        OrdersFragmentTopyGreen pendingFragment;
        OrdersFragmentToSend sendFragment;
        OrdersFragmentToRev receiveFragment;
        OrdersFragmentToEvaluate evaluateFragment;
        OrdersFragmentAllGreen allFragment;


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
         * Maps a tab index to its fragment type and creates each fragment on first request. Any
         * index outside 0 to 4 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (pendingFragment == null) {
                        pendingFragment = new OrdersFragmentTopyGreen();
                    }
                    fragment = pendingFragment;
                    break;
                case 1:
                    if (sendFragment == null) {
                        sendFragment = new OrdersFragmentToSend();
                    }
                    fragment = sendFragment;
                    break;
                case 2:
                    if (receiveFragment == null) {
                        receiveFragment = new OrdersFragmentToRev();
                    }
                    fragment = receiveFragment;
                    break;
                case 3:
                    if (evaluateFragment == null) {
                        evaluateFragment = new OrdersFragmentToEvaluate();
                    }
                    fragment = evaluateFragment;
                    break;
                case 4:
                    if (allFragment == null) {
                        allFragment = new OrdersFragmentAllGreen();
                    }
                    fragment = allFragment;
                    break;
            }
            return fragment;
        }

        /**
         * Only delegates. FragmentPagerAdapter detaches the fragment instead of removing it, so
         * the same instance can be reattached when the user swipes back.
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
