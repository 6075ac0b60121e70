/*
 * Rotates a list of roll messages through a TipsAutoViewSwitcher and opens the matching product
 * when the switcher is tapped. loadRollData fetches the list, replaces rollEntities and calls
 * restart, which posts message 0 to the handler. Each message 0 shows one tip and schedules the
 * next one 3200 ms later, so the loop runs until stop removes the pending message. The handler,
 * the click listener and the network callback all share rollEntities and currentIndex. Because
 * showNextTip advances currentIndex right after showing, the tip on screen sits one position
 * behind it.
 */
package com.garrolia.dkw.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.entity.RollEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.widget.TipsAutoViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class HomeRollTips {
    private TipsAutoViewSwitcher switcher;
    /**
     * Index of the entity the next tick will show, not of the one on screen; it is reset to 0 by
     * stop and by the handler's error path.
     */
    private volatile int currentIndex;
    private ArrayList<RollEntity> rollEntities = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so ticks
     * and view updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {//更新提示信息
                    showNextTip();
                    // Rescheduling happens only after a successful tick; if showNextTip throws,
                    // the catch block reschedules instead, so either way exactly one message 0
                    // stays pending.
                    handler.sendEmptyMessageDelayed(0, 3200);
                }
            } catch (Exception e) {
                // Any exception during a tick, such as an index left out of range by a shorter
                // list, restarts the rotation from the first entity after another 3200 ms.
                currentIndex = 0;
                stop();
                handler.sendEmptyMessageDelayed(0, 3200);
            }
        }
    };


    public HomeRollTips(TipsAutoViewSwitcher switcher) {

        try {
            this.switcher = switcher;
            this.switcher.
                    setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {

                                               // Users who are not VIP get the login dialog and
                                               // nothing else; the fast-click check and tracking
                                               // are never reached for them.
                                               if (!CommonUtils.isVipUser()) {
                                                   DialogUtils.startLogin(view.getContext(), null);
                                                   return;
                                               }

                                               if (ClickUtil.isFastClick()) return;

                                               // The click only acts once data exists and the index
                                               // is in range; before the first successful load the
                                               // tap does nothing.
                                               if (rollEntities != null && rollEntities.size() > 0 && currentIndex < rollEntities.size()) {


                                                   // The displayed entity is currentIndex - 1. At 0 the
                                                   // last tick showed the final entry and wrapped, so
                                                   // the last element is used; for example, with 3
                                                   // entries, showing index 2 sets currentIndex to 0,
                                                   // and a tap resolves to index 2.
                                                   if (currentIndex == 0) {

                                                       // An entry without a productId stops the click here,
                                                       // so it is neither tracked nor opened.
                                                       if (TextUtils.isEmpty(rollEntities.get(rollEntities.size() - 1).productId))
                                                           return;
                                                       Analytics.EventTracker.trackProductClick(view.getContext(), rollEntities.get(rollEntities.size() - 1).productName);
                                                       SensorsTracker.trackCustH5ClickAtPosition(rollEntities.get(rollEntities.size() - 1).productName,"首页滚动消息","");
                                                       SensorsTracker.trackScrollClick(rollEntities.get(rollEntities.size() - 1).productName);
                                                   }else {

                                                       if (TextUtils.isEmpty(rollEntities.get(currentIndex - 1).productId))
                                                           return;
                                                       Analytics.EventTracker.trackProductClick(view.getContext(), rollEntities.get(currentIndex - 1).productName);
                                                       SensorsTracker.trackCustH5ClickAtPosition(rollEntities.get(currentIndex - 1).productName,"首页滚动消息","");
                                                       SensorsTracker.trackScrollClick(rollEntities.get(currentIndex - 1).productName);
                                                   }


                                                   try {
                                                       // Each field repeats the same "last element when the
                                                       // index is 0, else index - 1" choice, so every value
                                                       // comes from the entity on screen.
                                                       int cooperationType = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).cooperationType : rollEntities.get(currentIndex - 1).cooperationType;
                                                       int isDetail = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).isDetail : rollEntities.get(currentIndex - 1).isDetail;
                                                       String productId = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).productId : rollEntities.get(currentIndex - 1).productId;
                                                       String productName = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).productName : rollEntities.get(currentIndex - 1).productName;
                                                       String logoImage = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).productImg : rollEntities.get(currentIndex - 1).productImg;
                                                       String url = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).messageUrl : rollEntities.get(currentIndex - 1).messageUrl;

                                                       // A null logo image becomes an empty string before
                                                       // it is passed to the jump helper.
                                                       logoImage = TextUtils.isEmpty(logoImage) ? "" : logoImage;
                                                       // The view's context is cast to Activity; any
                                                       // exception from the cast or from openProduct is
                                                       // caught right below and the click simply ends.
                                                       ProductJumpHelper.openProduct((Activity) view.getContext(), cooperationType, isDetail, productId, productName, logoImage, url, "首页滚动消息", "", 0,"");

                                                   } catch (Exception E) {

                                                   }


                                               }

                                           }
                                       }
                    );

        } catch (Exception e) {
            // A failure while attaching the listener is logged under the "RollTips" tag, and the
            // object is still created.
            Log.i("RollTips", e.getMessage());

        }
    }

    /**
     * stop clears any pending tick and resets the index first; rotation restarts only when the
     * fetch succeeds, through restart in the callback.
     */
    public void start(Context context) {
        stop();
        loadRollData(context);
    }

    /**
     * Binds the entity at currentIndex into the switcher's hidden next view, flips to it, then
     * advances with wrap-around; with 3 entries the index goes 0, 1, 2, 0.
     */
    public void showNextTip() {

        if (rollEntities != null && rollEntities.size() > 0) {
            switcher.bindAnimationListeners();
            RollEntity rollEntity = rollEntities.get(currentIndex);

            bindRollView(switcher.getNextView()
                    , rollEntity.productName, rollEntity.centent, rollEntity.productImg);

            switcher.showNext();
            if (currentIndex >= rollEntities.size() - 1) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }
        }
    }


    /**
     * Replaces the list contents but leaves currentIndex and the handler alone, so the new data
     * appears from the next tick onward.
     */
    public void setRollEntities(List<RollEntity> rollData) {
        rollEntities.clear();
        rollEntities.addAll(rollData);
    }

    /**
     * Removes only the pending message 0 and resets the index; no new message is posted, so the
     * rotation stays paused until restart.
     */
    public void stop() {
        if (handler != null) {
            handler.removeMessages(0);
            currentIndex = 0;
        }
    }

    /**
     * After stop, a message is posted with no delay, so the first tip shows right away and later
     * ones follow every 3200 ms.
     */
    public void restart() {
        stop();
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * Fills one switcher child: content is shown as HTML or hidden when empty, and the content
     * height is 30 dp when getLevel(31) returns 3 and 40 dp otherwise.
     */
    public void bindRollView(View view, String productName, String centent, String productImg) {

        if (view.getContext() == null) return;
        TextView tvContent = view.findViewById(R.id.tv_content);


        ImageView homeIvTipsExchangeArrow = view.findViewById(R.id.home_iv_tips_exchange_arrow);

        if (!TextUtils.isEmpty(centent)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(centent));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params = tvContent.getLayoutParams();

        if (AppApplication.getInstance().getLevel(31) == 3) {
            homeIvTipsExchangeArrow.setImageResource(R.mipmap.home_ic_roll_arrow_right);
            params.height = SizeUtils.dp2px(30f);
        } else {
            homeIvTipsExchangeArrow.setImageResource(R.mipmap.home_ic_roll_arrow_right_2);
            params.height = SizeUtils.dp2px(40f);

        }

        // The arrow's image differs by branch, but the arrow is hidden in both.
        homeIvTipsExchangeArrow.setVisibility(View.GONE);
        tvContent.setLayoutParams(params);

    }

    /**
     * 请求滚动消息数据
     */

    public void loadRollData(Context context) {
        ApiClient.getRollMessages(context, "2",
                new ResponseCallback<List<RollEntity>>() {
                    @Override
                    public void onSuccess(Context context, List<RollEntity> data) {
                        // A null or empty response leaves the current list and rotation as they
                        // are; onStart and onFailure do nothing.
                        if (data != null && data.size() > 0) {
                            //设置item
                            rollEntities.clear();
                            rollEntities.addAll(data);
                            //重启动画
                            HomeRollTips.this.restart();
                        }
                    }

                    @Override
                    public void onStart(Context context) {

                    }

                    @Override
                    public void onFailure(Context context, String msg) {

                    }

                });

    }
}
