package com.tellalin.rubber.ui;

import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.ConfigSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the offer and company tests share: the main screen as the launcher leaves it, the screen a tap started,
 * list rows as shown, paging, popups and a membership set up by test code.
 */
public class Screens {

    /** MainActivity with the system config the launcher loads first. */
    public static MainActivity main(TestSupport support) {
        JGApplication.setConfigSystem(JSON.parseObject("{\"code\":\"000\",\"data\":"
                + support.server.store().setting("configSystem") + "}", ConfigSystem.class));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen the last tap on from started, asserting its class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the last tap on from started. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The text the view with that id shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether the latest dialog shows the text. */
    public static boolean dialogShows(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        return view != null && view.isShown();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of view id in each row of the list, bound as the list binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<String> rows(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(text(holder.itemView, id));
        }
        return texts;
    }

    /** Waits until the list shows that many rows. */
    public static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** Taps the row at position as the user does (scrolled into view). */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        tap(holder.itemView);
    }

    /** Lets the pull-to-refresh animations run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Pulls up for the next page; false when the list has no more data. */
    public static boolean loadMore(SmartRefreshLayout layout) {
        boolean started = layout.autoLoadMore();
        settle();
        return started;
    }

    /**
     * Pulls up twice while path fails, first on the network, then refused: each pull must end and leave the list's
     * rows as they were. Then path reaches the stand-in again.
     */
    public static void loadMoreFails(RecyclerView list, SmartRefreshLayout layout, String path) {
        int shown = list.getAdapter().getItemCount();
        for (String failure : new String[]{null, REFUSED}) {
            answer(path, failure);
            assertTrue(loadMore(layout));
            waitFor(() -> {
                settle();
                return layout.getState() == RefreshState.None;
            });
            assertEquals(shown, list.getAdapter().getItemCount());
        }
        answerFromServer(path);
    }

    /** The view of the screen's fragment of that class. */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The content of the popup shown last, laid out like on the screen. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup shown", popup != null && popup.isShowing());
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 720, content.getMeasuredHeight());
        return content;
    }

    /** Taps the row showing text in the popup shown last, then lets the list refresh. */
    public static void choose(String text) {
        View view = find(popup(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
        settle();
    }

    /** n more companies in the store: cards (addCard) or featured ones, older than the sample users. */
    public static void addCompanies(TestSupport support, int n, String flag) {
        for (int i = 0; i < n; i++) {
            JSONObject user = new JSONObject();
            user.put("phone", "1390000" + (1000 + i));
            user.put("companyName", "苏州橡塑" + i);
            user.put("district", "江苏省/苏州市/吴中区");
            user.put("userType", "其他");
            user.put(flag, true);
            user.put("createTime", System.currentTimeMillis() - 86400000L * (400 + i));
            support.server.store().insert("users", user);
        }
    }

    /** An open 供求会员 membership for the user, as only test code may set one up. */
    public static void openMembership(TestSupport support, String userId) {
        long now = System.currentTimeMillis();
        JSONObject m = new JSONObject();
        m.put("userId", userId);
        m.put("memberType", "616");
        m.put("memberTypeDesc", "供求会员");
        m.put("limitType", "1");
        m.put("openStatus", "1");
        m.put("startTime", now);
        m.put("expireTime", now + 30L * 86400000);
        support.server.store().insert("memberships", m);
    }
}
