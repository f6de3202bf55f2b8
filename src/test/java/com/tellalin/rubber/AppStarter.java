/*
 * Drives the app in a loop. Each round starts the activity of the current intent, lets requests
 * and the main looper settle, and acts as the user on the consent dialog or login screen if the
 * matching property is set. It then takes the next intent the current screen started. Once no
 * intent is left, it prints the latest toast, draws the last screen and any showing dialog into
 * one bitmap, and prints their visible texts.
 */
package com.tellalin.rubber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.radish.framelibrary.widget.VerifyCodeView;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.view.dialog.TipsDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does, against the stand-in already running on the base_url (see README "Start"):
 * the launcher of the manifest under JGApplication, then each activity the app starts, until the requests are
 * answered. Prints the shown screen's texts and writes it to target/screen.png. The user's answers come as
 * -Dagree=true (the consent dialog) and -Dlogin=PHONE/PASSWORD (the login screen); without them it stops there.
 * Not a test: surefire runs it only when named (-Dtest=AppStarter).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class AppStarter {

    @Test
    public void start() throws Exception {
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        String login = System.getProperty("login", "");
        while (next != null) {
            if (next.getComponent() == null) { // the device's (dialler, browser): not here
                System.out.println("[host] not handled: " + next);
            } else {
                // setup() takes the activity through create, start, post-create, resume and
                // visible, as a launch would.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("[host] started " + next.getComponent().getShortClassName());
            }
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is tapped only when it is a showing TipsDialog and agree is exactly true;
            // otherwise it is left open.
            if (dialog instanceof TipsDialog && dialog.isShowing() && "true".equals(System.getProperty("agree"))) {
                System.out.println("[user] -Dagree=true: taps 同意 on the dialog");
                find(dialog.getWindow().getDecorView(), "同意").performClick();
                settle();
            } else if (screen instanceof LoginActivity && !screen.isFinishing() && login.contains("/")) {
                System.out.println("[user] -Dlogin: ticks the consent box, types " + login + " and the picture code, taps 登录");
                ((CheckBox) screen.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
                ((TextView) screen.findViewById(R.id.id_et_login_psd_phone)).setText(login.split("/")[0]);
                ((TextView) screen.findViewById(R.id.id_et_login_psd_password)).setText(login.split("/")[1]);
                ((TextView) screen.findViewById(R.id.id_et_login_psd_code)).setText(
                        ((VerifyCodeView) screen.findViewById(R.id.id_vc_login_psd_code)).getCodeText());
                // The code typed just before is read from the verify view itself, so it matches
                // what that view shows.
                screen.findViewById(R.id.id_btn_login_psd).performClick();
                login = "";
                settle();
            }
            // Asks the last started screen for the next intent it started; each call hands out a
            // queued intent once, so the loop ends when none is left.
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's size; with the xhdpi, 360 by 640 dp qualifiers, that
        // is up to 720 by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        System.out.println("[screen] " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
        print(root, root.getWidth());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // A half-opaque black layer dims the screen, then the canvas is shifted to centre the
            // dialog, e.g. root 720 by 1280 and window 600 by 400 shift by 60 and 440.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            System.out.println("[dialog]");
            print(window, window.getWidth());
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] wrote target/screen.png");
    }

    /** Until every request is answered and handled (OkHttp's callbacks run on the main looper). */
    private static void settle() throws InterruptedException {
        // Every 50 ms the main looper is drained, and the loop ends once no OkHttp call is running
        // and the looper is idle; after 20 seconds it returns anyway, without an error.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /** The texts shown, top to bottom (below the fold too); pages beside the shown one are left out. */
    private static void print(View view, int width) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A view that fails this check is skipped together with its whole subtree.
        if (!view.isShown() || at[0] < 0 || at[0] >= width || at[1] < 0) {
            return;
        }
        // Blank texts are skipped; printed texts are trimmed and indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), width);
            }
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none does; contentEquals compares styled text by its characters too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
