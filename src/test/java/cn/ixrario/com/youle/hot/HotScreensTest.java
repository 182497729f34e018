/*
 * Drives the Hot tab of MainActivity under Robolectric against the StandIn server's data: the
 * banner pager's page count, the number of list tiles, and that tapping the ranking tile or the
 * gallery layout starts the expected activity showing the expected names. next() takes the
 * activity the app just asked to start, checks its class and builds it from that same intent, so
 * each use depends on the preceding click having started exactly that activity. Loading is awaited
 * with StandIn.until, and text is located with HomeFeedTest.text.
 */
package cn.ixrario.com.youle.hot;

import static cn.ixrario.com.youle.lemain.HomeFeedTest.text;
import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.fancycover.FancyCoverActivity;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.net.StandIn;

/**
 * The Hot tab with its banners and tiles, the ranking boards and the show gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class HotScreensTest {

    /**
     * Pops the next queued start from the application's shadow, so the intent is consumed; if
     * nothing was started the null intent fails with a NullPointerException.
     */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its views exist and its
        // loading begins.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void hotTabShowsTheLiveBannersAndOpensTheRankingBoardByType() throws Exception {
        MainActivity main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.main_tab_hot).performClick();
        // Runs the work posted by the tab switch before any of the tab's views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = main.findViewById(R.id.hot_top_banner);
        // The pager shows up in the banner container, and gets its adapter, only after data
        // arrives, so both are awaited.
        until(() -> pager(banner) != null && pager(banner).getAdapter() != null);
        // the two banners with status 1
        assertEquals(2, pager(banner).getAdapter().getCount());

        ListView tiles = main.findViewById(R.id.hot_fragment_list_view);
        assertEquals(3, tiles.getAdapter().getCount());
        // A ListView creates its row views only during layout, so the list is measured and laid
        // out at 720 by 2000 to let the text search find the tile.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 720, 2000);
        // 星球人气榜 (rqb) is board type 2: 林小柒 3200, 陈大乐 2100
        View tile = text(tiles, "星球人气榜");
        // The matched text view may not be clickable itself; climb to the nearest clickable
        // ancestor, the tile that carries the listener.
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Activity board = next(main, TaleHotActivity.class);
        // One expected name is awaited, the other must also be there, and a name that is not on
        // this board must be absent, which shows the board was filtered by type.
        until(() -> text(board.getWindow().getDecorView(), "陈大乐") != null);
        assertNotNull(text(board.getWindow().getDecorView(), "林小柒"));
        assertEquals(null, text(board.getWindow().getDecorView(), "苏晴"));
    }

    @Test
    public void galleryShowsTheLiveShows() throws Exception {
        MainActivity main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.main_tab_hot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This layout opens FancyCoverActivity; the test passes once a show title appears there.
        main.findViewById(R.id.hot_tale_xingqiu_layout).performClick();
        Activity gallery = next(main, FancyCoverActivity.class);
        until(() -> text(gallery.getWindow().getDecorView(), "年会开场舞精选") != null);
    }

    /**
     * Searches only the banner's direct children and returns null while no pager has been added,
     * which the until condition allows for.
     */
    private static ViewPager pager(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) root.getChildAt(i);
            }
        }
        return null;
    }
}
