/*
 * Checks the offer tab of MainActivity with the Screens helpers. openOfferTab() opens the main
 * activity, switches to the tab, and keeps the tab view and its offer list in fields that the
 * tests read afterwards. The tests add offers to the server store, wait for rows, page with load
 * more, switch categories in the grid and search. They also check the notice ticker's dial targets
 * and the membership gate in front of an offer's details, whose web page, recommendations and
 * share intent are then checked.
 */
package com.tellalin.rubber.ui.fragment.mine;

import static com.tellalin.rubber.TestSupport.*;
import static com.tellalin.rubber.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.bus.MinaSwitchFragmentBus;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.ui.activity.offer.OfferDetailsActivity;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.wxapi.WXCallBack;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The offer tab (报价): categories, offers, search, paging, the notice ticker, and an offer's details and share.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferFragmentTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Root that the expected page, share and detail URLs are built on.
     */
    private static final String BASE = "http://127.0.0.1:8686";

    private MainActivity main;
    private View tab;
    private RecyclerView list;

    /**
     * Must run before tab or list is used; it reassigns all three fields.
     */
    private void openOfferTab() {
        main = main(support);
        tap(main, R.id.id_ll_offer);
        tab = fragmentView(main, OfferFragment.class);
        list = tab.findViewById(R.id.id_recycler_view_offer);
    }

    /**
     * Inflates a fresh item view from the grid's adapter and reports whether its v_tag marker is
     * visible, which is how the selected category shows.
     */
    private static boolean marked(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.v_tag).getVisibility() == View.VISIBLE;
    }

    @Test
    public void browsesOffersByCategoryKeywordAndPage() {
        // Fifteen category-1 offers, each a day older than the last, starting three days back.
        // They list after the two offers already in that category. With 17 offers and a first page
        // of 15, one load more brings the last 2 and the next one finds nothing.
        for (int i = 0; i < 15; i++) {
            JSONObject offer = new JSONObject();
            offer.put("userId", "2");
            offer.put("category", "1");
            offer.put("title", "天然橡胶日报" + i);
            offer.put("status", 1);
            offer.put("createTime", System.currentTimeMillis() - 86400000L * (3 + i));
            offer.put("updateTime", System.currentTimeMillis() - 86400000L * (3 + i));
            support.server.store().insert("offers", offer);
        }
        openOfferTab();
        SmartRefreshLayout smart = tab.findViewById(R.id.id_smart_refresh_layout_offer);
        GridView grid = tab.findViewById(R.id.id_crid_view_classification);
        waitForRows(list, 15);
        assertEquals(5, grid.getNumColumns());
        assertTrue(marked(grid, 0));
        assertFalse(marked(grid, 1));
        assertEquals("青岛保税区天然橡胶价格行情", rows(list, R.id.id_tv_title).get(0));
        // a next page that fails or is refused is asked for again by the next pull
        loadMoreFails(list, smart, "/price/getList");
        assertTrue(loadMore(smart));
        waitForRows(list, 17);
        assertEquals("天然橡胶日报14", rows(list, R.id.id_tv_title).get(16));
        assertFalse(loadMore(smart));

        // 合成橡胶: the shielded offer is not listed, and the next category pages again
        grid.performItemClick(null, 1, 1);
        waitForRows(list, 1);
        assertEquals("丁苯橡胶1502华东市场价格", rows(list, R.id.id_tv_title).get(0));
        assertTrue(marked(grid, 1));
        grid.performItemClick(null, 0, 0);
        waitForRows(list, 15);
        assertTrue(loadMore(smart));
        waitForRows(list, 17);
        ((TextView) tab.findViewById(R.id.id_et_search)).setText(" 日报1 ");
        tap(tab.findViewById(R.id.id_tv_search));
        settle();
        waitForRows(list, 6);

        // a shared offer's title opens the tab already searched for it
        tap(main, R.id.id_ll_home_page);
        // Posted while the home tab is shown, the event with page 1 and a keyword switches the
        // pager to the offer tab and fills the search box, so only the matching offer is listed.
        EventBus.getDefault().post(new MinaSwitchFragmentBus(1, "RSS3"));
        settle();
        waitForRows(list, 1);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getCurrentItem());
        assertEquals("RSS3", text(tab, R.id.id_et_search));
        assertEquals("泰国烟片胶RSS3港口报价", rows(list, R.id.id_tv_title).get(0));
    }

    @Test
    public void aNoticeTapDialsItsPhoneOrTheServiceLineAfterTheFirstPass() {
        openOfferTab();
        RecyclerView ticker = tab.findViewById(R.id.id_tv_news_express_news);
        waitFor(() -> tab.findViewById(R.id.ll_tip).getVisibility() == View.VISIBLE);
        // two notices: positions 3 and 2 are the second pass through them
        tapRow(ticker, 3);
        assertTrue(dialogShows("公告") && dialogShows("本周合成橡胶价格整体上行"));
        clickInDialog("拨打");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        tapRow(ticker, 2);
        assertTrue(dialogShows("报价仅供参考，以实际成交为准"));
        clickInDialog("拨打");
        assertEquals("tel:400-000-0000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void opensAnOffersDetailsOnlyWithAMembershipAndSharesIt() {
        openOfferTab();
        waitForRows(list, 2);
        // Logged out, the row tap asks for a login. Logged in without a membership, the 知道了 dialog
        // closes and nothing starts.
        tapRow(list, 0);
        clickInDialog("去登录");
        started(main, LoginActivity.class);

        logIn("13800000003", "123456");
        tapRow(list, 0);
        waitFor(() -> dialogShows("您还不是会员，开通会员后可查看"));
        clickInDialog("知道了");
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once user 3 has a membership, the tap starts OfferDetailsActivity, and follow() runs it
        // as a real activity.
        openMembership(support, "3");
        tapRow(list, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        OfferDetailsActivity details = follow(main, OfferDetailsActivity.class);
        WebView page = details.findViewById(R.id.id_web_view_offer_detail);
        // The detail page loads the offer's /price/page/{id}, here id 1.
        assertEquals(BASE + "/price/page/1", shadowOf(page).getLastLoadedUrl());
        RecyclerView like = details.findViewById(R.id.id_recycler_view_offer);
        waitForRows(like, 2);
        assertEquals(View.VISIBLE, details.findViewById(R.id.id_tv_like).getVisibility());
        waitFor(() -> details.findViewById(R.id.id_iv_advertisement).getVisibility() == View.VISIBLE);

        tap(details, R.id.title_right_textview);
        Intent share = started(details, ShareActivity.class);
        assertEquals("青岛保税区天然橡胶价格行情", share.getStringExtra("shareTitle"));
        assertEquals("青岛保税区天然橡胶价格行情", share.getStringExtra("shareDesc"));
        assertEquals(BASE + "/share/page/price/1", share.getStringExtra("shareUrl"));
        assertEquals("1", share.getStringExtra("shareType"));
        // Sharing also leaves the detail id and module type "1" in WXCallBack's static fields.
        assertEquals("1", WXCallBack.detailsId);
        assertEquals("1", WXCallBack.moduleType);

        // a recommended offer replaces this screen and keeps its own share link
        tapRow(like, 1);
        // The tap on a recommended offer finishes this screen. The new screen carries id 2, with
        // its url and shareUrl built from that id.
        waitFor(details::isFinishing);
        Intent next = started(details, OfferDetailsActivity.class);
        assertEquals("2", next.getStringExtra("id"));
        assertEquals(BASE + "/share/page/price/2", next.getStringExtra("shareUrl"));
        assertEquals(BASE + "/price/page/2", next.getStringExtra("url"));
    }
}
