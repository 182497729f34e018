package cn.ixrario.com.youle.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.JBQuery;
import com.javabaas.javasdk.JBUser;
import com.javabaas.javasdk.callback.JBBooleanCallback;
import com.javabaas.javasdk.callback.JBLoginCallback;
import com.javabaas.javasdk.callback.JBFindCallBack;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.wexin.WeiXinManager;
import standin.server.StandInServer;

/**
 * The stand-in server for the tests, seeded from its data file, on a free port; the test application starts
 * it before each app start, so the app always finds it at its settings.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    /**
     * The server of this test JVM's sandbox, started on first use; the settings (server.url, upload.url)
     * point at it. The test application calls this before the app sets itself up.
     */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.seeded().start(0);
        }
        System.setProperty("youle.server.url", server.url());
        System.setProperty("youle.upload.url", server.url());
        return server;
    }

    /** Signs in with an SMS code from the stand-in server, as the login screen does; the signed-in user. */
    public static JBUser signIn(String phone) throws InterruptedException {
        AtomicReference<Boolean> sent = new AtomicReference<>();
        JBUser.getSmsCodeInBackground(phone, new JBBooleanCallback() {
            @Override
            public void done(boolean success, JBException e) {
                sent.set(success);
            }
        });
        if (!await(sent)) {
            throw new AssertionError("no SMS code for " + phone);
        }
        AtomicReference<JBUser> user = new AtomicReference<>();
        JBUser.loginWithPhoneInBackground(phone, StandInServer.latestCode(phone), new JBLoginCallback() {
            @Override
            public void done(boolean success, JBUser signedIn, JBException e) {
                if (!success) {
                    throw new AssertionError("sign-in refused: " + e);
                }
                user.set(signedIn);
            }
        });
        return await(user);
    }

    /**
     * Passes the launcher's start as a user does: taps the intro's last page at a first start, waits out the
     * splash ad at a later one, then puts off the update the stand-in server offers (以后再说). The launcher.
     */
    public static MainActivity passStart(MainActivity main) throws InterruptedException {
        ViewPager intro = main.findViewById(R.id.main_intro);
        if (intro.getVisibility() == View.VISIBLE) {
            intro.setCurrentItem(intro.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < intro.getChildCount(); i++) {
                if (intro.getChildAt(i).hasOnClickListeners()) {
                    intro.getChildAt(i).performClick();
                }
            }
        } else {
            View adv = main.findViewById(R.id.main_adv);
            until(() -> adv.getVisibility() == View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        shownDialog(R.id.btn_cancle).findViewById(R.id.btn_cancle).performClick();
        return main;
    }

    /** The showing dialog that holds the view, once it shows (at most 10 s). */
    public static Dialog shownDialog(int viewId) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper, where the answers are delivered, until done (at most 10 s); whether it is. */
    private static boolean idle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }

    /** Runs the main looper until done; fails the test if it isn't within 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        if (!idle(done)) {
            throw new AssertionError("timed out");
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Runs the main looper until the value is set (at most 10 s). */
    public static <T> T await(AtomicReference<T> value) throws InterruptedException {
        if (!idle(() -> value.get() != null)) {
            throw new AssertionError("no answer from the stand-in server");
        }
        return value.get();
    }

    /** The objects the query finds; fails the test on an error. */
    public static List<JBObject> find(JBQuery<JBObject> query) throws InterruptedException {
        AtomicReference<List<JBObject>> found = new AtomicReference<>();
        AtomicReference<JBException> error = new AtomicReference<>();
        query.findInBackground(new JBFindCallBack<JBObject>() {
            @Override
            public void done(boolean success, List<JBObject> list, JBException e) {
                error.set(e);
                found.set(success ? list : new ArrayList<>());
            }
        });
        await(found);
        if (error.get() != null) {
            throw new AssertionError(error.get().getMessage());
        }
        return found.get();
    }

    /**
     * The requests the app hands to WeChat from now on through the WeiXinManager in owner's field
     * mWeiXinManager (the served SDK sends nothing without the WeChat app, so they are kept here).
     */
    public static List<BaseReq> sentToWeChat(Object owner) throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        Field manager = owner.getClass().getDeclaredField("mWeiXinManager");
        manager.setAccessible(true);
        Field api = WeiXinManager.class.getDeclaredField("mApi");
        api.setAccessible(true);
        api.set(manager.get(owner), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                }));
        return sent;
    }
}
