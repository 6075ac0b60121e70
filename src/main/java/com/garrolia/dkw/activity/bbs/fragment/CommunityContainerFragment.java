package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.util.ResourceUtil;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two ClassifyFragment pages under a sliding tab strip; the view is built once and reused
 * when the fragment returns to the screen.
 */
public class CommunityContainerFragment extends CommonFragment implements View.OnClickListener {

    SlidingTabLayout tabLayout;
    ViewPagerEx viewPager;
    private View rootView;
    private List<PagerBean> pagers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in rootView, so later calls to onCreateView hand back the same
        // view and the pages and adapter are not built a second time.
        if (rootView == null ) {
            rootView = inflater.inflate(R.layout.bbs_shequ_container_layout, null);
            initView();
        }
        return rootView;
    }

    private void initView() {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPagerEx) rootView.findViewById(R.id.view_pager);
        initViewPager();
    }

    private void initViewPager() {

        viewPager.setScrollable(true);
        // The screen width is converted to dip and halved, then cast to int, so the value passed
        // on is a whole number; for example, a 360dip screen gives 180 per tab.
        float halfScreenWidth = (int) (ClickUtil.px2dp(getActivity(), (float) ClickUtil.getScreenWidth(getActivity())) / 2.0F);
        tabLayout.setTabWidth(halfScreenWidth);
        // The indicator is a fifth of the tab width; for example, a 180 tab gives 36.
        tabLayout.setIndicatorWidth((int) (halfScreenWidth / 5.0F));
        // With a limit of 2 the pager keeps both pages alive, so switching tabs does not recreate
        // either one.
        viewPager.setOffscreenPageLimit(2);
        // 设置导航内容
        String[] arrays = ResourceUtil.getStringArray(R.array.community_arrays);
        // orderMode "2" goes to the first tab and "1" to the second, and they pair with arrays[0]
        // and arrays[1] in that order; community_arrays must therefore hold at least two entries.
        ClassifyFragment fragment1 = new ClassifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("orderMode", "2");
        fragment1.setArguments(bundle1);

        ClassifyFragment fragment2 = new ClassifyFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("orderMode", "1");
        fragment2.setArguments(bundle2);

        pagers.add(new PagerBean(arrays[0], fragment1));
        pagers.add(new PagerBean(arrays[1], fragment2));

        // Child pages use the child fragment manager, so their lifecycle follows this fragment.
        TabAdapter tabAdapter = new TabAdapter(getActivity(), getChildFragmentManager(), pagers);
        viewPager.setAdapter(tabAdapter);

        // This has to come after setAdapter, because the tab strip reads its pages from the
        // adapter.
        tabLayout.setViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        if(ClickUtil.isFastClick()) return;

    }



    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("CommunityContainerFragment");
        MobclickAgent.onResume(getActivity());

        // The result of this check is not used.
        TextUtils.isEmpty(SpUtil.getString(getContext(), "bbsHot", ""));

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("CommunityContainerFragment");
        MobclickAgent.onPause(getActivity());

        // Each pause stores the "bbsHot" flag, so a later read in onResume sees a value that is
        // not empty.
        SpUtil.putString(getContext(), "bbsHot","bbsHot");
    }



}
