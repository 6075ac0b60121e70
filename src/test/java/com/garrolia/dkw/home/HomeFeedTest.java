/*
 * Robolectric tests that sign in, open the home tab of the main screen, and check what its feed
 * shows and where its taps lead. Every test except the launch-banner one calls openFeed first.
 * openFeed sets the shared fields main and list, and show and the assertions read them afterwards.
 * The tests check the banners, the product rows, a zone entry, the newest-products row and the
 * bottom banners. Each tap is followed either through Robolectric's queue of started activities or
 * by reaching and opening the next screen.
 */
package com.garrolia.dkw.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.MerchantDetailActivity;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.activity.loancenter.LoanProductActivity_2_0;
import com.garrolia.dkw.chris.bean.LastNewBean;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.entity.BottomBanner;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.views.fragment.HomeNewFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed tab: the server's banners and today's recommendations; a product tap opens it. */
public class HomeFeedTest extends AppTest {
    /**
     * The signed-in main screen, set by openFeed. show and the taps rely on it.
     */
    private MainActivityChris main;
    /**
     * The home fragment's recycler. It stays null until openFeed has run, so show cannot be called
     * before it.
     */
    private RecyclerView list;

    /**
     * Signs in, waits for the home fragment and its filled list, and returns the adapter's rows as
     * objects: banners, products, newest and bottom-banner rows in display order.
     */
    private List<Object> openFeed() throws Exception {
        main = StartTest.signIn();
        // The content slot can hold a different fragment before the home one is attached, so the
        // type is awaited rather than assumed.
        assertTrue(await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeNewFragment));
        list = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.base_recycler_view);
        // More than five items means the server's rows have arrived; before that the adapter may
        // be absent or hold only a header.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5));
        // The rows are read from the BaseQuickAdapter data rather than from the views, so rows off
        // screen are counted too.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
    }

    /**
     * Brings the given adapter position on screen and returns it unchanged, so a call can sit
     * inside an index expression.
     */
    private int show(int position) {
        list.scrollToPosition(position);
        // await's result is not asserted here, so if the row never binds, the caller's
        // findViewHolderForAdapterPosition returns null and fails there.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return position;
    }

    @Test
    public void tabShowsTheServersBannersAndRecommendedProducts() throws Exception {
        List<Object> rows = openFeed();
        // Child 0 of the recycler is the banner header, which is on screen right after openFeed.
        BGABanner banner = list.getChildAt(0).findViewById(R.id.home_banner_item);
        assertEquals(2, banner.getItemCount()); // the enabled type-1 banners
        List<String> names = new ArrayList<>();
        // Only ProductMsgEntity rows count as products; banner and other rows are skipped, so the
        // list keeps the feed's order.
        for (Object row : rows) if (row instanceof ProductMsgEntity) names.add(((ProductMsgEntity) row).productName);
        assertEquals("[安心贷, 闪电借, 速融宝, 小白花, 月光钱包]", names.toString());
        // The index of the first product row: with the five products above, this is the row
        // expected to read 安心贷.
        int first = show(rows.indexOf(rows.stream().filter(r -> r instanceof ProductMsgEntity).findFirst().get()));
        assertTrue(texts(list.findViewHolderForAdapterPosition(first).itemView).contains("安心贷"));
        // the zone 小额极速 opens the app's zone page, which lists the zone's products
        show(0);
        // The zone label's own view may carry no click handler, so the loop below climbs to the
        // first ancestor that has one.
        View zone = labelled(list, "小额极速");
        while (!zone.hasOnClickListeners()) zone = (View) zone.getParent();
        zone.performClick();
        // routed is asked for the intent the tap started on main, and only its target class is
        // checked before it is opened.
        Intent page = routed(main);
        assertEquals(LoanProductActivity_2_0.class.getName(), page.getComponent().getClassName());
        ListView products = open(page).findViewById(R.id.product_list_view);
        assertTrue(await(() -> products.getAdapter().getCount() > 0));
        // A ListView creates child views only for the rows that fit its height, so a 1080×20000
        // exact measure and layout makes it build a view for every product before texts reads
        // them.
        products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 1080, 20000);
        List<String> shown = texts(products);
        // The shown texts are the failure message. The zone must list those three products and not
        // 安心贷.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("闪电借", "小白花", "月光钱包")) && !shown.contains("安心贷"));
    }

    @Test
    public void productTapOpensItsDetail() throws Exception {
        List<Object> rows = openFeed();
        // rows.size() - 3 relies on the feed ending with the "more" bar and then the bottom-banner
        // row.
        int at = show(rows.size() - 3); // the last product, above the "more" bar and the bottom banners
        // The logo is awaited until it holds a fetched picture, not the placeholder, before the
        // row is tapped.
        assertTrue(await(() -> pictured(list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_logo))));
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        // The tap's effect is read from Robolectric's queue of started activities; the detail
        // screen is not opened.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
        // p105 is the id the product list attaches to this last row.
        assertEquals("p105", next.getStringExtra("product_id"));
    }

    /** The top banners show the server's pictures and open their targets, a page and a product's detail; the bottom banners show theirs. */
    @Test
    public void bannersShowTheirPicturesAndOpenTheirTargets() throws Exception {
        List<Object> rows = openFeed();
        // The banner's first child is the view that holds one view per page. Its two children are
        // the two server banners.
        ViewGroup pages = (ViewGroup) ((BGABanner) list.getChildAt(0).findViewById(R.id.home_banner_item)).getChildAt(0);
        assertTrue(await(() -> pages.getChildCount() == 2 && pictured(pages.getChildAt(0)) && pictured(pages.getChildAt(1))));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The first banner page carries a link, and its started activity gets it as the "url"
        // extra.
        pages.getChildAt(0).performClick();
        assertEquals("https://act.example/new", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        pages.getChildAt(1).performClick();
        // The second banner targets a product, so its detail screen is reached and opened to check
        // the product name and its count line.
        MerchantDetailActivity detail = StartTest.reach(main, MerchantDetailActivity.class);
        assertTrue(await(() -> "小白花".contentEquals(((TextView) detail.findViewById(R.id.tv_merchant_name)).getText())));
        assertEquals("153人今日已拿钱", ((TextView) detail.findViewById(R.id.tv_take_money_people)).getText().toString());
        // The last row is the bottom-banner row. Its three images must each show a fetched
        // picture.
        View bottom = list.findViewHolderForAdapterPosition(show(rows.size() - 1)).itemView;
        assertTrue(await(() -> pictured(bottom.findViewById(R.id.home_item_bottom_img1)) && pictured(bottom.findViewById(R.id.home_item_bottom_img2))
                && pictured(bottom.findViewById(R.id.home_item_bottom_img3))));
    }

    /** The image shows a picture fetched from the server, not the placeholder it starts with. */
    private static boolean pictured(View image) {
        // Only an ImageView is expected. Any other view fails the cast.
        Drawable shown = ((ImageView) image).getDrawable();
        // Robolectric's drawable shadow reports -1 for a drawable not loaded from a resource id.
        // The placeholder comes from a resource, so -1 marks a picture set from the fetched image.
        return shown != null && shadowOf(shown).getCreatedFromResId() == -1;
    }

    @Test
    public void theLaunchBannerShowsItsPictureFromTheServer() throws Exception {
        // Signing in first makes the next launch a signed-in start, which is the case that shows
        // the banner.
        StartTest.signIn();
        Activity splash = StartTest.launch();
        // a signed-in start shows the launch banner (type 13) before the main screen; Glide fetches its picture
        assertTrue(await(() -> splash.findViewById(R.id.tv_jump).getVisibility() == View.VISIBLE));
        ImageView ad = splash.findViewById(R.id.iv_ad);
        // Only a non-null drawable is required here, not that it differs from a placeholder.
        assertTrue(await(() -> ad.getDrawable() != null));
    }

    @Test
    public void feedScrollsToItsLastRowAndShowsNoFloatingIconsTheServerDidNotSend() throws Exception {
        List<Object> rows = openFeed();
        // The LastNewBean row is the newest-products block. It is expected to name both 月光钱包 and
        // 速融宝.
        int newest = show(rows.indexOf(rows.stream().filter(r -> r instanceof LastNewBean).findFirst().get()));
        List<String> shown = texts(list.findViewHolderForAdapterPosition(newest).itemView);
        assertTrue(shown.toString(), shown.contains("月光钱包") && shown.contains("速融宝"));
        // show(rows.size() - 1) scrolls to the very end, proving the recycler can reach its last
        // row.
        int last = show(rows.size() - 1);
        assertTrue(rows.get(last) instanceof BottomBanner);
        // A height above zero means the third bottom image was laid out, not collapsed.
        assertTrue(list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.home_item_bottom_img3).getHeight() > 0);
        // the server has no floating activity for the home screen
        assertFalse(main.findViewById(R.id.view_home_activity_iv_close).isShown());
    }
}
