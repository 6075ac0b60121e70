/*
 * Hosts two tabbed pages, DisposableProFragment and StageProFragment, inside a pager. A
 * LoanDetailPreview passed through start() can seed both pages. onCreate reads the extra, looks up
 * the views, builds the pager and tabs, and then wires the back button; each step uses fields set
 * by the step before it. The inner adapter shares the fragments list and tabTitles, so the two
 * must keep the same length and order.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.fragment.DisposableProFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.StageProFragment;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BookAddProActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;

    private SlidingTabLayout tabLayout;
    private ViewPagerEx viewPager;
    private List<Fragment> fragments;

    /**
     * The order matches the fragments list: index 0 titles the DisposableProFragment page and
     * index 1 the StageProFragment page. getCount uses this length, so a fragment without a title
     * here is never shown.
     */
    private int[] tabTitles = new int[]{R.string.add_pro_tab_1,R.string.add_pro_tab_2};
    private LoanDetailPreview preview;

    /**
     * The preview travels under the key "product_detail", which readIntent reads back. Without it,
     * preview stays null and both pages use their no-argument factories.
     */
    public static void start(Context context,  LoanDetailPreview preview) {
        Intent intent = new Intent(context, BookAddProActivity.class);
        intent.putExtra("product_detail", preview);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_add_pro);

        readIntent(getIntent());
        // These three calls must keep this order. The pager setup needs the views found first, and
        // the back listener needs backButton.
        initViews();
        initPager();
        initListeners();
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            preview = intent.getParcelableExtra("product_detail");
        }
    }

    /**
     * Only looks up views and sets the title. The back button gets its listener later, in
     * initListeners.
     */
    private void initViews() {
        backButton = findViewById(R.id.header_back);
        titleView = findViewById(R.id.header_title);
        titleView.setText(R.string.add_pro_title);

        tabLayout = findViewById(R.id.add_pro_tab);
        viewPager = findViewById(R.id.add_pro_vp);
    }

    private void initPager() {
        viewPager.setScrollable(true);
        int screenWidth = ClickUtil.getScreenWidth(this);
        // Each of the two tabs takes half of the screen width
        float tabWidth = (int) (ClickUtil.px2dp(this, screenWidth) / 2.0f);
        // The indicator is a fifth of the tab width. The cast to int truncates: a 361 dp screen
        // gives 180.5, which becomes a tab of 180 and an indicator of 36.
        int indicatorWidth = (int) (tabWidth / 5);
        tabLayout.setTabWidth(tabWidth);
        tabLayout.setIndicatorWidth(indicatorWidth);
        // With a limit of 2 and only two pages, both pages stay alive, so switching tabs does not
        // rebuild the other page.
        viewPager.setOffscreenPageLimit(2);

        fragments = new ArrayList<>();
        // Both pages get the same preview, or neither gets one.
        if (preview != null) {
            fragments.add(DisposableProFragment.newInstance(preview));
            fragments.add(StageProFragment.newInstance(preview));
        } else {
            fragments.add(DisposableProFragment.newInstance());
            fragments.add(StageProFragment.newInstance());
        }
        ProPagerAdapter pagerAdapter = new ProPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the adapter and its page titles are already in place when the
        // tabs are linked.
        tabLayout.setViewPager(viewPager);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    class ProPagerAdapter extends FragmentPagerAdapter {

        public ProPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating a new one. The list must already
            // be filled before the adapter is set.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);
        }
    }
}
