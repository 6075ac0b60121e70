/*
 * Opens activities that no other screen starts by building an explicit intent and first checking
 * that the manifest declares them. The tests then check the posting form's single content row, the
 * label list that the basic-info popup fills from the server, and the identity-card entry that
 * opens an auth form a signed-in user can edit.
 */
package com.garrolia.dkw.misc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.PostingActivity;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.activity.usercenter.BasicInfoActivityNew;
import com.garrolia.dkw.chris.view.mine.MyAuthActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing starts, opened from their manifest entries. */
public class OldScreensTest extends AppTest {
    private static Activity openDeclared(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // resolveActivity gives null when the manifest has no entry, which fails with the class
        // named.
        assertNotNull(screen + " not in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return open(intent);
    }

    @Test
    public void postingShowsTheFormWithOneContentRow() {
        Activity posting = openDeclared(PostingActivity.class);
        assertTrue(texts(posting.getWindow().getDecorView()).contains("发帖"));
        RecyclerView content = posting.findViewById(R.id.act_posting_rv_content);
        // Waits until the list holds exactly one row and that row carries the content editor.
        assertTrue(await(() -> content.getChildCount() == 1 && content.getChildAt(0).findViewById(R.id.item_posting_et_content) instanceof EditText));
        assertNotNull(posting.findViewById(R.id.act_posting_et_title));
    }

    @Test
    public void basicInfoListsTheServersLabels() {
        Activity info = openDeclared(BasicInfoActivityNew.class);
        assertNotNull(info.findViewById(R.id.et_email));
        info.findViewById(R.id.tv_identity_info).performClick();
        RecyclerView labels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // Waits for the server's three labels to reach the adapter.
        assertTrue(await(() -> labels.getAdapter().getItemCount() == 3));
        // The popup's list is never laid out on its own, so it is measured and laid out by hand:
        // 1080 wide exactly and at most 4000 tall, enough for the rows to be bound as child views
        // whose text texts can read.
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        labels.layout(0, 0, 1080, 4000);
        assertTrue(texts(labels).toString(), texts(labels).contains("上班族"));
    }

    @Test
    public void basicInfosIdentityCardOpensAnEmptyAuthForm() throws Exception {
        // Signs a user in before the screen is opened.
        StartTest.signIn();
        Activity info = openDeclared(BasicInfoActivityNew.class);
        info.findViewById(R.id.layout_card).performClick();
        MyAuthActivity auth = (MyAuthActivity) follow(info);
        // An enabled name field shows the auth form opened for editing.
        assertTrue(auth.findViewById(R.id.et_name).isEnabled());
    }
}
