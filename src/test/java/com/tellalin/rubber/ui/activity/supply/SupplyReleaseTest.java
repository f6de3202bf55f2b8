/*
 * Robolectric tests that drive the supply and purchase screens through their forms against the
 * test server held by TestSupport, then check the rows in its store. Helpers fill in fields,
 * answer the system pickers with files and press release. publish seeds an extra approved post,
 * releases, confirms the review dialog and fetches the stored row by its title. Picked pictures
 * and videos are PNG files written to the cache directory. Intents passed between screens are
 * copied through a Parcel, so each side works on its own lists. Tests that expect a list to
 * refresh wait on its row count or labels instead of reading them once.
 */
package com.tellalin.rubber.ui.activity.supply;

import static com.tellalin.rubber.TestSupport.*;
import static com.tellalin.rubber.ui.activity.supply.SupplyPostsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.ui.activity.demand.DemandReleaseActivity;
import com.tellalin.rubber.ui.activity.mine.MySupplyDemandListActivity;
import com.tellalin.rubber.ui.activity.other.PlusImageActivity;
import com.tellalin.rubber.ui.fragment.mine.DemandFragment;
import com.tellalin.rubber.ui.fragment.mine.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The writing side of supply (2) and purchase (4) posts: publish, pictures and video, my posts, shield, edit.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyReleaseTest {
    @Rule
    public TestSupport support = new TestSupport();

    static void release(Activity activity, String toast) {
        // A null toast skips the check, for flows whose result comes later as a dialog or as a
        // toast that waitForToast has to wait for. A given toast must already be the latest one
        // when tap returns.
        tap(activity, R.id.id_btn_release);
        if (toast != null) {
            assertEquals(toast, toast());
        }
    }

    /** Chooses a category in the SupplyDemandClassDialog. */
    static void category(Activity activity, String name) {
        tap(activity, R.id.id_tv_classification);
        GridView grid = dialog().findViewById(R.id.id_grid_view_class);
        // The class dialog's grid is waited on until it holds more than one entry. It is then laid
        // out, so its rows exist as child views before a row is chosen by name.
        waitFor(() -> grid.getCount() > 1);
        layOut(grid);
        chooseRow(grid, name);
    }

    static void unit(Activity activity, String unit) {
        tap(activity, R.id.id_tv_release_number_unit);
        chooseItem(unit);
    }

    static File file(Activity activity, String name) throws Exception {
        // Whatever the name, the file holds a 40×30 PNG in the activity's cache directory. The
        // test's clip.mp4 is one such file, and its name is what the stored video URL ends with.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The intent as the other screen gets it: through a parcel, with its own lists. */
    static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // createFromParcel reads from the current position, which sits at the end after writing,
        // so the parcel is rewound first.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /**
     * Releases the filled form (while the staff approve another post, which the refreshed list then shows),
     * confirms the review dialog and returns the stored post, waiting for review.
     */
    JSONObject publish(Activity activity, String type, String title) {
        // Seeds a second post of the same type, titled "刚审核通过的" plus the type. This is why the
        // refreshed lists grow by one (3 to 4 supplies, 2 to 3 purchases) while the new post
        // itself stays out of them.
        post(support.server.store(), type, "刚审核通过的" + type, "17");
        // No toast is checked here, because a successful release answers with the review dialog
        // that the next line waits for.
        release(activity, null);
        waitForDialog("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
        clickInDialog("确定");
        assertTrue(activity.isFinishing());
        // get(0) throws when no stored post has the title, so a release that never reached the
        // server fails here.
        JSONObject post = support.server.store().rows("supplies", x -> title.equals(x.getString("title"))).get(0);
        // The new post is stored with dealStatus 32. supplyType keeps the kind passed in: "2" from
        // the supply screen, "4" from the purchase screen.
        assertEquals(32, post.getIntValue("dealStatus"));
        assertEquals(type, post.getString("supplyType"));
        return post;
    }

    @Test
    public void checksTheSupplyFormInOrder() {
        logIn("13800000001", "123456");
        // the release panel opens it after the login check only; this profile lacks the county
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "district", "山东省/青岛市");
        SupplyReleaseActivity activity = Robolectric.buildActivity(SupplyReleaseActivity.class).setup().get();
        assertEquals("发布供应", text(activity, R.id.title_middle_textview));
        // Each tap on release reports only the first failing check, so the toasts expected below
        // fix the order in which the screen validates its fields.
        release(activity, "请输入标题！");
        type(activity, R.id.id_et_title, "马来西亚标准胶");
        release(activity, "请选择分类！");
        // Choosing "全部" gets past the first category check but not a later one. The category
        // prompt comes back once the price is valid, and only a real category such as 天然橡胶 clears
        // it.
        category(activity, "全部");
        release(activity, "请输入供应价格！");
        type(activity, R.id.id_et_price, "0");
        release(activity, "请重新输入供应价格！");
        // typeKeys enters the text key by key, so the field's input rules apply: the dot is
        // dropped, and 12800.5 shows as 128005.
        typeKeys(activity, R.id.id_et_price, "12800.5");
        assertEquals("128005", text(activity, R.id.id_et_price));
        release(activity, "请选择分类！");
        category(activity, "天然橡胶");
        assertEquals("天然橡胶", text(activity, R.id.id_tv_classification));
        release(activity, "请输入供应量！");
        type(activity, R.id.id_et_number, "0");
        release(activity, "请重新输入供应量！");
        typeKeys(activity, R.id.id_et_number, "2.0");
        release(activity, "请选择供应量单位！");
        unit(activity, "千克");
        release(activity, "请输入供应详情！");
        type(activity, R.id.id_et_details, "现货");
        // Every other field is valid now. Only the area check remains, and it fails because the
        // stored district stops at the city.
        release(activity, "请选择所在地区！");
        // None of the refused releases stored a post.
        assertTrue(support.server.store().rows("supplies", x -> "马来西亚标准胶".equals(x.getString("title"))).isEmpty());
    }

    @Test
    public void publishesASupplyPostWithPicturesAndAVideo() throws Exception {
        logIn("13800000001", "123456");
        SupplyListActivity list = Robolectric.buildActivity(SupplyListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.id_recycler_view_supply);
        waitForRows(rows, 3);
        tap(list, R.id.title_right_textview);
        SupplyReleaseActivity activity = follow(list, SupplyReleaseActivity.class);
        // The county comes from the logged-in profile. With province and city in front, it becomes
        // the stored district "山东省/青岛市/市南区".
        assertEquals("市南区", text(activity, R.id.id_tv_district));
        fillIn(activity);
        // All text fields pass, so the missing media is the only reason left for the refusal.
        release(activity, "请上传图片或视频！");

        // four pictures from the picker, which takes three (the grid's size); the second removed again in the preview
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        layOut(grid);
        // An empty grid shows only the add tile.
        assertEquals(1, grid.getChildCount());
        tap(grid.getChildAt(0).findViewById(R.id.id_iv_img));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        // The clip carries four URIs, a.png to d.png, in that order.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(file(activity, "a.png")));
        for (String name : new String[]{"b.png", "c.png", "d.png"}) {
            clip.addItem(new ClipData.Item(Uri.fromFile(file(activity, name))));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        layOut(grid);
        // Three children: a, b and c fill the grid's three slots and d is dropped, so no add tile
        // shows while the grid is full.
        assertEquals(3, grid.getChildCount());
        // Tapping the second picture, b, opens the preview for a result.
        tap(grid.getChildAt(1).findViewById(R.id.id_iv_img));
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The preview gets a parcelled copy of the intent, so its deletions change only its own
        // picture list until the result is sent back.
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, copy(preview)).setup().get();
        assertEquals("2/3", text(plus, R.id.title_middle_textview));
        // The title shows the current position over the count: 2/3 on b. After b is deleted it
        // shows 2/2, now on c.
        tap(plus, R.id.title_right_textview);
        assertEquals("2/2", text(plus, R.id.title_middle_textview));
        assertEquals(11, shadowOf(plus).getResultCode());
        // The preview's result code 11 is passed back unchanged, with a parcelled copy of its
        // result intent. The grid then holds a, c and the add tile, again three children.
        shadowOf(activity).receiveResult(preview, 11, copy(shadowOf(plus).getResultIntent()));
        layOut(grid);
        assertEquals(3, grid.getChildCount());

        // a video with its first frame as cover; deleted and picked again
        File video = file(activity, "clip.mp4");
        // Registers a frame at time 0 for the file's path, so reading the first frame for the
        // cover finds a bitmap.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Round 0 picks the video, then deletes it through the dialog the video view opens once a
        // video is set. Round 1 picks it again and keeps it.
        for (int i = 0; i < 2; i++) {
            tap(activity, R.id.id_iv_video_url);
            Intent videoPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("video/*", videoPicker.getType());
            shadowOf(activity).receiveResult(videoPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
            if (i == 0) {
                tap(activity, R.id.id_iv_video_url);
                clickInDialog("删除视频");
            }
        }
        // With a video set, the tap shows the dialog again. Choosing upload opens the video
        // picker, which is left unanswered, so the video from round 1 stays.
        tap(activity, R.id.id_iv_video_url);
        clickInDialog("上传视频");
        assertEquals("video/*", shadowOf(activity).getNextStartedActivityForResult().intent.getType());

        JSONObject post = publish(activity, "2", "马来西亚标准胶");
        // The stored category for 天然橡胶 is "11".
        assertEquals("11", post.getString("category"));
        assertEquals("千克", post.getString("unit"));
        assertEquals("山东省/青岛市/市南区", post.getString("district"));
        // Pictures are stored as one comma-separated string, a before c, each under files/supply
        // with any prefix on its name; b and d are gone.
        assertTrue(post.getString("pic"), post.getString("pic").matches("http://127.0.0.1:8686/files/supply/[^,]*a.png,http://127.0.0.1:8686/files/supply/[^,]*c.png"));
        assertTrue(post.getString("videoUrl").matches("http://127.0.0.1:8686/files/video/supply/[^,]*clip.mp4"));
        // The cover is uploaded beside the video and named after it with _frame.jpg.
        assertTrue(post.getString("videoPic").matches("http://127.0.0.1:8686/files/video/supply/[^,]*clip_frame.jpg"));
        // the supply list refreshed (SupplyRefreshBus); the new post waits for review
        waitForRows(rows, 4);
        // Row titles carry the 【供应】 prefix, and the new post's title is absent.
        assertFalse(titles(rows).contains("【供应】马来西亚标准胶"));
    }

    @Test
    public void publishesAPurchasePostFromTab2() throws Exception {
        logIn("13800000001", "123456");
        MainActivity main = main();
        View tab = tab(main, R.id.id_ll_demand, DemandFragment.class);
        RecyclerView rows = tab.findViewById(R.id.id_recycler_view_seek);
        waitForRows(rows, 2);
        tap(tab.findViewById(R.id.title_right_textview));
        DemandReleaseActivity activity = follow(main, DemandReleaseActivity.class);
        assertEquals("发布采购", text(activity, R.id.title_middle_textview));
        // This screen has no price, so the quantity is checked right after the title and category.
        release(activity, "请输入标题！");
        type(activity, R.id.id_et_title, "求购顺丁橡胶");
        release(activity, "请选择分类！");
        // As on the supply screen, "全部" passes the first category check. An empty quantity is
        // reported next, but a zero quantity leads back to the category prompt, and the zero is
        // refused only once 合成橡胶 is chosen.
        category(activity, "全部");
        release(activity, "请输入采购量！");
        type(activity, R.id.id_et_number, "0");
        release(activity, "请选择分类！");
        category(activity, "合成橡胶");
        release(activity, "请重新输入采购量！");
        // Typed key by key, "8." loses its trailing dot and is stored as "8".
        typeKeys(activity, R.id.id_et_number, "8.");
        release(activity, "请选择采购量单位！");
        unit(activity, "吨");
        release(activity, "请输入采购详情！");
        type(activity, R.id.id_et_details, "长期采购");

        JSONObject post = publish(activity, "4", "求购顺丁橡胶");
        assertEquals("8", post.getString("count"));
        // tab 2 refreshed (DemandRefreshBus)
        waitForRows(rows, 3);
    }

    @Test
    public void listsMyPostsThenShieldsAndEditsOne() throws Exception {
        logIn("13800000001", "123456");
        // Three seeded posts are changed before the screens load. Post 4 gets dealStatus -1, post
        // 8 gets dealStatus 32, and post 1 gets the unit 包 plus a video and cover that the edit
        // has to keep.
        support.server.store().find("supplies", "4").put("dealStatus", -1);
        support.server.store().find("supplies", "8").put("dealStatus", 32);
        support.server.store().find("supplies", "1").put("unit", "包");
        support.server.store().find("supplies", "1").put("videoUrl", "http://127.0.0.1:8686/files/video/supply/v.mp4");
        support.server.store().find("supplies", "1").put("videoPic", "http://127.0.0.1:8686/files/video/supply/v.jpg");
        MainActivity main = main();
        tap(tab(main, R.id.id_ll_mine, MineFragment.class).findViewById(R.id.id_rl_mine_supply_seek));
        MySupplyDemandListActivity mine = follow(main, MySupplyDemandListActivity.class);
        RecyclerView rows = mine.findViewById(R.id.id_recycler_view_collection);
        waitForRows(rows, 3);
        layOut(rows);
        // The status labels are checked in list order.
        String[] states = {"审核通过", "驳回", "未审核"};
        for (int i = 0; i < 3; i++) {
            assertEquals(states[i], text(rows.getChildAt(i), R.id.id_tv_deal_status));
        }
        // a row that showed the purchase shows the next supply's picture
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // A holder is created for row 1's view type, then bound to row 1 and row 2 in turn, as
        // recycling would do, without scrolling.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.id_rl_supplyImg).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.id_iv_supplyImg).getVisibility());

        tapRow(rows, 0);
        SupplyDemandAdministrationDetailsActivity details = follow(mine, SupplyDemandAdministrationDetailsActivity.class);
        waitFor(() -> text(details, R.id.id_tv_details_title).equals("[供应]泰国烟片胶RSS3现货"));
        // The right icon follows the post's status: icon_start_up while status is 1, and
        // icon_shield after shielding stores 0.
        assertEquals(R.mipmap.icon_start_up, image(details, R.id.title_right_imageview2));
        tap(details, R.id.title_right_imageview2);
        assertNotNull(findView(dialog().getWindow().getDecorView(), "您将要屏蔽该条报价，是否继续"));
        clickInDialog("屏蔽");
        waitFor(() -> image(details, R.id.title_right_imageview2) == R.mipmap.icon_shield);
        assertEquals(0, support.server.store().find("supplies", "1").getIntValue("status"));
        tap(details, R.id.title_right_imageview2);
        clickInDialog("启动");
        waitFor(() -> image(details, R.id.title_right_imageview2) == R.mipmap.icon_start_up);
        assertEquals(1, support.server.store().find("supplies", "1").getIntValue("status"));

        // The edit screen opens filled with the stored title, category and unit.
        tap(details, R.id.title_right_textview);
        SupplyDemandModificationActivity edit = follow(details, SupplyDemandModificationActivity.class);
        assertEquals("泰国烟片胶RSS3现货", text(edit, R.id.id_et_title));
        assertEquals("烟片胶", text(edit, R.id.id_tv_classification));
        assertEquals("包", text(edit, R.id.id_tv_release_number_unit));
        type(edit, R.id.id_et_title, "");
        release(edit, "请输入标题！");
        type(edit, R.id.id_et_title, "泰国烟片胶RSS1");
        type(edit, R.id.id_et_number, "0");
        release(edit, "请重新输入数量！");
        // "3.0", typed key by key, is stored as "30".
        typeKeys(edit, R.id.id_et_number, "3.0");
        tap(edit, R.id.id_tv_province);
        chooseItem("浙江省");
        // After only a new province is chosen, the area prompt returns, so city and district have
        // to be chosen again.
        release(edit, "请选择所在地区！");
        tap(edit, R.id.id_tv_city);
        chooseItem("杭州市");
        tap(edit, R.id.id_tv_district);
        chooseItem("余杭区");
        // Switching to purchase hides the price row and relabels the quantity. Switching back
        // restores the price row and the video field.
        tap(edit, R.id.id_rb_demand);
        assertEquals(View.GONE, edit.findViewById(R.id.id_ll_price).getVisibility());
        assertEquals("采购量", text(edit, R.id.id_tv_number));
        tap(edit, R.id.id_rb_supply);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.id_ll_price).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.id_iv_video_url).getVisibility());
        // An edit's result is a toast that arrives after the server answers, so it is waited for
        // rather than checked by release.
        release(edit, null);
        waitForToast("修改成功，请等待审核");
        assertTrue(edit.isFinishing());
        JSONObject post = support.server.store().find("supplies", "1");
        assertEquals("泰国烟片胶RSS1", post.getString("title"));
        assertEquals("30", post.getString("count"));
        assertEquals("包", post.getString("unit"));
        assertEquals("浙江省/杭州市/余杭区", post.getString("district"));
        // Saving an edit sets dealStatus back to 32 and keeps the post's two pictures, its unit
        // and its video.
        assertEquals(32, post.getIntValue("dealStatus"));
        assertEquals(2, post.getString("pic").split(",").length);
        assertEquals("http://127.0.0.1:8686/files/video/supply/v.mp4", post.getString("videoUrl"));
        assertEquals("http://127.0.0.1:8686/files/video/supply/v.jpg", post.getString("videoPic"));
        // my posts refreshed (SupplyDemandRefreshBus)
        waitFor(() -> text(layOutAndGet(rows), R.id.id_tv_deal_status).equals("未审核"));
    }

    @Test
    public void showsAFailedUploadAndSendsNothing() throws Exception {
        logIn("13800000001", "123456");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        SupplyReleaseActivity activity = Robolectric.buildActivity(SupplyReleaseActivity.class).setup().get();
        fillIn(activity);
        // Calls to /file/upload are answered with REFUSED, so each release below stops at its
        // upload.
        answer("/file/upload", REFUSED);
        // the picture's upload refused, then (with a video too) the video's
        pick(activity, addTile(activity), file(activity, "a.png"));
        releaseFails(activity, "供应发布失败");
        pick(activity, activity.findViewById(R.id.id_iv_video_url), file(activity, "clip.mp4"));
        releaseFails(activity, "供应发布失败");
        // Neither failed release stored a post.
        assertTrue(support.server.store().rows("supplies", x -> "马来西亚标准胶".equals(x.getString("title"))).isEmpty());

        SupplyDemandAdministrationDetailsActivity details = Robolectric.buildActivity(SupplyDemandAdministrationDetailsActivity.class,
                new Intent().putExtra("supplyId", "1")).setup().get();
        waitFor(() -> text(details, R.id.id_tv_details_title).equals("[供应]泰国烟片胶RSS3现货"));
        tap(details, R.id.title_right_textview);
        SupplyDemandModificationActivity edit = follow(details, SupplyDemandModificationActivity.class);
        type(edit, R.id.id_et_title, "泰国烟片胶RSS1");
        pick(edit, addTile(edit), file(edit, "b.png"));
        releaseFails(edit, "供应修改失败");
        pick(edit, edit.findViewById(R.id.id_iv_video_url), file(edit, "clip.mp4"));
        releaseFails(edit, "供应修改失败");
        // The stored title keeps its old value, so neither failed edit reached the store.
        assertEquals("泰国烟片胶RSS3现货", support.server.store().find("supplies", "1").getString("title"));
    }

    /** Fills in every field of the release form but its pictures and video. */
    static void fillIn(Activity activity) {
        // The area is left to the profile's district. The price 12800 and quantity 20 pass the
        // zero checks.
        type(activity, R.id.id_et_title, "马来西亚标准胶");
        category(activity, "天然橡胶");
        type(activity, R.id.id_et_price, "12800");
        type(activity, R.id.id_et_number, "20");
        unit(activity, "千克");
        type(activity, R.id.id_et_details, "现货");
    }

    /** The add tile of the screen's picture grid. */
    static View addTile(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        layOut(grid);
        // The add tile is taken as the last child, which holds only while the grid has a free
        // slot.
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.id_iv_img);
    }

    /** Picks the file in the system picker that a tap on view opens. */
    static void pick(Activity activity, View view, File file) {
        tap(view);
        // The tap has to start an activity for result. The file's URI comes back as the result's
        // data, not as clip data.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Releases; the wait dialog closes and the toast tells the failure. */
    static void releaseFails(Activity activity, String toast) {
        // Clearing the recorded toasts keeps waitForToast from matching the same failure text left
        // by an earlier call, as when releaseFails runs twice with one message.
        org.robolectric.shadows.ShadowToast.reset();
        release(activity, null);
        waitForToast(toast);
        // The wait dialog has to be closed by the time the failure toast shows.
        assertFalse(dialog().isShowing());
    }

    static View layOutAndGet(RecyclerView rows) {
        layOut(rows);
        // The first row after layout, or null while the list is empty.
        return rows.getChildAt(0);
    }
}
