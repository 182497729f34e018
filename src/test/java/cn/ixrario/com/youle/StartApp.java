/*
 * Starts one screen of the app under Robolectric and records what it shows, as text and as a
 * picture. A phone number in the system properties signs that user in before anything starts; an
 * empty path starts MainActivity, otherwise the ARouter path is built with the parsed extras and
 * the activity its navigation asked for is started with that intent. The main looper is then run
 * for about three seconds so answers from background work reach the screen. The texts of visible
 * views in the activity and in each showing dialog are printed, and the screen is drawn at 720 x
 * 1280 with each dialog centered over it before the PNG is written.
 */
package cn.ixrario.com.youle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.StandIn;

/**
 * Starts the app under Robolectric (README, "Start") against the stand-in server (the test
 * application starts it in-process): the
 * launcher activity, or the screen of the ARouter
 * path in -Dyoule.start.path with the extras in -Dyoule.start.extras (name=value or name:int=value, comma
 * separated). -Dyoule.start.phone signs that user in first; -Dyoule.start.later=true starts the launcher a
 * second time, past the first start. Prints the texts of the screen and its dialogs and writes
 * app/target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String path = System.getProperty("youle.start.path");
        String phone = System.getProperty("youle.start.phone", "");
        if (!phone.isEmpty()) {
            // The user is stored before any activity starts, so the screen opens signed in.
            LeUserUtils.INSTANCE.updateUser(StandIn.signIn(phone));
        }
        Activity activity;
        if (path == null || path.isEmpty()) {
            // Boolean.getBoolean reads the system property and is true only for "true", in any
            // case.
            if (Boolean.getBoolean("youle.start.later")) {
                // The first start is passed and finished so the next one is a later start; its
                // dialogs are dismissed so they are not printed with the second screen's.
                StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get()).finish();
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    dialog.dismiss();
                }
            }
            // visible() attaches the window, so the decor view below is the drawn screen.
            activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        } else {
            Postcard postcard = ARouter.getInstance().build(path);
            String extras = System.getProperty("youle.start.extras", "");
            // An empty property splits to one empty entry, which the '=' check skips, as it does
            // any entry without '='.
            for (String extra : extras.split(",")) {
                if (extra.contains("=")) {
                    // Splitting at the first '=' lets a value hold further '=' signs: "id:int=5"
                    // becomes withInt("id", 5), "name=a=b" becomes withString("name", "a=b").
                    String name = extra.substring(0, extra.indexOf('='));
                    String value = extra.substring(extra.indexOf('=') + 1);
                    if (name.endsWith(":int")) {
                        // Integer.parseInt throws NumberFormatException on a value that is not an
                        // int, ending the run.
                        postcard.withInt(name.substring(0, name.length() - 4), Integer.parseInt(value));
                    } else {
                        postcard.withString(name, value);
                    }
                }
            }
            postcard.navigation();
            // Under Robolectric the navigation only records the intent; this takes it, or null if
            // the path started nothing.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                throw new IllegalStateException("no screen for " + path);
            }
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the started intent hands the extras to the activity.
            activity = Robolectric.buildActivity(type, started).setup().visible().get();
        }
        // 60 rounds of 50 ms, about three seconds: idle runs tasks already posted to the main
        // thread, and the sleep gives background threads time to post their results.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        List<View> dialogs = new ArrayList<>();
        // getShownDialogs keeps dismissed dialogs too, so only those still showing are printed and
        // drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
                dialogs.add(dialog.getWindow().getDecorView());
            }
        }
        int width = 720;
        int height = 1280;
        // The decor view is measured and laid out by hand at a fixed phone size, so the picture
        // does not depend on the emulated display.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // the first draw starts the layout animations (the search chips fade in); a drawing by hand keeps the
        // views' drawing time, so they are moved to their end before the picture is taken
        root.draw(new Canvas(bitmap));
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        for (View dialog : dialogs) {
            dialog.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, width, dialog.getMeasuredHeight());
            Canvas canvas = new Canvas(bitmap);
            // Centers the dialog vertically: one 400 px tall is drawn from y (1280 - 400) / 2 =
            // 440.
            canvas.translate(0, (height - dialog.getMeasuredHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The path is relative to the working directory; mkdirs makes the folder when it is
        // missing.
        File file = new File("target/screenshots/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    private static void endAnimations(View view) {
        if (view.getAnimation() != null) {
            // Moving the start 60 s before the drawing time puts any animation shorter than that
            // at its end on the next draw.
            view.getAnimation().setStartTime(view.getDrawingTime() - 60_000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is gone or invisible is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so only what the screen shows is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
