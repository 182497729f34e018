package cn.ixrario.com.youle.lemain;

import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.javabaas.javasdk.JBUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.VideoPlayerActivity;
import cn.ixrario.com.youle.lemain.fragment.HomePageFragment;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.holder.adapter.HomeTaleListAdapter;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.StandIn;

/**
 * The Home tab: the talent feed by sort and scene tab, its paging, and the position report.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private MainActivity main;

    @Before
    public void setUp() {
        JBUser.updateCurrentUser(null);
    }

    /** The list of a tab's page (the pager puts each page it adds in front of the others). */
    private RecyclerView list(int index) {
        ViewPager pager = main.findViewById(R.id.fragment_home_view_pager_model);
        return pager.getChildAt(pager.getChildCount() - 1 - index).findViewById(R.id.widget_staggered_grid_view);
    }

    private HomeTaleListAdapter page(int index) {
        return (HomeTaleListAdapter) list(index).getAdapter();
    }

    private List<String> names(HomeTaleListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (LeUser user : adapter.getData()) {
            names.add(user.getNickname());
        }
        return names;
    }

    @Test
    public void homeTabListsAndPagesTalentsAndOpensTheVideoFeed() throws Exception {
        main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        until(() -> page(0).getData().size() > 0);
        // 全部 sorts by distance from the phone (Beijing), every approved talent of any city
        assertEquals(5, page(0).getData().size());
        assertTrue(names(page(0)).contains("王子墨"));

        // showing the last row asks for the next page: skip moves on by the page size (20); that page is
        // empty and ends loading, so showing the last row again asks for nothing more. (This stays on one
        // tab: a page's answer goes to the tab shown when it arrives.)
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = list(0);
        until(() -> {
            page(0).notifyDataSetChanged();
            layout(list);
            return home.mHomeRequest.skip >= 20;
        });
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(20, home.mHomeRequest.skip);
        page(0).notifyDataSetChanged();
        layout(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, home.mHomeRequest.skip);
        assertEquals(5, page(0).getData().size());

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void sortAndSceneTabsSendTheirCodes() throws Exception {
        main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        until(() -> page(0).getData().size() > 0);

        // scene 乐器类 = code 2: the talents of scene 2 only
        text(main.findViewById(R.id.main_content), "乐器类").performClick();
        until(() -> page(0).getData().size() == 2);
        assertTrue(names(page(0)).containsAll(java.util.Arrays.asList("周一鸣", "苏晴")));

        // sort 最新 = code new (its page keeps its own scene tab, 全部): newest approval first, current city
        // (北京市) only, so 王子墨 (Shanghai) is not among them
        text(main.findViewById(R.id.main_content), "最新").performClick();
        until(() -> page(2).getData().size() > 0);
        assertEquals(java.util.Arrays.asList("陈大乐", "苏晴", "周一鸣", "林小柒"), names(page(2)));
    }

    @Test
    public void aSignedInUsersPositionIsReported() throws Exception {
        // a user of its own, whose id nothing else has loaded: the report carries the signed-in user
        JBUser me = StandIn.signIn("13812340013");
        LeUserUtils.INSTANCE.updateUser(me);
        int before = StandIn.server().store().rows("Tracking").size();
        main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        until(() -> {
            try {
                return StandIn.server().store().rows("Tracking").size() > before;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        List<JsonObject> rows = StandIn.server().store().rows("Tracking");
        JsonObject row = rows.get(rows.size() - 1);
        assertEquals(39.9, row.getAsJsonArray("location").get(1).getAsDouble(), 0.5);
        assertEquals(me.getObjectId(), row.getAsJsonObject("user").get("_id").getAsString());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
