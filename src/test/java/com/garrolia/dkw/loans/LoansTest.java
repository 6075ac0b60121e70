/*
 * Robolectric tests of the loan screens. They start at the loan or mine tab of the signed-in main
 * screen, or at a screen built directly with its extras. The helpers find a tab's fragment view,
 * read product names and texts, open screens, drag a finger and wait for dialogs. Each test moves
 * from screen to screen by reaching the next activity its tap started, so each step needs the
 * earlier one's screen. The server's fixed products (闪电借, 安心贷, 速融宝, 小白花, 月光钱包) are expected in the
 * orders and filters each test asserts.
 */
package com.garrolia.dkw.loans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.CalculateResultActivity;
import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.activity.IntentionActivity;
import com.garrolia.dkw.activity.MerchantDetailActivity;
import com.garrolia.dkw.activity.PickResultActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailDiscussActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailPreviewActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailTwoActivity;
import com.garrolia.dkw.activity.loancenter.fragment.LoanProductH5Fragment;
import com.garrolia.dkw.activity.loancenter.LoanSearchActivity;
import com.garrolia.dkw.activity.loancenter.LoanSearchNewActivity;
import com.garrolia.dkw.activity.loancenter.MyBrowserecordActivity;
import com.garrolia.dkw.activity.loancenter.MyLoanCollectionActivity;
import com.garrolia.dkw.activity.loancenter.ShouldBeDownActivity;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.mine.MineFragment;
import com.garrolia.dkw.chris.view.product.ProductNewListActivity;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.deeplink.FrontControllerActivity;
import com.garrolia.dkw.entity.product.detail.ProductDetailCommentResult;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession2;
import com.contrarywind.view.WheelView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.garrolia.dkw.chris.view.mine.BrowsingHistoryActivityChris;
import com.garrolia.dkw.chris.view.product.ProductSearchActivity;
import com.garrolia.dkw.activity.loancenter.fragment.HomeLoanProductFragmentNew;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.adapter.UserFilterMenuNewAdapter;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.entity.ProductMsgEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garrolia.dkw.activity.StartTest.reach;
import static com.garrolia.dkw.activity.StartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loans: the product tab, search, detail, favourites, history, calculator, intention matching. */
public class LoansTest extends AppTest {

    /**
     * Product names in adapter order, read from the BaseQuickAdapter data. Header or other row
     * types are skipped, and an empty list gives an empty result.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (o instanceof ProductMsgEntity) out.add(((ProductMsgEntity) o).productName);
        }
        return out;
    }

    /**
     * The loan tab is the second tab. Its label must read 贷款 before it is tapped.
     */
    private static View loanTab(MainActivityChris main) {
        return tab(main, R.id.tv_two, "贷款", R.id.ll_two, HomeLoanProductFragmentNew.class);
    }

    /**
     * Waits until the tab's label shows name, taps its button, then waits until a fragment of the
     * given type has a view and returns that view.
     */
    private static View tab(MainActivityChris main, int label, String name, int button, Class<? extends Fragment> type) {
        assertTrue(await(() -> name.contentEquals(((TextView) main.findViewById(label)).getText())));
        main.findViewById(button).performClick();
        // A one-element array lets the lambda store the found view, since a lambda can only
        // capture effectively final locals.
        View[] tab = new View[1];
        assertTrue(await(() -> {
            // The loop keeps overwriting, so if several fragments match, the last one in the
            // manager's list wins.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) tab[0] = f.getView();
            }
            return tab[0] != null;
        }));
        return tab[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Activity open(Class<? extends Activity> screen, Intent extras) {
        // The given extras are copied into a new Intent whose component is set to the screen on
        // the application context, so the caller's Intent is left as it was.
        return AppTest.open(new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /** A finger put down at fromX on the view and drawn to toX. */
    private static void drag(View v, float fromX, float toX) {
        // All four events share one down time, and their event times are 10 ms apart. The gesture
        // runs along y = 5, with one move at the midpoint and one at toX. From 0 to a view's
        // width, for example, the moves land at width/2 and width.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    /** The latest dialog, once it has a view of that id. */
    private static Dialog dialogWith(int id) {
        // The latest dialog may exist before its content is set, so the wait also requires a view
        // with the given id.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loanTabListsSortsAndFiltersProducts() throws Exception {
        // Default order: 闪电借 comes first among the five products.
        View tab = loanTab(signIn());
        RecyclerView list = tab.findViewById(R.id.product_recycler_view);
        assertTrue(await(() -> names(list).size() == 5));
        assertEquals("闪电借", names(list).get(0));
        // After the low-price sort, the whole order is checked, not just the first name.
        tab.findViewById(R.id.loan_select_pricelow).performClick();
        assertTrue(await(() -> names(list).get(0).equals("安心贷")));
        assertEquals("[安心贷, 小白花, 速融宝, 闪电借, 月光钱包]", names(list).toString());
        // filter: a term of 1-12 months and the label 新口子
        tab.findViewById(R.id.ly_loan_select).performClick();
        // The filter menu is a popup window, reached through the application shadow's latest
        // popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<Filters.SearchFilter> filters = ((UserFilterMenuNewAdapter) ((RecyclerView) menu.findViewById(R.id.home_rv_userskill_filter_menu)).getAdapter()).getData();
        // The selections are written straight into the adapter's filter data instead of being
        // tapped, so the OK button applies exactly these two choices.
        filters.get(1).setCurSelected(2);
        filters.get(2).getMultiSelected().add(filters.get(2).getFilters().get(3));
        menu.findViewById(R.id.home_tv_talent_list_ok).performClick();
        // Only 小白花 matches both the term and the label.
        assertTrue(await(() -> names(list).toString().equals("[小白花]")));
    }

    @Test
    public void productOpensMerchantThenDetailWhoseLeavingOffersAnotherAndCountsAsBrowsed() throws Exception {
        View tab = loanTab(signIn());
        RecyclerView list = tab.findViewById(R.id.product_recycler_view);
        assertTrue(await(() -> names(list).size() == 5));
        // The third row may be off screen, so it is scrolled to and bound before being tapped.
        list.scrollToPosition(2);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(2) != null));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tab view's context is the main activity that started the merchant screen.
        MerchantDetailActivity merchant = reach((Activity) tab.getContext(), MerchantDetailActivity.class);
        assertTrue(await(() -> text(merchant, R.id.tv_merchant_name).equals("小白花")));
        assertEquals("500~5000元", text(merchant, R.id.tv_can_borrow));
        // interest of 500 for 7 days at 0.03% a day; the two bars slid to their ends: 5000 for 30 days
        assertEquals("1", text(merchant, R.id.tv_total_interest_num));
        ViewGroup amount = merchant.findViewById(R.id.seekBarLoanAmountContainer);
        ViewGroup term = merchant.findViewById(R.id.seekBarBorrowingTimeContainer);
        // The drags need laid-out bars. A width of zero would make them move nothing.
        assertTrue(await(() -> amount.getChildAt(0).getWidth() > 0 && term.getChildAt(0).getWidth() > 0));
        // Dragging from 0 to the container's full width pushes each bar to its maximum, 5000 and
        // 30 days.
        drag(amount.getChildAt(0), 0, amount.getWidth());
        drag(term.getChildAt(0), 0, term.getWidth());
        assertEquals("5000", text(merchant, R.id.tv_loan_amount_num));
        assertEquals("30", text(merchant, R.id.tv_borrowing_time_num));
        assertEquals("45", text(merchant, R.id.tv_total_interest_num));
        // Confirming the amount opens the loan detail screen for the same product.
        merchant.findViewById(R.id.layout_sure).performClick();
        LoanDetailActivity detail = reach(merchant, LoanDetailActivity.class);
        assertTrue(await(() -> text(detail, R.id.product_name_tv).equals("小白花")));
        // leaving offers the most applied-for recommended product not browsed yet; it has no merchant page
        detail.findViewById(R.id.tv_right_action).performClick();
        // The offer dialog is recognised by its next button, since an earlier dialog could still
        // be the latest.
        Dialog offer = dialogWith(R.id.btn_next);
        assertEquals("闪电借", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        assertEquals("今日下款人数：268人", ((TextView) offer.findViewById(R.id.number)).getText().toString());
        offer.findViewById(R.id.btn_next).performClick();
        LoanDetailTwoActivity two = reach(detail, LoanDetailTwoActivity.class);
        assertTrue(await(() -> text(two, R.id.product_name_tv).equals("闪电借")));
        // the lender's page loads without the app's native bridge
        WebView lender = ((LoanProductH5Fragment) two.getSupportFragmentManager().getFragments().get(0)).getWebView();
        assertTrue(await(() -> shadowOf(lender).getLastLoadedUrl() != null));
        // The shadow holds no interface under the name jsObj, so the page gets no bridge object.
        assertNull(shadowOf(lender).getJavascriptInterface("jsObj"));
        // The newer history screen is built fresh, after the browsing, so it must load 小白花 from
        // what was recorded.
        BrowsingHistoryActivityChris history = Robolectric.buildActivity(BrowsingHistoryActivityChris.class).setup().get();
        assertTrue(await(() -> texts(history.getWindow().getDecorView()).contains("小白花")));
        // the older history screen: newest first
        Activity older = open(MyBrowserecordActivity.class, new Intent());
        ListView browsed = older.findViewById(R.id.my_collection_list_view);
        assertTrue(await(() -> texts(browsed).contains("小白花")));
        // 闪电借 was browsed after 小白花, so it must come first.
        assertTrue(texts(browsed).indexOf("闪电借") < texts(browsed).indexOf("小白花"));
    }

    @Test
    public void mustLendZoneIntentionPicksTheMostAppliedMatchAndOpensIt() throws Exception {
        signIn();
        // The deep link goes through the front controller, which may start other activities before
        // the zone screen.
        Activity front = Robolectric.buildActivity(FrontControllerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("xulugj://www.router.example/native?name=should_be_down"))).setup().get();
        Intent next;
        // Started activities are taken off the queue until the zone screen's intent appears. If
        // none matches, next ends up null and the loop fails on it.
        do next = shadowOf(front).getNextStartedActivity(); while (!next.getComponent().getClassName().equals(ShouldBeDownActivity.class.getName()));
        Activity zone = AppTest.open(next);
        // The zone's list must show both products for the default intention of 5000以下.
        assertTrue(await(() -> texts(zone.findViewById(R.id.mid_fuck_fragment_list)).containsAll(Arrays.asList("月光钱包", "小白花"))));
        assertEquals("5000以下", text(zone, R.id.fuck_mid_head_tv_intention_money));
        zone.findViewById(R.id.fuck_mid_head_iv_change_intention_money).performClick();
        IntentionActivity intention = reach(zone, IntentionActivity.class);
        // The intention screen starts on the default term of 1个月以内.
        assertTrue(await(() -> text(intention, R.id.intention_tv_time_limit).equals("1个月以内")));
        intention.findViewById(R.id.intention_tv_money_limit).performClick();
        Dialog wheel = dialogWith(R.id.wheel_view);
        ((WheelView) wheel.findViewById(R.id.wheel_view)).setCurrentItem(1);
        // Entry 1 of the wheel is the 5000-2万 range, as the next assertion checks.
        wheel.findViewById(R.id.sure_action).performClick();
        assertEquals("5000-2万", text(intention, R.id.intention_tv_money_limit));
        await(() -> true); // butterknife takes one tap per frame
        // The pick tap sends the new amount back to the zone screen and opens the match.
        intention.findViewById(R.id.intention_tv_pick).performClick();
        // The zone screen is still alive, so its header already shows the picked range.
        assertEquals("5000-2万", text(zone, R.id.fuck_mid_head_tv_intention_money));
        // 5000-2万 within a month: 速融宝 (月光钱包 lends too little, 闪电借 too long)
        PickResultActivity result = reach(intention, PickResultActivity.class);
        assertEquals("速融宝", text(result, R.id.pick_result_tv_name));
        // The range shown is 速融宝's own limit, not the chosen one.
        assertEquals("2000-50000元", text(result, R.id.pick_result_tv_limit));
        result.findViewById(R.id.pick_result_tv_applt).performClick();
        LoanDetailActivity detail = reach(result, LoanDetailActivity.class);
        assertTrue(await(() -> text(detail, R.id.product_name_tv).equals("速融宝")));
    }

    @Test
    public void oldSearchOpensThePreviewWhoseCollectionIsAFavouriteUntilSwipedAway() throws Exception {
        signIn();
        Activity search = open(LoanSearchActivity.class, new Intent());
        // Hot words come back as exactly these two names, in this order.
        assertTrue(await(() -> texts(search.findViewById(R.id.lc_container)).equals(Arrays.asList("速融宝", "闪电借"))));
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("安心", false);
        // setQuery with submit false only changes the text, so the results list updates as the
        // user types.
        RecyclerView found = search.findViewById(R.id.rv_search_loan);
        assertTrue(await(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null));
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        LoanDetailPreviewActivity preview = reach(search, LoanDetailPreviewActivity.class);
        assertTrue(await(() -> text(preview, R.id.loan_detail_preview_tv_name).equals("安心贷")));
        ImageView star = preview.findViewById(R.id.loan_detail_preview_iv_collection);
        preview.findViewById(R.id.loan_detail_preview_ll_collection).performClick();
        // The star switching to the new_ic_collection resource shows the product is saved as a
        // favourite.
        assertTrue(await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.new_ic_collection));
        Activity favourites = open(MyLoanCollectionActivity.class, new Intent());
        ListView list = favourites.findViewById(R.id.my_collection_list_view);
        assertTrue(await(() -> list.getChildCount() == 1 && texts(list).contains("安心贷")));
        SwipeMenuLayout row = list.getChildAt(0).findViewById(R.id.item_loan_collection_swp_root);
        // Dragging from near the right edge to the left opens the row's swipe menu.
        drag(row, row.getWidth() - 10, 10);
        // A scroll equal to the delete button's width means the menu is fully open.
        assertEquals(row.findViewById(R.id.item_loan_collection_tv_delete).getWidth(), row.getScrollX());
        row.findViewById(R.id.item_loan_collection_tv_delete).performClick();
        // Deleting the only favourite leaves the empty-list text.
        assertTrue(await(() -> texts(favourites.getWindow().getDecorView()).contains("收藏夹空空如也")));
    }

    @Test
    public void newSearchShowsItsHintAndHotWordsAndKeepsOpenedMerchantsInHistory() throws Exception {
        signIn();
        // The hint arrives as an extra and is shown as the search box's hint.
        Activity search = open(LoanSearchNewActivity.class, new Intent().putExtra("hint", "搜索贷款产品"));
        SearchView box = search.findViewById(R.id.searchView);
        assertEquals("搜索贷款产品", String.valueOf(box.getQueryHint()));
        assertTrue(await(() -> texts(search.findViewById(R.id.lc_container)).equals(Arrays.asList("速融宝", "闪电借"))));
        // a name nothing matches says so, and clearing the box brings the hot words back without it
        View page = search.getWindow().getDecorView();
        // 无 matches no product name, so the page shows 暂无相关产品.
        box.setQuery("无", false);
        assertTrue(await(() -> texts(page).contains("暂无相关产品")));
        // An empty query brings back the hot words, and the no-result text must go.
        box.setQuery("", false);
        assertTrue(await(() -> texts(page).contains("闪电借") && !texts(page).contains("暂无相关产品")));
        // 速 matches only 速融宝.
        box.setQuery("速", false);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        assertTrue(await(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null));
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        MerchantDetailActivity merchant = reach(search, MerchantDetailActivity.class);
        assertTrue(await(() -> text(merchant, R.id.tv_merchant_name).equals("速融宝")));
        // A new search screen, opened without extras, loads the history, which must hold just the
        // merchant opened from the results.
        Activity again = open(LoanSearchNewActivity.class, new Intent());
        assertEquals(Arrays.asList("速融宝"), texts(again.findViewById(R.id.layout_history_tag)));
    }

    @Test
    public void newProductsOfTheMineTabOpenAJointLoanByItsLink() throws Exception {
        MainActivityChris main = signIn();
        View mine = tab(main, R.id.tv_five, "我的", R.id.ll_five, MineFragment.class);
        // The skin style decides which of three layouts holds the new-products entry: 3 is blue, 2
        // is orange, and any other value yellow.
        int level = UserConst.INSTANCE.getSkinStyle();
        mine.findViewById(level == 3 ? R.id.mine_blue_new_ll : level == 2 ? R.id.mine_orange_new_ll : R.id.mine_yellow_new_ll).performClick();
        ProductNewListActivity fresh = reach(main, ProductNewListActivity.class);
        RecyclerView list = fresh.findViewById(R.id.list_view);
        // Both rows must exist and the second must be bound before its texts and tap are used.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        // 速融宝 is listed before 月光钱包.
        assertTrue(texts(list).indexOf("速融宝") < texts(list).indexOf("月光钱包"));
        // each row shows its reason in the server's colour
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("今日放水", "联登放水")));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        BrowserActivity page = reach(fresh, BrowserActivity.class);
        // The link is the lender's address with the signed-in account id appended as accountId.
        assertEquals("https://apply.lender.example/p105?accountId=" + UserSession2.UserAccount.accountId, page.getIntent().getStringExtra("url"));
    }

    @Test
    public void commentOnAProductIsSentWithItsLabelAndGradeAndListedByLabel() throws Exception {
        signIn();
        // The discussion screen is for product p103 and gets feedbackType 0.
        Activity discuss = open(LoanDetailDiscussActivity.class, new Intent().putExtra("mProductId", "p103").putExtra("feedbackType", "0"));
        ViewGroup labels = discuss.findViewById(R.id.lableContainer1);
        assertTrue(await(() -> texts(labels).equals(Arrays.asList("放款快", "额度高"))));
        // The other button replaces the two positive labels with the single label 审核慢.
        discuss.findViewById(R.id.bxsqBtn).performClick();
        assertTrue(await(() -> texts(labels).equals(Arrays.asList("审核慢"))));
        ((CheckBox) labels.getChildAt(0)).setChecked(true);
        ((EditText) discuss.findViewById(R.id.questionET)).setText("审核等了三天");
        discuss.findViewById(R.id.right_tv).performClick();
        // The screen finishing after send shows the comment was accepted.
        assertTrue(await(discuss::isFinishing));
        // what the older detail's comment tab (LoanCommentsFragment) asks for: the product's comments of one label
        ProductDetailCommentResult[] got = new ProductDetailCommentResult[2];
        for (int i = 0; i < 2; i++) {
            int n = i;
            // First 审核慢, then 放款快. Only the first should hold the new comment.
            ApiClient.getProductOpinionComments(discuss, "p103", "2.0", "", "", i == 0 ? "审核慢" : "放款快", 1, 10, new ResponseCallback<ProductDetailCommentResult>() {
                public void onStart(Context c) { }
                public void onSuccess(Context c, ProductDetailCommentResult r) { got[n] = r; }
                public void onFailure(Context c, String m) { }
            });
        }
        assertTrue(await(() -> got[0] != null && got[1] != null));
        assertEquals("审核等了三天", got[0].opinionFeedbackList.get(0).feedbackReason);
        // The comment was sent with grade 5, and the product's overall grade reads 5.0.
        assertEquals("5", got[0].opinionFeedbackList.get(0).grade);
        assertEquals("5.0", got[0].productDetail.grade);
        // 放款快 was not checked, so that label has no comments.
        assertTrue(got[1].opinionFeedbackList.isEmpty());
    }

    @Test
    public void searchShowsHotWordsFindsByNameAndKeepsHistory() throws Exception {
        View tab = loanTab(signIn());
        // The search field's hint is awaited until the tab has set it.
        assertTrue(await(() -> "搜索贷款产品".equals(String.valueOf(((TextView) tab.findViewById(R.id.tv_search)).getHint()))));
        tab.findViewById(R.id.tv_search).performClick();
        ProductSearchActivity search = reach((Activity) tab.getContext(), ProductSearchActivity.class);
        View labels = search.findViewById(R.id.labelContainer);
        assertTrue(await(() -> texts(labels).equals(Arrays.asList("速融宝", "闪电借"))));
        ((EditText) search.findViewById(R.id.et_content)).setText("安心");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(await(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null));
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        reach(search, MerchantDetailActivity.class);
        // A second search screen shows the product opened from the results as its only history
        // entry.
        ProductSearchActivity again = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        assertEquals(Arrays.asList("安心贷"), texts(again.findViewById(R.id.historyLabelContainer)));
    }

    @Test
    public void calculatorWorksOutTheFirstProductAndMortgageResults() throws Exception {
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class).setup().get();
        // The calculator defaults to the first product, 闪电借.
        assertTrue(await(() -> ((TextView) counter.findViewById(R.id.tv_name)).getText().toString().equals("闪电借")));
        // 20000 for 12 months at 0.05% a day and a 1% fee
        assertEquals("1966.67", ((TextView) counter.findViewById(R.id.tv_repayment)).getText().toString());
        assertEquals("3800.00", ((TextView) counter.findViewById(R.id.tv_count)).getText().toString());
        // equal instalments of 1万 over 1 year at 12%: interest of the 12 months only; a rate of 0 costs nothing
        CalculateResultActivity result = Robolectric.buildActivity(CalculateResultActivity.class, new Intent()
                .putExtra("mode", 1).putExtra("money", "1").putExtra("limit", "1").putExtra("rate", "12")).setup().get();
        // The money, limit and rate extras are strings, read as 1万, 1 year and 12% a year, which
        // is 1% a month over 12 instalments.
        assertEquals("888.48", ((TextView) result.findViewById(R.id.calculate_result_tv_monthly_pay)).getText().toString());
        assertEquals("661.8", ((TextView) result.findViewById(R.id.calculate_result_tv_total_interest)).getText().toString());
        CalculateResultActivity free = Robolectric.buildActivity(CalculateResultActivity.class, new Intent()
                .putExtra("mode", 1).putExtra("money", "1").putExtra("limit", "1").putExtra("rate", "0")).setup().get();
        // With a rate of 0 the instalment is just 10000 / 12 = 833.33.
        assertEquals("833.33", ((TextView) free.findViewById(R.id.calculate_result_tv_monthly_pay)).getText().toString());
    }

    @Test
    public void loanTabRecommendsOtherProductsWhenTheFilterFindsNone() throws Exception {
        View tab = loanTab(signIn());
        // The tab shows all five products before the filter.
        assertTrue(await(() -> names(tab.findViewById(R.id.product_recycler_view)).size() == 5));
        tab.findViewById(R.id.ly_loan_select).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<Filters.SearchFilter> filters = ((UserFilterMenuNewAdapter) ((RecyclerView) menu.findViewById(R.id.home_rv_userskill_filter_menu)).getAdapter()).getData();
        // 额度高 and 新口子: no product has both
        filters.get(2).getMultiSelected().add(filters.get(2).getFilters().get(2));
        filters.get(2).getMultiSelected().add(filters.get(2).getFilters().get(3));
        menu.findViewById(R.id.home_tv_talent_list_ok).performClick();
        RecyclerView recommended = tab.findViewById(R.id.recycle_view);
        // The recommendation list is shown only when the filter finds nothing. Row 0 is its header
        // and row 1 the first product.
        assertTrue(await(() -> recommended.getVisibility() == View.VISIBLE && recommended.findViewHolderForAdapterPosition(1) != null));
        View first = recommended.findViewHolderForAdapterPosition(1).itemView;
        // A height above zero shows the first recommended product was laid out, not collapsed.
        assertTrue(first.getHeight() > 0);
        assertEquals("暂无符合条件的产品，为你推荐", texts(recommended.findViewHolderForAdapterPosition(0).itemView).get(0));
        assertEquals("闪电借", ((TextView) first.findViewById(R.id.tv_product)).getText().toString());
    }

    @Test
    public void calculatorTermPickerSetsTheChosenTerm() throws Exception {
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class).setup().get();
        assertTrue(await(() -> ((TextView) counter.findViewById(R.id.tv_name)).getText().toString().equals("闪电借")));
        counter.findViewById(R.id.layout_time_choose).performClick();
        // The term picker is taken as the latest dialog right after the tap.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.app.commonlibrary.views.wheelview.WheelView) picker.findViewById(R.id.wv_time_limit)).setCurrentItem(2);
        // Entry 2 of the wheel reads 5个月.
        assertTrue(texts(picker.getWindow().getDecorView()).contains("5个月"));
        picker.findViewById(R.id.btn_confirm).performClick();
        assertTrue(await(() -> !picker.isShowing())); // and butterknife takes taps again
        // The confirmed term is copied into the calculator's date field.
        assertEquals("5个月", ((TextView) counter.findViewById(R.id.tv_date)).getText().toString());
    }
}
