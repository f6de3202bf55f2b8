/*
 * Checks the home tab of MainActivity under Robolectric against the TestSupport server. home()
 * opens the main activity, keeps it in a field for later checks of started activities, and returns
 * the first fragment as a HomePageFragment. The tests read the tab's lists, banner and notice
 * ticker after loading, then tap rows and links. They check the intents MainActivity starts, the
 * view pager page chosen, the dialogs shown, and the banner's hidden state kept through
 * SharedPreferencesHelper. One test refuses two list requests to show that a pull to refresh still
 * ends and keeps the rows already loaded.
 */
package com.tellalin.rubber.ui.fragment.mine;

import static com.tellalin.rubber.MainActivityTest.*;
import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.ui.Screens;
import com.tellalin.rubber.ui.activity.businesscard.BusinessCardListActivity;
import com.tellalin.rubber.ui.activity.businesscard.CompanyDetailsListActivity;
import com.tellalin.rubber.ui.activity.businesscard.RecommendCompanyActivity;
import com.tellalin.rubber.ui.activity.businesscard.RecommendCompanyDetailActivity;
import com.tellalin.rubber.ui.activity.circle.CircleListActivity;
import com.tellalin.rubber.ui.activity.demand.DemandDetailsActivity;
import com.tellalin.rubber.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.rubber.ui.activity.offer.OfferDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyListActivity;
import com.tellalin.rubber.utlis.SharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: what the stand-in holds, the banner and its hiding, the notices and the jumps. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Every call to home() reassigns this field, so started intents are always read from the most
     * recently opened activity.
     */
    private MainActivity main;

    /**
     * Relies on the home fragment sitting at index 0 of the fragment manager's list.
     */
    private HomePageFragment home() {
        main = open().get();
        return (HomePageFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Looks up a laid-out child view by its index, not an adapter position, so it only works for
     * rows that are currently on screen.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.id_tv_title)).getText().toString();
    }

    @Test
    public void showsTheStandInsPostsAndOpensThem() {
        logIn("13800000001", "123456");
        // The membership is inserted before the tab opens. The offer row tapped later opens its
        // details only for a member.
        MineFragmentTest.member(support, "1");
        HomePageFragment home = home();
        assertEquals(2, home.mBanner.getRealCount());
        assertEquals(5, home.mRecyclerViewOffer.getAdapter().getItemCount());
        assertEquals("青岛保税区天然橡胶价格行情", title(home.mRecyclerViewOffer, 0));
        assertEquals(3, home.mRecyclerViewSupply.getAdapter().getItemCount());
        assertEquals("【供应】泰国烟片胶RSS3现货", title(home.mRecyclerViewSupply, 0));
        assertEquals(2, home.mRecyclerViewDemand.getAdapter().getItemCount());
        assertEquals("【采购】求购三元乙丙橡胶", title(home.mRecyclerViewDemand, 0));
        assertEquals(3, home.rlvCompany.getAdapter().getItemCount());
        assertEquals(4, home.rlvFutures.getAdapter().getItemCount());
        // Futures rows put an arrow before the change. The first row shows a rise as an absolute
        // difference, the second a fall as a percentage.
        assertEquals("↑ +188", ((TextView) home.rlvFutures.getChildAt(0).findViewById(R.id.tvDifferenceRatio)).getText().toString());
        assertEquals("↓ -0.62%", ((TextView) home.rlvFutures.getChildAt(1).findViewById(R.id.tv_up_down)).getText().toString());
        // a row scrolled from a rise onto the unchanged future shows its price in grey, not red
        RecyclerView.Adapter futures = home.rlvFutures.getAdapter();
        // Binding position 0 and then position 2 into one holder imitates a recycled row. The
        // price must end up 0xFF333333, so the colour left by the earlier rise must not carry
        // over.
        RecyclerView.ViewHolder future = futures.createViewHolder(home.rlvFutures, futures.getItemViewType(0));
        futures.bindViewHolder(future, 0);
        futures.bindViewHolder(future, 2);
        assertEquals(0xFF333333, ((TextView) future.itemView.findViewById(R.id.tv_price)).getCurrentTextColor());

        // a tapped row opens its details (the offer's after the stand-in allows it)
        Object[][] rows = {{home.mRecyclerViewOffer, OfferDetailsActivity.class, "id", "1"},
                {home.mRecyclerViewSupply, SupplyDetailsActivity.class, "supplyId", "1"},
                {home.mRecyclerViewDemand, DemandDetailsActivity.class, "supplyId", "3"},
                {home.rlvCompany, RecommendCompanyDetailActivity.class, "id", "1"}};
        for (Object[] row : rows) {
            tap(((RecyclerView) row[0]).getChildAt(0));
            // The start may come after asynchronous work, so the loop waits for it.
            // getNextStartedActivity then consumes the intent, so the next row's check sees only
            // its own start.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent details = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), details.getComponent().getClassName());
            assertEquals(row[3], details.getStringExtra((String) row[2]));
        }
    }

    @Test
    public void aPullToRefreshEndsWhenTheListsAreRefused() {
        HomePageFragment home = home();
        // Both list requests are refused before the refresh. The test checks that the layout
        // returns to RefreshState.None and that the five offers already shown stay.
        answer("/price/getNewPriceList", REFUSED);
        answer("/supply/getNewSupplyList", REFUSED);
        assertTrue(home.mSmartRefreshLayoutHomePage.autoRefresh());
        // Screens.settle and settle are alternated so that work queued by the refused answers has
        // run before the state is read.
        Screens.settle();
        settle();
        Screens.settle();
        assertEquals(RefreshState.None, home.mSmartRefreshLayoutHomePage.getState());
        assertEquals(5, home.mRecyclerViewOffer.getAdapter().getItemCount());
    }

    @Test
    public void opensATappedAdAndHidesTheBannerForTheConfiguredDays() {
        HomePageFragment home = home();
        // the slide shown: the first or the second ad (张伟's, 王强's)
        View slide = ((RecyclerView) home.mBanner.getViewPager2().getChildAt(0)).getChildAt(0);
        int ad = (int) slide.getTag(com.youth.banner.R.id.banner_pos_key);
        tap(slide);
        clickInDialog("拨打电话");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(ad == 0 ? "tel:13800000001" : "tel:13800000003", dial.getDataString());

        // Closing the banner after 确定 hides rl_banner and sets the 7Position flag. A freshly
        // opened home() still hides it, so the state outlives the fragment.
        tap(home.id_tv_close);
        clickInDialog("确定");
        assertEquals(View.GONE, home.rl_banner.getVisibility());
        assertTrue(SharedPreferencesHelper.getBannerView("7Position"));
        assertEquals(View.GONE, home().rl_banner.getVisibility());
        // closed 4 days ago: hidden while adBlockDays is 5, shown again with 3
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 4 * 86400000L);
        // Worked case: 4 days have passed since closing. With adBlockDays 5 the banner stays
        // hidden. With adBlockDays 3 it shows again with both ads, and the 7Position flag is
        // cleared.
        support.server.store().setting("configSystem").put("adBlockDays", 5);
        assertEquals(View.GONE, home().rl_banner.getVisibility());
        support.server.store().setting("configSystem").put("adBlockDays", 3);
        home = home();
        assertEquals(View.VISIBLE, home.rl_banner.getVisibility());
        assertEquals(2, home.mBanner.getRealCount());
        assertFalse(SharedPreferencesHelper.getBannerView("7Position"));
    }

    @Test
    public void callsANoticesContactEvenAfterTheTickerWrapped() {
        HomePageFragment home = home();
        RecyclerView notices = home.mRecyclerViewNewsExpressNews;
        // Each ticker row is tagged with its position. With three notices, a tag of 3 or more
        // marks a copy shown after the ticker wrapped, and only such rows are accepted.
        int size = 3;
        for (String[] notice : new String[][]{{"诚招各地区橡胶行业合作伙伴", "tel:13800000002"},
                {"平台春节期间正常营业，欢迎发布供求信息", "tel:400-000-0000"}}) {
            View row = null;
            for (int i = 0; i < notices.getChildCount(); i++) {
                View child = notices.getChildAt(i);
                // The row text is compared after dropping its first two characters, a prefix the
                // row puts before the notice. When several copies match, the last one laid out is
                // kept.
                if ((int) child.getTag() >= size && notice[0].equals(((TextView) child.findViewById(R.id.id_tv_notice)).getText().toString().substring(2))) {
                    row = child;
                }
            }
            tap(row);
            clickInDialog("拨打");
            assertEquals(notice[1], shadowOf(main).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void jumpsToTheFullLists() {
        View home = home().getView();
        // The offer and demand "more" links start no activity; they switch the main view pager to
        // pages 1 and 2.
        tap(home.findViewById(R.id.ll_offer_more));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getCurrentItem());
        tap(home.findViewById(R.id.ll_demand_more));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.id_vp_fragment)).getCurrentItem());
        // rows and screens are parallel arrays. Each tap's intent is taken, and so consumed,
        // before the next tap.
        int[] rows = {R.id.ll_supply_more, R.id.id_ll_yellow, R.id.ll_company_more, R.id.id_ll_circle, R.id.clKeLi};
        Class<?>[] screens = {SupplyListActivity.class, BusinessCardListActivity.class, RecommendCompanyActivity.class,
                CircleListActivity.class, CompanyDetailsListActivity.class};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            tap(home.findViewById(rows[i]));
            intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // Only the last intent, from clKeLi to CompanyDetailsListActivity, is checked for its
        // extra: classification id "3", stored as a serializable String.
        assertEquals("3", intent.getSerializableExtra("manufacturerClassificationId"));
        // the customer service: the config's contact, dialled on tap
        tap(home.findViewById(R.id.id_ll_customer_service));
        // The started intent is run in a real CustomerServiceActivity to check its title and
        // contact name, and that a tap on the phone row dials the configured number.
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("客服", ((TextView) service.findViewById(R.id.title_middle_textview)).getText().toString());
        assertEquals("平台客服", ((TextView) service.findViewById(R.id.id_tv_name)).getText().toString());
        tap(service, R.id.id_ll_phone);
        assertEquals("tel:400-800-0000", shadowOf(service).getNextStartedActivity().getDataString());
    }
}
