/*
 * Builds a three-tab screen: it inflates its layout, finds the tab bar and a top strip, and sizes
 * that strip to the status-bar height across the screen width. It clears whatever child fragments
 * its child manager already holds and instantiates one fresh fragment per tab from
 * fragmentClassNames. It then hands titles, icons and fragments, matched by index, to the
 * CommonTabLayout. The helper methods must run in the order onCreateView calls them, because each
 * uses views or lists filled by the one before.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.tablayout.CommonTabLayout;
import com.garrolia.dkw.views.tablayout.entity.TabEntity;
import com.garrolia.dkw.views.tablayout.entity.DefaultTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝光审核
 */
public class BlueExamineFragment extends CommonFragment {

    @BindView(R.id.blue_examine_view)
    View mTopView;

    /**
     * Not bound by annotation; only findViews assigns it, so setupTabs must run after
     * that.
     */
    CommonTabLayout tabLayout;

    private ArrayList<TabEntity> tabItems = new ArrayList<>(); // 底部tab页
    private ArrayList<Fragment> fragments = new ArrayList<>(); // fragment

    /**
     * titles, fragmentClassNames, unselectedIcons and selectedIcons are parallel arrays: index i
     * describes tab i, and all loops run to titles.length, so the other arrays must be at least as
     * long.
     */
    private String[] titles = new String[]{"首页", "订单", "我的"}; // 名称显示
    private String[] fragmentClassNames = new String[]{CreditFragment.class.getName(), BlueOrderFragement.class.getName(), BlueMineFragement.class.getName()}; // fragment类名
    private int[] unselectedIcons = new int[]{R.mipmap.new_ic_blue_home_normal, R.mipmap.new_ic_blue_order_normal, R.mipmap.new_ic_blue_mine_normal}; // 未选择图标
    private int[] selectedIcons = new int[]{R.mipmap.new_ic_blue_home_select, R.mipmap.new_ic_blue_order_select, R.mipmap.new_ic_blue_mine_select};         // 选择图标

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blue_examine, container, false);
        // Runs first because initView reads mTopView and setupTabs reads tabLayout, both
        // of which are set here.
        findViews();
        initView();
        return rootView;
    }

    private void findViews() {
        tabLayout = rootView.findViewById(R.id.blue_examine_ctl_tab);
        mTopView = rootView.findViewById(R.id.blue_examine_view);
    }

    private void initView() {
        mTopView.setVisibility(View.VISIBLE);
        //设置layoutParams
        int height = ClickUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UserSession2.screenWidth, height);
        mTopView.setLayoutParams(layoutParams);
        createFragments();
        setupTabs();
    }

    /**
     * Removes every child fragment the manager already holds, one committed transaction each,
     * before fresh instances are built. The list is empty on a first creation, so the loop then
     * does nothing.
     */
    private void createFragments() {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fmFragments = fm.getFragments();
        for (Fragment fragment : fmFragments) {
            fm.beginTransaction().remove(fragment).commit();
        }

        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            // Creates fragments by class name through Fragment.instantiate, in tab order, so
            // fragments.get(i) belongs to titles[i].
            fragments.add(Fragment.instantiate(getActivity(), fragmentClassNames[i]));
        }
    }


    private void setupTabs() {
        tabItems.clear();

        for (int i = 0; i < titles.length; i++) {
            // DefaultTabEntity takes the selected icon before the unselected one, e.g. tab 0 is
            // "首页" with new_ic_blue_home_select and new_ic_blue_home_normal.
            tabItems.add(new DefaultTabEntity(titles[i], selectedIcons[i], unselectedIcons[i]));
        }

        // The tab entities and the fragment list are paired by index and given to the tab layout
        // along with blue_examine_rl_content as the container id.
        tabLayout.setTabData(tabItems, getActivity(), R.id.blue_examine_rl_content, fragments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
