/*
 * Robolectric tests cover the reading side of supply and purchase posts, running against the test
 * server at a local port: lists with category, area and search filters, paging, details, contact
 * reveal, collecting, reporting and a user's history. Static helpers at the top are shared tools.
 * main() fetches the system configuration and builds the main screen, tab() and follow() move
 * between screens, titles() and layOut() force a RecyclerView to lay out every row, and findView()
 * and chooseRow() locate views by their exact text. Tests add rows with post(), which copies
 * supply row 5 into the store, and then wait with waitFor because every screen loads its data
 * asynchronously.
 */
package com.tellalin.rubber.ui.activity.supply;

import static com.tellalin.rubber.TestSupport.*;
import static com.tellalin.rubber.ui.Screens.loadMoreFails;
import static com.tellalin.rubber.ui.Screens.openMembership;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.ConfigSystem;
import com.tellalin.rubber.ui.activity.demand.DemandCollectionDetailsActivity;
import com.tellalin.rubber.ui.activity.demand.DemandDetailsActivity;
import com.tellalin.rubber.ui.activity.demand.DemandReportActivity;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;
import com.tellalin.rubber.ui.fragment.mine.DemandFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Store;

/**
 * The reading side of supply (2) and purchase (4) posts: lists, details, contact, collect, report, history.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyPostsTest {
    /**
     * Gives each test the server and store that post() and the assertions use.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /** The main screen, with the system configuration the launcher loads first. */
    static MainActivity main() throws Exception {
        // The call blocks on the test thread; a failed request throws and fails the test. fastjson
        // maps the body onto ConfigSystem, which is installed before MainActivity is built.
        String json = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:8686/config/system/get").build()).execute().body().string();
        JGApplication.setConfigSystem(JSON.parseObject(json, ConfigSystem.class));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of a main tab, after a tap on its button. */
    static View tab(MainActivity main, int id, Class<? extends Fragment> cls) {
        // After the tap, the first fragment that is an instance of cls supplies the view. If none
        // is attached, an AssertionError names the missing class.
        tap(main, id);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + cls);
    }

    /** Opens the screen the last tap on from started. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // start or null. A null intent here fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The same intent is reused, so the new screen gets every extra the tapped screen put in.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, or with a
        // NullPointerException if the view is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row titles of a list, laid out tall enough to show every row. */
    static List<String> titles(RecyclerView list) {
        // A RecyclerView creates child views only for rows that fit, so it is laid out first.
        // Child i is then the row at adapter position i, because the list starts unscrolled.
        layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.id_tv_title));
        }
        return titles;
    }

    static void layOut(View view) {
        // An exact 1080 by 30000 size is tall enough that every row these tests load gets a child
        // view.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 30000);
    }

    static void waitForRows(RecyclerView list, int count) {
        // Compares the adapter's item count, not the laid-out children, and waits for an exact
        // match. For example, 13 holds until the second page of 3 has been appended to the first
        // 10.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    static void tapRow(RecyclerView list, int position) {
        // titles() is called for its layout side effect, so that getChildAt(position) exists
        // before it is tapped.
        titles(list);
        tap(list.getChildAt(position));
    }

    public static View popup() {
        // Returns the most recent popup the application has shown, which is an older one if the
        // last tap opened none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Chooses the row showing text in the latest popup's list. */
    static void chooseRow(String text) {
        // Expects the popup's content view itself to be the ListView.
        chooseRow((ListView) popup(), text);
    }

    static void chooseRow(AdapterView<?> list, String text) {
        // Only rows that have child views are searched. The click position adds
        // getFirstVisiblePosition, so child 1 with first visible position 3 reports adapter
        // position 4.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findView(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                // Runs whatever the item click posted to the main looper before the caller
                // continues.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void waitForDialog(String text) {
        // Matches only when the latest dialog's window contains a view with exactly that text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    static void waitForText(View root, String text) {
        waitFor(() -> findView(root, text) != null);
    }

    static View findView(View view, String text) {
        // contentEquals compares against any CharSequence, spans included, and requires the whole
        // text to match. The search is depth-first and returns the first hit.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int image(Activity activity, int id) {
        // The shadow drawable remembers the resource it was inflated from, so callers compare it
        // with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String dialed(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // getSchemeSpecificPart drops the scheme and colon and leaves only the dialed number.
        return intent.getData().getSchemeSpecificPart();
    }

    /** An approved, enabled post of user 5. */
    JSONObject post(String type, String title, String category) {
        return post(support.server.store(), type, title, category);
    }

    static JSONObject post(Store store, String type, String title, String category) {
        // The JSON round trip makes a separate copy, so the edits below do not change row 5
        // itself.
        JSONObject row = JSON.parseObject(JSON.toJSONString(store.find("supplies", "5")));
        // Removed so the copy does not carry row 5's id into the insert.
        row.remove("id");
        row.put("supplyType", type);
        row.put("title", title);
        row.put("category", category);
        // Dated 200 hours back: 200 * 3,600,000 ms is 720,000,000 ms.
        row.put("updateTime", System.currentTimeMillis() - 200L * 3600000);
        store.insert("supplies", row);
        return row;
    }

    @Test
    public void browsesSupplyPostsWithFiltersSearchAndPaging() throws Exception {
        // Nine added rows, the one below and the store's own supply posts make 13 in all, loaded
        // as a first page of 10 and then a page of 3.
        for (int i = 0; i < 9; i++) {
            post("2", "天然乳胶" + i, "17");
        }
        post("2", "云南标准胶", "111").put("district", "云南省/昆明市/官渡区");
        MainActivity main = main();
        tap(main, R.id.id_ll_supply);
        SupplyListActivity activity = follow(main, SupplyListActivity.class);
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_supply);
        waitForRows(list, 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.id_smart_refresh_layout_supply);
        // Starts loading the next page; it returns true when loading begins.
        assertTrue(refresh.autoLoadMore());
        waitForRows(list, 13);
        // the last page: no more loading
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(refresh.autoLoadMore());
        assertEquals("【供应】泰国烟片胶RSS3现货", titles(list).get(0));
        // the ad strip of position 2
        ViewPager ads = (ViewPager) ((ViewGroup) activity.findViewById(R.id.id_iv_advertisement)).getChildAt(0);
        waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 1);

        tap(activity, R.id.id_rl_select_classify);
        waitForText(popup(), "天然橡胶");
        // The category popup begins with an all-categories row above the real categories.
        assertEquals("全部", ((TextView) ((ListView) popup()).getChildAt(0).findViewById(R.id.pop_list_item_tv)).getText().toString());
        chooseRow("天然橡胶");
        assertEquals("天然橡胶", text(activity, R.id.id_tv_select_classify));
        waitForRows(list, 3);
        tap(activity, R.id.id_rl_select_area);
        clickText(popup(), "云南省");
        clickText(popup(), "昆明市");
        // Province then city narrows the list to the one row whose district was set at insert
        // time.
        waitForRows(list, 1);
        assertEquals("[【供应】云南标准胶]", titles(list).toString());
        tap(activity, R.id.id_rl_select_area);
        clickText(popup(), "全国");
        assertEquals("全国", text(activity, R.id.id_tv_select_area));
        waitForRows(list, 3);

        // An empty search only toasts a prompt and loads nothing.
        tap(activity, R.id.id_tv_search);
        assertEquals("请输入您要搜索的内容！", toast());
        type(activity, R.id.id_et_search, "越南");
        tap(activity, R.id.id_tv_search);
        waitForRows(list, 1);
        // After a search the button reads as cancel. Tapping it again clears the field and reloads
        // the unsearched list, with the category filter still on.
        assertEquals("取消", text(activity, R.id.id_tv_search));
        tap(activity, R.id.id_tv_search);
        assertEquals("", text(activity, R.id.id_et_search));
        waitForRows(list, 3);
        tapRow(list, 0);
        // The row's tap puts the post id into the started intent as supplyId.
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("supplyId"));
        type(activity, R.id.id_et_search, "丁腈");
        tap(activity, R.id.id_tv_search);
        // A search with no match empties the list rather than keeping the old rows.
        waitForRows(list, 0);
    }

    @Test
    public void loadsTheSamePageAgainAfterARefusedOrFailedLoadMore() {
        for (int i = 0; i < 9; i++) {
            post("2", "天然乳胶" + i, "17");
        }
        SupplyListActivity activity = Robolectric.buildActivity(SupplyListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_supply);
        waitForRows(list, 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.id_smart_refresh_layout_supply);
        // Here there are 12 type 2 rows in all. After the refused or failed request, the next load
        // must ask for the same second page again, so the last 2 rows still arrive.
        loadMoreFails(list, refresh, "/supply/getList");
        assertTrue(refresh.autoLoadMore());
        waitForRows(list, 12);
    }

    @Test
    public void ignoresTapsOnAPostWhoseDetailsFailedToLoad() {
        logIn("13800000002", "123456");
        // Every details screen below gets a null detail answer, so nothing is loaded and taps on
        // collect, share or contact must do nothing.
        answer("/supply/getDetail", null);
        SupplyDetailsActivity details = Robolectric.buildActivity(SupplyDetailsActivity.class,
                new Intent().putExtra("supplyId", "5")).setup().get();
        tap(details, R.id.ll_collect);
        tap(details, R.id.ll_share);
        assertNull(shadowOf(details).getNextStartedActivity());
        SupplyCollectionDetailsActivity collected = Robolectric.buildActivity(SupplyCollectionDetailsActivity.class,
                new Intent().putExtra("supplyId", "5")).setup().get();
        tap(collected, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_collection));
        SupplyDemandAdministrationDetailsActivity mine = Robolectric.buildActivity(SupplyDemandAdministrationDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        tap(mine, R.id.id_iv_shelter_contact);
        // The contact block stays hidden because no details were loaded.
        assertEquals(View.GONE, mine.findViewById(R.id.id_ll_contact).getVisibility());
        // and a purchase post's
        DemandDetailsActivity purchase = Robolectric.buildActivity(DemandDetailsActivity.class,
                new Intent().putExtra("supplyId", "3")).setup().get();
        tap(purchase, R.id.ll_collect);
        tap(purchase, R.id.ll_share);
        assertNull(shadowOf(purchase).getNextStartedActivity());
        DemandCollectionDetailsActivity collectedPurchase = Robolectric.buildActivity(DemandCollectionDetailsActivity.class,
                new Intent().putExtra("supplyId", "3")).setup().get();
        tap(collectedPurchase, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_collection));
        assertNull(shadowOf(collectedPurchase).getNextStartedActivity());
    }

    @Test
    public void showsAPostWhoseDetailsHaveNoPictureField() throws Exception {
        logIn("13800000001", "123456");
        // The real detail response is fetched once, its pic field removed, and that body served in
        // place of the normal answer.
        JSONObject detail = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:8686/supply/getDetail?supplyId=1").build()).execute().body().string());
        detail.getJSONObject("data").remove("pic");
        answer("/supply/getDetail", detail.toJSONString());
        SupplyDemandAdministrationDetailsActivity mine = Robolectric.buildActivity(SupplyDemandAdministrationDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        // The management screen writes the type prefix with square brackets, while the other
        // details screens use the corner brackets.
        waitFor(() -> text(mine, R.id.id_tv_details_title).equals("[供应]泰国烟片胶RSS3现货"));
        SupplyDetailsActivity details = Robolectric.buildActivity(SupplyDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        waitFor(() -> text(details, R.id.id_tv_details_title).equals("【供应】泰国烟片胶RSS3现货"));
        SupplyCollectionDetailsActivity collected = Robolectric.buildActivity(SupplyCollectionDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        waitFor(() -> text(collected, R.id.id_tv_details_title).equals("【供应】泰国烟片胶RSS3现货"));
        DemandCollectionDetailsActivity purchase = Robolectric.buildActivity(DemandCollectionDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        waitFor(() -> text(purchase, R.id.id_tv_details_title).equals("【供应】泰国烟片胶RSS3现货"));
    }

    @Test
    public void browsesPurchasePostsOnTab2AndViewsOne() throws Exception {
        logIn("13800000002", "123456");
        MainActivity main = main();
        View tab = tab(main, R.id.id_ll_demand, DemandFragment.class);
        assertEquals("采购", text(tab, R.id.title_middle_textview));
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_seek);
        // Two purchase posts are visible here; the area filter below narrows them to one.
        waitForRows(list, 2);
        tap(tab.findViewById(R.id.id_tv_search));
        assertEquals("请输入您要搜索的内容！", toast());
        tap(tab.findViewById(R.id.id_rl_select_classify));
        waitForText(popup(), "合成橡胶");
        chooseRow("合成橡胶");
        waitForRows(list, 2);
        tap(tab.findViewById(R.id.id_rl_select_area));
        clickText(popup(), "浙江省");
        clickText(popup(), "杭州市");
        waitForRows(list, 1);
        assertEquals("[【采购】求购三元乙丙橡胶]", titles(list).toString());

        tapRow(list, 0);
        DemandDetailsActivity details = follow(main, DemandDetailsActivity.class);
        waitFor(() -> text(details, R.id.id_tv_details_title).equals("【采购】求购三元乙丙橡胶"));
        // A purchase post hides the price row but still shows the contact cover.
        assertEquals(View.GONE, details.findViewById(R.id.id_tv_detail_price).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.id_iv_shelter_contact).getVisibility());
        tap(details, R.id.ll_service);
        // The service button dials the platform line, not the poster.
        assertEquals("400-000-0000", dialed(details));
        tap(details, R.id.ll_report);
        // The report screen receives the post's id as supplyId.
        assertEquals("3", shadowOf(details).getNextStartedActivity().getStringExtra("supplyId"));
    }

    @Test
    public void showsASupplyPostWithItsPicturesAndRecommendations() {
        // A second post in the same category gives the recommendation list two rows.
        post("2", "烟片胶三号", "112");
        logIn("13800000002", "123456");
        SupplyDetailsActivity activity = Robolectric.buildActivity(SupplyDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        waitFor(() -> text(activity, R.id.id_tv_details_title).equals("【供应】泰国烟片胶RSS3现货"));
        // Price text is built from the stored totalPrice, so a change of seed data does not break
        // the assertion.
        assertEquals("价格：" + support.server.store().find("supplies", "1").getString("totalPrice") + "元",
                text(activity, R.id.id_tv_detail_price));
        assertEquals("发货地址：山东省/青岛市/市南区", text(activity, R.id.id_tv_address));
        assertEquals("分类：烟片胶", text(activity, R.id.tv_type));
        assertEquals(View.GONE, activity.findViewById(R.id.id_ll_contact).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_ll_history).getVisibility());

        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.id_banner_view_supply)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Tapping a banner picture opens the preview at that picture, with a counter of position
        // over total.
        tap(banner.getChildAt(0));
        ImagePreActivity pictures = follow(activity, ImagePreActivity.class);
        assertEquals("1/2", text(pictures, R.id.title_middle_textview));
        ((ViewPager) pictures.findViewById(R.id.id_view_pager)).setCurrentItem(1);
        assertEquals("2/2", text(pictures, R.id.title_middle_textview));

        // 猜你喜欢: posts of the same category
        RecyclerView recommended = activity.findViewById(R.id.id_recycler_view_seek);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_ll_supply_demand_recommendation).getVisibility());
        waitForRows(recommended, 2);
        tapRow(recommended, 1);
        // Opening a recommended post finishes the current details screen and starts a new one.
        assertTrue(activity.isFinishing());
        SupplyDetailsActivity next = follow(activity, SupplyDetailsActivity.class);
        waitFor(() -> text(next, R.id.id_tv_details_title).equals("【供应】烟片胶三号"));

        // with the recommendations turned off
        com.radish.framelibrary.utils.SPUtils.put(activity, "personalizedRecommendationStatus", false);
        SupplyDetailsActivity plain = Robolectric.buildActivity(SupplyDetailsActivity.class,
                new Intent().putExtra("supplyId", "2")).setup().get();
        waitFor(() -> text(plain, R.id.id_tv_details_title).equals("【供应】高强力轮胎再生胶"));
        assertEquals(View.GONE, plain.findViewById(R.id.id_ll_supply_demand_recommendation).getVisibility());
    }

    @Test
    public void revealsTheContactWithAnOpenMembershipAndDials() {
        SupplyDetailsActivity activity = Robolectric.buildActivity(SupplyDetailsActivity.class,
                new Intent().putExtra("supplyId", "2")).setup().get();
        waitFor(() -> text(activity, R.id.id_tv_contacts).equals("联系人：王强"));
        tap(activity, R.id.id_iv_shelter_contact);
        // Logged out, the contact cover offers a login dialog, and its button starts
        // LoginActivity.
        clickInDialog("去登录");
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        logIn("13800000002", "123456");
        tap(activity, R.id.id_iv_shelter_contact);
        // Logged in without a membership, the cover only explains that membership is needed, and
        // the contact stays hidden.
        waitForDialog("您还不是会员，开通会员后可查看");
        clickInDialog("知道了");
        assertEquals(View.GONE, activity.findViewById(R.id.id_ll_contact).getVisibility());

        // Once the membership is open, the next tap loads the contact, hides the cover and lets
        // the phone row dial the poster.
        openMembership(support, "2");
        tap(activity, R.id.id_iv_shelter_contact);
        waitFor(() -> activity.findViewById(R.id.id_ll_contact).getVisibility() == View.VISIBLE);
        assertEquals("联系电话：13800000003", text(activity, R.id.id_tv_contact_information));
        assertEquals(View.GONE, activity.findViewById(R.id.id_iv_shelter_contact).getVisibility());
        tap(activity, R.id.id_tv_phone);
        assertEquals("13800000003", dialed(activity));
        tap(activity, R.id.ll_service);
        assertEquals("400-000-0000", dialed(activity));
    }

    @Test
    public void collectsUncollectsAndReportsAPost() {
        logIn("13800000002", "123456");
        SupplyDetailsActivity activity = Robolectric.buildActivity(SupplyDetailsActivity.class,
                new Intent().putExtra("supplyId", "5")).setup().get();
        waitFor(() -> text(activity, R.id.id_tv_details_title).equals("【供应】越南标准胶SVR10"));
        // The collect icon is compared by resource id, false before and true after a successful
        // collect.
        assertEquals(R.mipmap.ic_collect_false, image(activity, R.id.iv_collect));
        tap(activity, R.id.ll_collect);
        waitForToast("收藏成功");
        assertEquals(R.mipmap.ic_collect_true, image(activity, R.id.iv_collect));
        // Exactly one collect row for this user and post, so a repeated insert would fail the
        // test.
        assertEquals(1, support.server.store().rows("supplyCollects",
                c -> "2".equals(c.getString("userId")) && "5".equals(c.getString("supplyId"))).size());
        tap(activity, R.id.ll_collect);
        // A second tap on an already collected post asks for confirmation instead of collecting
        // again.
        assertNotNull(findView(dialog().getWindow().getDecorView(), "您已收藏，是否取消！"));
        clickInDialog("取消收藏");
        waitForToast("取消收藏成功");
        assertEquals(R.mipmap.ic_collect_false, image(activity, R.id.iv_collect));
        assertTrue(support.server.store().rows("supplyCollects", c -> "5".equals(c.getString("supplyId"))).isEmpty());

        tap(activity, R.id.ll_report);
        SupplyReportActivity report = follow(activity, SupplyReportActivity.class);
        assertEquals("供应举报", text(report, R.id.title_middle_textview));
        tap(report, R.id.id_btn_confirm_submission);
        // An empty report is refused with a toast, and the screen stays open.
        assertEquals("请输入举报内容！", toast());
        type(report, R.id.circle_release_content_et, "价格不实");
        tap(report, R.id.id_btn_confirm_submission);
        waitFor(report::isFinishing);
        // The newest complaint is the last row of the table.
        JSONObject complaint = support.server.store().table("complaints").get(support.server.store().table("complaints").size() - 1);
        assertEquals("价格不实", complaint.getString("content"));
        // the reason shown as chosen
        assertEquals("虚假信息", complaint.getString("reportType"));
    }

    @Test
    public void usesTheMoreMenuOfCollectedPosts() {
        logIn("13800000002", "123456");
        // The collect row is inserted straight into the store, so the purchase post opens as
        // already collected.
        JSONObject collect = new JSONObject();
        collect.put("userId", "2");
        collect.put("supplyId", "3");
        collect.put("createTime", System.currentTimeMillis());
        support.server.store().insert("supplyCollects", collect);
        DemandCollectionDetailsActivity activity = Robolectric.buildActivity(DemandCollectionDetailsActivity.class,
                new Intent().putExtra("supplyId", "3")).setup().get();
        waitFor(() -> text(activity, R.id.id_tv_details_title).equals("【采购】求购三元乙丙橡胶"));
        tap(activity, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_customer));
        assertEquals("400-000-0000", dialed(activity));
        tap(activity, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_report));
        assertEquals(DemandReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_collection));
        // Cancelling from a collected-details screen finishes that screen, because it exists only
        // for collected posts.
        clickInDialog("取消收藏");
        waitFor(activity::isFinishing);
        assertTrue(support.server.store().rows("supplyCollects", x -> "3".equals(x.getString("supplyId"))).isEmpty());

        SupplyCollectionDetailsActivity supply = Robolectric.buildActivity(SupplyCollectionDetailsActivity.class,
                new Intent().putExtra("supplyId", "2")).setup().get();
        waitFor(() -> text(supply, R.id.id_tv_details_title).equals("【供应】高强力轮胎再生胶"));
        tap(supply, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_collection));
        // Supply post 2 starts uncollected, so the same menu entry collects it here.
        waitForToast("收藏成功");
        tap(supply, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_share));
        View share = ((androidx.fragment.app.DialogFragment) supply.getSupportFragmentManager().findFragmentByTag("Share"))
                .getDialog().getWindow().getDecorView();
        // The share dialog's window is stretched to the full width of the activity window.
        assertEquals(supply.getWindow().getDecorView().getWidth(), share.getWidth());
        tap(supply, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_report));
        assertEquals(SupplyReportActivity.class.getName(), shadowOf(supply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsAUsersEarlierPosts() {
        HistoricalSupplyDemandActivity activity = Robolectric.buildActivity(HistoricalSupplyDemandActivity.class,
                new Intent().putExtra("userId", "1")).setup().get();
        assertEquals("历史供求", text(activity, R.id.title_middle_textview));
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_collection);
        // User 1's history mixes both kinds, with the supply post listed first and the purchase
        // post second.
        waitForRows(list, 2);
        assertEquals("[【供应】泰国烟片胶RSS3现货, 【采购】求购丁苯橡胶1502]", titles(list).toString());
        tapRow(list, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A purchase row opens the purchase details screen, not the supply one, and passes its own
        // id.
        assertEquals(DemandDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("supplyId"));
    }
}
