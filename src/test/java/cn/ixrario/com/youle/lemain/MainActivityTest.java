package cn.ixrario.com.youle.lemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.JBQuery;
import com.view.sdk.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.net.StandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheTabBarWithHomeSelected() throws Exception {
        // The intent is limited to the app's own package, so only its activities can match; the
        // first match must be MainActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        // setup() runs create, start and resume, so the tab bar is laid out before it is read.
        MainActivity activity = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView home = activity.findViewById(R.id.main_tab_home);
        TextView mine = activity.findViewById(R.id.main_tab_mine);
        assertEquals("首页", home.getText().toString());
        assertEquals("我的", mine.getText().toString());
        assertTrue(home.isSelected());

        // Selection moves rather than adds: after the click the Mine tab is selected and the Home
        // tab no longer is.
        mine.performClick();
        assertTrue(mine.isSelected());
        assertFalse(home.isSelected());
    }

    /** Each tab shows its page with the stand-in server's data: talents, banners, conversations, the user. */
    @Test
    public void eachTabShowsItsPageWithTheServersData() throws Exception {
        // Signing in before the activity is built gives the Mine page a user whose nickname it can
        // show.
        StandIn.signIn("13800000001");
        MainActivity activity = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().visible().get());

        // The expected nickname is looked up on the server by phone rather than written out, so
        // the check holds for whatever name that row carries.
        String home = pageTexts(activity, R.id.main_tab_home);
        JBQuery<JBObject> talents = JBQuery.getQuery("_User");
        talents.whereEqualTo("phone", "13900000013");
        assertTrue(home, home.contains(StandIn.find(talents).get(0).getString("nickname")));

        pageTexts(activity, R.id.main_tab_hot);
        JBQuery<JBObject> banners = JBQuery.getQuery("Banner");
        banners.whereEqualTo("status", 1);
        // The Banner's first child is taken to be its ViewPager; its page count must equal the
        // number of Banner rows with status 1.
        ViewPager pager = (ViewPager) find(activity.findViewById(R.id.main_content), Banner.class).getChildAt(0);
        assertEquals(StandIn.find(banners).size(), pager.getAdapter().getCount());

        assertTrue(pageTexts(activity, R.id.main_tab_message).contains("暂无会话"));
        assertTrue(pageTexts(activity, R.id.main_tab_mine).contains("小鱼儿"));
    }

    /**
     * Clicks the tab, then runs 40 rounds of draining the main looper with a 25 ms sleep between
     * them (about one second). The sleeps let work on other threads post its results, and each
     * idle runs what they posted. Returns all texts under main_content joined with "|", which also
     * serves as a readable assertion message.
     */
    private static String pageTexts(MainActivity activity, int tab) throws InterruptedException {
        activity.findViewById(tab).performClick();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return String.join("|", StandIn.texts(activity.findViewById(R.id.main_content)));
    }


    /**
     * Depth-first search that returns the first visible view of the type. An invisible view is
     * skipped along with its whole subtree. Returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
