/*
 * Sends Umeng MobclickAgent events along two paths. onEvent sends a bare event id. report joins
 * its values with commas into the event's label. The nested EventTracker holds many aliases; each
 * fixes or passes an event id and forwards to one of these two paths. Several aliases send the
 * same id, so different calls can produce identical events.
 */
package com.garrolia.dkw.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng event reporting. Each named event is sent under its own name, with the caller's values
 * joined as the label.
 */
public class Analytics {

    /**
     * Sent with no label; every tracker that takes no values ends here.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackMinePage(Context context) {
        onEvent(context, "mine_page");
    }

    public static void trackMessageOpen(Context context) {
        onEvent(context, "mine_message");
    }

    public static void trackCollectionOpen(Context context) {
        onEvent(context, "mine_collection");
    }

    public static void trackBbsEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /**
     * Joins the values with commas. For example, ("home", 3) gives "home,3", and a null value
     * appends "null". The separator check uses the label's current length, so a leading empty
     * value gets no comma: ("", "x") gives "x", while ("x", "") gives "x,". With no values the
     * label is empty but the labelled form is still used.
     */
    private static void report(Context context, String eventId, Object... values) {
        StringBuilder label = new StringBuilder();
        for (Object value : values) {
            if (label.length() > 0) {
                label.append(',');
            }
            label.append(value);
        }
        MobclickAgent.onEvent(context, eventId, label.toString());
    }

    /**
     * Aliases grouped by event. Each one either passes the id on unchanged or fixes it, then picks
     * the bare or the labelled path.
     */
    public static class EventTracker {

        public static void onEvent(Context context, String eventId) {
            Analytics.onEvent(context, eventId);
        }

        public static void trackEvent(Context context, String eventId) {
            Analytics.onEvent(context, eventId);
        }

        public static void track(Context context, String eventId) {
            Analytics.onEvent(context, eventId);
        }

        /** (position, eventId): the event is sent with the position as its label. */
        public static void track(Context context, String position, String eventId) {
            report(context, eventId, position);
        }

        /**
         * Same result as track(context, position, eventId): the position alone is the label.
         */
        public static void trackPositionEvent(Context context, String position, String eventId) {
            report(context, eventId, position);
        }

        /**
         * Same labelled path as trackPositionEvent.
         */
        public static void onPositionEvent(Context context, String position, String eventId) {
            report(context, eventId, position);
        }

        /**
         * The label is "source,productId"; for example ("home", "42") gives "home,42".
         */
        public static void trackPage(Context context, String source, String productId, String eventId) {
            report(context, eventId, source, productId);
        }

        /**
         * Identical to trackPage.
         */
        public static void trackProductEvent(Context context, String source, String productId, String eventId) {
            report(context, eventId, source, productId);
        }

        public static void trackCreditBasicInfo(Context context, String eventId) {
            Analytics.onEvent(context, eventId);
        }

        /**
         * The varargs array is passed through whole, so each element becomes one label part.
         * trackProductClick, onProductClick and logProductClick all send "product_click" the same
         * way.
         */
        public static void trackProductClick(Context context, Object... values) {
            report(context, "product_click", values);
        }

        public static void onProductClick(Context context, Object... values) {
            report(context, "product_click", values);
        }

        public static void logProductClick(Context context, Object... values) {
            report(context, "product_click", values);
        }

        /**
         * Kept apart from "product_click" by its own id, as is the recommend variant below.
         */
        public static void onHomeProductClick(Context context, Object... values) {
            report(context, "home_product_click", values);
        }

        public static void onRecommendProductClick(Context context, Object... values) {
            report(context, "recommend_product_click", values);
        }

        /**
         * trackItemClick and onItemClick both send "product_item_click".
         */
        public static void trackItemClick(Context context, Object... values) {
            report(context, "product_item_click", values);
        }

        public static void onItemClick(Context context, Object... values) {
            report(context, "product_item_click", values);
        }

        /**
         * Sends "bbs_product_click", not "product_click".
         */
        public static void onProductEvent(Context context, Object... values) {
            report(context, "bbs_product_click", values);
        }

        /**
         * Three aliases here all send "apply_click".
         */
        public static void trackApplyClick(Context context, Object... values) {
            report(context, "apply_click", values);
        }

        public static void onApplyClick(Context context, Object... values) {
            report(context, "apply_click", values);
        }

        public static void trackProductApply(Context context, Object... values) {
            report(context, "apply_click", values);
        }

        /**
         * Each calculator action (click, amount, time limit, product) has its own event id.
         */
        public static void trackCalculatorClick(Context context, Object... values) {
            report(context, "calculator_click", values);
        }

        public static void onAmountInput(Context context, Object... values) {
            report(context, "calculator_amount", values);
        }

        public static void onTimeLimitChange(Context context, Object... values) {
            report(context, "calculator_time_limit", values);
        }

        public static void onProductSelect(Context context, Object... values) {
            report(context, "calculator_product", values);
        }

        public static void trackFeedbackSubmit(Context context, Object... values) {
            report(context, "product_feedback_submit", values);
        }

        /**
         * Four aliases, including trackSlideClick, all send "banner_click".
         */
        public static void trackBannerClick(Context context, Object... values) {
            report(context, "banner_click", values);
        }

        public static void onBannerClick(Context context, Object... values) {
            report(context, "banner_click", values);
        }

        public static void trackBanner(Context context, Object... values) {
            report(context, "banner_click", values);
        }

        public static void trackSlideClick(Context context, Object... values) {
            report(context, "banner_click", values);
        }

        /**
         * Sends "home_account_click" whatever the values are.
         */
        public static void trackClick(Context context, Object... values) {
            report(context, "home_account_click", values);
        }

        public static void trackProductTag(Context context, Object... values) {
            report(context, "product_tag", values);
        }

        public static void trackScreenTags(Context context, Object... values) {
            report(context, "product_screen_tags", values);
        }

        public static void trackTabShow(Context context, Object... values) {
            report(context, "tab_show", values);
        }

        public static void onHomeZoneClick(Context context, Object... values) {
            report(context, "home_zone_click", values);
        }

        /**
         * Forwards the page's resume to MobclickAgent for session tracking; no event is sent.
         */
        public static void onResume(Context context) {
            MobclickAgent.onResume(context);
        }

        /**
         * The "mine" trackers send bare events. trackMinePage and trackMinePageShow send
         * "mine_page", the same id as the outer trackMinePage. trackCollectionClick and
         * trackMessageClick match the outer collection and message trackers.
         */
        public static void trackAboutClick(Context context) {
            Analytics.onEvent(context, "mine_about");
        }

        public static void trackCollectionClick(Context context) {
            Analytics.onEvent(context, "mine_collection");
        }

        public static void trackCommunityClick(Context context) {
            Analytics.onEvent(context, "mine_community");
        }

        public static void trackHelpClick(Context context) {
            Analytics.onEvent(context, "mine_help");
        }

        public static void trackMessageClick(Context context) {
            Analytics.onEvent(context, "mine_message");
        }

        public static void trackMinePage(Context context) {
            Analytics.onEvent(context, "mine_page");
        }

        public static void trackMinePageShow(Context context) {
            Analytics.onEvent(context, "mine_page");
        }

        public static void trackUpdateClick(Context context) {
            Analytics.onEvent(context, "mine_update");
        }

        public static void trackVersionCheck(Context context) {
            Analytics.onEvent(context, "version_check");
        }
    }
}
