/*
 * Covers the circle screens: the list opened from home, each post's actions, the detail and report
 * screens, publishing, and my circles. Tests seed and check data through the TestSupport rule's
 * server store. The helpers here are public and static. open records every ActivityController it
 * builds in screens, and closeScreens, run after each test, takes each recorded screen through
 * pause, stop and destroy. main logs in, runs the launcher until the system config is loaded, and
 * opens MainActivity. started and opened pair the last tap with the screen it started. waitForRows
 * and row work on the list with id id_recycler_view_collection.
 */
package com.tellalin.rubber.ui.activity.circle;

import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.radish.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.ui.activity.SplashActivity;
import com.tellalin.rubber.ui.activity.mine.MyCircleListActivity;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/** The circle (圈子) screens: browse, item actions, details and report, publish, my circles. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
    @Rule
    public TestSupport support = new TestSupport();

    /** The screens a test opened; closed after it, so that none stays subscribed to the app's events. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void close() {
        // As an @After method this runs even when the test fails, so no screen of a failed test
        // outlives it.
        closeScreens();
    }

    /**
     * Each controller was resumed by setup in open, so pause, stop and destroy follow in that
     * order. Clearing the list means each screen is closed only once.
     */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /**
     * setup takes the screen through create, start and resume before it is recorded and returned.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The app as a logged-in user gets it: the launcher's config, then the main screen. */
    public static MainActivity main(String phone) {
        // Logging in first means the launcher finds a stored token. The launcher is built outside
        // open, so closeScreens leaves it alone.
        logIn(phone, "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // MainActivity is opened only once JGApplication holds the system config the launcher
        // fetched.
        waitFor(() -> JGApplication.getConfigSystem() != null);
        return open(MainActivity.class, null);
    }

    /** The screen the opener's last tap started, set up from that intent. */
    public static <T extends Activity> T opened(Activity opener, Class<T> cls) {
        // started pops the intent it checks, so each started screen can be opened from it only
        // once.
        return open(cls, started(opener, cls));
    }

    /** Waits until the screen's list holds count rows. */
    public static void waitForRows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_collection);
        // Polls the adapter's item count, which includes any advertisement row as well as posts.
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    /** Row i of the screen's list, scrolled into view. */
    public static View row(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_collection);
        // A view holder exists only for a bound row, so the list is scrolled first and then polled
        // until layout has bound position i.
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View root, int id) {
        // findViewById searches the whole subtree, so root may be a row, a popup's content or a
        // window.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Adds count approved copies of circle 2, older than the sample ones. */
    public static void addCircles(TestSupport support, int count) {
        for (int i = 0; i < count; i++) {
            // The clone keeps the stored circle 2 unchanged. Dropping its id makes the copy a new
            // row, and updateTime 0 makes it older than the samples, so copies follow them in the
            // newest-first list.
            JSONObject circle = (JSONObject) support.server.store().find("circles", "2").clone();
            circle.remove("id");
            circle.put("updateTime", 0);
            support.server.store().insert("circles", circle);
        }
    }

    public static String title(Activity activity) {
        // Searching from the decor view finds the title bar's middle text wherever in the window
        // it sits.
        return text(activity.getWindow().getDecorView(), R.id.title_middle_textview);
    }

    /** The intent of the screen the activity's last tap started, checked to open cls. */
    public static Intent started(Activity activity, Class<?> cls) {
        // Throws if the activity started nothing, since the intent would be null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private CircleListActivity circles(MainActivity main) {
        // The circle tile on the home screen starts the list, which is then opened from that
        // intent.
        tap(main, R.id.id_ll_circle);
        return opened(main, CircleListActivity.class);
    }

    @Test
    public void browsesTheCirclesFromHome() {
        MainActivity main = main("13800000001");
        CircleListActivity list = circles(main);
        // Opening the list adds one visit row to circleStatistics on the server.
        waitFor(() -> support.server.store().table("circleStatistics").size() == 1);
        assertEquals("圈子", title(list));
        // the position-5 ad first, then the approved posts, newest first
        waitForRows(list, 3);
        View ad = row(list, 0);
        assertEquals("专业橡胶机械，整线设计安装，欢迎来电咨询。", text(ad, R.id.circle_list_adverte_content_tv));
        clickText(ad, "立即咨询");
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000005", dial.getDataString());
        GridView adPictures = ad.findViewById(R.id.circle_list_adverte_pics_gv);
        // Clicking position 1 opens the preview on the second of the ad's two pictures, hence the
        // title 2/2.
        adPictures.performItemClick(adPictures.getChildAt(1), 1, 1);
        assertEquals("2/2", title(opened(list, ImagePreActivity.class)));

        View post = row(list, 1);
        assertEquals("王强", text(post, R.id.id_tv_name));
        assertEquals("再生胶厂开工率回升，欢迎同行来厂参观交流。", text(post, R.id.id_tv_content));
        // Another user's post hides its delete button.
        assertEquals(View.GONE, post.findViewById(R.id.id_ll_delete).getVisibility());
        tap(((ViewGroup) post.findViewById(R.id.id_recycler_view_picture)).getChildAt(1));
        Intent pictures = started(list, ImagePreActivity.class);
        assertEquals(1, pictures.getIntExtra("imagePosition", -1));
        assertTrue(pictures.getStringArrayListExtra("imageList").get(1).endsWith("/files/sample/goods2.jpg"));
        // the latest comments under a post
        View mine = row(list, 2);
        assertEquals("今天青岛保税区到港一批烟片胶，有需要的朋友联系。", text(mine, R.id.id_tv_content));
        assertEquals("(2)", text(mine, R.id.id_tv_comment_num));
        RecyclerView comments = mine.findViewById(R.id.id_recycler_view_circle_comment);
        // A post's latest comments are loaded by their own request, so both the adapter and its 2
        // children are waited for.
        waitFor(() -> comments.getAdapter() != null && comments.getChildCount() == 2);
        assertEquals("已私信您。", text(comments.getChildAt(0), R.id.id_tv_content));
        tap(mine);
        assertEquals("1", started(list, CircleCollectDetailsActivity.class).getStringExtra("circleId"));
    }

    @Test
    public void collectsCommentsSharesAndDeletesFromAnItem() {
        CircleListActivity list = circles(main("13800000001"));
        waitForRows(list, 3);
        tap(row(list, 1).findViewById(R.id.id_ll_collect));
        waitForToast("收藏成功");
        // Exactly one collect row must exist for user 1 and circle 2. The second tap removes it
        // again, leaving the table empty.
        assertEquals(1, support.server.store().rows("circleCollects", c -> "2".equals(c.getString("circleId"))
                && "1".equals(c.getString("userId"))).size());
        waitFor(() -> "(1)".equals(text(row(list, 1), R.id.id_tv_collect_num)));
        tap(row(list, 1).findViewById(R.id.id_ll_collect));
        waitForToast("取消收藏成功");
        assertTrue(support.server.store().table("circleCollects").isEmpty());

        tap(row(list, 1).findViewById(R.id.id_ll_comment));
        PopupWindow popup = shadowOf(list.getApplication()).getLatestPopupWindow();
        // The popup's first child is the input, and the send button is found by its text.
        TextView input = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        clickText(popup.getContentView(), "发送");
        assertEquals("评论不能为空", toast());
        // 51 copies of one character is one over the 50-character limit. The popup stays open so
        // the text can be corrected.
        input.setText(new String(new char[51]).replace('\0', '胶'));
        clickText(popup.getContentView(), "发送");
        assertEquals("评论最多为50字！", toast());
        assertTrue(popup.isShowing());
        input.setText("还有货吗？");
        clickText(popup.getContentView(), "发送");
        // A valid comment closes the popup, stores one row for circle 2 and raises that post's
        // count to (1).
        assertFalse(popup.isShowing());
        waitForToast("评论成功");
        assertEquals(1, support.server.store().rows("circleComments", c -> "还有货吗？".equals(c.getString("content"))
                && "2".equals(c.getString("circleId"))).size());
        waitFor(() -> "(1)".equals(text(row(list, 1), R.id.id_tv_comment_num)));

        tap(row(list, 1).findViewById(R.id.id_ll_share));
        Intent share = started(list, ShareActivity.class);
        assertEquals("再生胶厂开工率回升，欢迎同行来厂参观交流。", share.getStringExtra("shareTitle"));
        // The share URL is built from BASE and the circle's id.
        assertEquals("http://127.0.0.1:8686/share/page/circle/2", share.getStringExtra("shareUrl"));

        // only my own post offers delete, after its confirm dialog
        tap(row(list, 2).findViewById(R.id.id_ll_delete));
        // Choosing the dismiss button leaves circle 1 stored. Only 马上删除 deletes it, dropping the
        // list to 2 rows.
        clickInDialog("稍后再去");
        assertNotNull(support.server.store().find("circles", "1"));
        tap(row(list, 2).findViewById(R.id.id_ll_delete));
        clickInDialog("马上删除");
        waitForToast("删除成功");
        assertNull(support.server.store().find("circles", "1"));
        waitForRows(list, 2);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRowScrolledOntoAnotherPostShowsNoLateCommentsOfTheFirst() throws Exception {
        // One stored comment on circle 2 makes that post's count read (1) at the end.
        JSONObject comment = new JSONObject();
        comment.put("circleId", "2");
        comment.put("userId", "1");
        comment.put("content", "欢迎参观。");
        comment.put("time", System.currentTimeMillis());
        support.server.store().insert("circleComments", comment);
        CircleListActivity list = circles(main("13800000001"));
        waitForRows(list, 3);
        RecyclerView posts = list.findViewById(R.id.id_recycler_view_collection);
        RecyclerView.Adapter adapter = posts.getAdapter();
        // a row shows my post and asks for its comments; before their answer is shown, the row is scrolled onto
        // 王强's post, whose comments then fail to come
        RecyclerView.ViewHolder row = adapter.createViewHolder(posts, adapter.getItemViewType(2));
        adapter.bindViewHolder(row, 2);
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Polls OkHttp's dispatcher until no call is running or queued, so the comment answer for
        // my post has arrived but is not yet shown.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            Thread.sleep(20);
        }
        // A null answer makes the comment endpoint fail for the request the rebinding sends.
        answer("/circle/comment/getList", null);
        adapter.bindViewHolder(row, 1);
        // Idling the main looper now lets both the late answer for my post and the failed one run.
        // The row must keep the second post's text and count, with no comment adapter set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再生胶厂开工率回升，欢迎同行来厂参观交流。", text(row.itemView, R.id.id_tv_content));
        assertEquals("(1)", text(row.itemView, R.id.id_tv_comment_num));
        assertNull(((RecyclerView) row.itemView.findViewById(R.id.id_recycler_view_circle_comment)).getAdapter());
    }

    @Test
    public void pagesTheCirclesAndAsksALoggedOutUserToLogIn() {
        // 9 copies plus the 2 approved samples give 11 posts. The first page shows 10 posts and
        // the ad (11 rows), and one load more adds the last post.
        addCircles(support, 9);
        CircleListActivity list = open(CircleListActivity.class, null);
        waitForRows(list, 11);
        SmartRefreshLayout layout = list.findViewById(R.id.id_smart_refresh_layout_collection);
        assertTrue(layout.autoLoadMore());
        waitForRows(list, 12);
        // Waiting for the load to end first means the false answer is not caused by a load still
        // running.
        waitFor(() -> !layout.isLoading());
        assertFalse(layout.autoLoadMore());
        // logged out: no latest comments, and an item's buttons ask to log in first
        View post = row(list, 2);
        // Logged out, the count still comes from the post itself, but no comment list is filled.
        assertEquals("(2)", text(post, R.id.id_tv_comment_num));
        assertNull(((RecyclerView) post.findViewById(R.id.id_recycler_view_circle_comment)).getAdapter());
        tap(post.findViewById(R.id.id_ll_collect));
        clickInDialog("去登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The login prompt is the only result of the tap: nothing is collected.
        assertTrue(support.server.store().table("circleCollects").isEmpty());
    }

    @Test
    public void showsAPostWithItsCommentsAndReportsIt() {
        CircleListActivity list = circles(main("13800000003"));
        waitForRows(list, 3);
        tap(row(list, 2));
        CircleCollectDetailsActivity details = opened(list, CircleCollectDetailsActivity.class);
        assertEquals("圈子详情", title(details));
        View post = details.findViewById(R.id.id_ll_circle_details);
        waitFor(() -> post.getVisibility() == View.VISIBLE);
        assertEquals("张伟", text(post, R.id.id_tv_name));
        assertEquals("今天青岛保税区到港一批烟片胶，有需要的朋友联系。", text(post, R.id.id_tv_content));
        assertEquals(View.GONE, post.findViewById(R.id.id_ll_general).getVisibility());
        RecyclerView comments = details.findViewById(R.id.id_recycler_view_comment);
        // The first comment is a reply, so its name line names both users.
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("张伟回复王强: ", text(comments.getChildAt(0), R.id.id_tv_realname));
        assertEquals("价格多少？", text(comments.getChildAt(1), R.id.id_tv_content));

        tap(details, R.id.title_right_textview);
        CircleReportActivity report = opened(details, CircleReportActivity.class);
        assertEquals("圈子举报", title(report));
        tap(report, R.id.id_btn_confirm_submission);
        assertEquals("请输入举报内容！", toast());
        ListView reasons = report.findViewById(R.id.id_list_view_report);
        // Picking item 1 of the reason list is what stores reportType 广告骚扰 below.
        shadowOf(reasons).performItemClick(1);
        type(report, R.id.circle_release_content_et, "虚假宣传");
        tap(report, R.id.id_btn_confirm_submission);
        waitForToast("举报成功，我们会尽快处理");
        assertTrue(report.isFinishing());
        // The complaint records circle 1 as target and user 3 as reporter.
        JSONObject complaint = support.server.store().rows("complaints", c -> "circle".equals(c.getString("kind"))).get(0);
        assertEquals("1", complaint.getString("targetId"));
        assertEquals("3", complaint.getString("userId"));
        assertEquals("广告骚扰", complaint.getString("reportType"));
        assertEquals("虚假宣传", complaint.getString("content"));
    }

    @Test
    public void publishesAPostThatWaitsForReviewInMyCircles() throws Exception {
        MainActivity main = main("13800000001");
        tap(main, R.id.id_ll_mine);
        tap(main, R.id.id_rl_mine_circle);
        MyCircleListActivity mine = opened(main, MyCircleListActivity.class);
        assertEquals("我的圈子", title(mine));
        waitForRows(mine, 1);
        // Before publishing, my circles holds one approved post, which offers delete.
        assertEquals("审核通过", text(row(mine, 0), R.id.id_tv_deal_status));
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.id_ll_delete).getVisibility());

        tap(main, R.id.id_rb_release);
        tap(main, R.id.id_ll_release_circle);
        CircleReleaseActivity release = opened(main, CircleReleaseActivity.class);
        tap(release, R.id.id_btn_release);
        assertEquals("请输入圈子内容！", toast());
        type(release, R.id.id_et_content, "新到一批丁苯橡胶");
        shadowOf(release.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView pictures = release.findViewById(R.id.recyclerView);
        // Tapping the first picture cell starts an image picker, answered with a 60×40 PNG written
        // to the cache.
        tap(pictures.getChildAt(0).findViewById(R.id.id_iv_img));
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        File picked = new File(release.getCacheDir(), "rubber.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until the picture grid shows two cells after the pick.
        waitFor(() -> pictures.getChildCount() == 2);
        shadowOf(release.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        tap(release, R.id.id_iv_video_url);
        picker = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        File video = new File(release.getCacheDir(), "line.mp4");
        // Any file content works here, as only the upload's path and extension are checked.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        tap(release, R.id.id_btn_release);
        // Publishing adds a fourth row to circles, stored for user 1 with dealStatus 32.
        waitFor(() -> support.server.store().table("circles").size() == 4);
        List<JSONObject> added = support.server.store().rows("circles", c -> "新到一批丁苯橡胶".equals(c.getString("title")));
        assertEquals("1", added.get(0).getString("userId"));
        assertEquals(32, added.get(0).getIntValue("dealStatus"));
        String pic = added.get(0).getString("pic");
        // The picture and the video are uploaded to separate folders under BASE and keep their
        // file extensions.
        assertTrue(pic, pic.startsWith("http://127.0.0.1:8686/files/circle/") && pic.endsWith(".png"));
        String videoUrl = added.get(0).getString("videoUrl");
        assertTrue(videoUrl, videoUrl.startsWith("http://127.0.0.1:8686/files/video/circle/") && videoUrl.endsWith(".mp4"));
        // The confirm dialog appears only after the server has answered, and confirming it
        // finishes the release screen.
        waitFor(() -> dialog() instanceof GeneralDialog);
        clickInDialog("确定");
        assertTrue(release.isFinishing());
        // CircleRefreshBus brought the new post into my circles, waiting for review
        waitForRows(mine, 2);
        assertEquals("未审核", text(row(mine, 0), R.id.id_tv_deal_status));
        assertEquals("新到一批丁苯橡胶", text(row(mine, 0), R.id.id_tv_content));
        RecyclerView grid = row(mine, 0).findViewById(R.id.id_recycler_view_picture);
        waitFor(() -> grid.getChildCount() == 2);
        // Only the first cell of the new post's picture grid shows the id_iv_suspend overlay.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.id_iv_suspend).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.id_iv_suspend).getVisibility());
    }
}
