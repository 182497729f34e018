/*
 * Tests what MainActivity does on start, each case building it against the server that StandIn
 * provides: the intro pages, the splash ad, the update dialog and download, the medal popup, and
 * the floating button. A second activity built in the same test counts as a later start once
 * StandIn.passStart has taken the first one through. StandIn.shownDialog finds a dialog by a view
 * inside it, StandIn.until waits for a condition, and StandIn.server().store() reaches the records
 * the server answers from. Record changes in the store are undone in a finally block, and the user
 * is signed out after every test, so the tests do not depend on each other's order.
 */
package cn.ixrario.com.youle.apkupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cn.ixrario.com.common.ui.suspendwindow.FloatMovingLayoutView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.updatelibrary.common.CommonCons;
import cn.ixrario.com.youle.utils.LaunchTextCacheManager;
import cn.ixrario.com.youle.web.WebSnoicActivity;
import cn.ixrario.com.youle.web.data.WebLoadData;

/**
 * The start as the launcher runs it against the stand-in server: intro pages at the first start, the
 * splash ad at a later one, the update check and the new-medal popup; and the floating button.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPiecesTest {

    @After
    public void signOut() {
        // A user signed in by one test would otherwise still be signed in for the next.
        LeUserUtils.INSTANCE.logout();
    }

    @Test
    public void firstStartShowsTheIntroThenTheTabsALaterOneTheAdForSecondsAndTheUpdateDownloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager intro = main.findViewById(R.id.main_intro);
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals(3, intro.getAdapter().getCount());
        for (int i = 0; i < intro.getChildCount(); i++) {
            // The intro pages react to no taps.
            assertFalse(intro.getChildAt(i).hasOnClickListeners());
        }
        Dialog update = StandIn.shownDialog(R.id.btn_ok);
        // Looks up the AppVersion record with version_code 3, whose content the update dialog must
        // show.
        JsonObject newest = StandIn.server().store().first("AppVersion", version(3));
        assertEquals(newest.get("content").getAsString(), text(update, R.id.activity_cancle_content_text));
        // A visible cancel button marks the update as one that may be put off.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_cancle).getVisibility());

        StandIn.passStart(main);
        assertEquals(View.GONE, intro.getVisibility());
        assertFalse(update.isShowing());
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        // After passing the start the intro and the update dialog are gone, the home tab is
        // selected, and no ad shows at the first start.
        assertEquals(View.GONE, main.findViewById(R.id.main_adv).getVisibility());

        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        View adv = later.findViewById(R.id.main_adv);
        // The ad shows once its answer arrives, so the test waits for it before timing it.
        StandIn.until(() -> adv.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds of main-looper time end the ad.
        assertEquals(View.GONE, adv.getVisibility());
        StandIn.shownDialog(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) later.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The download id is read from the preferences under the CommonCons key; -1 stands for no
        // stored id.
        long id = LaunchTextCacheManager.getInstance().newSpTextCache(later).getLong(CommonCons.DOWNLOAD_APK_ID_PREFS, -1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertTrue(request.getUri().toString().endsWith("files/youle-1.2.0.apk"));
        // The request takes the newest apk's file and saves it under download/download.apk.
        assertTrue(request.getDestination().toString().endsWith("download/download.apk"));
    }

    @Test
    public void laterStartShowsTheAdWhoseTapOpensItsPage() throws Exception {
        // Passing one start makes the activity built next a later start, which shows the ad and no
        // intro.
        StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.main_intro).getVisibility());
        View adv = later.findViewById(R.id.main_adv);
        StandIn.until(() -> adv.getVisibility() == View.VISIBLE);
        adv.performClick();
        // A tap hides the ad and opens WebSnoicActivity with the ad's title and page.
        assertEquals(View.GONE, adv.getVisibility());
        Intent page = shadowOf(later).getNextStartedActivity();
        assertEquals(WebSnoicActivity.class.getName(), page.getComponent().getClassName());
        // The page data travels as a Serializable extra under "web_type".
        WebLoadData web = (WebLoadData) page.getSerializableExtra("web_type");
        assertEquals("周末派对季，艺人八折起", web.getTitleName());
        assertTrue(web.getLoadUrl().endsWith("web/pageSize/yljs"));
    }

    @Test
    public void aCurrentVersionShowsNoDialogAndAForcedUpdateCannotBePutOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Version 3 is the newest in the store, so the check finds nothing to offer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
        Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // No shown dialog holds the update dialog's OK button.
            assertNull(shown.findViewById(R.id.btn_ok));
        }

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        JsonObject newest = StandIn.server().store().first("AppVersion", version(3));
        // The record in the store is changed in place, so the finally block sets it back for the
        // tests that follow.
        newest.addProperty("force", true);
        try {
            Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog update = StandIn.shownDialog(R.id.btn_ok);
            assertEquals(View.GONE, update.findViewById(R.id.btn_cancle).getVisibility());
            update.onBackPressed();
            // With force on, the cancel button is hidden and back does not close the dialog.
            assertTrue(update.isShowing());
        } finally {
            newest.addProperty("force", false);
        }
    }

    @Test
    public void aSignedInTalentsNewMedalShowsOnce() throws Exception {
        // This user's data holds a new medal, shown after the start is passed.
        LeUserUtils.INSTANCE.updateUser(StandIn.signIn("13900000013"));
        StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        Dialog medal = StandIn.shownDialog(R.id.tale_lv);
        assertEquals("年度新秀", text(medal, R.id.tale_lv));
        assertEquals("入驻第一年即获推荐", text(medal, R.id.honnor_top_text_des));
        medal.findViewById(R.id.back).performClick();
        // The back button closes the medal dialog.
        assertFalse(medal.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // getShownDialogs still lists the dismissed medal dialog, so only a second medal
            // dialog would fail here.
            assertTrue(shown == medal || shown.findViewById(R.id.tale_lv) == null);
        }
    }

    @Test
    public void floatingButtonStaysInItsParentAndOnlyAShortPressClicks() throws Exception {
        AtomicInteger clicks = new AtomicInteger();
        FloatMovingLayoutView button = floatingButton(clicks);

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_UP, 50, 50);
        // A down and up in place count as one click.
        assertEquals(1, clicks.get());

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_MOVE, 1000, -300);
        // The move asks for (950, -350) but the button stays inside its parent: 400 - 100 = 300 is
        // the largest translation, and 0 the smallest.
        assertEquals(300f, button.getTranslationX(), 0f);
        assertEquals(0f, button.getTranslationY(), 0f);
        touch(button, MotionEvent.ACTION_MOVE, 0, 900);
        assertEquals(0f, button.getTranslationX(), 0f);
        // From (0, 900) the move is -50 across and 850 down, which clamp to 0 and 300.
        assertEquals(300f, button.getTranslationY(), 0f);
        Thread.sleep(250);
        touch(button, MotionEvent.ACTION_UP, 0, 900);
        // The release after the drag adds no click.
        assertEquals(1, clicks.get());
    }

    @Test
    public void floatingButtonDraggedThroughItsParentMovesAndClicks() throws Exception {
        AtomicInteger clicks = new AtomicInteger();
        FloatMovingLayoutView button = floatingButton(clicks);
        View parent = (View) button.getParent();

        touch(parent, MotionEvent.ACTION_DOWN, 50, 50);
        touch(parent, MotionEvent.ACTION_UP, 50, 50);
        // Events sent to the parent at a point inside the button reach it and click it.
        assertEquals(1, clicks.get());

        touch(parent, MotionEvent.ACTION_DOWN, 50, 50);
        touch(parent, MotionEvent.ACTION_MOVE, 150, 50);
        // Moving the finger 100 px across the parent moves the button 100 px.
        assertEquals(100f, button.getTranslationX(), 0f);
    }

    /** A 100 x 100 floating button laid out in a 400 x 400 parent, counting its clicks. */
    private static FloatMovingLayoutView floatingButton(AtomicInteger clicks) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FloatMovingLayoutView button = new FloatMovingLayoutView(activity);
        // The button sits at the parent's top left, covering 0 to 100 on both axes.
        parent.addView(button, new FrameLayout.LayoutParams(100, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Laying out by hand fixes the 400 x 400 bounds the button is kept within.
        parent.layout(0, 0, 400, 400);
        button.setOnClickListener(v -> clicks.incrementAndGet());
        return button;
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatched, as obtain hands out pooled events.
        event.recycle();
    }

    /** Runs the main looper for a second, long enough for the start's answers. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 25 ms: each round runs the posted main-thread tasks, and the sleep lets
        // answers from other threads be posted.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    private static JsonObject version(int code) {
        // A query object the store matches against the records' version_code.
        JsonObject where = new JsonObject();
        where.addProperty("version_code", code);
        return where;
    }

    private static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // dialog has no such view.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
