/*
 * Robolectric tests drive the share screen as it opens from the Mine tab, from offer details,
 * directly, and as a dialog inside collected supply details. They check the visible result of each
 * share choice and the rows the test server records in its shares table. Recording happens off the
 * main flow, so tests poll with waitFor instead of reading the table once. Before each test the
 * static share fields on WXCallBack are cleared, and one test subscribes itself to the default
 * EventBus to catch the refresh event that a share result posts.
 */
package com.tellalin.rubber.ui.activity.mine;

import static com.tellalin.rubber.TestSupport.*;
import static com.tellalin.rubber.ui.activity.mine.MembershipCouponOrderTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.bus.RefreshBus;
import com.tellalin.rubber.ui.activity.offer.OfferDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyCollectionDetailsActivity;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.view.dialog.ShareDialog;
import com.tellalin.rubber.wxapi.WXCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The share screen from the Mine tab and the details screens; WeChat and QQ are not on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Gives each test the server whose store the assertions below read.
     */
    @Rule
    public TestSupport support = new TestSupport();
    /**
     * Set only by onRefresh while this test object is registered on the bus, so it stays null
     * unless a RefreshBus is posted during that window.
     */
    private RefreshBus refreshed;

    /**
     * Static fields survive between tests in one JVM, so a target or details id left by an earlier
     * share could end up in the next test's recorded row.
     */
    @Before
    public void noShareYet() {
        // static state of the app outlives a test
        WXCallBack.detailsId = null;
        WXCallBack.moduleType = null;
        WXCallBack.shareTarget = null;
    }

    /**
     * Re-read on every call, so the waitFor conditions that call it can see rows recorded after
     * the tap.
     */
    private List<JSONObject> shares() {
        return support.server.store().table("shares");
    }

    @Test
    public void sharesTheAppToWeChatFriendsAndRecordsIt() {
        logIn("13800000001", "123456");
        ShareActivity share = fromMine(R.id.id_rl_mine_share);
        assertEquals("分享", text(share.getWindow().getDecorView(), R.id.title_middle_textview));
        tap(share, R.id.share_wx_tv);
        // the SDK finds no WeChat and starts nothing; the share is recorded and the screen closes
        assertNull(shadowOf(share).getNextStartedActivity());
        assertTrue(share.isFinishing());
        // The record arrives asynchronously, so the test waits for exactly one row rather than
        // reading the table straight after the tap.
        waitFor(() -> shares().size() == 1);
        JSONObject saved = shares().get(0);
        assertEquals("1", saved.getString("userId"));
        assertEquals("微信好友", saved.getString("shareTarget"));
        // Opened from Mine there is no details item, so detailsId is stored as an empty string
        // rather than left out.
        assertEquals("", saved.getString("detailsId"));
    }

    @Test
    public void sharesAnOfferToMomentsWithoutTheQrCode() {
        logIn("13800000001", "123456");
        // Offer row 1 supplies the share texts, so the intent below carries the same extras the
        // offer list passes.
        JSONObject offer = support.server.store().find("offers", "1");
        // as the offer list opens the details
        Intent intent = new Intent().putExtra("id", "1").putExtra("category", "1")
                .putExtra("shareDesc", offer.getString("shareContent")).putExtra("shareTitle", offer.getString("shareTitle"))
                .putExtra("shareUrl", offer.getString("shareUrl"));
        Activity details = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup().get();
        tap(details, R.id.title_right_textview);
        // The title's right button queues an intent for the share screen, and that intent is built
        // into a running activity here.
        ShareActivity share = open(shadowOf(details).getNextStartedActivity());
        // The QR panel is hidden when a details item is shared.
        assertEquals(View.GONE, share.findViewById(R.id.share_zxing_ll).getVisibility());
        tap(share, R.id.share_wxcircle_tv);
        waitFor(() -> shares().size() == 1);
        JSONObject saved = shares().get(0);
        // The id and category extras were both "1", and they come back as detailsId and moduleType
        // in the recorded row.
        assertEquals("1", saved.getString("detailsId"));
        assertEquals("1", saved.getString("moduleType"));
        assertEquals("微信朋友圈", saved.getString("shareTarget"));
    }

    @Test
    public void toastsTheQQAnswerAndClosesOnTheShareResult() {
        logIn("13800000001", "123456");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        tap(share, R.id.share_qq_tv);
        // QQ is absent too, so both QQ targets only toast an error: the screen stays open and
        // nothing is recorded.
        assertEquals("分享出错", toast());
        // Clears the recorded toasts so the next toast() call reads the Qzone answer, not the QQ
        // one again.
        ShadowToast.reset();
        tap(share, R.id.share_qzone_tv);
        assertEquals("分享出错", toast());
        assertFalse(share.isFinishing());
        assertTrue(shares().isEmpty());

        // Registered only around the result call and removed in finally, so a failed assertion
        // cannot leave this object subscribed to the process-wide bus.
        EventBus.getDefault().register(this);
        try {
            // Fed straight to onActivityResult with RESULT_OK; the screen posts a RefreshBus and
            // finishes. The default POSTING thread mode delivers the event before this call
            // returns.
            shadowOf(share).callOnActivityResult(1000002, Activity.RESULT_OK, null);
            assertNotNull(refreshed);
            assertTrue(share.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onRefresh(RefreshBus event) {
        refreshed = event;
    }

    @Test
    public void showsMyQrCodeWhenLoggedInAndAsksToLogInOtherwise() throws Exception {
        logIn("13800000001", "123456");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("扫一扫", text(share.getWindow().getDecorView(), R.id.share_hint_tv));
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_zxing_iv)).getDrawable()).getBitmap();
        // getPixels with a stride equal to the width fills the array row by row with ARGB ints,
        // the layout RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white for the reader. decode throws
        // if no QR code is found, which fails the test.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://share.example/share_api/appShare.html?name=" + SPUtils.get(share, "name", ""), url);
        // Without this check, an empty stored name would let the equality above pass with a URL
        // that ends in a bare "=".
        assertFalse(url.endsWith("="));

        // Clearing the preferences logs the user out, so the activity built next takes the
        // logged-out path.
        SPUtils.clear(share);
        ShareActivity loggedOut = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(View.GONE, loggedOut.findViewById(R.id.share_zxing_iv).getVisibility());
        // Logged out, a share choice neither finishes the screen nor records anything.
        tap(loggedOut, R.id.share_wx_tv);
        assertFalse(loggedOut.isFinishing());
        // The hint text changes to a login prompt, and tapping it starts LoginActivity.
        tap(loggedOut, R.id.share_hint_tv);
        assertEquals("登录生成专属二维码", text(loggedOut.getWindow().getDecorView(), R.id.share_hint_tv));
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shares().isEmpty());
    }

    @Test
    public void collectedDetailsHandTheShareChoiceToTheirCallbacks() {
        logIn("13800000001", "123456");
        SupplyCollectionDetailsActivity details = Robolectric.buildActivity(SupplyCollectionDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        tap(details, R.id.title_right_imageview1);
        // The more menu is a popup window, so its share entry is found through the application's
        // latest popup.
        tap(shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_tv_more_share));
        // The share choices open as a ShareDialog fragment added under the tag "Share".
        ShareDialog dialog = (ShareDialog) details.getSupportFragmentManager().findFragmentByTag("Share");
        assertNotNull(dialog);
        View choices = dialog.getView();
        assertEquals("QQ空间", text(choices, R.id.share_qzone_tv));
        // Clears earlier output so the log match below can only come from this tap.
        ShadowLog.clear();
        tap(choices.findViewById(R.id.share_wxcircle_tv));
        // The choice is handed to the details screen's callback, which logs the "WXCircle" message
        // under the LogUtils tag instead of sharing itself.
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> "WXCircle".equals(log.msg)));
        // Choosing a target also removes the dialog fragment.
        assertNull(details.getSupportFragmentManager().findFragmentByTag("Share"));
    }
}
