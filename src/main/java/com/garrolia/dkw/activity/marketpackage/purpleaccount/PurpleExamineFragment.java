/*
 * Hosts a bottom bar of icon buttons and swaps child tab fragments inside the rl_content frame.
 * onCreateView binds the views, then initViews recovers any tab fragments the child manager
 * already holds and shows tab one, and initListeners routes every button to onClick. onClick first
 * passes a 300 ms click throttle that all instances share, then updates the selection highlight
 * and calls showTab. showTab hides every existing tab and then shows or lazily adds the chosen one
 * in a single transaction. The middle button instead launches TabThreeActivity, and a result code
 * of 1 from it sends a simulated click to the first icon.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.IconText;

public class PurpleExamineFragment extends CommonFragment {

    @BindView(R.id.mIconText1)
    IconText mMIconText1;
    @BindView(R.id.mIconText2)
    IconText mMIconText2;
    /**
     * 中间按钮
     */
    @BindView(R.id.mIconText3)
    TextView mMIconText3;
    @BindView(R.id.mIconText4)
    IconText mMIconText4;
    @BindView(R.id.mIconText5)
    IconText mMIconText5;
    @BindView(R.id.mLLBottom)
    LinearLayout mMLLBottom;
    Unbinder unbinder;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.rl_content)
    FrameLayout mRlContent;
    View rootView;

    /**
     * Child fragment manager assigned in initViews; showTab uses it, so initViews must run before
     * any tab is shown.
     */
    private FragmentManager fragmentManager;

    private int selectedId = R.id.mIconText1;

    /**
     * Each tab field stays null until showTab adds its fragment or initViews finds it again by
     * tag. hideAllTabs and showTab read null as "not yet added", so at most one fragment per tab
     * is kept.
     */
    private TabOneFragment tabOneFragment;
    private TabTwoFragment tabTwoFragment;
    private TabFourFragment tabFourFragment;
    private TabFiveFragment tabFiveFragment;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_purple_examine, container, false);
        // The Unbinder is kept so onDestroyView can null the bound fields. initViews and
        // initListeners use bound views, so they must run after this line.
        unbinder = ButterKnife.bind(this, rootView);

        initViews();
        initListeners();

        return rootView;
    }

    private void initListeners() {
        mMIconText1.setOnClickListener(this);
        mMIconText2.setOnClickListener(this);
        mMIconText3.setOnClickListener(this);
        mMIconText4.setOnClickListener(this);
        mMIconText5.setOnClickListener(this);
    }

    private void initViews() {

        mTopView.setVisibility(View.VISIBLE);
        //获取状态栏高度
        int statusBarHeight = ClickUtil.getStatusBarHeight(getActivity());
        // The top view is given the status bar's height and the full screen width taken from
        // UserSession2.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(layoutParams);

        // The child manager is used, so the tab fragments are children of this fragment and
        // restored ones are picked up again by tag.
        fragmentManager = getChildFragmentManager();
        // On a first creation each lookup returns null. After the fragment is recreated, the
        // fragments added earlier under these tags are found again, so showTab shows them instead
        // of adding duplicates. The tags here must match those used in showTab.
        if (tabOneFragment == null) tabOneFragment = (TabOneFragment) fragmentManager.findFragmentByTag("tab1");
        if (tabTwoFragment == null) tabTwoFragment = (TabTwoFragment) fragmentManager.findFragmentByTag("tab2");
        if (tabFourFragment == null) tabFourFragment = (TabFourFragment) fragmentManager.findFragmentByTag("tab4");
        if (tabFiveFragment == null) tabFiveFragment = (TabFiveFragment) fragmentManager.findFragmentByTag("tab5");

        // The first tab is the page shown at start.
        showTab(1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields bound in onCreateView; this pairs one unbind with each bind.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // 防止多次点击
        if (isFastClick()) {
            // A click within 300 ms of the last accepted one is dropped before selectedId or the
            // tabs change.
            return;
        }
        selectedId = v.getId();
        switch (v.getId()) {
            case R.id.mIconText1:
                // clearSelection followed by selecting the clicked view leaves exactly one of the
                // four icons highlighted. The cast holds because these ids are bound as IconText.
                clearSelection();
                ((IconText) v).setSelected(true);
                showTab(1);
                break;
            case R.id.mIconText2:
                clearSelection();
                ((IconText) v).setSelected(true);
                showTab(2);
                break;
            // Uses request code 1. The highlighted icon and the shown tab stay as they were while
            // TabThreeActivity is open.
            case R.id.mIconText3:
                //中间按钮，不显示tab布局，跳转一个新的页面
                startActivityForResult(new Intent(getActivity(), TabThreeActivity.class), 1);
                break;
            case R.id.mIconText4:
                clearSelection();
                ((IconText) v).setSelected(true);
                showTab(4);
                break;
            case R.id.mIconText5:
                clearSelection();
                ((IconText) v).setSelected(true);
                showTab(5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. performClick goes through onClick, so the first icon is
        // highlighted and tab one shown just as a tap would do it. That includes the throttle: if
        // the last accepted click was under 300 ms earlier, the switch is dropped.
        if (resultCode == 1) {
            mMIconText1.performClick();
        }
    }

    private void showTab(int index) {
        // A new transaction is made per call; everything queued below is applied together by the
        // commit at the end.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏所有fragment，然后显示被点击的fragment，解决重复创建的问题
        hideAllTabs(transaction);

        // Index 3 shows the first tab, the same as index 1; onClick never passes 3.
        switch (index) {
            case 1:
                // A new fragment is added with its tag so initViews can find it after recreation.
                // An existing one was just hidden by hideAllTabs and is shown again, so no
                // fragment is ever added twice.
                if (tabOneFragment == null) {
                    tabOneFragment = new TabOneFragment();
                    transaction.add(R.id.rl_content, tabOneFragment, "tab1");
                } else {
                    transaction.show(tabOneFragment);
                }
                break;
            case 2:
                if (tabTwoFragment == null) {
                    tabTwoFragment = new TabTwoFragment();
                    transaction.add(R.id.rl_content, tabTwoFragment, "tab2");
                } else {
                    transaction.show(tabTwoFragment);
                }
                break;
            case 3:
                if (tabOneFragment == null) {
                    tabOneFragment = new TabOneFragment();
                    transaction.add(R.id.rl_content, tabOneFragment, "tab1");
                } else {
                    transaction.show(tabOneFragment);
                }
                break;
            case 4:
                if (tabFourFragment == null) {
                    tabFourFragment = new TabFourFragment();
                    transaction.add(R.id.rl_content, tabFourFragment, "tab4");
                } else {
                    transaction.show(tabFourFragment);
                }
                break;
            case 5:
                if (tabFiveFragment == null) {
                    tabFiveFragment = new TabFiveFragment();
                    transaction.add(R.id.rl_content, tabFiveFragment, "tab5");
                } else {
                    transaction.show(tabFiveFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    private void clearSelection() {
        // The middle text view is left out because it never takes the selected state.
        mMIconText1.setSelected(false);
        mMIconText2.setSelected(false);
        mMIconText4.setSelected(false);
        mMIconText5.setSelected(false);
    }

    private void hideAllTabs(FragmentTransaction transaction) {
        // Null fields are skipped since those fragments have not been added yet.
        if (tabOneFragment != null) {
            transaction.hide(tabOneFragment);
        }
        if (tabTwoFragment != null) {
            transaction.hide(tabTwoFragment);
        }
        if (tabFourFragment != null) {
            transaction.hide(tabFourFragment);
        }
        if (tabFiveFragment != null) {
            transaction.hide(tabFiveFragment);
        }
    }

    /**
     * 防止多次点击
     */
    private static long lastClickTime;
    /**
     * lastClickTime is static, so the window is shared by every instance of this class. Returns
     * true when the gap since the last accepted click is 1 to 299 ms, and a rejected click does
     * not move lastClickTime. Example: with a click accepted at 1000, one at 1200 has gap 200 and
     * is dropped, and one at 1350 has gap 350 and is accepted. A gap of 0, or a negative one after
     * the clock is set back, counts as a new click.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeDIff = time - lastClickTime;
        if (0 < timeDIff && timeDIff < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
