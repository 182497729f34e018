/*
 * Tests the tview widgets under Robolectric by sending real touch events, clicks and main-looper
 * time, then checking what each widget shows and what it reports to its listener. The picker tests
 * show a dialog, find its wheels by id and move them with drag, which turns a count of items into
 * a pixel distance using that wheel's own item height. The timer and progress-bar tests advance
 * the paused main looper by set durations, so every tick and animation step runs at a known time.
 * Each test builds its own activity or view.
 */
package cn.ixrario.com.tview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import cn.ixrario.com.tview.city.IndexBar.bean.BaseIndexPinyinBean;
import cn.ixrario.com.tview.city.IndexBar.widget.IndexBar;
import cn.ixrario.com.tview.leve.LevelProgressBar;
import cn.ixrario.com.tview.pickerview.OptionsPickerView;
import cn.ixrario.com.tview.pickerview.TimePickerView;
import cn.ixrario.com.tview.pickerview.base.view.WheelView;
import cn.ixrario.com.tview.pickerview.builder.OptionsPickerBuilder;
import cn.ixrario.com.tview.pickerview.builder.TimePickerBuilder;
import cn.ixrario.com.tview.tablayout.TabLayout;
import cn.ixrario.com.tview.time.CountDownTimerView;

/**
 * The rules the app's screens rest on in the widget library, driven as a user drives them:
 * dragging wheels, tapping tabs, touching the index bar, and letting the clock run.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /** Drags a wheel by whole items (positive = towards later items) slowly enough not to fling. */
    private static void drag(View wheel, float itemHeight, int items) {
        // One shared down time marks all three events as a single gesture; x stays at 10 so only
        // vertical movement counts.
        long t = SystemClock.uptimeMillis();
        float from = 300;
        // A positive count moves the finger up, so content scrolls towards later items: with a 40
        // px item height, 2 items go from y 300 to 220, and -1 goes to 340.
        float to = from - items * itemHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static WheelView wheel(Dialog dialog, int id) {
        // Returns null when the dialog holds no view with this id, and dragWheel would then fail
        // on it.
        return dialog.findViewById(id);
    }

    private static void dragWheel(Dialog dialog, int id, int items) {
        WheelView wheel = wheel(dialog, id);
        // Taking the height from the wheel itself keeps the drag a whole number of items, whatever
        // text size the picker was built with.
        drag(wheel, wheel.getItemHeight(), items);
    }

    @Test
    public void optionsPickerReportsTheChosenIndexesOfTheLinkedWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> provinces = Arrays.asList("P0", "P1");
        // Cities are listed per province and areas per city, so province 1 has three cities and
        // its last city has two areas.
        List<List<String>> cities = Arrays.asList(Arrays.asList("C00", "C01"), Arrays.asList("C10", "C11", "C12"));
        List<List<List<String>>> areas = Arrays.asList(
                Arrays.asList(Arrays.asList("A000"), Arrays.asList("A010", "A011")),
                Arrays.asList(Arrays.asList("A100"), Arrays.asList("A110"), Arrays.asList("A120", "A121")));
        // Each submit adds the three wheel indexes as one array, so the list's size counts the
        // submits.
        final List<int[]> reported = new ArrayList<>();
        OptionsPickerView picker = new OptionsPickerBuilder(activity, (o1, o2, o3, v) -> reported.add(new int[]{o1, o2, o3}))
                .setTitleText("城市选择").setContentTextSize(20).build();
        picker.setPicker(provinces, cities, areas);
        picker.show();
        // The wheels live in the shown dialog, so every lookup below goes through this dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();

        dragWheel(dialog, R.id.pickerview_wheel2, 1);
        dragWheel(dialog, R.id.pickerview_wheel3, 1);
        // Moving city to C01 gives the area wheel two items, so a one-item drag lands on index 1.
        assertEquals(1, wheel(dialog, R.id.pickerview_wheel3).getCurrentItem());
        // a new province starts its city and area wheels over at 0, with that province's lists
        dragWheel(dialog, R.id.pickerview_wheel1, 1);
        assertEquals(0, wheel(dialog, R.id.pickerview_wheel2).getCurrentItem());
        assertEquals(3, wheel(dialog, R.id.pickerview_wheel2).getItemsCount());
        // P1's lists are three cities long, and its first city C10 has one area.
        assertEquals(1, wheel(dialog, R.id.pickerview_wheel3).getItemsCount());
        // a drag past the last item stops on it
        dragWheel(dialog, R.id.pickerview_wheel2, 5);
        // The five-item drag from city 0 stops at index 2, C12, whose two areas let this drag
        // reach index 1, giving the reported [1, 2, 1].
        dragWheel(dialog, R.id.pickerview_wheel3, 1);

        dialog.findViewById(R.id.pickerview_submit).performClick();
        assertEquals(1, reported.size());
        assertEquals("[1, 2, 1]", Arrays.toString(reported.get(0)));
        // Submitting reports once and dismisses the picker.
        assertFalse(picker.isShowing());

        picker.show();
        // The dialog found after the first show is used again, so this relies on the picker
        // showing the same Dialog each time; cancel adds nothing to the list.
        dialog.findViewById(R.id.pickerview_cancel).performClick();
        assertEquals(1, reported.size());
    }

    @Test
    public void timePickerReportsTheChosenDateWithinItsRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Date> reported = new ArrayList<>();
        // Calendar months are zero-based constants, and each GregorianCalendar here is at
        // midnight, so the reported Date must carry no time of day to be equal.
        TimePickerView picker = new TimePickerBuilder(activity, (date, v) -> reported.add(date))
                .setDate(new GregorianCalendar(2000, Calendar.MAY, 31))
                .setRangDate(new GregorianCalendar(2000, Calendar.MARCH, 15), new GregorianCalendar(2001, Calendar.FEBRUARY, 10))
                .build();
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In 2000 the range starts in March, so the month wheel holds March to December, ten
        // items.
        assertEquals(10, wheel(dialog, R.id.pickerview_wheel2).getItemsCount());

        // 2001 only runs to 10 February: May 31 becomes February 10
        dragWheel(dialog, R.id.pickerview_wheel1, 1);
        // The year wheel holds only 2000 and 2001, so the drag lands on 2001.
        dialog.findViewById(R.id.pickerview_submit).performClick();
        assertEquals(new GregorianCalendar(2001, Calendar.FEBRUARY, 10).getTime(), reported.get(0));

        // January has all 31 days again and keeps the day
        picker.show();
        // In 2001 the month wheel holds January and February, with February at index 1; a drag of
        // -1 moves the finger down, to January.
        dragWheel(dialog, R.id.pickerview_wheel2, -1);
        assertEquals(31, wheel(dialog, R.id.pickerview_wheel3).getItemsCount());
        dialog.findViewById(R.id.pickerview_submit).performClick();
        // The second submit is the second entry.
        assertEquals(new GregorianCalendar(2001, Calendar.JANUARY, 10).getTime(), reported.get(1));
    }

    @Test
    public void tabLayoutSelectsAndReportsTheTappedTab() {
        // Built straight on the application context: clicks go through performClick, so no window
        // or layout is needed.
        TabLayout tabs = new TabLayout(RuntimeEnvironment.getApplication());
        tabs.setNormalColor(Color.GRAY);
        tabs.setSelectedColor(Color.WHITE);
        for (int i = 0; i < 3; i++) {
            tabs.addTab(i, "tab" + i, 3);
        }
        final List<Integer> reported = new ArrayList<>();
        // The callback also checks it is handed the same layout instance it was set on.
        tabs.setOnSelectedCallBack((tabLayout, position) -> {
            assertTrue(tabLayout == tabs);
            reported.add(position);
        });

        tabs.getChildTextView(1).performClick();
        assertEquals(Arrays.asList(1), reported);
        // The tapped tab takes the selected color and the others keep the normal one.
        assertEquals(Color.WHITE, tabs.getChildTextView(1).getCurrentTextColor());
        assertEquals(Color.GRAY, tabs.getChildTextView(0).getCurrentTextColor());

        tabs.getChildTextView(2).performClick();
        assertEquals(Arrays.asList(1, 2), reported);
        // Selecting tab 2 returns tab 1 to the normal color.
        assertEquals(Color.GRAY, tabs.getChildTextView(1).getCurrentTextColor());

        // tapping the selected tab again reports only once asked to
        tabs.getChildTextView(2).performClick();
        assertEquals(Arrays.asList(1, 2), reported);
        // setNomalSelected(true) makes a tap on the already selected tab report again.
        tabs.setNomalSelected(true);
        tabs.getChildTextView(2).performClick();
        assertEquals(Arrays.asList(1, 2, 2), reported);

        // the two-argument form only shows the selection
        tabs.selectTab(0, 0);
        assertEquals(Arrays.asList(1, 2, 2), reported);
        // Tab 0 is shown as selected and the old selection loses its color, yet no callback runs.
        assertEquals(Color.WHITE, tabs.getChildTextView(0).getCurrentTextColor());
        assertEquals(Color.GRAY, tabs.getChildTextView(2).getCurrentTextColor());
    }

    @Test
    public void countDownTimerViewTicksDownAndCallsOnFinish() {
        CountDownTimerView view = new CountDownTimerView(RuntimeEnvironment.getApplication());
        final List<Long> ticks = new ArrayList<>();
        // A one-element array is a counter the anonymous listener can change.
        final int[] finished = {0};
        view.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        // Without hours the text is minutes:seconds.
        view.setShowHour(false);
        view.setTime(3000);
        view.startCountDown();
        // The text is set when the count starts, before any looper time passes.
        assertEquals("00:03", view.getText().toString());

        // idleFor runs the tasks that come due within that much main-looper time, so one second
        // gives one tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:02", view.getText().toString());
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00", view.getText().toString());
        assertEquals(1, finished[0]);
        // The first tick, 3000, comes at the start; at zero onFinish runs in its place, so there
        // are three ticks and one finish.
        assertEquals(Arrays.asList(3000L, 2000L, 1000L), ticks);

        // a restart counts from the time set, and a stopped timer never finishes
        view.startCountDown();
        assertEquals("00:03", view.getText().toString());
        // Stopped before any time passes, so five seconds of idling bring neither a tick to zero
        // nor a second finish.
        view.stopCountDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, finished[0]);

        view.setShowHour(true);
        view.setTime(3_605_000);
        // setTime shows the text without a start: 3,605,000 ms is 3605 s, that is 1 h 0 min 5 s.
        assertEquals("01:00:05", view.getText().toString());
    }

    /**
     * Draws the whole bar into a new transparent 200 x 10 bitmap on each call and reads the alpha
     * of the pixel at x in the middle row.
     */
    private static int alphaAt(LevelProgressBar bar, int x) {
        Bitmap bitmap = Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return Color.alpha(bitmap.getPixel(x, 5));
    }

    /**
     * Native graphics mode draws real pixels, so the bitmap reads back what the bar painted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelProgressBarFillsTheShareOfItsLevels() {
        LevelProgressBar bar = new LevelProgressBar(RuntimeEnvironment.getApplication());
        bar.setLevels(1000);
        bar.setProgress(Color.RED, Color.BLUE);
        // 375 of 1000 levels on a 200 px bar put the filled edge at 75 px.
        bar.setCurrentLevel(375);
        bar.setAnimMaxTime(1000);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        // An exact 200 x 10 measure and layout fix the width the fill is worked out against.
        bar.layout(0, 0, 200, 10);
        // the fill grows from empty
        assertEquals(0x33, alphaAt(bar, 20));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0xFF, alphaAt(bar, 70));
        // After 400 ms the edge lies between x 70 and 80, where the 75 px edge falls.
        assertEquals(0x33, alphaAt(bar, 80));

        // a level above the top fills the whole bar
        bar.setCurrentLevel(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Idling 1100 ms goes past the 1000 ms set as the animation's longest time, and x 195 is
        // filled.
        assertEquals(0xFF, alphaAt(bar, 195));
    }

    static class City extends BaseIndexPinyinBean {
        final String name;

        City(String name) {
            this.name = name;
        }

        @Override
        public String getTarget() {
            // The name is the text the index bar sorts and tags each city by.
            return name;
        }
    }

    /** A list header: no pinyin, its own tag. */
    static class Header extends BaseIndexPinyinBean {
        Header() {
            // The tag is set directly, so this bean is indexed by it without a target.
            setBaseIndexTag("热");
        }

        @Override
        public String getTarget() {
            return null;
        }
    }

    @Test
    public void indexBarSortsAndIndexesByFirstLetter() {
        IndexBar bar = new IndexBar(RuntimeEnvironment.getApplication());
        List<City> cities = new ArrayList<>(Arrays.asList(new City("上海"), new City("北京"), new City("1号城"),
                new City("广州"), new City("包头")));
        // Sorts the list in place and sets each city's suspension tag.
        bar.getDataHelper().sortSourceDatas(cities);
        List<String> order = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (City city : cities) {
            order.add(city.name);
            tags.add(city.getSuspensionTag());
        }
        assertEquals(Arrays.asList("包头", "北京", "广州", "上海", "1号城"), order);
        // The name beginning with a digit gets the tag "#" and sorts after every letter.
        assertEquals(Arrays.asList("B", "B", "G", "S", "#"), tags);

        List<BaseIndexPinyinBean> source = new ArrayList<>();
        source.add(new Header());
        // The header sits at source index 0, ahead of the sorted cities at 1 to 5.
        source.addAll(cities);
        TextView hint = new TextView(RuntimeEnvironment.getApplication());
        hint.setVisibility(View.GONE);
        final int[] scrolledTo = {-1};
        // Records the asked position instead of scrolling, so no RecyclerView is needed.
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void scrollToPositionWithOffset(int position, int offset) {
                scrolledTo[0] = position;
            }
        };
        // With the real index on, the bar lists only the tags present in the source, header
        // included.
        bar.setmPressedShowTextView(hint).setNeedRealIndex(true).setmLayoutManager(manager).setHeaderViewCount(1)
                .setmSourceDatas(source);
        // real index: 热 B G S #, 100 px each
        bar.layout(0, 0, 30, 500);

        long t = SystemClock.uptimeMillis();
        // y 350 falls in the fourth 100 px band, index 3, which is "S".
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 15, 350, 0));
        assertEquals("S", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The first "S" city sits at source index 4, and the one header view adds 1.
        assertEquals(1 + 4, scrolledTo[0]);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 15, 150, 0));
        assertEquals("B", hint.getText().toString());
        // y 150 is band 1, "B", whose first city is at source index 1.
        assertEquals(1 + 1, scrolledTo[0]);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 15, 150, 0));
        // Lifting the finger hides the hint again.
        assertEquals(View.GONE, hint.getVisibility());
    }
}
