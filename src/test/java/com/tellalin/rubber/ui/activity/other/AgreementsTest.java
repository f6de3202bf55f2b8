/*
 * One test opens the agreement web page the way the login screen does, checking its title and
 * loaded URL and that the back button finishes it. It then walks the storage-permission row on the
 * permission screen: first the unset label, then the tap that opens the app's system settings,
 * then the label after the permission is granted and the screen resumes.
 */
package com.tellalin.rubber.ui.activity.other;

import static com.tellalin.rubber.TestSupport.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.tellalin.rubber.R;
import com.tellalin.rubber.ui.activity.setup.AuthorityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The user agreement / privacy pages (as the login screen opens them) and the permission explanation. */
@RunWith(RobolectricTestRunner.class)
public class AgreementsTest {

    @Test
    public void showsTheAgreementPageAndThePermissions() {
        String url = "https://api.service.example/app/userConsentTerms.html";
        MyWebActivity web = Robolectric.buildActivity(MyWebActivity.class,
                new Intent().putExtra("name", "用户服务协议").putExtra("url", url)).setup().get();
        assertEquals("用户服务协议", ((TextView) web.findViewById(R.id.title_middle_textview)).getText().toString());
        // The shadow WebView records the last URL passed to loadUrl; no page is actually fetched.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.id_web_view)).getLastLoadedUrl());
        tap(web, R.id.title_left_imageview);
        assertTrue(web.isFinishing());

        // The controller is kept so the lifecycle can be driven again after the permission is
        // granted.
        ActivityController<AuthorityActivity> controller = Robolectric.buildActivity(AuthorityActivity.class).setup();
        AuthorityActivity authority = controller.get();
        TextView storage = authority.findViewById(R.id.id_tv_storage_state);
        assertEquals("去设置", storage.getText().toString());
        tap(authority, R.id.id_ll_storage);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(authority).getNextStartedActivity().getAction());
        // back from the settings with the permission given
        shadowOf(authority.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Pausing and resuming replays the return from settings. The same TextView instance is
        // checked because the activity is not recreated.
        controller.pause().resume();
        assertEquals("已开启", storage.getText().toString());
    }
}
