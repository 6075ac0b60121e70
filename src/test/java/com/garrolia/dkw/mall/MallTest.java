/*
 * Exercises the mall's green shell and the screens it starts, for a user that StartTest signs in
 * before each test. openShell fills the shell field fresh for every test, and the tests read and
 * drive the screens through the static helpers tap, shows and assertEveryControlShows, which look
 * only at visible views. Tab switches go through the static MainActivityGreenMT.selectTab rather
 * than through the field. Screens that a test pauses and resumes later are built from the started
 * intent as controllers. Answers from the stub server arrive asynchronously, so each check on
 * server data runs inside await.
 */
package com.garrolia.dkw.mall;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.blue.utils.PrefsUtil;
import com.example.market.green.MainActivityGreenMT;
import com.example.market.green.activity.ActAddLocationGreen;
import com.example.market.green.activity.ActMarketWebGreen;
import com.example.market.green.activity.ActGoodsDetailGreen;
import com.example.market.green.activity.ActLocationListGreen;
import com.example.market.green.activity.ActOrderDetailGreen;
import com.example.market.green.activity.ActPayOrderGreen;
import com.example.market.green.activity.SearchActivity;
import com.example.market.green.fragment.HomeFragmentNewMTGreen;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.util.UserSession2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall: the green shell of a user signed in by SMS (StartTest covers how the splash reaches it), its tabs and screens against the stub server. */
public class MallTest extends AppTest {
    /**
     * Built anew in openShell, so no test sees another test's taps, tabs or screens.
     */
    private MainActivityGreenMT shell;

    @Before
    public void openShell() throws Exception {
        // the login's own next screen is taken off the started ones (not opened), so that it is not taken for a mall screen
        StartTest.started(StartTest.logIn(StartTest.newUserStart(), null), MainActivityChris.class);
        // The shell is built only after the logged-in flag is set, so it opens for a signed-in
        // user.
        assertTrue(await(() -> UserSession2.UserAccount.isLoggedIn));
        RuntimeEnvironment.setQualifiers("h2000dp"); // tall enough for every row
        // Dropping the saved address means each order starts with none chosen, which is why the
        // first submit in the order test is refused with a toast asking for an address.
        PrefsUtil.remove(RuntimeEnvironment.getApplication(), "ADDRESS");
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test runs.
        shell = Robolectric.buildActivity(MainActivityGreenMT.class).setup().get();
    }

    /** Clicks the clickable view that shows the text (or holds the view that does). */
    static void tap(Activity screen, String text) {
        // Searches from the decor view, so a dialog's or popup's own window is never searched.
        View v = find(screen.getWindow().getDecorView(), text);
        // On a miss the message lists every text on show, which shows what the screen held
        // instead.
        assertTrue("no " + text + " in " + texts(screen.getWindow().getDecorView()), v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // A hidden view is skipped together with its whole subtree, so text inside a gone panel
        // never matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, spans included, and needs an
        // exact match, so "¥128" does not match "¥1280".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Depth-first in child order, so the first match in layout order wins when a text appears
        // twice.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shows(Activity screen, String... wanted) {
        // True only when every wanted string equals a whole shown text; called with no strings it
        // is always true.
        return texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(wanted));
    }

    @Test
    public void homeFeedShowsGoodsOnSaleAndATapOpensTheirDetail() {
        assertTrue(await(() -> shows(shell, "坚果礼盒", "¥128", "蓝牙耳机", "保温杯")));
        // Runs only after the feed has loaded, so this absence means the stub server's item is
        // filtered out, not merely not yet shown.
        assertTrue(!shows(shell, "智能手环")); // not on sale
        tap(shell, "蓝牙耳机");
        // The cast fails the test if the tap opened any other screen.
        ActGoodsDetailGreen detail = (ActGoodsDetailGreen) follow(shell);
        assertTrue(shows(detail, "商品详情", "蓝牙耳机", "¥199"));
    }

    /** Recreated (say, turned), the shell keeps the home feed that its manager restores and adds no second one over it. */
    @Test
    public void theShellKeepsOneHomeFeedWhenRecreated() {
        // A second shell, separate from the field, is set up and then recreated; the filter counts
        // fragments of this type and its subclasses.
        ActivityController<MainActivityGreenMT> turned = Robolectric.buildActivity(MainActivityGreenMT.class).setup().recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragmentNewMTGreen).count());
    }

    @Test
    public void categoriesShowTheGoodsOfTheChosenCategory() {
        shell.findViewById(R.id.green_top_banner1).performClick();
        assertTrue(await(() -> shows(shell, "数码", "家居", "美食", "充电宝")));
        assertTrue(!shows(shell, "耳机", "保温杯"));
        tap(shell, "家居");
        // Both conditions are awaited together, so the check passes only after the list has
        // switched, not while the old category's goods are still on show.
        assertTrue(await(() -> shows(shell, "保温杯", "四件套") && !shows(shell, "充电宝")));
    }

    @Test
    public void searchShowsTheGoodsWhoseTitleHoldsTheWords() {
        // Used only to let the feed settle; its result is not checked.
        await(() -> shows(shell, "保温杯"));
        shell.findViewById(R.id.tv_search).performClick();
        SearchActivity search = (SearchActivity) follow(shell);
        ((EditText) search.findViewById(R.id.tv_search)).setText("礼盒");
        assertTrue(await(() -> shows(search, "坚果礼盒") && !shows(search, "保温杯")));
        // words that no title holds leave the grid empty
        ((EditText) search.findViewById(R.id.tv_search)).setText("礼盒茶");
        assertTrue(await(() -> !shows(search, "坚果礼盒")));
    }

    @Test
    public void anOrderPlacedShowsInTheOrdersListAndGoesToPay() {
        await(() -> shows(shell, "充电宝"));
        // before any order the orders tab shows its empty panel
        MainActivityGreenMT.selectTab(2);
        // The empty panel's view can be absent until the orders tab is built, so the null check
        // comes first inside the wait.
        assertTrue(await(() -> shell.findViewById(R.id.rlNoOrder) != null && shell.findViewById(R.id.rlNoOrder).isShown()));
        MainActivityGreenMT.selectTab(0);
        assertTrue(await(() -> shows(shell, "充电宝")));
        tap(shell, "充电宝");
        ActGoodsDetailGreen detail = (ActGoodsDetailGreen) follow(shell);
        detail.findViewById(R.id.tv_buy).performClick();
        // Built from the started intent rather than through follow, so the test keeps a controller
        // it can pause and resume once the address is added.
        ActivityController<ActOrderDetailGreen> confirm = Robolectric.buildActivity(ActOrderDetailGreen.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        assertTrue(shows(confirm.get(), "充电宝", "¥94.0"));
        confirm.get().findViewById(R.id.tv_submit).performClick();
        // Accepts the toast either as plain text or as a custom view that holds the text.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null && (ShadowToast.showedToast("请填写收货地址")
                || texts(ShadowToast.getLatestToast().getView()).contains("请填写收货地址"))));
        confirm.get().findViewById(R.id.ll_address).performClick();
        addAddress(follow(confirm.get()), "张三", "13900139000", "北京市海淀区", "1号楼101");
        // The address added on the next screen shows here only after this pause and resume.
        confirm.pause().resume();
        // Address and door number are shown joined by two spaces.
        assertTrue(shows(confirm.get(), "张三", "北京市海淀区  1号楼101"));
        confirm.get().findViewById(R.id.tv_submit).performClick();
        // Submitting waits on the server, so the test waits until the pay screen has been started.
        assertTrue(await(() -> shadowOf(confirm.get()).peekNextStartedActivity() != null));
        ActPayOrderGreen pay = (ActPayOrderGreen) follow(confirm.get());
        assertTrue(shows(pay, "支付¥94.0"));
        pay.findViewById(R.id.tv_pay).performClick();
        // Paying is checked only as far as a popup window being on show.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        MainActivityGreenMT.selectTab(2);
        assertTrue(await(() -> shows(shell, "充电宝", "¥89.0") && !shell.findViewById(R.id.rlNoOrder).isShown()));
        MainActivityGreenMT.selectTab(3);
        // Runs the work that the tab switch posted, so the user centre's views exist before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        shell.findViewById(R.id.mallusercenter_tv_orders).performClick();
        Activity tabs = follow(shell);
        assertTrue(await(() -> shows(tabs, "我的订单", "待付款", "全部", "充电宝")));
    }

    @Test
    public void addressBookAddsChoosesAndDeletes() {
        // Starts the confirm screen straight from a goods id, title and price, skipping the goods
        // detail.
        ActOrderDetailGreen.start(shell, "201", "保温杯", "59", null, null);
        ActivityController<ActOrderDetailGreen> confirm = Robolectric.buildActivity(ActOrderDetailGreen.class,
                shadowOf(shell).getNextStartedActivity()).setup();
        confirm.get().findViewById(R.id.ll_address).performClick();
        addAddress(follow(confirm.get()), "张三", "13900139000", "北京市", "1号");
        confirm.pause().resume().get().findViewById(R.id.ll_address).performClick();
        ActivityController<ActLocationListGreen> list = Robolectric.buildActivity(ActLocationListGreen.class,
                shadowOf(confirm.get()).getNextStartedActivity()).setup();
        list.get().findViewById(R.id.tv_add_location).performClick();
        addAddress(follow(list.get()), "李四", "13700137000", "上海市", "2号");
        // The list shows the second address only after this pause and resume.
        list.pause().resume();
        assertTrue(await(() -> shows(list.get(), "张三", "李四")));
        tap(list.get(), "李四");
        // Choosing a row finishes the list, handing the choice back to the confirm screen.
        assertTrue(list.get().isFinishing());
        assertTrue(shows(confirm.pause().resume().get(), "李四", "上海市  2号"));
        // Opened without an intent; the check below expects the newest address listed first.
        ActLocationListGreen again = (ActLocationListGreen) Robolectric.buildActivity(ActLocationListGreen.class).setup().get();
        assertTrue(await(() -> texts(again.getWindow().getDecorView()).indexOf("李四") < texts(again.getWindow().getDecorView()).indexOf("张三")));
        // findViewById returns the first delete control, which is the top row's, here the one for
        // the second name.
        again.findViewById(R.id.tv_del).performClick();
        assertTrue(await(() -> shows(again, "张三") && !shows(again, "李四")));
        // With the chosen address deleted, the confirm screen falls back to the one that is left.
        assertTrue(shows(confirm.pause().resume().get(), "张三"));
    }

    @Test
    public void userCentreOpensTheWalletAndWebPages() {
        MainActivityGreenMT.selectTab(3);
        // Runs the posted tab work so the wallet control exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shell.findViewById(R.id.ll_my_wollet).performClick();
        assertTrue(shows(follow(shell), "我的钱包", "可用", "用完/过期"));
        shell.findViewById(R.id.ly_about_us).performClick();
        ActMarketWebGreen web = (ActMarketWebGreen) follow(shell);
        assertTrue(shows(web, "关于我们"));
        // Reads the page the web view was last told to load rather than what it rendered.
        assertEquals("https://h5.shop.example/html/page/aboutus5.html", shadowOf((WebView) web.findViewById(R.id.brand_supply_web)).getLastLoadedUrl());
        web.findViewById(R.id.close).performClick();
        assertTrue(web.isFinishing());
    }

    private static void addAddress(Activity add, String name, String phone, String address, String detail) {
        // Fails at once if follow handed back any screen other than the add-address form.
        assertTrue(add instanceof ActAddLocationGreen);
        ((EditText) add.findViewById(R.id.edtReciveName)).setText(name);
        ((EditText) add.findViewById(R.id.edtPhoneNo)).setText(phone);
        ((EditText) add.findViewById(R.id.edtReciveLocation)).setText(address);
        ((EditText) add.findViewById(R.id.edtDoorNo)).setText(detail);
        // The form must finish on submit; staying open means a field was refused.
        add.findViewById(R.id.tvSubmit).performClick();
        assertTrue(add.isFinishing());
    }

    /** The goods detail's spec panel opens, and its + and - change the count that starts at 1. */
    @Test
    public void goodsDetailCountGoesUpAndDown() {
        assertTrue(await(() -> shows(shell, "保温杯")));
        tap(shell, "保温杯");
        ActGoodsDetailGreen detail = (ActGoodsDetailGreen) follow(shell);
        tap(detail, "选择规格");
        tap(detail, "+");
        tap(detail, "+");
        tap(detail, "-");
        // The count starts at 1, so two taps on + and one on - give 1 + 1 + 1 - 1 = 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.type_count)).getText().toString());
        tap(detail, "确定");
        // Confirming closes the spec panel, so its + is no longer on show.
        assertTrue(!shows(detail, "+"));
    }

    /** Each control that a mall screen makes tappable shows a word or an image, along the way a buyer takes. */
    @Test
    public void everyControlOfTheMallShowsAWordOrAnImage() {
        assertTrue(await(() -> shows(shell, "保温杯")));
        assertEveryControlShows(shell);
        tap(shell, "商品分类");
        assertTrue(await(() -> shows(shell, "数码", "充电宝")));
        assertEveryControlShows(shell);
        // Only the orders and user-centre tabs, 2 and 3, are switched to here; home and categories
        // were checked above.
        for (int tab = 2; tab < 4; tab++) {
            MainActivityGreenMT.selectTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            assertEveryControlShows(shell);
        }
        // Still on tab 3, where the about-us entry lives.
        tap(shell, "关于我们");
        assertEveryControlShows(follow(shell));
        MainActivityGreenMT.selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the home tab, where the search entry is.
        tap(shell, "搜索");
        Activity search = follow(shell);
        ((EditText) search.findViewById(R.id.tv_search)).setText("杯");
        assertTrue(await(() -> shows(search, "保温杯")));
        assertEveryControlShows(search);
        tap(search, "保温杯");
        Activity detail = follow(search);
        tap(detail, "选择规格");
        assertEveryControlShows(detail);
        tap(detail, "立即购买");
        ActivityController<ActOrderDetailGreen> confirm = Robolectric.buildActivity(ActOrderDetailGreen.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        assertEveryControlShows(confirm.get());
        tap(confirm.get(), "收货地址");
        Activity add = follow(confirm.get());
        assertEveryControlShows(add);
        addAddress(add, "张三", "13900139000", "北京市", "1号");
        // With an address saved, the address row opens another screen, whose controls are checked
        // next.
        tap(confirm.pause().resume().get(), "收货地址");
        assertEveryControlShows(follow(confirm.get()));
        tap(confirm.get(), "提交");
        assertTrue(await(() -> shadowOf(confirm.get()).peekNextStartedActivity() != null));
        Activity pay = follow(confirm.get());
        assertEveryControlShows(pay);
        tap(pay, "支付¥64.0");
        // The pay popup lives in its own window, so its content view is checked directly instead
        // of an activity's decor view.
        assertEveryControlShows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    public static void assertEveryControlShows(Activity screen) {
        assertEveryControlShows(screen.getWindow().getDecorView());
    }

    /** Fails on a control on show that has a click listener but shows neither a word nor an image. */
    public static void assertEveryControlShows(View root) {
        // Every blank control is gathered before asserting, so a single failure names all of them.
        List<String> blank = new ArrayList<>();
        collectBlank(root, blank);
        assertTrue("controls that show nothing: " + blank, blank.isEmpty());
    }

    private static void collectBlank(View v, List<String> blank) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.hasOnClickListeners() && !showsSomething(v)) {
            // Named by its resource entry name when it has an id, otherwise by its toString.
            blank.add(v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId()));
        }
        // Children are visited even below a listed parent, so nested blank controls are each
        // listed.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectBlank(((ViewGroup) v).getChildAt(i), blank);
    }

    private static boolean showsSomething(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // Any text counts, even a single space; an empty string does not.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return true;
        // Only the image drawable counts; a background alone leaves the control blank.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }
}
