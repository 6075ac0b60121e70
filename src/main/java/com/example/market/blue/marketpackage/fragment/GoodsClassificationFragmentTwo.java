/*
 * Shows top-level categories as tabs over a pager. initView sizes the status-bar spacer, empties
 * the two lists and requests categories with parent "0". The reply fills titles and categoryIds in
 * the same order. On the UI thread it then attaches the pager adapter and binds the tabs to it.
 * Each page is a GoodsClassificationFragmentThree whose "id" argument is the category id at that
 * position. The inner InfoAdapter reads the same two lists, so index i in both always refers to
 * the same category.
 */
package com.example.market.blue.marketpackage.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.R;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.https.ApiCallback;
import com.example.market.blue.marketpackage.entity.GoodsClassificationLeftEntity;

import java.util.ArrayList;

public class GoodsClassificationFragmentTwo extends CommonFragment {
    private View statusBarView;
    TabLayout tabLayout;
    ViewPager viewPager;
    private Context context;
    /**
     * These are parallel lists that are filled together. getCount reads titles and getItem reads
     * categoryIds, so they must stay the same length.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> categoryIds = new ArrayList<>();

    /**
     * Nothing shown changes this value, so the pager opens on the first tab.
     */
    private int currentIndex = 0;


    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes each page a child of this fragment.
        InfoAdapter adapter = new InfoAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * titles and categoryIds are both cleared on each view creation, so a second load starts
     * from empty lists.
     */
    private void initView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView = view.findViewById(R.id.top_status_ly);
            // The cast needs the spacer's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(getContext());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            statusBarView.setLayoutParams(params);
            statusBarView.setVisibility(View.VISIBLE);
        }

        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        titles.clear();
        categoryIds.clear();

        loadCategories();
    }

    private void loadCategories() {
        MallApi.fetchCategories(getActivity(), "0", new ApiCallback<ArrayList<GoodsClassificationLeftEntity>>() {
            @Override
            public void onSuccess(Context context, ArrayList<GoodsClassificationLeftEntity> data) {
                // With an empty reply, the lists stay empty and no adapter is attached, so no tabs
                // appear.
                if (data.size() > 0) {

                    // Titles and ids are appended in reply order, keeping tab i matched to
                    // category i.
                    for (GoodsClassificationLeftEntity entity : data) {
                        titles.add(entity.getName());
                        categoryIds.add(entity.getId());
                    }

                    // The pager and tabs are bound on the UI thread; nothing is bound if the
                    // fragment is no longer attached when the reply arrives.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is attached first so that setupWithViewPager can build
                            // one tab from each getPageTitle.
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                            tabLayout.setBackgroundResource(R.color.white);
                        }
                    });

                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String des) {
                ToastUtils.show(des);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_classification_two, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The page count follows titles; positions 0 to 4 keep a cached fragment and later
     * positions get a new fragment.
     */
    public class InfoAdapter extends FragmentPagerAdapter {
        /**
         * One cached page for each of positions 0 to 4. A field stays null until its position is
         * first requested.
         */
        GoodsClassificationFragmentThree pageOne, pageTwo, pageThree, pageFour, pageFive;

        public InfoAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            super.destroyItem(container, position, object);

        }

        @Override
        public int getCount() {
            // Before the categories arrive this is 0, so the pager has no pages.
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh Bundle is built on every call, but a cached page keeps the Bundle it was
            // given when it was first created.
            String categoryId = categoryIds.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", categoryId);
            switch (position) {
                case 0:
                    // The page is created only once. For example, two calls to getItem(0) return
                    // the same pageOne, and the second call's Bundle is discarded.
                    if (pageOne == null) {
                        pageOne = new GoodsClassificationFragmentThree();
                        pageOne.setArguments(bundle);
                    }

                    return pageOne;
                case 1:
                    if (pageTwo == null) {
                        pageTwo = new GoodsClassificationFragmentThree();
                        pageTwo.setArguments(bundle);
                    }
                    return pageTwo;
                case 2:
                    if (pageThree == null) {
                        pageThree = new GoodsClassificationFragmentThree();
                        pageThree.setArguments(bundle);
                    }
                    return pageThree;
                case 3:
                    if (pageFour == null) {
                        pageFour = new GoodsClassificationFragmentThree();
                        pageFour.setArguments(bundle);
                    }
                    return pageFour;
                case 4:
                    if (pageFive == null) {
                        pageFive = new GoodsClassificationFragmentThree();
                        pageFive.setArguments(bundle);
                    }
                    return pageFive;
                default:
                    break;
            }
            // Positions 5 and above get a new fragment on every call. For example, position 7 gets
            // a fresh page whose id is categoryIds.get(7).
            GoodsClassificationFragmentThree page = new GoodsClassificationFragmentThree();
            page.setArguments(bundle);
            return page;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the category name stored at the same index during loading.
            return titles.get(position).toString();
        }

    }


}
