/*
 * Robolectric tests that sign a seeded user in through StandIn, open each money or schedule screen
 * from a bare host activity, then drive its views and check what the StandInServer answers. Each
 * test runs the same steps: signIn, the screen's enter method fires an intent from host(), and
 * start() builds the activity that intent names. After that, await or idle pump the main looper
 * while the answers arrive. Lists inside ViewPager pages are found through lists(), which orders
 * pages by their left edge. The schedule test also reads the server's Online rows through
 * StandIn.find, and stops and restarts the server to check a failed load.
 */
package cn.ixrario.com.youle.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.JBQuery;
import com.view.sdk.smartlayout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's money and schedule screens, opened as the Me tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

    /**
     * Its shadow records every started intent; each getNextStartedActivity call takes the oldest
     * unread one, so start() and the click checks must read them in the order they were fired.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void myTipsListTheTipsISentWithTheTalentAndTheGiftWhoseAvatarOpensTheTalentsPage() throws Exception {
        StandIn.signIn("13800000001");
        MyGiftsActivity.enterTo(host());
        Activity tips = start();
        ListView list = tips.findViewById(R.id.listview);
        // Rows come in asynchronously, so the count is awaited before getView builds row 0 with no
        // view to reuse.
        await(() -> list.getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("林小柒", text(row, R.id.dnametxt));
        assertEquals("¥10", text(row, R.id.giftspricetxt));
        // Only one tip is listed for this sign-in.
        assertEquals(1, list.getCount());

        // The avatar click fires a new intent that carries the talent's id under "did".
        row.findViewById(R.id.user_img).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("user11", started.getStringExtra("did"));
    }

    @Test
    public void aTalentSeesTheTipsReceivedAndSent() throws Exception {
        StandIn.signIn("13900000011");
        DaRenGiftsActivity.enterInto(host());
        Activity gifts = start();
        // Both pages' lists are fetched up front, so after the page switch the same ListView
        // objects are read again.
        List<ListView> pages = lists(gifts, R.id.seach_result_list);
        await(() -> pages.get(0).getCount() > 0);
        View row = pages.get(0).getAdapter().getView(0, null, pages.get(0));
        assertEquals("小鱼儿", text(row, R.id.dnametxt));
        assertEquals("¥10", text(row, R.id.giftspricetxt));

        ((ViewPager) gifts.findViewById(R.id.search_result_view_pager_model)).setCurrentItem(1);
        // An empty page gives nothing to await, so the looper runs a fixed 40 rounds (1 s of
        // looper time and 1 s of real sleep) before the list is checked for staying empty.
        idle(40);
        assertEquals(0, pages.get(1).getCount());
        // Switching pages must not change page 0's rows.
        assertEquals(1, pages.get(0).getCount());
    }

    @Test
    public void myAssetsShowTheBalanceAndHandItToTheWithdrawFormAndTheHistory() throws Exception {
        StandIn.signIn("13900000012");
        MyAssetsActivity.Companion.enterInto(host());
        Activity assets = start();
        TextView balance = assets.findViewById(R.id.assetpricetxt);
        // Waiting for any text other than "0" keeps the check from running before the asset answer
        // fills the view.
        await(() -> !"0".equals(balance.getText().toString()));
        assertEquals("900", balance.getText().toString());
        // text() needs a root view, so the decor view serves for a view that sits straight in the
        // activity.
        assertEquals("1900", text(assets.getWindow().getDecorView(), R.id.cumintxt));

        assets.findViewById(R.id.withdrawal_btn).performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(ExtractMoneyActivity.class.getName(), form.getComponent().getClassName());
        // The form gets the shown balance as a string extra, the same way WithdrawTest.open passes
        // it.
        assertEquals("900", form.getStringExtra("totalprice"));
        assets.findViewById(R.id.historylayout).performClick();
        // This reads the second intent, fired by the history click.
        assertEquals(MyAssetsDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHistoryListsIncomeFromPaidOrdersAndWithdrawalsPageByPage() throws Exception {
        StandIn.signIn("13900000011");
        MyAssetsDetailActivity.enterInto(host());
        Activity history = start();
        List<ListView> pages = lists(history, R.id.widget_resulit_gridview);
        await(() -> pages.get(0).getCount() > 0);
        List<String> income = new ArrayList<>();
        // Every row is rendered and turned into "order number amount", so the containment checks
        // do not depend on row order.
        for (int i = 0; i < pages.get(0).getCount(); i++) {
            View row = pages.get(0).getAdapter().getView(i, null, pages.get(0));
            income.add(text(row, R.id.ordernumberedit) + " " + text(row, R.id.orderpaypriceedit));
        }
        assertTrue(income.toString(), income.containsAll(Arrays.asList("YL202405030019 800", "YL2024050900026 10")));
        // An order paid with 0 must not be listed as income.
        assertFalse(income.toString(), income.contains("YL202405010017 0"));

        ((ViewPager) history.findViewById(R.id.search_result_view_pager_model)).setCurrentItem(1);
        await(() -> pages.get(1).getCount() > 0);
        ListView withdrawals = pages.get(1);
        // Withdrawals are compared as "amount state" strings in list order.
        assertEquals(Arrays.asList("600 待审核", "1000 已付"), withdrawalRows(withdrawals));

        // Pulling up asks for the next page; the list must keep the same two rows after it, with
        // none repeated.
        pullUp(withdrawals);
        idle(40);
        assertEquals(Arrays.asList("600 待审核", "1000 已付"), withdrawalRows(withdrawals));
    }

    @Test
    public void theScheduleIsSavedAndReadBack() throws Exception {
        StandIn.signIn("13900000015");
        ScheSettingActivity.Companion.enternTo(host());
        Activity schedule = start();
        Switch open = schedule.findViewById(R.id.switchbtn);
        // The time group is hidden once the stored schedule has loaded with the switch off.
        await(() -> schedule.findViewById(R.id.timesgroup).getVisibility() == View.GONE);
        assertFalse(open.isChecked());

        // The switch is marked pressed before the click, as a finger's tap leaves it.
        open.setPressed(true);
        open.performClick();
        assertEquals("更新档期成功", awaitToast());
        // Clearing the last toast makes the next awaitToast wait for a new one instead of
        // returning this one.
        ShadowToast.reset();
        schedule.findViewById(R.id.selftimebtn).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        // Ten looper rounds let the dialog's slot list fill before it is read.
        idle(10);
        ListView slots = times.findViewById(R.id.right_list);
        // Slots are chosen by their time text, not by row position.
        clickSlot(slots, "10:00-10:30");
        clickSlot(slots, "10:30-11:00");
        times.findViewById(R.id.confirm).performClick();
        assertEquals("更新档期成功", awaitToast());

        List<JBObject> rows = StandIn.find(JBQuery.getQuery("Online")
                .whereEqualTo("user", JBObject.createWithoutData("_User", LeUserUtils.INSTANCE.getUserId())));
        // Saving twice must update one Online row for the user, not add a second.
        assertEquals(1, rows.size());
        Map<?, ?> info = (Map<?, ?>) rows.get(0).get("info");
        assertEquals(true, info.get("all"));
        // The day entry under "0" holds exactly the two chosen slots.
        assertEquals(2, ((Map<?, ?>) info.get("0")).size());

        ScheSettingActivity.Companion.enternTo(host());
        Activity again = start();
        Switch reopened = again.findViewById(R.id.switchbtn);
        // Reopening must read the saved state back, shown by the switch turning on.
        await(reopened::isChecked);
        again.findViewById(R.id.selftimebtn).performClick();
        idle(10);
        ListView readBack = ShadowDialog.getLatestDialog().findViewById(R.id.right_list);
        List<String> focused = new ArrayList<>();
        // Only slots marked isFocus count as chosen, collected in list order.
        for (int i = 0; i < readBack.getCount(); i++) {
            TaleItemTimeModel.TimerModel slot = (TaleItemTimeModel.TimerModel) readBack.getAdapter().getItem(i);
            if (slot.isFocus) {
                focused.add(slot.time);
            }
        }
        assertEquals(Arrays.asList("10:00-10:30", "10:30-11:00"), focused);

        // opened while the server is down, the stored schedule fails to load; a flip then must not write over it
        StandInServer server = StandIn.server();
        // The port is kept so the server comes back at the same URL the settings point to.
        int port = server.port();
        server.stop();
        Activity unloaded;
        try {
            ShadowToast.reset();
            ScheSettingActivity.Companion.enternTo(host());
            unloaded = start();
            assertEquals("获取档期失败", awaitToast());
        } finally {
            server.start(port);
        }
        ShadowToast.reset();
        Switch flipped = unloaded.findViewById(R.id.switchbtn);
        flipped.setPressed(true);
        flipped.performClick();
        // Any toast will do here; the point is to wait until the flip's request has been answered.
        awaitToast();
        rows = StandIn.find(JBQuery.getQuery("Online")
                .whereEqualTo("user", JBObject.createWithoutData("_User", LeUserUtils.INSTANCE.getUserId())));
        assertEquals(1, rows.size());
        // The stored info must equal the map read before the server stopped.
        assertEquals(info, rows.get(0).get("info"));
    }

    /**
     * Clicks the time view of a freshly built row for the slot with that time text, and fails the
     * test when no slot has it.
     */
    private static void clickSlot(ListView slots, String time) {
        ListAdapter adapter = slots.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (time.equals(((TaleItemTimeModel.TimerModel) adapter.getItem(i)).time)) {
                adapter.getView(i, null, slots).findViewById(R.id.time).performClick();
                return;
            }
        }
        throw new AssertionError("no slot " + time);
    }

    /** Drags the list's page up past its end, as the finger asks for the next page. */
    public static void pullUp(View list) {
        // Climbs the parents until it reaches a SmartRefreshLayout, so the list must sit somewhere
        // inside one.
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        long now = SystemClock.uptimeMillis();
        // Down at y 600, moves to 590 and then 300, so the finger drags 300 px upward; every event
        // shares one timestamp.
        float[] ys = {600, 590, 300};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        // Lifting at y 300 ends the drag where the last move left it.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /**
     * Each withdrawal row as "amount state", in list order.
     */
    private static List<String> withdrawalRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.extractpriceedit) + " " + text(row, R.id.extractstate));
        }
        return rows;
    }

    /** The screen the Me tab opens others from. */
    private static Activity host() {
        // A plain activity is enough, since the enter methods only need something to start the
        // next activity from.
        return Robolectric.setupActivity(Activity.class);
    }

    /** The screen the app started last, created and shown. */
    private Activity start() throws ClassNotFoundException {
        // Takes the oldest unread started intent and builds the activity its component names;
        // setup runs create, start and resume, and visible attaches the window so clicks and
        // layout work.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
    }

    /** The lists of the given id in the screen's pager pages, in page order (pages lie side by side). */
    private static List<ListView> lists(Activity screen, int id) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.search_result_view_pager_model);
        // Four rounds let the pager lay out its pages before its children are read.
        idle(4);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // A ViewPager's child order need not match page order, but the left edges do, since pages
        // lie side by side.
        pages.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        List<ListView> lists = new ArrayList<>();
        for (View page : pages) {
            lists.add(page.findViewById(id));
        }
        return lists;
    }

    private static String text(View root, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds, each running 25 ms of looper time and then sleeping 25 ms of real time
        // so background answers can arrive; that is about 10 s before the test fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue("no answer from the stand-in server", done.getAsBoolean());
    }

    private static void idle(int times) throws InterruptedException {
        // Runs a fixed number of rounds with no stop condition.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    private static String awaitToast() throws InterruptedException {
        // The latest toast text is null until one shows, or again after ShadowToast.reset.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
