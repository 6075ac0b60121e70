/*
 * Static helpers for Android views. They show or hide text views by content, style tags,
 * evaluation labels and sized hints, and size a ListView to its items. They also animate a row's
 * collapse before removing its data, gate activity launches on the session token, and steer a
 * pager through an activity callback. The methods share no state; each acts only on the views,
 * context and data passed in.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.creditcenter.BasicInfoActivity;
import com.garrolia.dkw.activity.creditcenter.ViewPagerListener;
import com.garrolia.dkw.views.ViewPagerEx;

import java.util.List;

public class TextViewUtil {

    /**
     * Uses INVISIBLE rather than GONE, so a hidden view keeps its space in the layout;
     * setVisibleIfNonZero uses GONE instead.
     */
    public static void setVisible(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static <T extends TextView> boolean setTextOrHide(T tv, CharSequence text) {
        return setTextOrHideWithHtml(tv, text, false);
    }

    /**
     * Returns whether text was shown. Null or empty text hides the view and leaves its old text in
     * place. Otherwise the text is trimmed first, and with appendHtml it is then parsed as HTML,
     * so "  <b>x</b> " shows a bold x.
     */
    public static <T extends TextView> boolean setTextOrHideWithHtml(T tv, CharSequence text, boolean appendHtml) {
        if (!TextUtils.isEmpty(text)) {
            setVisible(tv, true);
            tv.setText(appendHtml ? Html.fromHtml(text.toString().trim()) : text.toString().trim());
            return true;
        } else {
            setVisible(tv, false);
            return false;
        }
    }

    /**
     * Always makes the view visible as a bordered tag. With no color it uses one fixed border and
     * text color. Otherwise the color string goes through Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot parse, such as "red1".
     */
    public static <T extends TextView> void setStyledTag(Context context, T tv, String color, String text) {
        GradientDrawable gd;
        if (TextUtils.isEmpty(color)) {
            tv.setVisibility(View.VISIBLE);
            gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_rectcorner_color_356bfe);
            int tagColor = Color.parseColor("#E799FA");
            gd.setStroke(context.getResources().getDimensionPixelSize(R.dimen.dimen_1dp_half_), tagColor);
            tv.setTextColor(tagColor);
            tv.setBackground(gd);
            tv.setPadding(10, 0, 10, 2);
            tv.setText(text);
        } else {
            tv.setVisibility(View.VISIBLE);
            gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_rectcorner_color_13cbc9);
            int tagColor = Color.parseColor(color);
            gd.setStroke(context.getResources().getDimensionPixelSize(R.dimen.dimen_1dp_half), tagColor);
            tv.setTextColor(tagColor);
            tv.setBackground(gd);
            tv.setPadding(10, 0, 10, 2);
            tv.setText(text);
        }
    }

    /**
     * Sets the list's height to the sum of every item's measured height plus one divider between
     * each pair, so all rows show without scrolling. Example: 3 items of 100px with 2px dividers
     * give 300 + 2*2 = 304. A list with no adapter is left unchanged.
     */
    public static void fitListViewHeight(ListView mListView) {
        //获取listview的adapter
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        //固定列表高度
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, mListView);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = (totalHeight) + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
        mListView.setLayoutParams(params);
    }

    public static void startLoginActivity(Context context) {
        DialogUtils.startLogin(context, null);
    }

    /**
     * Starts target only when the session holds a non-empty token; otherwise the login flow opens
     * and target is not launched.
     */
    public static void startActivityIfLoggedIn(Context context, Class target) {
        UserSession session = UserSession.getInstance();
        String token = session.getToken();
        if (!TextUtils.isEmpty(token)) {
            context.startActivity(new Intent(context, target));
        } else {
            DialogUtils.startLogin(context, null);
        }
    }

    public static void setVisibleIfNonZero(int type, View view) {
        if (type == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefixes a space and sets the whole hint to 14dp, whatever the view's text size; the true
     * flag makes the size device-independent.
     */
    public static void setHintWithSmallSize(Context context, int resId, TextView editText) {
        SpannableString ss = new SpannableString(" " + context.getResources().getString(resId));

        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * Collapses the row from its measured height to 0 over 300 ms. It then restores the original
     * layout height, so the view, if the adapter reuses it, is not left at zero height. Finally it
     * removes the item at position from data and notifies the adapter.
     */
    public static void removeItemWithAnimation(final View view, final int position, final List data, final BaseAdapter adapter) {
        final int originalLayoutHeight = view.getLayoutParams().height;
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.getLayoutParams().height = originalLayoutHeight;
                view.requestLayout();
                // Skips removal when the list has shrunk during the animation, which avoids an
                // IndexOutOfBoundsException.
                if (position < data.size()) {
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        final int initialHeight = view.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With initialHeight 200, interpolatedTime 0.5 gives 200 - 100 = 100, and at 1.0
                // the height reaches 0.
                view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework that the view's bounds change on each frame.
                return true;
            }
        };
        anim.setAnimationListener(listener);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * The listener keeps position, and the pager moves only when the activity calls setViewPager.
     * It is registered before applyPagerCallback runs.
     */
    public static void setPagerItem(BasicInfoActivity activity, int position) {
        activity.setViewPagerCallback(new ViewPagerListener() {
            @Override
            public void setViewPager(ViewPagerEx viewPagerEx) {
                // position is captured by the anonymous class, so it must be effectively final.
                viewPagerEx.setCurrentItem(position);
            }
        });
        activity.applyPagerCallback();
    }

    /**
     * Null or empty data shows as "0". Only the final character gets the 16dp size, so data "12"
     * with suffix "天" shows "12天" with just "天" enlarged.
     */
    public static void setTextWithSuffix(TextView textView, String data, String suffix) {
        String time;
        if (TextUtils.isEmpty(data)) {
            time = "0";
        } else {
            time = data;
        }

        SpannableString ss = new SpannableString(time + suffix);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(ass, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * Maps type "1", "2" and "3" to a background flag drawable on the first view and an icon,
     * label and text color on the second. Any other value, or an empty type, leaves both views
     * unchanged. Each drawable gets bounds from its minimum size, because setCompoundDrawables
     * draws only drawables whose bounds are set.
     */
    public static void setEvaluationStyle(Context context, String type, TextView allEvaluationFlg, TextView tvAllEvaluationTxt) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    Drawable drawable = context.getResources().getDrawable(R.drawable.shape_best_bg);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    allEvaluationFlg.setCompoundDrawables(drawable, null, null, null);

                    Drawable drawable1 = context.getResources().getDrawable(R.drawable.evaluating_good);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvAllEvaluationTxt.setCompoundDrawables(drawable1, null, null, null);
                    tvAllEvaluationTxt.setText("评测良好");
                    tvAllEvaluationTxt.setTextColor(Color.parseColor("#14DE6A"));
                    break;
                case "2":
                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.shape_good_bg);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    allEvaluationFlg.setCompoundDrawables(drawable2, null, null, null);

                    Drawable drawable3 = context.getResources().getDrawable(R.drawable.credit_commonly_emoji);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    tvAllEvaluationTxt.setCompoundDrawables(drawable3, null, null, null);
                    tvAllEvaluationTxt.setText("评测一般");
                    tvAllEvaluationTxt.setTextColor(Color.parseColor("#FF8311"));
                    break;
                case "3":
                    Drawable drawable4 = context.getResources().getDrawable(R.drawable.shape_bad_bg);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    allEvaluationFlg.setCompoundDrawables(drawable4, null, null, null);

                    Drawable drawable5 = context.getResources().getDrawable(R.drawable.evaluating_bad);
                    drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                    tvAllEvaluationTxt.setCompoundDrawables(drawable5, null, null, null);
                    tvAllEvaluationTxt.setText("评测较差");
                    tvAllEvaluationTxt.setTextColor(Color.parseColor("#F81C1C"));
                    break;
            }
        }
    }
}
