/*
 * Builds a three-tab container. It sizes a top spacer view to the status bar height, creates one
 * child fragment per class name, and hands those fragments, together with titles and icons, to
 * CommonTabLayout, which shows them in yellow_examine_rl_content. Tab data comes from parallel
 * arrays indexed by the same position. The work runs in onCreateView, where the views must be
 * found before initView uses them.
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
import com.garrolia.dkw.views.tablayout.entity.DefaultTabEntity;
import com.garrolia.dkw.views.tablayout.entity.TabEntity;

import java.util.ArrayList;

public class YellowExamineFragment extends CommonFragment {
    CommonTabLayout tabLayout;
    View rootView;
    @BindView(R.id.yellow_examine_view)
    View mTopView;

    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Entry i of titles, fragmentClassNames, normalIcons and selectedIcons together describe tab
     * i. Both loops run to titles.length, so the other arrays must be at least that long.
     */
    private String titles[] = new String[]{"购房能力", "社区", "我的"};
    private String[] fragmentClassNames = new String[]{
            YellowAbilityFragement.class.getName(),
            StrategyFragment.class.getName(),
            BlueMineFragement.class.getName()
    };
    private int[] normalIcons = new int[]{
            R.mipmap.new_ic_yellow_ability_normal, R.mipmap.new_ic_yellow_shequ_normal, R.mipmap.new_ic_yellow_mine_normal
    };
    private int[] selectedIcons = new int[]{
            R.mipmap.new_ic_yellow_ability_select, R.mipmap.new_ic_yellow_shequ_select, R.mipmap.new_ic_yellow_mine_select
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yellow_examine, container, false);
        findViews();
        initView();
        return rootView;
    }

    private void findViews() {
        tabLayout = rootView.findViewById(R.id.yellow_examine_ctl_tab);
        mTopView = rootView.findViewById(R.id.yellow_examine_view);
    }

    private void initView() {
        mTopView.setVisibility(View.VISIBLE);
        // The spacer is as tall as the status bar and as wide as UserSession2.screenWidth. It uses
        // LinearLayout params, so its parent must be a LinearLayout.
        int topHeight = ClickUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UserSession2.screenWidth, topHeight);
        mTopView.setLayoutParams(layoutParams);
        // Fragments are created before initTabs because setTabData receives the fragments list.
        createFragments();
        initTabs();
    }

    private void createFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Each leftover child fragment is removed in its own committed transaction. commit() is
        // asynchronous, so these removals run later on the main thread, not before the loop below.
        for (Fragment mFragment : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(mFragment).commit();
        }
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            // Lists are fields, so they are cleared first to keep a second onCreateView from
            // appending duplicate fragments and tabs.
            fragments.add(Fragment.instantiate(getActivity(), fragmentClassNames[i]));
        }
    }

    private void initTabs() {
        tabItems.clear();
        for (int i = 0; i < titles.length; i++) {
            // DefaultTabEntity takes the title, then the selected icon, then the normal icon.
            tabItems.add(new DefaultTabEntity(titles[i], selectedIcons[i], normalIcons[i]));
        }
        tabLayout.setTabData(tabItems, getActivity(), R.id.yellow_examine_rl_content, fragments);
    }

    /**
     * This adds nothing beyond the superclass; the tab and fragment lists are not cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
