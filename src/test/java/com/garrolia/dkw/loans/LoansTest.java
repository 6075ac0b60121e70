package com.garrolia.dkw.loans;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.CalculateResultActivity;
import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.activity.MerchantDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garrolia.dkw.activity.StartTest.reach;
import static com.garrolia.dkw.activity.StartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loans (issue 9): the product tab, search, detail, favourites, history, calculator, intention matching. */
public class LoansTest extends AppTest {

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (o instanceof ProductMsgEntity) out.add(((ProductMsgEntity) o).productName);
        }
        return out;
    }

    private static View loanTab(MainActivityChris main) {
        assertTrue(await(() -> "贷款".contentEquals(((TextView) main.findViewById(R.id.tv_two)).getText())));
        main.findViewById(R.id.ll_two).performClick();
        View[] tab = new View[1];
        assertTrue(await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeLoanProductFragmentNew) tab[0] = f.getView();
            }
            return tab[0] != null;
        }));
        return tab[0];
    }

    @Test
    public void loanTabListsSortsAndFiltersProducts() throws Exception {
        View tab = loanTab(signIn());
        RecyclerView list = tab.findViewById(R.id.product_recycler_view);
        assertTrue(await(() -> names(list).size() == 5));
        assertEquals("闪电借", names(list).get(0));
        tab.findViewById(R.id.loan_select_pricelow).performClick();
        assertTrue(await(() -> names(list).get(0).equals("安心贷")));
        assertEquals("[安心贷, 小白花, 速融宝, 闪电借, 月光钱包]", names(list).toString());
        // filter: a term of 1-12 months and the label 新口子
        tab.findViewById(R.id.ly_loan_select).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<Filters.SearchFilter> filters = ((UserFilterMenuNewAdapter) ((RecyclerView) menu.findViewById(R.id.home_rv_userskill_filter_menu)).getAdapter()).getData();
        filters.get(1).setCurSelected(2);
        filters.get(2).getMultiSelected().add(filters.get(2).getFilters().get(3));
        menu.findViewById(R.id.home_tv_talent_list_ok).performClick();
        assertTrue(await(() -> names(list).toString().equals("[小白花]")));
    }

    @Test
    public void productOpensMerchantThenDetailAndCountsAsBrowsed() throws Exception {
        View tab = loanTab(signIn());
        RecyclerView list = tab.findViewById(R.id.product_recycler_view);
        assertTrue(await(() -> names(list).size() == 5));
        list.scrollToPosition(2);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(2) != null));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        MerchantDetailActivity merchant = reach((Activity) tab.getContext(), MerchantDetailActivity.class);
        assertTrue(await(() -> ((TextView) merchant.findViewById(R.id.tv_merchant_name)).getText().toString().equals("小白花")));
        assertEquals("500~5000元", ((TextView) merchant.findViewById(R.id.tv_can_borrow)).getText().toString());
        merchant.findViewById(R.id.layout_sure).performClick();
        LoanDetailActivity detail = reach(merchant, LoanDetailActivity.class);
        assertTrue(await(() -> ((TextView) detail.findViewById(R.id.product_name_tv)).getText().toString().equals("小白花")));
        BrowsingHistoryActivityChris history = Robolectric.buildActivity(BrowsingHistoryActivityChris.class).setup().get();
        assertTrue(await(() -> texts(history.getWindow().getDecorView()).contains("小白花")));
    }

    @Test
    public void searchShowsHotWordsFindsByNameAndKeepsHistory() throws Exception {
        View tab = loanTab(signIn());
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
        ProductSearchActivity again = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        assertEquals(Arrays.asList("安心贷"), texts(again.findViewById(R.id.historyLabelContainer)));
    }

    @Test
    public void calculatorWorksOutTheFirstProductAndMortgageResults() throws Exception {
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class).setup().get();
        assertTrue(await(() -> ((TextView) counter.findViewById(R.id.tv_name)).getText().toString().equals("闪电借")));
        // 20000 for 12 months at 0.05% a day and a 1% fee
        assertEquals("1966.67", ((TextView) counter.findViewById(R.id.tv_repayment)).getText().toString());
        assertEquals("3800.00", ((TextView) counter.findViewById(R.id.tv_count)).getText().toString());
        // equal instalments of 1万 over 1 year at 12%: interest of the 12 months only; a rate of 0 costs nothing
        CalculateResultActivity result = Robolectric.buildActivity(CalculateResultActivity.class, new Intent()
                .putExtra("mode", 1).putExtra("money", "1").putExtra("limit", "1").putExtra("rate", "12")).setup().get();
        assertEquals("888.48", ((TextView) result.findViewById(R.id.calculate_result_tv_monthly_pay)).getText().toString());
        assertEquals("661.8", ((TextView) result.findViewById(R.id.calculate_result_tv_total_interest)).getText().toString());
        CalculateResultActivity free = Robolectric.buildActivity(CalculateResultActivity.class, new Intent()
                .putExtra("mode", 1).putExtra("money", "1").putExtra("limit", "1").putExtra("rate", "0")).setup().get();
        assertEquals("833.33", ((TextView) free.findViewById(R.id.calculate_result_tv_monthly_pay)).getText().toString());
    }
}
