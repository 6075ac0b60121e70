/*
 * Drives the wallpaper screens under Robolectric against the stub server. It covers the login
 * screens, the home list with its paging and category switch, the discover tab and a theme's list,
 * collecting a wallpaper and cancelling the collect, and cropping an image into the system
 * wallpaper. Screens are opened by intent, and the screens they start are reached with follow.
 * List contents load asynchronously, so counts are checked inside await. toEnd lets a scroll
 * happen in the same condition, so each poll scrolls again until the next page has arrived.
 */
package com.garrolia.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.mall.MallTest;
import com.garrolia.wallpaper.apps.login.ForgotPasswordActivity;
import com.garrolia.wallpaper.apps.login.LoginActivity;
import com.garrolia.wallpaper.apps.login.RegisterActivity;
import com.garrolia.wallpaper.apps.main.DiscoverFragment;
import com.garrolia.wallpaper.apps.main.HomeFragment;
import com.garrolia.wallpaper.apps.main.StarFragment;
import com.garrolia.wallpaper.apps.main.ThemeActivity;
import com.garrolia.wallpaper.apps.main.WallpaperActivity;
import com.garrolia.wallpaper.apps.main.WallpaperDetailActivity;
import com.garrolia.wallpaper.net.entity.WallpagerFindListEntity;
import com.garrolia.wallpaper.net.entity.WallpagerListEntity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallpaper app, opened from its manifest entries. */
public class WallpaperTest extends AppTest {

    @Test
    public void loginScreensShowTheirTitles() {
        // Each screen is opened fresh and must show the given string somewhere in its window.
        assertTitle(LoginActivity.class, R.string.login);
        assertTitle(RegisterActivity.class, R.string.next);
        assertTitle(ForgotPasswordActivity.class, R.string.login_forgot_psd);
    }

    @Test
    public void homePagesThroughACategoryAndSwitchesCategory() {
        WallpaperActivity main = wallpapers();
        HomeFragment home = (HomeFragment) main.getFragments().get(0);
        // The first page brings at least six wallpapers; scrolling to the end loads the next page
        // and the list reaches ten.
        assertTrue(await(() -> home.getAdapter().getData().size() >= 6));
        assertTrue(await(() -> toEnd(home.getRootView().findViewById(R.id.lv_data)) && home.getAdapter().getData().size() == 10));
        // The second category tab replaces the list with that category's three wallpapers, w11
        // first.
        home.getRootView().findViewById(R.id.tv_top_bar_tab2).performClick();
        assertTrue(await(() -> home.getAdapter().getData().size() == 3));
        assertEquals("w11", home.getAdapter().getData().get(0).getWallpaperId());
    }

    @Test
    public void discoverOpensAThemeThatPagesOn() {
        WallpaperActivity main = wallpapers();
        tab(main, 1).select();
        DiscoverFragment discover = (DiscoverFragment) main.getFragments().get(1);
        // Both the data and the fragment's view are needed before its list can be clicked.
        assertTrue(await(() -> discover.getAdapter().getData().size() == 2 && discover.getView() != null));
        RecyclerView themes = discover.getView().findViewById(R.id.lv_data);
        assertTrue(await(() -> themes.getChildCount() > 0));
        themes.getChildAt(0).performClick();
        // Tapping the first theme starts ThemeActivity, which shows four wallpapers, and six after
        // scrolling on.
        ThemeActivity theme = (ThemeActivity) follow(main);
        assertEquals(4, theme.getAdapter().getData().size());
        assertTrue(await(() -> toEnd(theme.findViewById(R.id.lv_data)) && theme.getAdapter().getData().size() == 6));
    }

    @Test
    public void collectedWallpaperShowsInStarTabUntilCancelled() throws Exception {
        StartTest.signIn();
        // The detail screen is opened directly, with only a wallpaper id in its bean.
        WallpaperDetailActivity detail = detail("w2");
        detail.findViewById(R.id.btn_star).performClick();
        // A collect id is set once the server has recorded the collect.
        assertTrue(await(() -> detail.info.getCollectId() != null));
        WallpaperActivity main = wallpapers();
        tab(main, 2).select();
        StarFragment star = (StarFragment) main.getFragments().get(2);
        assertTrue(await(() -> star.getAdapter().getData().size() == 1));
        assertEquals("w2", star.getAdapter().getData().get(0).getWallpaperId());
        // A second tap cancels the collect, and the star button returns to the icon_sc drawable.
        detail.findViewById(R.id.btn_star).performClick();
        assertTrue(await(() -> shadowOf(detail.findViewById(R.id.btn_star).getBackground()).getCreatedFromResId() == R.drawable.icon_sc));
        // Selecting the tab again reloads it, so the cancelled wallpaper leaves the list.
        tab(main, 2).select();
        assertTrue(await(() -> star.getAdapter().getData().isEmpty()));
    }

    @Test
    public void croppedImageBecomesTheWallpaper() throws Exception {
        WallpaperDetailActivity detail = detail("w3");
        File cropped = new File(detail.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A small 4 × 8 PNG is written to the cache to serve as the crop output.
            Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // It is delivered as UCrop's result, under the request code the detail screen uses for the
        // cropper.
        shadowOf(detail).callOnActivityResult(detail.getRequestCode(), Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        // Choosing the second item of the dialog that follows leads to the system wallpaper bitmap
        // checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        WallpaperManager wm = WallpaperManager.getInstance(detail);
        assertTrue(await(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
    }

    private static WallpaperActivity wallpapers() {
        return (WallpaperActivity) open(new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class));
    }

    @Test
    public void cropOpensTheCropScreenOnTheWallpaper() {
        WallpaperActivity main = wallpapers();
        RecyclerView list = ((HomeFragment) main.getFragments().get(0)).getRootView().findViewById(R.id.lv_data);
        assertTrue(await(() -> list.getChildCount() > 0));
        // Tapping the first home wallpaper opens its detail screen.
        list.getChildAt(0).performClick();
        WallpaperDetailActivity detail = (WallpaperDetailActivity) follow(main);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a phone, which starts declared screens only
        detail.findViewById(R.id.btn_crop).performClick();
        assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        // The crop button starts UCrop's own activity, which must be declared for the check above
        // to let it start.
        assertEquals(UCropActivity.class, follow(detail).getClass());
    }

    private static WallpaperDetailActivity detail(String id) {
        WallpagerListEntity.WallpagerBean bean = new WallpagerListEntity.WallpagerBean();
        bean.setWallpaperId(id);
        // The navigator builds the detail intent from the bean.
        return (WallpaperDetailActivity) open(WallpaperDetailActivity.WallpaperDetailNavigator.createIntent(RuntimeEnvironment.getApplication(), bean));
    }

    private static TabLayout.Tab tab(WallpaperActivity main, int i) {
        return ((TabLayout) main.findViewById(R.id.tab_bottom_nav)).getTabAt(i);
    }

    /** Scrolls a list to its end, as a person does to see more. */
    private static boolean toEnd(RecyclerView list) {
        // It returns true only so it can sit at the head of an && inside await.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

    private static void assertTitle(Class<? extends Activity> screen, int text) {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), screen));
        assertTrue(texts(login.getWindow().getDecorView()).contains(login.getString(text)));
    }

    /** The detail's buttons and a theme page's back show words or an image. */
    @Test
    public void detailAndThemeControlsShowWordsOrAnImage() {
        WallpaperDetailActivity detail = detail("w1");
        // Every control of the detail screen must show words or an image, and the six action
        // labels must be present.
        MallTest.assertEveryControlShows(detail);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("取消", "收藏", "设为桌面", "设为锁屏", "下载", "裁剪")));
        WallpagerFindListEntity info = new WallpagerFindListEntity();
        info.setTheme("t1");
        info.setThemeName("山水");
        // A theme needs only its id and name to open.
        MallTest.assertEveryControlShows(open(ThemeActivity.ThemeIntentFactory.createIntent(RuntimeEnvironment.getApplication(), info)));
    }
}
