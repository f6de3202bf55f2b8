/*
 * Tests the membership, coupon and order screens by launching them from the Mine tab against the
 * fake server in TestSupport. Package-visible static helpers do the stepping: they start the app
 * through SplashActivity, build whichever activity was started last, read texts and RecyclerView
 * rows, and wait until OkHttp's dispatcher has no calls left. Each test logs in first, seeds the
 * server store where it needs to, then asserts the rendered rows and any changes in the store. One
 * test registers this instance on the default EventBus to catch a DiscountSelEvent into the picked
 * field, and unregisters in finally.
 */
package com.tellalin.rubber.ui.activity.mine;

import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.bus.DiscountSelEvent;
import com.tellalin.rubber.entity.mine.DiscountBean;
import com.tellalin.rubber.ui.activity.SplashActivity;
import com.tellalin.rubber.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.rubber.ui.activity.member.OpenMemberActivity;
import com.tellalin.rubber.utlis.DateUtils;
import com.tellalin.rubber.view.dialog.GetDiscountDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.Dispatcher;

/**
 * Memberships, coupons and orders, opened from the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipCouponOrderTest {
    /**
     * Milliseconds in one day, used to set expiry and validity times relative to now.
     */
    private static final long DAY = 86400000L;
    @Rule
    public TestSupport support = new TestSupport();
    /**
     * Set by onPicked, and only while the test instance is registered on EventBus.
     */
    private DiscountSelEvent picked;

    /** The app's start: the launcher loads the settings (privacy agreed before) and opens the main screen. */
    static MainActivity start() {
        // Written before the splash is built, so the splash finds the agreement code already
        // stored when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putInt("privacyAgreementCode", 1).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash started is reused to build MainActivity, so the main screen gets
        // the same extras as in a real launch.
        waitFor(splash::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Taps the Mine tab, then the row with that id, and opens the screen it starts. */
    static <T extends Activity> T fromMine(MainActivity main, int id) {
        tap(main, R.id.id_ll_mine);
        tap(main, id);
        // Takes the next started intent off the application's queue, so each call consumes one
        // start.
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Starts the app afresh on every call. A test that needs two screens from one main screen uses
     * the other overload.
     */
    static <T extends Activity> T fromMine(int id) {
        return fromMine(start(), id);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Assumes the view with that id is a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at position, laid out as on the screen. */
    static View row(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lets the RecyclerView lay out the row. Without
        // this, the holder for a position off the screen may not exist yet.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    static int rows(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for 0 rows cannot pass before the list has
        // loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Waits until every request sent so far has been answered and handled. */
    static void waitForAnswers() {
        // Uses the client shared through OkHttpUtils; a call counts until it is neither running
        // nor queued.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        // Idling afterwards runs the response callbacks that were posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when nothing was started, which tests assert with assertNull.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsNewCouponsOnceAtStart() {
        logIn("13800000001", "123456");
        start();
        // After login, the start is expected to show the new-coupon dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GetDiscountDialog);
        Dialog shown = dialog();
        RecyclerView list = shown.findViewById(R.id.rlv);
        assertEquals(1, rows(list));
        View coupon = row(list, 0);
        assertEquals("50", text(coupon, R.id.tv_price));
        assertEquals("注：仅限购买30天及以上会员使用会员包含\n(供求会员、广告推广会员)", text(coupon, R.id.tv_info));
        tap(shown.findViewById(R.id.tv_ok));
        assertFalse(shown.isShowing());
        // Tapping OK must both dismiss the dialog and mark coupon "1" as viewed in the store.
        assertTrue(support.server.store().find("coupons", "1").getBooleanValue("viewed"));

        // On the second start, once every request is answered, the latest dialog is still the same
        // instance, so no new coupon dialog appeared.
        start();
        waitForAnswers();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void listsTheMembershipPackagesWithTheirPrices() {
        logIn("13800000001", "123456");
        OpenMemberActivity activity = fromMine(R.id.cl_no_vip);
        ListView list = activity.findViewById(R.id.id_list_view_open_member);
        waitFor(() -> list.getAdapter() != null);
        // The latest dialog here is the loading dialog, which must already be hidden once the
        // adapter is set.
        assertEquals("加载数据", text(dialog().getWindow().getDecorView(), R.id.id_tv_wait_message));
        assertFalse(dialog().isShowing());
        // the list and each package's price grid are as tall as all their rows
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        View monthly = list.getChildAt(0);
        assertEquals("供求会员", text(monthly, R.id.tv_member_type));
        RecyclerView prices = monthly.findViewById(R.id.rlv_member_price);
        assertEquals(3, prices.getChildCount());
        View quarter = prices.getChildAt(1);
        assertEquals("3个月", text(quarter, R.id.id_tv_display_time));
        assertEquals("￥268", text(quarter, R.id.id_tv_discount_price));
        TextView original = quarter.findViewById(R.id.id_tv_original_price);
        assertEquals("￥597", original.getText().toString());
        // Masking with both flags makes the check require strike-through and anti-aliasing while
        // ignoring any other paint flags.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG,
                original.getPaint().getFlags() & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        View counted = list.getChildAt(1);
        assertEquals("次数会员", text(counted, R.id.tv_member_type));
        View fifty = ((RecyclerView) counted.findViewById(R.id.rlv_member_price)).getChildAt(0);
        assertEquals("50条", text(fifty, R.id.id_tv_display_time));
        // Count-based packages show no original price.
        assertEquals(View.GONE, fifty.findViewById(R.id.id_tv_original_price).getVisibility());
        assertEquals("广告推广会员", text(list.getChildAt(2), R.id.tv_member_type));
    }

    @Test
    public void showsMyMembershipsOpenedAndNot() {
        logIn("13800000001", "123456");
        // Captured once so the expected dates are built from the very times stored.
        long now = System.currentTimeMillis();
        JSONObject m = new JSONObject();
        m.put("userId", "1");
        m.put("memberType", "616");
        m.put("memberTypeDesc", "供求会员");
        m.put("limitType", "1");
        m.put("openStatus", "1");
        m.put("startTime", now);
        // Expires thirty days from now. The info line below nonetheless expects "剩余29天".
        m.put("expireTime", now + 30 * DAY);
        support.server.store().insert("memberships", m);

        MyMoreMemberListActivity activity = fromMine(R.id.ll_vip);
        ListView opened = activity.findViewById(R.id.activity_open_member_list);
        ListView notOpened = activity.findViewById(R.id.activity_no_opening_list);
        waitFor(() -> opened.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("供求会员", text(opened.getChildAt(0), R.id.tv_member_type));
        assertEquals("开始：" + DateUtils.convertToString(now, "yyyy-MM-dd") + "  结束："
                        + DateUtils.convertToString(now + 30 * DAY, "yyyy-MM-dd") + "  剩余29天",
                text(opened.getChildAt(0), R.id.tv_member_info));
        // The hint shows because two membership types are not opened.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_no_opening_list_hint).getVisibility());
        assertEquals(2, notOpened.getChildCount());
        assertEquals("次数会员", text(notOpened.getChildAt(0), R.id.tv_member_type));
        assertEquals(View.GONE, notOpened.getChildAt(0).findViewById(R.id.tv_member_info).getVisibility());
        assertEquals("广告推广会员", text(notOpened.getChildAt(1), R.id.tv_member_type));
    }

    @Test
    public void browsesMyCouponsByStatusPageByPage() {
        logIn("13800000001", "123456");
        long now = System.currentTimeMillis();
        // Twelve unused coupons are added to those already in the store. With a page size of 10,
        // the first load shows 10 rows and the next shows 13, so the test expects one more stored
        // coupon for user 1.
        for (int i = 0; i < 12; i++) {
            JSONObject c = new JSONObject();
            c.put("userId", "1");
            c.put("amountOfMoney", "10");
            c.put("useThreshold", "30");
            // Valid for 70 + i days from now, so each added coupon is still in force.
            c.put("termOfValidity", now + (70 + i) * DAY);
            c.put("useStatus", "0");
            c.put("viewed", true);
            support.server.store().insert("coupons", c);
        }
        MyDiscountListActivity activity = fromMine(R.id.rl_discount);
        RecyclerView list = activity.findViewById(R.id.rlv);
        SmartRefreshLayout refresh = activity.findViewById(R.id.sm_refresh);
        waitFor(() -> rows(list) == 10);
        View first = row(list, 0);
        assertEquals("50", text(first, R.id.tv_price));
        // The first row is the stored coupon "1", whose date is formatted as yyyy-MM-dd.
        long term = support.server.store().find("coupons", "1").getLongValue("termOfValidity");
        assertEquals("有效期：" + DateUtils.convertToString(term, "yyyy-MM-dd"), text(first, R.id.tv_time));
        assertEquals(View.GONE, first.findViewById(R.id.tv_state).getVisibility());
        assertTrue(loadMore(refresh));
        waitFor(() -> rows(list) == 13);
        // The second load-more must not start, because all 13 rows are already loaded.
        assertFalse("the last page is loaded", loadMore(refresh));
        tap(row(list, 0));
        // Tapping an unused coupon in the plain list opens the membership list.
        assertEquals(MyMoreMemberListActivity.class.getName(), started().getComponent().getClassName());

        TabLayout tabs = activity.findViewById(R.id.tab);
        // The second tab holds only the one expired coupon.
        tabs.getTabAt(1).select();
        waitFor(() -> rows(list) == 1);
        View expired = row(list, 0);
        assertEquals("20", text(expired, R.id.tv_price));
        assertEquals("已失效", text(expired, R.id.tv_state));
        tap(expired);
        assertEquals("优惠券已失效", toast());
        // An expired coupon only shows a toast and starts no screen.
        assertNull(started());
    }

    @Test
    public void picksACouponForAMembershipPurchase() throws Exception {
        logIn("13800000001", "123456");
        // Registered so onPicked receives the event. The finally block unregisters even when an
        // assertion fails, so the handler does not outlive the test.
        EventBus.getDefault().register(this);
        try {
            // With where set to OPEN_VIP, picking a coupon must finish the screen and post the
            // event instead of starting another screen.
            MyDiscountListActivity activity = Robolectric.buildActivity(MyDiscountListActivity.class,
                    new Intent().putExtra("where", MyDiscountListActivity.OPEN_VIP)).setup().get();
            RecyclerView list = activity.findViewById(R.id.rlv);
            waitFor(() -> rows(list) == 1);
            tap(row(list, 0));
            assertTrue(activity.isFinishing());
            assertNull(started());
            // The event keeps its coupon in a private field, so it is read by reflection.
            Field coupon = DiscountSelEvent.class.getDeclaredField("discountBean");
            coupon.setAccessible(true);
            assertEquals("50", ((DiscountBean) coupon.get(picked)).getAmountOfMoney());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus only calls public methods marked with Subscribe; this one stores the event for the
     * assertion.
     */
    @Subscribe
    public void onPicked(DiscountSelEvent event) {
        picked = event;
    }

    @Test
    public void browsesMyOrdersAndConfirmsOne() {
        logIn("13800000001", "123456");
        MyOrderActivity activity = fromMine(R.id.rl_order);
        RecyclerView list = activity.findViewById(R.id.rlv);
        // User 1 has two orders, and the newest is listed first.
        waitFor(() -> rows(list) == 2);
        View newest = row(list, 0);
        assertEquals("次数会员 50条", text(newest, R.id.tv_vip_type));
        assertEquals("开通账号：13800000001", text(newest, R.id.tv_phone));
        long created = support.server.store().find("orders", "2").getLongValue("createTime");
        assertEquals(DateUtils.convertToString(created, "yyyy-MM-dd HH:mm:ss"), text(newest, R.id.tv_time));
        assertEquals("", text(newest, R.id.tv_discount));
        assertEquals("确认订单", text(newest, R.id.btn_ok));
        View older = row(list, 1);
        // The older order used a 20 coupon: 99 total minus 20 gives the 79 shown as the price.
        assertEquals("（包含优惠券优惠￥20）", text(older, R.id.tv_discount));
        assertEquals("99", text(older, R.id.tv_total));
        assertEquals("79", text(older, R.id.tv_price));
        assertEquals("已确认", text(older, R.id.btn_ok));
        // A confirmed order's button is disabled as well as relabelled.
        assertFalse(older.findViewById(R.id.btn_ok).isEnabled());

        tap(newest);
        Intent intent = started();
        // The details screen is opened with the order's id "2" as an extra.
        assertEquals("2", intent.getStringExtra("id"));
        OrderDetailActivity details = open(intent);
        RecyclerView detail = details.findViewById(R.id.rlv);
        waitFor(() -> rows(detail) == 1);
        assertEquals("次数会员 50条", text(row(detail, 0), R.id.tv_vip_type));
        assertEquals("49", text(row(detail, 0), R.id.tv_price));

        // The row is looked up again rather than reused, since the list may rebind after the
        // detail screen opened.
        tap(row(list, 0).findViewById(R.id.btn_ok));
        waitForToast("确认成功");
        assertTrue(support.server.store().find("orders", "2").getBooleanValue("confirm"));
        // the list and the open details reload through OrderCommitEvent
        waitFor(() -> "已确认".equals(text(row(list, 0), R.id.btn_ok)));
        // The open details list must update too, not just the list.
        waitFor(() -> "已确认".equals(text(row(detail, 0), R.id.btn_ok)));
    }

    @Test
    public void confirmsAnOrderFromItsDetails() {
        logIn("13800000001", "123456");
        MyOrderActivity activity = fromMine(R.id.rl_order);
        RecyclerView list = activity.findViewById(R.id.rlv);
        waitFor(() -> rows(list) == 2);
        tap(row(list, 0));
        // Confirming from the details screen must also update the list behind it.
        OrderDetailActivity details = open(started());
        RecyclerView detail = details.findViewById(R.id.rlv);
        waitFor(() -> rows(detail) == 1);
        tap(row(detail, 0).findViewById(R.id.btn_ok));
        waitForToast("确认成功");
        assertTrue(support.server.store().find("orders", "2").getBooleanValue("confirm"));
        waitFor(() -> "已确认".equals(text(row(list, 0), R.id.btn_ok)));
    }

    @Test
    public void showsTheEmptyViewWithoutCouponsOrOrders() {
        // User 3 has neither coupons nor orders.
        logIn("13800000003", "123456");
        // One main screen is reused for both lists; fromMine taps the Mine tab again each time.
        MainActivity main = start();
        MyDiscountListActivity coupons = fromMine(main, R.id.rl_discount);
        waitFor(() -> shows(coupons, "暂无数据"));
        // The coupon empty view has no reload button, unlike the orders one used below.
        assertFalse("no reload button", shows(coupons, "重新加载"));

        MyOrderActivity orders = fromMine(main, R.id.rl_order);
        waitFor(() -> shows(orders, "暂无数据"));
        JSONObject order = new JSONObject();
        order.put("userId", "3");
        order.put("memberTypeDesc", "供求会员 1个月");
        order.put("createTime", System.currentTimeMillis());
        // The order is added only after the empty view shows, so only the reload can bring it in.
        support.server.store().insert("orders", order);
        clickText(orders.getWindow().getDecorView(), "重新加载");
        // The list view may exist only once the reload replaces the empty view, so it is looked up
        // after the wait.
        waitFor(() -> orders.findViewById(R.id.rlv) != null);
        RecyclerView list = orders.findViewById(R.id.rlv);
        waitFor(() -> rows(list) == 1);
        assertEquals("供求会员 1个月", text(row(list, 0), R.id.tv_vip_type));
    }

    /** Pulls up for the next page; false when there is no more. */
    private static boolean loadMore(SmartRefreshLayout layout) {
        // autoLoadMore reports whether a load started. Idling two seconds of looper time then runs
        // the request handling and the end of the loading.
        boolean started = layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return started;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // isShown is false when this view or any ancestor is not visible, so hidden texts never
        // count.
        if (!view.isShown()) {
            return false;
        }
        // contentEquals needs the whole text to match, not a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches children depth-first and stops at the first one that shows the text.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
