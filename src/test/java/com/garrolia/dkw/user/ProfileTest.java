/*
 * Exercises user-centre screens reached by app links or built directly. It covers avatar upload
 * from two screens, the education, work, income and basic forms of the personal data, personal
 * messages, the follow-account dialogs and the dialer. link resolves a view intent through the
 * package manager, opens the matching activity and drains its started intents until the wanted
 * class appears. tap clicks and then idles the main looper so posted work settles, and pick taps
 * an option in the newest popup. edit opens a form from its editor entry, save submits it and
 * waits for the form to finish, and photo writes a seeded noise PNG for the gallery result.
 */
package com.garrolia.dkw.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chrislib.helper.AppPreferences;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.activity.bbs.ResetNicknameActivity;
import com.garrolia.dkw.activity.usercenter.AccountInfoActivity;
import com.garrolia.dkw.activity.usercenter.AttentionWeChatActivity;
import com.garrolia.dkw.activity.usercenter.CreditReportActivity;
import com.garrolia.dkw.activity.usercenter.PersonalInformationActivity;
import com.garrolia.dkw.activity.usercenter.PhoneAccessActivity;
import com.garrolia.dkw.chris.bean.SysMsgitemBean;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.chris.view.mine.MineMsgActivity;
import com.garrolia.dkw.chris.view.mine.MyInfoActivity;
import com.garrolia.dkw.chris.view.mine.MyMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatar, personal data forms, personal messages and the service dialogs of the user centre. */
public class ProfileTest extends AppTest {
    /** Opens an app link as the phone does and the screen it routes to. */
    static <T extends Activity> T link(String link, Class<T> wanted) {
        // The path goes onto the fixed scheme and host. resolveActivity finds the activity
        // declared for the intent, returning null when none matches, which makes the next line
        // throw NullPointerException.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xulugj://www.router.example" + link));
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        Activity front = open(view.setClassName(to.activityInfo.packageName, to.activityInfo.name));
        Intent next;
        // The routing screen may start several activities, which are taken from the queue in order
        // until one is the wanted class. An emptied queue yields null, so getComponent throws
        // instead of looping forever.
        do next = shadowOf(front).getNextStartedActivity(); while (!next.getComponent().getClassName().equals(wanted.getName()));
        return wanted.cast(open(next));
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper runs messages the click posted, such as showing a popup or
        // dialog, before the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(int option) {
        // Looks the option up in the most recent popup window, so it must follow a tap that opened
        // that popup.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option));
    }

    private static Activity edit(Activity info, int editor) {
        tap(info.findViewById(editor));
        // follow yields the activity the info screen started after the tap, which is the chosen
        // editor's form.
        return follow(info);
    }

    private static void save(Activity form) {
        // The form's right_tv in its title bar submits it, and a form that does not finish fails
        // the test.
        tap(form.findViewById(R.id.right_tv));
        assertTrue(await(form::isFinishing));
    }

    @Test
    public void avatarPickedInTheProfileIsCompressedUploadedAndKeptOnTheAccount() throws Exception {
        // Both permissions are granted before the header click, so the avatar flow does not stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInfoActivity info = MineTest.myInfo(StartTest.signIn());
        info.findViewById(R.id.ll_header).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser dialog is the gallery option, as the GET_CONTENT check below
        // confirms.
        shadowOf(choose).clickOnItem(0);
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = photo(info);
        // The started intent is answered with RESULT_OK and the photo file's uri, as a gallery
        // pick would be.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the loading shows from the upload until the profile is saved
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != choose && !ShadowDialog.getLatestDialog().isShowing()));
        String avatar = UserConst.INSTANCE.getHeadIcon();
        assertTrue(avatar, avatar.contains("/uploads/"));
        int size = 0;
        // Counts the bytes served at the uploaded address one read at a time.
        try (InputStream in = new URL(avatar).openStream()) {
            while (in.read() >= 0) size++;
        }
        // Being smaller than the source file shows the app compressed the picture; for example,
        // 60000 bytes against about 480000 passes, while an upload of equal size fails.
        assertTrue(size + " of " + photo.length(), size > 0 && size < photo.length());
        // the account keeps it: the mine tab of a new start reads it from the server
        AppPreferences.INSTANCE.putString("headIcon", "");
        MineTest.mineTab(StartTest.reach(StartTest.launch(), MainActivityChris.class));
        assertTrue(await(() -> avatar.equals(UserConst.INSTANCE.getHeadIcon())));
    }

    @Test
    public void olderAccountScreenCompressesAndUploadsThePickedAvatar() throws Exception {
        StartTest.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class).putExtra("nickname", "快乐小猫");
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class, start).setup().get();
        // a new nickname first, which the avatar's save then sends along
        tap(account.findViewById(R.id.rel_nikename));
        ResetNicknameActivity reset = StartTest.reach(account, ResetNicknameActivity.class);
        ((EditText) reset.findViewById(R.id.et_nickname)).setText("贷款达人");
        tap(reset.findViewById(R.id.tv_btn));
        assertTrue(await(reset::isFinishing));
        // Robolectric does not pass results between these activities, so the reset screen's result
        // code and intent are delivered to the account screen by hand, as if returning from it.
        shadowOf(account).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        tap(account.findViewById(R.id.rel_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        Intent gallery = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(account))));
        // Taken right after the gallery result, the newest dialog is the upload's; waiting for it
        // to close lets the upload and its save run.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> !uploading.isShowing()));
        // the screen's save callback takes the reply's data as a String, so it never confirms; the account keeps
        // the avatar, saved together with the new nickname
        MineTest.mineTab(StartTest.reach(StartTest.launch(), MainActivityChris.class));
        assertTrue(await(() -> "贷款达人".equals(UserConst.INSTANCE.getNickName()) && UserConst.INSTANCE.getHeadIcon().contains("/uploads/")));
    }

    /** A 400×400 noise picture (about 480 KB) such as the gallery hands back. */
    private static File photo(Context context) throws Exception {
        // 400 × 400 pixels of random RGB compress poorly as PNG, which leaves room for the app's
        // compression to shrink the file. The fixed seed 1 gives the same picture on every run.
        BufferedImage noise = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int i = 0; i < 400 * 400; i++) noise.setRGB(i % 400, i / 400, random.nextInt());
        // Each call overwrites the same me.png in the context's cache directory.
        File photo = new File(context.getCacheDir(), "me.png");
        ImageIO.write(noise, "png", photo);
        return photo;
    }

    @Test
    public void educationWorkAndPropertyChosenInTheirFormsAreSavedAndShown() throws Exception {
        StartTest.signIn();
        PersonalInformationActivity info = link("/native?name=persion_info", PersonalInformationActivity.class);
        // Idling lets the screen's posted startup work run before an editor entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Activity education = edit(info, R.id.tv_education_editor);
        tap(education.findViewById(R.id.tv_educational_status));
        pick(R.id.tv_master);
        ((EditText) education.findViewById(R.id.et_school)).setText("北京大学");
        save(education);
        Activity work = edit(info, R.id.tv_work_editor);
        tap(work.findViewById(R.id.tv_work_date));
        pick(R.id.tv_one_three);
        tap(work.findViewById(R.id.tv_company_area));
        AlertDialog areas = (AlertDialog) ShadowDialog.getLatestDialog();
        // The area dialog's custom view holds one container whose first three children are the
        // province, city and district wheels.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) areas.findViewById(android.R.id.custom)).getChildAt(0);
        NumberPicker province = (NumberPicker) wheels.getChildAt(0);
        assertEquals("北京市", province.getDisplayedValues()[province.getValue()]);
        province.setValue(2); // turned to 广东省: its cities and their districts follow
        // NumberPicker.setValue does not notify the change listener, so the listener is called by
        // hand to make the city wheel reload for the new province.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 2);
        NumberPicker city = (NumberPicker) wheels.getChildAt(1);
        assertEquals("广州市", city.getDisplayedValues()[city.getValue()]);
        city.setValue(1);
        // Again called by hand so the district wheel reloads for city index 1, whose first
        // district is checked next.
        shadowOf(city).getOnValueChangeListener().onValueChange(city, 0, 1);
        assertEquals("福田区", ((NumberPicker) wheels.getChildAt(2)).getDisplayedValues()[0]);
        // The positive button stores the wheels' current choice into the work form's area field.
        tap(areas.getButton(AlertDialog.BUTTON_POSITIVE));
        ((EditText) work.findViewById(R.id.et_company_name)).setText("示例公司");
        save(work);
        Activity property = edit(info, R.id.tv_income_editor);
        ((EditText) property.findViewById(R.id.et_income)).setText("8000");
        tap(property.findViewById(R.id.tv_income_shape));
        pick(R.id.tv_card);
        tap(property.findViewById(R.id.credit_card_true));
        save(property);

        PersonalInformationActivity again = link("/native?name=persion_info", PersonalInformationActivity.class);
        assertTrue(await(() -> texts(again.getWindow().getDecorView()).contains("示例公司")));
        List<String> shown = texts(again.getWindow().getDecorView());
        // Choices are checked through their string resources, so the test follows the app's
        // wording. text_no_hostsb is expected even though no tap here sets it.
        for (int s : new int[]{R.string.master, R.string.one_three, R.string.income_card, R.string.text_haved_credit, R.string.text_no_hostsb}) {
            assertTrue(shown.toString(), shown.contains(again.getString(s)));
        }
        assertTrue(shown.containsAll(java.util.Arrays.asList("北京大学", "8000")));
        // the area chosen in the picker comes back into the work form
        Activity workAgain = edit(again, R.id.tv_work_editor);
        // Reopening the work form shows the district was stored, not only the province or city.
        assertEquals("福田区", ((TextView) workAgain.findViewById(R.id.tv_company_area)).getText().toString());
    }

    @Test
    public void personalMessagesShowTheRepliesAndAreMarkedRead() throws Exception {
        MainActivityChris main = StartTest.signIn();
        TextView badge = main.findViewById(R.id.tv_unread_five);
        assertTrue(await(() -> badge.getText().length() > 0));
        int before = Integer.parseInt(badge.getText().toString());
        MineTest.mineTab(main).getView().findViewById(MineTest.skin(R.id.mine_yellow_msg, R.id.mine_orange_msg, R.id.mine_blue_msg)).performClick();
        MyMsgActivity hub = (MyMsgActivity) follow(main);
        hub.findViewById(R.id.tv_msg_mine).performClick();
        MineMsgActivity mine = (MineMsgActivity) follow(hub);
        RecyclerView list = mine.findViewById(R.id.list_view);
        // Exactly three personal messages must load; the badge check at the end relies on this
        // count.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3));
        boolean replied = false;
        for (Object m : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // The or-assignment keeps the flag true once any message carries this reply.
            replied |= "已为您加急处理".equals(((SysMsgitemBean) m).getReply());
            // each message is a feedback with its reply
            assertTrue(((SysMsgitemBean) m).getFeedbackReason().length() > 0 && ((SysMsgitemBean) m).getReply().length() > 0);
        }
        assertTrue(replied);
        TextView after = StartTest.reach(StartTest.launch(), MainActivityChris.class).findViewById(R.id.tv_unread_five);
        // Three personal messages read lower the badge by three, for example 6 before and 3 after
        // on a newly launched main screen.
        assertTrue(await(() -> String.valueOf(before - 3).contentEquals(after.getText())));
    }

    @Test
    public void weChatLinksCopyTheAccountAndOpenWeChat() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The title is URI-encoded so the Chinese account name survives as a query value.
        AttentionWeChatActivity follow = link("/native?name=wechat_attention&title=" + Uri.encode("贷款助手"), AttentionWeChatActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's title view comes from the core module's resources, which is why its R class
        // is named in full.
        assertEquals("公众号 贷款助手 已复制", ((TextView) dialog.findViewById(com.garrolia.core.R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.iv_go_wechat).performClick();
        assertEquals("贷款助手", clip.getText().toString());
        // The started activity's package is checked after the tap copies the name, and the link
        // screen finishes once it has handed off.
        assertEquals("com.tencent.mm", shadowOf(follow).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(follow.isFinishing());
        // This link carries no title, so the copied name checked below comes from the app rather
        // than from the link.
        CreditReportActivity credit = link("/native?name=credit_wechat_attention", CreditReportActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_go_wechat).performClick();
        assertEquals("示例服务号", clip.getText().toString());
        assertTrue(credit.isFinishing());
    }

    @Test
    public void phoneAccessDialsTheServiceOnceCallingIsAllowed() {
        PhoneAccessActivity phone = Robolectric.buildActivity(PhoneAccessActivity.class).setup().get();
        tap(phone.findViewById(R.id.tv_call));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without the permission, confirming the dialog only requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(phone).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(phone.findViewById(R.id.tv_call));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent call;
        // Other activities may be started first, so the queue is drained until the ACTION_CALL
        // intent appears.
        do call = shadowOf(phone).getNextStartedActivity(); while (!Intent.ACTION_CALL.equals(call.getAction()));
        assertEquals(Uri.parse("tel:13000000000"), call.getData());
    }

    @Test
    public void anEmptyBasicCardLeadsToTheFormWhoseMarriagePickerSetsTheChoice() throws Exception {
        StartTest.signIn();
        PersonalInformationActivity info = link("/native?name=persion_info", PersonalInformationActivity.class);
        // An empty basic card shows the fill-in prompt, and its own editor entry, base_info_no,
        // opens the form.
        assertTrue(await(() -> texts(info.getWindow().getDecorView()).contains("填写基本信息")));
        Activity basic = edit(info, R.id.base_info_no);
        tap(basic.findViewById(R.id.tv_marriage));
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The marriage popup offers exactly these two options, in this order.
        assertEquals(java.util.Arrays.asList("已婚", "未婚"), texts(options));
        pick(R.id.tv_marriage_no);
        // The chosen option's string resource becomes the marriage field's text.
        assertEquals(basic.getString(R.string.pop_marriage_no), ((TextView) basic.findViewById(R.id.tv_marriage)).getText().toString());
    }
}
