/*
 * Checks the speed-up screen reached from the Hot tab: tapping the price-sort label twice reorders
 * its talents ascending, then descending. list() finds the RecyclerView backed by a
 * BaseQuickAdapter anywhere in the window, names() reads nicknames from that adapter's data rather
 * than from drawn rows, and tap() clicks the nearest clickable ancestor of a label. Each tap is
 * followed by until, since the new order may be applied later; the final size check shows nothing
 * beyond the four sorted names is listed.
 */
package cn.ixrario.com.youle.hotspeed;

import static cn.ixrario.com.youle.lemain.HomeFeedTest.text;
import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.net.StandIn;

/**
 * The speed-up talents from the Hot tab: the price tab sorts by the speed-up price, up and then down;
 * programmes without a speed-up price are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSpeedTest {

    /**
     * Depth-first search that returns the first RecyclerView whose adapter is a BaseQuickAdapter,
     * skipping other RecyclerViews on the screen.
     */
    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof BaseQuickAdapter) {
            return (RecyclerView) root;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        // The cast assumes the adapter holds LeUser items; when no list is found this throws a
        // NullPointerException, which is why the first wait checks list() for null before calling
        // names().
        for (LeUser user : ((BaseQuickAdapter<LeUser, ?>) list(screen.getWindow().getDecorView()).getAdapter()).getData()) {
            names.add(user.getNickname());
        }
        return names;
    }

    private static void tap(Activity screen, String label) {
        View tab = text(screen.getWindow().getDecorView(), label);
        // Labels are often plain text inside a clickable container, so climb until a clickable
        // view is reached.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    @Test
    public void thePriceTabSortsBySpeedUpPriceUpThenDown() throws Exception {
        MainActivity main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.main_tab_hot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.hot_speed_layout).performClick();
        // The start is read from the activity's shadow and the screen built by hand from that
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity speed = Robolectric.buildActivity(HotSpeedActivity.class, intent).setup().get();
        // Waits for data before sorting so that the taps act on a loaded list.
        until(() -> list(speed.getWindow().getDecorView()) != null && names(speed).size() > 0);

        // First tap: ascending by the speed-up price.
        tap(speed, "价格排序");
        until(() -> names(speed).equals(Arrays.asList("王子墨", "林小柒", "周一鸣", "陈大乐")));
        // A second tap on the same label flips the order; the expected list is the exact reverse
        // of the first.
        tap(speed, "价格排序");
        until(() -> names(speed).equals(Arrays.asList("陈大乐", "周一鸣", "林小柒", "王子墨")));
        assertEquals(4, names(speed).size());
    }
}
