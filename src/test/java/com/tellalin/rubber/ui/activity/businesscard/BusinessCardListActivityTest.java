/*
 * Checks the enterprise library list and a company's card screen against the TestSupport rule's
 * server, seeding it with addCompanies and insertPost before building screens. The tests count
 * rows after each loadMore, expect pages of ten, and expect loadMore to answer false once the last
 * page is in. A page made to fail by loadMoreFails must be fetched again by the next pull. Opening
 * a card needs a login and then a membership, which openMembership grants on the server. The
 * screen helpers (rows, follow, choose, fragmentView, tapRow) come from the statically imported
 * Screens and TestSupport.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import static com.tellalin.rubber.TestSupport.*;
import static com.tellalin.rubber.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.businesscard.CardDetailBean;
import com.tellalin.rubber.ui.activity.circle.CircleCollectDetailsActivity;
import com.tellalin.rubber.ui.activity.demand.DemandDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyDetailsActivity;
import com.tellalin.rubber.ui.fragment.card.CardCircleFragment;
import com.tellalin.rubber.ui.fragment.card.CardDemandFragment;
import com.tellalin.rubber.ui.fragment.card.CardSupplyFragment;
import com.tellalin.rubber.ui.fragment.mine.MineFragment;
import com.tellalin.rubber.ui.activity.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The enterprise library (企业库) and a company's business card.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardListActivityTest {
    @Rule
    public TestSupport support = new TestSupport();

    @Test
    public void browsesTheLibraryByAreaAndIdentity() {
        // The 7 added companies plus the 4 sample ones give 11 rows: a first page of 10, then 1
        // more, after which loadMore returns false.
        addCompanies(support, 7, "addCard");
        MainActivity main = main(support);
        // The yellow-page tile on the home screen opens the library.
        tap(main, R.id.id_ll_yellow);
        BusinessCardListActivity library = follow(main, BusinessCardListActivity.class);
        RecyclerView list = library.findViewById(R.id.id_recycler_view_business_card);
        waitForRows(list, 10);
        assertEquals(Arrays.asList("青岛华胶橡胶贸易有限公司", "青岛橡机设备有限公司", "杭州余杭橡胶制品有限公司", "广州白云再生胶厂"),
                rows(list, R.id.id_tv_company_name).subList(0, 4));
        assertTrue(loadMore(library.findViewById(R.id.id_smart_refresh_layout_business_card)));
        waitForRows(list, 11);
        assertFalse(loadMore(library.findViewById(R.id.id_smart_refresh_layout_business_card)));
        // The news line and the advertisement are waited for rather than asserted at once, as they
        // need not be visible when the rows are.
        waitFor(() -> library.findViewById(R.id.id_tv_news_express_news).getVisibility() == View.VISIBLE
                && library.findViewById(R.id.id_iv_advertisement).getVisibility() == View.VISIBLE);

        // Choosing a province and then 全部 for its cities narrows the 11 companies to the 2 in
        // Shandong. The identity filter then keeps the 1 trader. Each filter applies on top of the
        // other, so setting the area back to 全国 still leaves that 1 trader.
        tap(library, R.id.id_rl_select_area);
        choose("山东省");
        choose("全部");
        waitForRows(list, 2);
        assertEquals("山东省", text(library, R.id.id_tv_select_area));
        tap(library, R.id.id_rl_select_identity);
        choose("贸易商");
        waitForRows(list, 1);
        assertEquals("联系人：张伟", rows(list, R.id.id_tv_name).get(0));
        tap(library, R.id.id_rl_select_area);
        choose("全国");
        waitForRows(list, 1);
        tap(library, R.id.id_rl_select_identity);
        choose("全部");
        // With both filters reset, the list starts again from its first page, so 10 rows show, not
        // 11.
        waitForRows(list, 10);
    }

    @Test
    public void loadsAPageAgainThatFailedOrWasRefused() {
        addCompanies(support, 7, "addCard");
        BusinessCardListActivity library = Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.id_recycler_view_business_card);
        SmartRefreshLayout pages = library.findViewById(R.id.id_smart_refresh_layout_business_card);
        waitForRows(list, 10);
        // From here the list endpoint refuses every request, so the pull-to-refresh fails. Each
        // poll settles the main thread before checking that the layout is idle again.
        answer("/card/getList", REFUSED);
        assertTrue(pages.autoRefresh());
        waitFor(() -> {
            settle();
            return pages.getState() == RefreshState.None;
        });
        // loadMoreFails makes one page request of /card/getList fail. The loadMore after it must
        // ask for that same page again.
        loadMoreFails(list, pages, "/card/getList");
        assertTrue(loadMore(pages));
        waitForRows(list, 11);
        // Counting distinct company names shows the retried page was neither skipped nor appended
        // twice: 11 rows, 11 different names.
        assertEquals(11, new HashSet<>(rows(list, R.id.id_tv_company_name)).size());
    }

    @Test
    @Config(qualifiers = "h780dp")
    public void opensACardOnlyWithAMembershipWithItsSupplyPurchaseAndCircleTabs() {
        // Ten supply posts (kind "2") for user 1 join that user's sample post, making the 11 paged
        // on the card's supply tab below.
        for (int i = 0; i < 10; i++) {
            support.insertPost("1", "2", "烟片胶" + i);
        }
        BusinessCardListActivity library = Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.id_recycler_view_business_card);
        waitForRows(list, 4);
        // Logged out, the first tap asks to log in. Logged in as user 5 without a membership, it
        // only shows the members-only notice. Only after openMembership does the same tap start
        // the card screen.
        tapRow(list, 0);
        clickInDialog("去登录");
        started(library, LoginActivity.class);
        logIn("13800000005", "123456");
        tapRow(list, 0);
        waitFor(() -> dialogShows("您还不是会员，开通会员后可查看"));
        clickInDialog("知道了");

        openMembership(support, "5");
        tapRow(list, 0);
        waitFor(() -> shadowOf(library).peekNextStartedActivity() != null);
        BusinessCardDetailsActivity card = follow(library, BusinessCardDetailsActivity.class);
        assertEquals("青岛华胶橡胶贸易有限公司", text(card, R.id.id_tv_company_name));
        assertEquals("联系人：张伟", text(card, R.id.id_tv_name));
        assertEquals("地址：山东省/青岛市/市南区", text(card, R.id.tvAddress));
        assertEquals("贸易商", text(card, R.id.id_tv_identity));
        assertEquals("【供应】：长期供应泰国烟片胶、越南标准胶", text(card, R.id.id_tv_supply));
        // The call button starts ACTION_DIAL rather than placing a call, so the intent's action
        // and tel: URI are all that is checked.
        tap(card, R.id.tvCallPhone);
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // 供应 pages: 11 posts, 10 a page
        RecyclerView supplies = fragmentView(card, CardSupplyFragment.class).findViewById(R.id.id_recycler_view_card);
        SmartRefreshLayout supplyPages = fragmentView(card, CardSupplyFragment.class).findViewById(R.id.id_smart_refresh_layout_card);
        waitForRows(supplies, 10);
        assertTrue(loadMore(supplyPages));
        waitForRows(supplies, 11);
        // 11 supply posts at 10 a page: the second pull brings 1 and the third finds none.
        assertFalse(loadMore(supplyPages));
        tapRow(supplies, 0);
        assertEquals("1", started(card, SupplyDetailsActivity.class).getStringExtra("supplyId"));

        // The tabs are supply at 0, purchase at 1 and circle at 2.
        TabLayout tabs = card.findViewById(R.id.id_tab_classification);
        assertEquals("圈子", tabs.getTabAt(2).getText().toString());
        tap(tabs.getTabAt(1).view);
        RecyclerView purchases = fragmentView(card, CardDemandFragment.class).findViewById(R.id.id_recycler_view_card);
        waitForRows(purchases, 1);
        tapRow(purchases, 0);
        // Purchase details are opened with the same supplyId extra key as supply details.
        assertEquals("4", started(card, DemandDetailsActivity.class).getStringExtra("supplyId"));
        tap(tabs.getTabAt(2).view);
        RecyclerView circles = fragmentView(card, CardCircleFragment.class).findViewById(R.id.id_recycler_view_card);
        waitForRows(circles, 1);
        assertEquals("今天青岛保税区到港一批烟片胶，有需要的朋友联系。", rows(circles, R.id.id_tv_content).get(0));
        tapRow(circles, 0);
        assertEquals("1", started(card, CircleCollectDetailsActivity.class).getStringExtra("circleId"));
    }

    @Test
    @Config(qualifiers = "h780dp")
    public void aCardsListsLoadAFailedPageAgainAndKeepTheirUserWhenRecreated() {
        for (int i = 0; i < 20; i++) {
            // The first ten posts are supply (kind "2") and the last ten purchase (kind "4"). With
            // user 1's sample posts that gives 11 in each tab.
            support.insertPost("1", i < 10 ? "2" : "4", "烟片胶" + i);
        }
        // The card is opened directly for user 1 with a CardDetailBean whose data object is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCardDetailsActivity.class).putExtra("userId", "1")
                .putExtra("cardDetailBean", JSON.parseObject("{\"code\":\"000\",\"data\":{}}", CardDetailBean.class));
        ActivityController<BusinessCardDetailsActivity> controller = Robolectric.buildActivity(BusinessCardDetailsActivity.class, intent).setup();
        BusinessCardDetailsActivity card = controller.get();
        TabLayout tabs = card.findViewById(R.id.id_tab_classification);
        // 供应 and 采购 (11 posts each): a page that fails or is refused is asked for again by the next pull
        waitForRows(fragmentView(card, CardDemandFragment.class).findViewById(R.id.id_recycler_view_card), 10);
        for (Class<? extends Fragment> type : Arrays.asList(CardSupplyFragment.class, CardDemandFragment.class)) {
            RecyclerView list = fragmentView(card, type).findViewById(R.id.id_recycler_view_card);
            SmartRefreshLayout pages = fragmentView(card, type).findViewById(R.id.id_smart_refresh_layout_card);
            waitForRows(list, 10);
            loadMoreFails(list, pages, "/supply/getList");
            assertTrue(loadMore(pages));
            waitForRows(list, 11);
            // Selecting tab 1 after the supply pass brings the purchase list forward for the
            // second pass. After that pass it is already selected.
            tap(tabs.getTabAt(1).view);
        }
        // recreated (a rotation): 圈子 lists still only this user's circle (1 of 3)
        tap(tabs.getTabAt(2).view);
        // recreate rebuilds the activity from the same intent, as a rotation would. The circle tab
        // must still list only user 1's one circle out of the three stored.
        card = controller.recreate().get();
        waitForRows(fragmentView(card, CardCircleFragment.class).findViewById(R.id.id_recycler_view_card), 1);
    }

    @Test
    public void theMineAvatarOpensMyOwnCard() {
        logIn("13800000003", "123456");
        MainActivity main = main(support);
        tap(main, R.id.id_ll_mine);
        View mine = fragmentView(main, MineFragment.class);
        // the agent's row is not for a user of role "1"
        waitFor(() -> JGApplication.getUserTypeBean() != null);
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.id_rl_my_administrators).getVisibility());
        tap(mine.findViewById(R.id.id_iv_head_portrait));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent card = started(main, BusinessCardDetailsActivity.class);
        assertEquals("3", card.getStringExtra("userId"));
        // The card intent carries the whole CardDetailBean as a serializable extra, so the company
        // name is known before the card screen loads anything.
        assertEquals("广州白云再生胶厂", ((CardDetailBean) card.getSerializableExtra("cardDetailBean")).getData().getCompanyName());
    }
}
