package com.tellalin.rubber;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.utlis.LogInUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import stubserver.StubServer;

/**
 * Shared by the tests: {@code @Rule public TestSupport support = new TestSupport();} starts the stand-in backend
 * in-process on 8686 (the app's base_url) from stubs/server/data.json before each test and stops it after.
 * Static helpers wait for answers (OkHttp's callbacks are posted to the main looper), log in, and read what the
 * user sees (toasts, dialogs).
 */
public class TestSupport extends ExternalResource {

    /** A refusal as the backend answers one: any code but "000". */
    public static final String REFUSED = "{\"code\":\"500\",\"message\":\"服务器错误\"}";

    /** Paths the test answers instead of the stand-in (see answer). */
    private static final Map<String, String> answers = Collections.synchronizedMap(new HashMap<>());

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // The port is the app's setting, so test runs of several checkouts on one machine take turns on it.
        long end = System.currentTimeMillis() + 600000;
        while (server == null) {
            try {
                server = StubServer.start(8686, new File("stubs/server/data.json"));
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        // Library state that outlives a test: screens of earlier tests stay registered with EventBus, and
        // ButterKnife's click debounce waits for a re-enabling task that an earlier test's looper dropped.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // static state of the app outlives a test
        JGApplication.setUserTypeBean(null);
        JGApplication.timeId = "";
        // the app's own client, with the test's answers in front of the stand-in
        answers.clear();
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            if (!answers.containsKey(path)) {
                return chain.proceed(chain.request());
            }
            String json = answers.get(path);
            if (json == null) {
                throw new IOException("network error");
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json;charset=utf-8"), json)).build();
        }).build());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** From now on requests to path get json (e.g. REFUSED), or a network error when json is null. */
    public static void answer(String path, String json) {
        answers.put(path, json);
    }

    /** Requests to path reach the stand-in again. */
    public static void answerFromServer(String path) {
        answers.remove(path);
    }

    /** Adds an approved, open post of userId to the stand-in ("2" a supply, "4" a purchase). */
    public JSONObject insertPost(String userId, String supplyType, String title) {
        JSONObject post = new JSONObject();
        post.put("userId", userId);
        post.put("supplyType", supplyType);
        post.put("title", title);
        post.put("status", 1);
        post.put("dealStatus", 0);
        return server.store().insert("supplies", post);
    }

    /** The SMS codes the stand-in sent to phone (its SMS gateway stand-in keeps them). */
    public List<JSONObject> smsCodes(String phone) {
        return server.store().rows("smsCodes", c -> phone.equals(c.getString("phone")));
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs a user in through the app's LogInUtils, as the login screen does, and waits for the token. */
    public static void logIn(String phone, String password) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JGApplication.setAccess_token("");
        LogInUtils.login(activity, phone, password, 0);
        waitFor(() -> !JGApplication.getAccess_token().isEmpty());
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles, then waits until the latest toast reads text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The latest dialog shown. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** A user's tap: a second later than the last one (the app ignores double taps), then idle. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with that id on the screen. */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view showing exactly text inside root (a screen's or a dialog's views). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        tap(view);
    }

    /** Clicks the view showing text in the latest dialog. */
    public static void clickInDialog(String text) {
        clickText(dialog().getWindow().getDecorView(), text);
    }

    /** Chooses the row reading text in the latest list AlertDialog (the area pickers). */
    public static void chooseItem(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (text.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Drags the slider of the shown SwipeCaptchaViewDialog onto its gap and lets go. */
    public static void passCaptcha() {
        View root = dialog().getWindow().getDecorView();
        SeekBar seekBar = root.findViewById(R.id.id_sb_captcha);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress((int) root.findViewById(R.id.id_v_captcha_gap).getTranslationX());
        listener.onStopTrackingTouch(seekBar);
    }

    /** Sets the text of the edit field with that id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types text key by key into the field with that id, as a keyboard does: its input type decides what it takes. */
    public static void typeKeys(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.setText("");
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(event);
        }
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
