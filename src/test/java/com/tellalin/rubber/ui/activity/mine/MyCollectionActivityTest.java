/*
 * Tests the collections hub and its three collected lists, supply, purchase and circle, for user
 * "1". It seeds collect records straight into the fake server store. It drives the screens with
 * helpers imported from TestSupport, CirclesTest, Screens and SupplyPostsTest. collect writes one
 * record, openList steps from the hub into a list and taps its only row, and loadsAgain checks
 * that paging recovers after a failed or refused page. The After method closes the screens after
 * each test.
 */
package com.tellalin.rubber.ui.activity.mine;

import static com.tellalin.rubber.TestSupport.*;
import static com.tellalin.rubber.ui.activity.circle.CirclesTest.*;
import static com.tellalin.rubber.ui.Screens.loadMore;
import static com.tellalin.rubber.ui.Screens.loadMoreFails;
import static com.tellalin.rubber.ui.activity.supply.SupplyPostsTest.popup;
import static org.junit.Assert.*;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.ui.activity.circle.CircleCollectDetailsActivity;
import com.tellalin.rubber.ui.activity.collection.CollectionCircleListActivity;
import com.tellalin.rubber.ui.activity.collection.CollectionDemandListActivity;
import com.tellalin.rubber.ui.activity.collection.CollectionSupplyListActivity;
import com.tellalin.rubber.ui.activity.demand.DemandCollectionDetailsActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyCollectionDetailsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collections: the hub from Mine and the three collected lists. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    @Rule
    public TestSupport support = new TestSupport();

    @After
    public void close() {
        // Runs after every test, failed ones included.
        closeScreens();
    }

    private void collect(String table, String key, String id) {
        JSONObject c = new JSONObject();
        c.put("userId", "1");
        c.put(key, id);
        // Puts the time at now minus the id in milliseconds, so a higher id counts as older. For
        // example, id 2 is 2 ms old and id 3 is 3 ms old, which makes id 1 the newest.
        c.put("createTime", System.currentTimeMillis() - Long.parseLong(id));
        support.server.store().insert(table, c);
    }

    @Test
    public void opensTheCollectedListsFromMine() {
        // Supply "2" is a supply post and "3" a purchase post; the purchase details get supplyId
        // "3".
        collect("supplyCollects", "supplyId", "2");
        collect("supplyCollects", "supplyId", "3");
        collect("circleCollects", "circleId", "2");
        MainActivity main = main("13800000001");
        tap(main, R.id.id_ll_mine);
        tap(main, R.id.id_rl_mine_collection);
        MyCollectionActivity hub = opened(main, MyCollectionActivity.class);
        assertEquals("我的收藏", title(hub));

        CollectionSupplyListActivity supplies = openList(hub, R.id.id_rl_collection_supply,
                CollectionSupplyListActivity.class, R.id.id_tv_title, "【供应】高强力轮胎再生胶");
        SupplyCollectionDetailsActivity details = opened(supplies, SupplyCollectionDetailsActivity.class);
        CollectionDemandListActivity demands = openList(hub, R.id.id_rl_collection_demand,
                CollectionDemandListActivity.class, R.id.id_tv_title, "【采购】求购三元乙丙橡胶");
        assertEquals("3", started(demands, DemandCollectionDetailsActivity.class).getStringExtra("supplyId"));
        // the purchase post un-collected elsewhere, the supply post on its collected details screen, which
        // closes and posts SupplyDemandRefreshBus
        support.server.store().table("supplyCollects").removeIf(c -> "3".equals(c.getString("supplyId")));
        // Waits until the details have loaded their title before using the menu.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.id_tv_details_title).equals("【供应】高强力轮胎再生胶"));
        tap(details, R.id.title_right_imageview1);
        tap(popup().findViewById(R.id.id_tv_more_collection));
        clickInDialog("取消收藏");
        waitFor(details::isFinishing);
        // Both lists must drop to zero rows, the purchase list too, although its record was
        // removed only in the store.
        waitForRows(supplies, 0);
        waitForRows(demands, 0);

        CollectionCircleListActivity circles = openList(hub, R.id.id_rl_collection_circle,
                CollectionCircleListActivity.class, R.id.id_tv_content, "再生胶厂开工率回升，欢迎同行来厂参观交流。");
        assertEquals("2", started(circles, CircleCollectDetailsActivity.class).getStringExtra("circleId"));
    }

    /** Taps the hub's row, checks the one collected item the list shows and taps it. */
    private static <T extends Activity> T openList(Activity hub, int rowId, Class<T> cls, int textId, String text) {
        // Returns the list, not the details; callers get the details through opened or started.
        tap(hub, rowId);
        T list = opened(hub, cls);
        waitForRows(list, 1);
        assertEquals(text, text(row(list, 0), textId));
        tap(row(list, 0));
        return list;
    }

    @Test
    public void pagesMyCollectedCirclesAndUncollectsOne() {
        addCircles(support, 8);
        // Eleven collects, one more than a first page of ten; circle 1 is the newest.
        for (int id = 1; id <= 11; id++) {
            collect("circleCollects", "circleId", String.valueOf(id));
        }
        logIn("13800000001", "123456");
        CollectionCircleListActivity circles = open(CollectionCircleListActivity.class, null);
        waitForRows(circles, 10);
        assertEquals("今天青岛保税区到港一批烟片胶，有需要的朋友联系。", text(row(circles, 0), R.id.id_tv_content));
        SmartRefreshLayout layout = circles.findViewById(R.id.id_smart_refresh_layout_collection);
        // The first load-more adds the 11th row. The second is tried only after loading ends, so
        // its false means the list is complete.
        assertTrue(layout.autoLoadMore());
        waitForRows(circles, 11);
        waitFor(() -> !layout.isLoading());
        assertFalse(layout.autoLoadMore());

        // Un-collects circle 1 from row 0. The store drops from 11 to 10 records and the list
        // reloads with circle 2 first.
        tap(row(circles, 0).findViewById(R.id.id_ll_collect));
        waitForToast("取消收藏成功");
        assertEquals(10, support.server.store().table("circleCollects").size());
        waitForRows(circles, 10);
        assertEquals("再生胶厂开工率回升，欢迎同行来厂参观交流。", text(row(circles, 0), R.id.id_tv_content));
    }

    @Test
    public void eachCollectedListLoadsAFailedOrRefusedPageAgain() {
        addCircles(support, 8);
        for (int id = 1; id <= 11; id++) {
            collect("circleCollects", "circleId", String.valueOf(id));
        }
        // 11 collected copies of a supply post (2) and of a purchase post (3)
        for (String post : new String[]{"2", "3"}) {
            for (int i = 0; i < 11; i++) {
                // A clone with its id removed is inserted as a new post. The collect then uses the
                // id the store returns.
                JSONObject copy = (JSONObject) support.server.store().find("supplies", post).clone();
                copy.remove("id");
                collect("supplyCollects", "supplyId", support.server.store().insert("supplies", copy).getString("id"));
            }
        }
        logIn("13800000001", "123456");
        // The supply and purchase lists both use the path /supply/collect/mine.
        loadsAgain(open(CollectionCircleListActivity.class, null), "/circle/collect/mine");
        loadsAgain(open(CollectionSupplyListActivity.class, null), "/supply/collect/mine");
        loadsAgain(open(CollectionDemandListActivity.class, null), "/supply/collect/mine");
    }

    /** A load-more that fails, then one refused, end their loading with the first 10 rows; the next adds the 11th. */
    private static void loadsAgain(Activity list, String path) {
        SmartRefreshLayout layout = list.findViewById(R.id.id_smart_refresh_layout_collection);
        waitForRows(list, 10);
        loadMoreFails(list.findViewById(R.id.id_recycler_view_collection), layout, path);
        // After the failed and refused attempts, an ordinary load-more must still start and add
        // the 11th row.
        assertTrue(loadMore(layout));
        waitForRows(list, 11);
    }
}
