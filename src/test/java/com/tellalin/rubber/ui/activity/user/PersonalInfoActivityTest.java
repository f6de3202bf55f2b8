/*
 * Drives the profile editing screen under Robolectric against the server held by the TestSupport
 * rule. Each test logs a user in, opens the screen with a title extra, acts on its views, and then
 * checks both the screen and the user record read back from the server store. open() builds the
 * activity and returns only once the name field has been filled from the loaded profile, so later
 * assertions do not race the load. The tests cover editing identity, area and name, the order
 * rules of the area pickers, the login and profile checks, a save after a failed load, and
 * changing or removing the avatar.
 */
package com.tellalin.rubber.ui.activity.user;

import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.ui.activity.other.ClippingViewActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    /**
     * The tests read and edit user records through this rule's server store, keyed by the user id
     * as a string.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Builds the activity through the full lifecycle with the title extra, then waits until the
     * member name field is non-empty, which shows the profile request has answered. A test that
     * expects the load to fail cannot use this, because that condition would not be met.
     */
    private PersonalInfoActivity open() {
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent().putExtra("title", "我的资料")).setup().get();
        waitFor(() -> activity.mEtMemberName.length() > 0);
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void editsAndSavesTheProfile() {
        logIn("13800000003", "123456");
        PersonalInfoActivity activity = open();
        assertEquals("王强", text(activity.mEtMemberName));
        assertEquals("白云区", text(activity.mTvDistrict));
        assertEquals("我的资料", text(activity.findViewById(R.id.title_middle_textview)));

        // Identity first, then the three area levels in order. Choosing a province leaves the city
        // text empty, as the next assertion checks, so the city and the district are picked again
        // afterwards.
        tap(activity.mTvIdentity);
        clickInDialog("物流仓储");
        tap(activity.mTvProvince);
        chooseItem("江苏省");
        assertEquals("", text(activity.mTvCity));
        tap(activity.mTvCity);
        chooseItem("南京市");
        tap(activity.mTvDistrict);
        chooseItem("玄武区");
        activity.mEtMemberName.setText("王小强");
        // The right title button saves. The test then expects the success toast, the closed wait
        // dialog and the screen finishing.
        tap(activity, R.id.title_right_textview);
        waitForToast("修改成功");
        // the wait dialog "修改资料" was shown and is closed
        assertEquals("修改资料", text(dialog().findViewById(R.id.id_tv_wait_message)));
        assertFalse(dialog().isShowing());
        assertTrue(activity.isFinishing());
        // The saved area is stored as one slash-joined string, province/city/district. The new
        // name is also written to the preferences key "name".
        JSONObject user = support.server.store().find("users", "3");
        assertEquals("物流仓储", user.getString("userType"));
        assertEquals("江苏省/南京市/玄武区", user.getString("district"));
        assertEquals("王小强", SPUtils.get(activity, "name", ""));

        // Reopening loads the profile from the server again, so these checks prove that the
        // changes round-trip and do not only live in the views.
        PersonalInfoActivity again = open();
        assertEquals("王小强", text(again.mEtMemberName));
        assertEquals("物流仓储", text(again.mTvIdentity));
        assertEquals("南京市", text(again.mTvCity));
    }

    @Test
    public void checksTheAreaOrderTheLoginAndTheProfile() {
        logIn("13800000004", "123456");
        // An empty district means no area level is set when the screen opens, so the city and
        // district pickers are tried before a province exists.
        support.server.store().find("users", "4").put("district", "");
        PersonalInfoActivity activity = open();
        // A city before a province, and a district before a city, are each refused with a toast.
        tap(activity.mTvCity);
        assertEquals("请先选择省份", toast());
        tap(activity.mTvProvince);
        chooseItem("海南省");
        tap(activity.mTvDistrict);
        assertEquals("请先选择市区", toast());

        // logged out: saving asks to log in first
        SPUtils.clear(activity);
        // With the preferences cleared the user is logged out, so saving shows the login prompt,
        // and its 去登录 button starts LoginActivity.
        tap(activity, R.id.title_right_textview);
        clickInDialog("去登录");
        assertEquals("com.tellalin.rubber.ui.activity.user.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a profile without a district asks to complete it
        JGApplication.setUserTypeBean(null);
        // With the cached user type bean cleared, and only a name and a user type put into the
        // preferences, isTheDataPerfect returns false. It also shows a dialog whose 去完善 button
        // reopens this profile screen.
        SPUtils.put(activity, "name", "赵敏");
        SPUtils.put(activity, "userType", "制品厂");
        assertFalse(CheckLoginDialog.isTheDataPerfect(activity));
        clickInDialog("去完善");
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savesNothingWhenTheProfileFailedToLoad() {
        logIn("13800000003", "123456");
        // Answering the profile request with null makes the load fail. The activity is therefore
        // built directly rather than through open(), whose wait needs a loaded name.
        answer("/user/userInfo/get", null);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent().putExtra("title", "我的资料")).setup().get();
        activity.mEtMemberName.setText("王小强");
        tap(activity, R.id.title_right_textview);
        // Saving after a failed load must neither finish the screen nor change the stored name.
        assertFalse(activity.isFinishing());
        assertEquals("王强", support.server.store().find("users", "3").getString("name"));
    }

    @Test
    public void changesTheAvatarThroughThePickerAndTheCrop() throws Exception {
        logIn("13800000001", "123456");
        PersonalInfoActivity activity = open();
        // Granting the image read permission beforehand lets the avatar tap go straight to the
        // choice dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(activity.mIvHeadPortrait);
        clickInDialog("更新头像");
        // the system picker answers with the file the user picked
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A 300 by 200 PNG in the cache directory acts as the chosen image. Its Uri is delivered
        // as the picker's result, after which the activity starts the crop screen.
        File picked = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop intent runs in a real ClippingViewActivity. Confirming there sets result code
        // 666 and an extra "news" holding the cropped file's path, and the 300 by 200 source comes
        // back 200 by 200.
        ClippingViewActivity clipping = Robolectric.buildActivity(ClippingViewActivity.class, crop).setup().get();
        tap(clipping, R.id.title_right_textview);
        assertEquals(666, shadowOf(clipping).getResultCode());
        Intent cropped = shadowOf(clipping).getResultIntent();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size, without decoding its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getStringExtra("news"), size);
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
        // Returning that result to the profile screen with the same code 666 is what makes it take
        // up the cropped file.
        shadowOf(activity).receiveResult(crop, 666, cropped);

        tap(activity, R.id.title_right_textview);
        waitForToast("修改成功");
        String url = support.server.store().find("users", "1").getString("avatarUrl");
        // The stored URL must lie under the files/avater/ path and end with the picked file name
        // plus a _new suffix, which ties it to the cropped file.
        assertTrue(url, url.startsWith("http://127.0.0.1:8686/files/avater/") && url.endsWith("photo_new.png"));
    }

    @Test
    public void removesTheAvatarAfterTheSettingsGiveThePermission() {
        logIn("13800000001", "123456");
        PersonalInfoActivity activity = open();
        // refused: the app's page in the system settings opens
        tap(activity.mLlHeadPortrait);
        // The permission request made by the tap is answered by hand as denied. The denial opens
        // the app's details page in the system settings.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // given in the settings
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(activity.mLlHeadPortrait);
        // 删除头像 removes the avatar, and saving then stores an empty avatarUrl for the user.
        clickInDialog("删除头像");
        tap(activity, R.id.title_right_textview);
        waitForToast("修改成功");
        assertEquals("", support.server.store().find("users", "1").getString("avatarUrl"));
    }
}
