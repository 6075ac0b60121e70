/*
 * Binds a rotating tips row: each bind hands the entity's roll list to a HomeRollTips wrapping the
 * switcher. It then starts a Timer that calls showNextTip on the UI thread every 3500 ms, and
 * rollTimer keeps at most one timer per adapter.
 */
package com.garrolia.dkw.adapter.banner;

import android.app.Activity;
import android.content.Context;

import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.RollEntity;
import com.garrolia.dkw.views.fragment.HomeRollTips;
import com.garrolia.dkw.widget.TipsAutoViewSwitcher;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RollBannerAdapter extends ItemDelegate<RollBannerAdapter.RollData> {
    private Timer rollTimer;

    @Override
    public void bindHolder(ViewHolder holder, RollData entity) {
        final Context context = holder.itemView.getContext();
        final TipsAutoViewSwitcher switcher = (TipsAutoViewSwitcher) holder.getView(R.id.view_switcher);
        final HomeRollTips tips = new HomeRollTips(switcher);
        tips.setRollEntities(entity.rolls);

        // Rebinding cancels the previous timer, so only the latest row keeps rotating.
        if (rollTimer != null) {
            rollTimer.cancel();
            rollTimer = null;
        }
        // The task cancels this local timer rather than the field, which a later bind may already
        // have replaced.
        final Timer timer = new Timer();
        rollTimer = timer;
        // A delay of 0 shows the next tip at once, then the task repeats at a fixed 3500 ms rate
        // on the Timer's own thread.
        rollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // With a non-Activity context, each tick returns without cancelling the timer.
                if (!(context instanceof Activity)) {
                    return;
                }
                final Activity activity = (Activity) context;
                // Once the Activity is going away the timer thread is stopped.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    timer.cancel();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tips.showNextTip();
                    }
                });
            }
        }, 0, 3500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_roll;
    }

    public static class RollData {
        public List<RollEntity> rolls;

        public RollData(List<RollEntity> rolls) {
            this.rolls = rolls;
        }
    }
}
