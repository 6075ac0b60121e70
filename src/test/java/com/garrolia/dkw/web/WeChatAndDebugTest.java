/*
 * Starts WXEntryActivity with each result code and checks the toast for it, then opens
 * DebugActivity and taps the environment already in use.
 */
package com.garrolia.dkw.web;

import android.content.Intent;
import android.view.ViewGroup;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.DebugActivity;
import com.garrolia.dkw.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat's answer to a share, and the debug screen's environment switch. */
public class WeChatAndDebugTest extends WebAreaTest {

    @Test
    public void shareResultFromWeChatIsToldByAToast() {
        // These are parallel arrays in which code i expects string i: 0 gives wx_ok, −2 gives
        // wx_cancel and −1 gives wx_fail.
        int[] codes = {0, -2, -1};
        int[] texts = {R.string.wx_ok, R.string.wx_cancel, R.string.wx_fail};
        for (int i = 0; i < codes.length; i++) {
            Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", codes[i])).setup();
            String expected = RuntimeEnvironment.getApplication().getString(texts[i]);
            // The expected text is the assertion message, so a failure names the toast that was
            // awaited.
            assertTrue(expected, await(() -> expected.equals(toast())));
        }
    }

    @Test
    public void switchingToTheEnvironmentInUseIsRefused() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) debug.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("开发环境", "测试环境", "正式环境", "账单"), texts(buttons));
        // Button 2 is 正式环境, the environment already in use here, so the switch is refused.
        buttons.getChildAt(2).performClick();
        assertEquals("已经切换到当前环境,无须重复切换", toast());
    }
}
