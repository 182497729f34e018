package cn.ixrario.com.youle.apkupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.ui.suspendwindow.FloatMovingLayoutView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.apkupdate.api.UpdateService;
import cn.ixrario.com.youle.apkupdate.bean.UpdateInfo;
import cn.ixrario.com.youle.apkupdate.dialog.UpdateDialogBuilder;
import cn.ixrario.com.youle.apkupdate.dialog.UpdateDialogHelper;
import cn.ixrario.com.youle.lemain.adapter.UsersCourseAdapter;
import cn.ixrario.com.youle.lemain.api.ScreenAdvService;
import cn.ixrario.com.youle.lemain.bean.ScreenAdv;

/**
 * The start's pieces that wait for a caller (A14): splash ad, update check and its dialog, intro pager,
 * floating button.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPiecesTest {

    @Test
    public void splashAdAndUpdateCheckComeFromTheServerAndTheDialogShowsTheNews() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenAdv adv = HttpApi.instance().getServiceHttp(ScreenAdvService.class).getScreenAdv().execute().body().getData();
        assertEquals("周末派对季，艺人八折起", adv.title);
        assertTrue(adv.image.endsWith("files/a5.png"));

        UpdateInfo info = HttpApi.instance().getServiceHttp(UpdateService.class).getUpdateInfo().execute().body().getData();
        assertEquals("1.2.0", info.version_name);
        assertEquals(3, info.version_code);

        Dialog dialog = new UpdateDialogBuilder(activity).setContentText(info.content).setRighttxt("立即更新")
                .setHelperClass(UpdateDialogHelper.class).build();
        dialog.show();
        assertEquals(info.content, ((TextView) dialog.findViewById(R.id.activity_cancle_content_text)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancle).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.line2).getVisibility());

        Dialog later = new UpdateDialogBuilder(activity).setmLeftShow(true).setLefttxt("以后再说")
                .setHelperClass(UpdateDialogHelper.class).build();
        assertEquals("发现新版本，是否立即更新？", ((TextView) later.findViewById(R.id.activity_cancle_content_text)).getText().toString());
        assertEquals(View.VISIBLE, later.findViewById(R.id.btn_cancle).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.line2).getVisibility());
    }

    @Test
    public void onlyTheLastIntroPageIsClickable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new View(activity));
        }
        UsersCourseAdapter adapter = new UsersCourseAdapter(pages);
        adapter.setMyOnClickListener(v -> { });
        ViewPager pager = new ViewPager(activity);
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getChildCount());
        assertFalse(pages.get(0).hasOnClickListeners());
        assertFalse(pages.get(1).hasOnClickListeners());
        assertTrue(pages.get(2).hasOnClickListeners());
    }

    @Test
    public void floatingButtonStaysInItsParentAndOnlyAShortPressClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FloatMovingLayoutView button = new FloatMovingLayoutView(activity);
        parent.addView(button, new FrameLayout.LayoutParams(100, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        AtomicInteger clicks = new AtomicInteger();
        button.setOnClickListener(v -> clicks.incrementAndGet());

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(1, clicks.get());

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_MOVE, 1000, -300);
        assertEquals(300f, button.getTranslationX(), 0f);
        assertEquals(0f, button.getTranslationY(), 0f);
        touch(button, MotionEvent.ACTION_MOVE, 0, 900);
        assertEquals(0f, button.getTranslationX(), 0f);
        assertEquals(300f, button.getTranslationY(), 0f);
        Thread.sleep(250);
        touch(button, MotionEvent.ACTION_UP, 0, 900);
        assertEquals(1, clicks.get());
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
