/*
 * Builds the home feed as RxJava observables. Each single-request loader wraps one call in
 * Observable.create and hands the emitter to an ObserverAdapter. The private loaders replace any
 * error with an empty default, so one failing request does not sink the rest. For page 1, loadFeed
 * zips nine sources and walks the style list, turning each module code into view items and a
 * layout level, and hands the levels to the application object. Later pages map one product page
 * straight into items. loadStyles and loadPopWindows have no fallback, so their errors reach the
 * subscriber.
 */
package com.garrolia.dkw.https;

import android.content.Context;
import android.util.Pair;
import android.util.SparseIntArray;

import com.blankj.utilcode.util.AppUtils;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.adapter.banner.PlatformGroup;
import com.garrolia.dkw.adapter.banner.RollBannerAdapter;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.chris.bean.LastNewBean;
import com.garrolia.dkw.entity.BottomBanner;
import com.garrolia.dkw.entity.HomeBanner;
import com.garrolia.dkw.entity.HomeLoanEntity;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.ProductList;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.ProductsHeadBar;
import com.garrolia.dkw.entity.ProductsMoreBar;
import com.garrolia.dkw.entity.RollEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.Style;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.LoadMoreFooterView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function9;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeApi {
    /**
     * Fetches the slides for one banner type. loadHomePage uses type 1 for module 21, type 11 for
     * module 81 and type 14 for the bottom banner.
     */
    private static Observable<List<Slide>> loadSlides(int bannerType) {
        return Observable.create(new ObservableOnSubscribe<List<Slide>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Slide>> emitter) throws Exception {
                HttpHelper.pairsToJson(new Pair[]{Pair.create("timestamp", String.valueOf(System.currentTimeMillis())), Pair.create("bannerType", String.valueOf(bannerType))});
                // The empty braces create an anonymous subclass, so the List<Slide> type argument
                // stays readable at runtime through getGenericSuperclass, which a type-resolving
                // callback such as ResponseCallback depends on.
                ApiClient.getHomeBanners(AppApplication.getInstance(), String.valueOf(System.currentTimeMillis()), String.valueOf(bannerType), new ObserverAdapter<List<Slide>>(emitter) {
                });
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<Slide>>>() {
            @Override
            public ObservableSource<? extends List<Slide>> apply(Throwable error) throws Exception {
                // A failed banner request yields an empty list, so Observable.zip still gets an
                // item; without this, an error here would end the whole first page.
                return Observable.just(new ArrayList<>());
            }
        });
    }

    /**
     * Requests page 1 with four items under a fixed label. Phone number and account id are read
     * from UserSession2 when subscribe runs, not when the observable is built.
     */
    private static Observable<List<ProductMsgEntity>> loadProductMessages() {
        return Observable.create(new ObservableOnSubscribe<List<ProductMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProductMsgEntity>> emitter) throws Exception {
                Map<String, String> params = new HashMap();
                params.put("lableName", "今日推荐");
                params.put("phoneNum", UserSession2.UserAccount.phoneNum);
                params.put("pageIndex", "1");
                params.put("pageSize", "4");
                params.put("fourFlag", "1");
                params.put("accountId", UserSession2.UserAccount.accountId);
                ApiClient.queryProductByLabelOld(AppApplication.getInstance(), params, new ObserverAdapter<List<ProductMsgEntity>>(emitter) {
                });
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<ProductMsgEntity>>>() {
            @Override
            public ObservableSource<? extends List<ProductMsgEntity>> apply(Throwable error) throws Exception {
                // With an empty list, module 61 in the combiner adds no PlatformGroup and keeps
                // stylenum as its level.
                return Observable.just(new ArrayList<>());
            }
        });
    }

    /**
     * Fetches roll messages with the fixed type argument "2"; rollFallback turns any error into an
     * empty list.
     */
    private static Observable<List<RollEntity>> loadRolls() {
        return Observable.create(new ObservableOnSubscribe<List<RollEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RollEntity>> emitter) throws Exception {
                ApiClient.getRollMessages(AppApplication.getInstance(), "2", new ObserverAdapter<List<RollEntity>>(emitter) {
                });
            }
        }).onErrorResumeNext((error) -> {
            return rollFallback(error);
        });
    }

    /**
     * Returns a raw ObservableSource so the lambda in loadRolls can use it as its fallback. Module
     * 31 adds a RollData even for this empty list.
     */
    private static ObservableSource rollFallback(Throwable error) throws Exception {
        return Observable.just(new ArrayList());
    }

    private static Observable<LastNewBean> loadLastNew() {
        return Observable.create(new ObservableOnSubscribe<LastNewBean>() {
            @Override
            public void subscribe(ObservableEmitter<LastNewBean> emitter) throws Exception {
                ApiClient.getLastNew(AppApplication.getInstance(), new ObserverAdapter<LastNewBean>(emitter) {
                });
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends LastNewBean>>() {
            @Override
            public ObservableSource<? extends LastNewBean> apply(Throwable error) throws Exception {
                // The fallback bean is never null, so module 41 still adds it after a failure; it
                // is built from zeros, an empty string and empty lists.
                return Observable.just(new LastNewBean(0, new ArrayList<>(), 0, "", new ArrayList<>()));
            }
        });
    }

    private static Observable<HomeLoanEntity> loadHomeLoan() {
        return Observable.create(new ObservableOnSubscribe<HomeLoanEntity>() {
            @Override
            public void subscribe(ObservableEmitter<HomeLoanEntity> emitter) throws Exception {
                // This timestamp is in seconds (milliseconds / 1000), unlike the millisecond
                // timestamp the slide request sends.
                ApiClient.getHomeLoanInfo(AppApplication.getInstance(), String.valueOf(System.currentTimeMillis() / 1000L), new ObserverAdapter<HomeLoanEntity>(emitter) {
                });
            }
        }).onErrorResumeNext((error) -> {
            return homeLoanFallback(error);
        });
    }

    private static ObservableSource homeLoanFallback(Throwable error) throws Exception {
        // Module 91 adds homeLoan with no null check, so an empty entity stands in after a
        // failure.
        return Observable.just(new HomeLoanEntity());
    }

    /**
     * Loads one page of up to 30 products. Besides passing the reply on, it reports
     * noRecommendCount to the footer once the last page arrives.
     */
    private static Observable<ProductList> loadProducts(final int page, final LoadMoreFooterView footerView) {
        return Observable.create(new ObservableOnSubscribe<ProductList>() {
            @Override
            public void subscribe(ObservableEmitter<ProductList> emitter) throws Exception {
                Map<String, String> params = new HashMap();
                params.put("lableName", "今日推荐");
                params.put("phoneNum", UserSession2.UserAccount.phoneNum);
                params.put("pageIndex", page + "");
                params.put("pageSize", "30");
                params.put("fourFlag", "3");
                params.put("accountId", UserSession2.UserAccount.accountId);
                params.put("appVersion", "1");
                ApiClient.queryProductByLabel(AppApplication.getInstance(), params, new ObserverAdapter<ProductList>(emitter) {
                    @Override
                    public void onSuccess(Context context, ProductList productList) {
                        // The parent handler runs first, then the footer update. The update
                        // happens only when currentPageIndex equals totalPageIndex: page 3 of 3
                        // updates it, page 2 of 3 does not.
                        super.onSuccess(context, productList);
                        if (productList.currentPageIndex == productList.totalPageIndex) {
                            footerView.setNoRecommendCount(productList.noRecommendCount);
                        }

                    }
                });
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ProductList>>() {
            @Override
            public ObservableSource<? extends ProductList> apply(Throwable error) throws Exception {
                // On page 1, module 51 checks products.list for emptiness, so this empty
                // ProductList just leaves the product rows out.
                return Observable.just(new ProductList());
            }
        });
    }

    /**
     * Zip waits for one item from each of the nine sources, in this argument order, before calling
     * the combiner. It emits nothing if any source errors or completes without an item.
     */
    private static Observable<List<Object>> loadHomePage(final LoadMoreFooterView footerView) {
        return Observable.zip(loadStyles(), loadSlides(1), loadSlides(11), loadProductMessages(), loadLastNew(), loadRolls(), loadHomeLoan(), loadProducts(1, footerView), loadSlides(14), new Function9<List<Style>, List<Slide>, List<Slide>, List<ProductMsgEntity>, LastNewBean, List<RollEntity>, HomeLoanEntity, ProductList, List<Slide>, List<Object>>() {
            @Override
            public List<Object> apply(List<Style> styles, List<Slide> homeSlides, List<Slide> middleSlides, List<ProductMsgEntity> productMessages, LastNewBean lastNew, List<RollEntity> rolls, HomeLoanEntity homeLoan, ProductList products, List<Slide> bottomSlides) throws Exception {
                // Items follow the order of the style list, so the server decides the order of
                // modules on the page. levels maps each module code to a layout level.
                List<Object> items = new ArrayList<>(styles.size());
                SparseIntArray levels = new SparseIntArray();
                Iterator iterator = styles.iterator();

                while (iterator.hasNext()) {
                    Style style = (Style) iterator.next();
                    // Level starts as the raw stylenum, and a case overwrites it only when it adds
                    // its item. For example, module 21 with stylenum 2 and slides gets level 6,
                    // but with no slides it keeps level 2.
                    int level = style.stylenum;
                    switch (style.module) {
                        case 21:
                            if (!CollectionUtils.isEmpty(homeSlides)) {
                                items.add(new HomeBanner(homeSlides));
                                level = style.stylenum == 1 ? 5 : 6;
                            }
                            break;
                        case 31:
                            // Added even when rolls is empty, since this case has no emptiness
                            // check.
                            items.add(new RollBannerAdapter.RollData(rolls));
                            level = style.stylenum == 1 ? 3 : 4;
                            break;
                        case 41:
                            if (lastNew != null) {
                                items.add(lastNew);
                            }
                            break;
                        case 51:
                            // The head and more bars are added even with no products. The products
                            // go in one by one as separate items, not as a single list item.
                            items.add(new ProductsHeadBar(1));
                            if (!CollectionUtils.isEmpty(products.list)) {
                                items.addAll(products.list);
                                // A stylenum outside 1 to 3 leaves the level at stylenum even
                                // though products were added.
                                switch (style.stylenum) {
                                    case 1:
                                        level = 11;
                                        break;
                                    case 2:
                                        level = 12;
                                        break;
                                    case 3:
                                        level = 13;
                                }
                            }

                            items.add(new ProductsMoreBar(1));
                            break;
                        case 61:
                            if (!CollectionUtils.isEmpty(productMessages)) {
                                items.add(new PlatformGroup(productMessages, style.stylenum));
                                level = style.stylenum == 1 ? 9 : 10;
                            }
                            break;
                        case 81:
                            if (!CollectionUtils.isEmpty(middleSlides)) {
                                // Only the first middle slide becomes an item, and it is added as
                                // the Slide itself.
                                items.add(middleSlides.get(0));
                            }
                            break;
                        case 91:
                            items.add(homeLoan);
                            level = style.stylenum == 1 ? 7 : 8;
                    }

                    // Runs for every style, including unknown module codes. A repeated module code
                    // overwrites the earlier level.
                    levels.put(style.module, level);
                }

                // The bottom banner needs exactly three slides; two or four slides add nothing.
                if (!CollectionUtils.isEmpty(bottomSlides) && bottomSlides.size() == 3) {
                    items.add(new BottomBanner(bottomSlides));
                }

                // The levels are handed to the application instance as a side effect of building
                // page 1.
                AppApplication.getInstance().setLevels(levels);
                return items;
            }
        });
    }

    /**
     * Page 1 rebuilds the whole home page. Any other page returns only that page's products as a
     * flat item list, and the footer is still told when the last page arrives.
     */
    public static Observable<List<Object>> loadFeed(int page, final LoadMoreFooterView footerView) {
        return page == 1 ? loadHomePage(footerView) : loadProducts(page, footerView).map(new Function<ProductList, List<Object>>() {
            @Override
            public List<Object> apply(ProductList productList) throws Exception {
                List<Object> items = new ArrayList();
                // Copying into a List<Object> gives later pages the same item type as page 1.
                items.addAll(productList.list);
                return items;
            }
        });
    }

    /**
     * Fetches pop-up windows with the fixed arguments 1 and 2.
     */
    public static Observable<List<PopWindowEntity>> loadPopWindows() {
        return Observable.create(new ObservableOnSubscribe<List<PopWindowEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PopWindowEntity>> emitter) throws Exception {
                ApiClient.getPopWindowsByType(AppApplication.getInstance(), 1, 2, new ObserverAdapter<List<PopWindowEntity>>(emitter) {
                });
            }
        });
    }

    /**
     * Every module in the combiner comes from this list, so an empty style list gives a page 1
     * that holds at most the bottom banner.
     */
    public static Observable<List<Style>> loadStyles() {
        return Observable.create(new ObservableOnSubscribe<List<Style>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Style>> emitter) throws Exception {
                Map params = new HashMap();
                AppUtils.getAppPackageName().split("\\.");
                // A package name containing the fixed fragment sends a fixed package code; any
                // other package sends its own name.
                params.put("packageCode", AppUtils.getAppPackageName().contains("garrolia.dkw") ? "91dkgj" : AppUtils.getAppPackageName());
                params.put("module", "1");
                params.put("version", AppUtils.getAppVersionName());
                // userUrl is read when subscribe runs, so initEnvironment must already have run
                // for a non-release server to be used.
                HttpUtils.requestEncrypted(AppApplication.getInstance(), ServerConfig.userUrl + "userCenter/style/style_index", HttpHelper.mapToJson(params), new ObserverAdapter<List<Style>>(emitter) {
                });
            }
        });
    }
}
