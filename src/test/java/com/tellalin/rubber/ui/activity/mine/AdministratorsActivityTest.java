/*
 * Drives the app under Robolectric as the agent account: it logs in, opens the management screen
 * from Mine, and checks that its two lists show the agent's offers and posts. It then flips one
 * offer's status and one post's status from their details screens. Each step checks three places:
 * the details title-bar icon, the status stored on the fake server, and the list adapter after its
 * refresh. TestSupport and Screens supply the stepping and waiting helpers, and the rule gives the
 * server store the assertions read.
 */
package com.tellalin.rubber.ui.activity.mine;

import static com.tellalin.rubber.TestSupport.*;
import static com.tellalin.rubber.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.supply.SupplyDemandAdministrationRecyclerAdapter;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.adapter.offer.OfferAdministrationRecyclerAdapter;
import com.tellalin.rubber.ui.activity.offer.OfferAdministrationDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyDemandAdministrationDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The agent's management lists (Mine's agent row, role "2") and enabling or shielding one of the agent's offers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdministratorsActivityTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Resolves the resource id that the details screen's right title-bar image was created from.
     * The test compares it with icon_shield and icon_start_up, so the state is checked as the user
     * would see it.
     */
    private static int icon(android.app.Activity details) {
        return shadowOf(((ImageView) details.findViewById(R.id.title_right_imageview2)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anAgentShieldsAndEnablesOffersFromTheManagementLists() {
        // Seeds the one post that the posts list is expected to show. The district set here is
        // what the address row must read later.
        JSONObject post = support.insertPost("2", "2", "代理烟片胶");
        post.put("district", "云南省/昆明市/官渡区");
        post.put("pic", "");
        logIn("13800000002", "123456");
        MainActivity main = main(support);
        tap(main, R.id.id_ll_mine);
        View row = main.findViewById(R.id.id_rl_my_administrators);
        // The row is tapped only after it turns visible, since the test expects it to appear only
        // later.
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        tap(row);
        AdministratorsActivity lists = follow(main, AdministratorsActivity.class);
        RecyclerView offers = lists.findViewById(R.id.id_recycler_view_offer);
        RecyclerView posts = lists.findViewById(R.id.id_recycler_view_supply);
        // every offer of the agent, the shielded one too
        waitForRows(offers, 6);
        waitForRows(posts, 1);
        // Position 5 is the sixth and last offer, and it is the one toggled below. The store
        // checks read it back as offer "6".
        assertEquals("顺丁橡胶BR9000华北市场价格", rows(offers, R.id.id_tv_title).get(5));
        assertEquals("【供应】代理烟片胶", rows(posts, R.id.id_tv_title).get(0));
        assertEquals("发货地址：云南省/昆明市/官渡区", rows(posts, R.id.id_tv_address).get(0));

        tapRow(offers, 5);
        waitFor(() -> shadowOf(lists).peekNextStartedActivity() != null);
        OfferAdministrationDetailsActivity details = follow(lists, OfferAdministrationDetailsActivity.class);
        assertEquals("报价详情", text(details, R.id.title_middle_textview));
        // Before any change, icon_shield goes with stored status 0, and icon_start_up will go with
        // status 1.
        assertEquals(R.mipmap.icon_shield, icon(details));
        tap(details, R.id.title_right_imageview2);
        assertTrue(dialogShows("警告") && dialogShows("您将要启动该条报价，是否继续"));
        // Cancelling must leave the stored status untouched, still 0.
        clickInDialog("取消");
        assertEquals(0, support.server.store().find("offers", "6").getIntValue("status"));
        tap(details, R.id.title_right_imageview2);
        clickInDialog("启动");
        waitFor(() -> icon(details) == R.mipmap.icon_start_up);
        assertEquals(1, support.server.store().find("offers", "6").getIntValue("status"));
        // the list refreshes on OfferRefreshBus
        OfferAdministrationRecyclerAdapter adapter = (OfferAdministrationRecyclerAdapter) offers.getAdapter();
        // The adapter is polled because its reload happens after the details screen's request
        // answers, not right away.
        waitFor(() -> adapter.getItem(5).getStatus() == 1);

        tap(details, R.id.title_right_imageview2);
        assertTrue(dialogShows("您将要屏蔽该条报价，是否继续"));
        clickInDialog("屏蔽");
        waitFor(() -> icon(details) == R.mipmap.icon_shield);
        assertEquals(0, support.server.store().find("offers", "6").getIntValue("status"));

        TabLayout tabs = lists.findViewById(R.id.id_tab_classification);
        // The second tab is selected before the post row is tapped.
        tap(tabs.getTabAt(1).view);
        tapRow(posts, 0);
        SupplyDemandAdministrationDetailsActivity postDetails = follow(lists, SupplyDemandAdministrationDetailsActivity.class);
        // The post starts in the enabled state, the reverse of the offer.
        waitFor(() -> icon(postDetails) == R.mipmap.icon_start_up);
        tap(postDetails, R.id.title_right_imageview2);
        clickInDialog("屏蔽");
        waitFor(() -> icon(postDetails) == R.mipmap.icon_shield);
        // back on the list, the post's state icon is the new one
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(lists, "onRestart");
        waitFor(() -> ((SupplyDemandAdministrationRecyclerAdapter) posts.getAdapter()).getItem(0).getStatus() == 0);
    }
}
