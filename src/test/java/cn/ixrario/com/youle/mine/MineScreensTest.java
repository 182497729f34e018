/*
 * Opens the Me tab's own screens against the StandIn server and checks what they show and where
 * their taps lead. Most tests sign in with StandIn.signIn and then build an activity directly, or
 * start one through its enterInto/enterTo from a bare host Activity. In the second case start()
 * takes the intent the application recorded and builds that screen. Screens that load lists over
 * the network are polled by advancing the main looper's clock and sleeping between checks. Before
 * each test, ButterKnife's static click debounce is switched back on by reflection, since it is
 * shared across all screens in the JVM.
 */
package cn.ixrario.com.youle.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.utils.AppUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.OrderDetailActivity;
import cn.ixrario.com.youle.mine.bean.ContactUSWebLoad;
import cn.ixrario.com.youle.mine.bean.SettingWebLoad;
import cn.ixrario.com.youle.mine.bean.SheYeWebLoad;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.web.WebSnoicActivity;
import cn.ixrario.com.youle.web.data.WebLoadData;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's own screens, opened as the Me tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * The shadow of this application records every started activity and content-resolver insert
     * that the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** ButterKnife lets no click through until the main looper has run after the last; a screen of an earlier test may have left that pending. */
    @Before
    public void letClicksThrough() throws ReflectiveOperationException {
        // "enabled" is a static field, which is why setBoolean is given a null instance.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void theInvitePosterCarriesMyInviteLinkShowsItsTipOnceAndSavesToTheGallery() throws Exception {
        // The signed-in user's object id must appear as the inviter in the poster's link.
        String me = StandIn.signIn("13800000001").getObjectId();
        InvFriendsActivity poster = Robolectric.buildActivity(InvFriendsActivity.class, new Intent(app, InvFriendsActivity.class))
                .setup().visible().get();
        assertEquals("我是小鱼儿", ((TextView) poster.findViewById(R.id.nickname)).getText().toString());
        // ZXing's RGBLuminanceSource needs one int per pixel, width × height in all; a 300 × 300
        // code, for example, gives 90,000 ints.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.qrcodeIv)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link is passed as the message so that a failure shows what was decoded.
        assertTrue(link, link.endsWith("#/loginTalent?inviter=" + me));

        // On its first opening the poster shows a tip dialog, which OK dismisses.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.oktbn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Advances the main looper's clock by a second so the work that opening posted with a
        // delay has run before the save tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        poster.findViewById(R.id.dialog_savelocal).performClick();
        // The toast reads "已保存到本地 " followed by the file path, so removing the prefix leaves the
        // path.
        String saved = ShadowToast.getTextOfLatestToast().replace("已保存到本地 ", "");
        assertTrue(new File(saved).length() > 0);
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(app.getContentResolver()).getInsertStatements();
        // The last insert recorded is the gallery entry; its display name must match the saved
        // file's name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(rows.size() - 1).getUri());
        assertEquals(new File(saved).getName(), rows.get(rows.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));

        // With the dialog record cleared, a second opening must show no tip, so the fact that the
        // tip was seen outlives the first screen.
        ShadowDialog.reset();
        Robolectric.buildActivity(InvFriendsActivity.class, new Intent(app, InvFriendsActivity.class)).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePartnerPageShowsMyTeamWithTheirIncomeAndTheTop100ByPoints() throws Exception {
        StandIn.signIn("13900000011");
        ShiyeActivity.enterInto(host());
        Activity page = start();
        List<ListView> lists = new ArrayList<>();
        // The pager's pages are not in a fixed order, so its ListViews are gathered and the team
        // list is the one three parents below a page whose team figures are visible; otherwise the
        // first list is moved to the end.
        collect(page.findViewById(R.id.search_result_view_pager_model), lists);
        View teamPage = (View) lists.get(0).getParent().getParent().getParent();
        if (teamPage.findViewById(R.id.teamlinearlayout).getVisibility() != View.VISIBLE) {
            lists.add(lists.remove(0));
            teamPage = (View) lists.get(0).getParent().getParent().getParent();
        }
        TextView number = teamPage.findViewById(R.id.teampersions);
        // Waits up to 200 rounds of 25 ms looper time plus a 25 ms sleep, until both lists have
        // rows and the member count is no longer "0".
        for (int i = 0; i < 200 && (lists.get(0).getCount() == 0 || lists.get(1).getCount() == 0 || number.getText().equals("0")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertEquals("2", number.getText().toString());
        assertEquals("460", ((TextView) teamPage.findViewById(R.id.teamtotal)).getText().toString());
        assertEquals("320", ((TextView) teamPage.findViewById(R.id.teampoints)).getText().toString());
        // Team rows pair a member's nickname with total income; ranking rows pair a nickname with
        // partner points, highest first.
        assertEquals(Arrays.asList("周一鸣 1900", "苏晴 1500"), rows(lists.get(0), false));
        assertEquals(Arrays.asList("林小柒 320", "苏晴 150", "小鱼儿 40"), rows(lists.get(1), true));

        teamPage.findViewById(R.id.titlelinearlyout).performClick();
        // Tapping the team title opens the web page with a SheYeWebLoad.
        assertTrue(shadowOf(app).getNextStartedActivity().getSerializableExtra("web_type") instanceof SheYeWebLoad);
    }

    @Test
    public void withoutAPartnerRecordThePartnerPageShowsNoFiguresAndAnEmptyRankingSaysSo() throws Exception {
        StandIn.signIn("13900000012");
        ShiyeActivity.enterInto(host());
        Activity page = start();
        // There is no non-zero figure to wait for, so a fixed 40 rounds (about a second) let the
        // loads finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        ViewGroup pager = page.findViewById(R.id.search_result_view_pager_model);
        // Either pager child may hold the team figures; the first is tried, then the second.
        View team = pager.getChildAt(0).findViewById(R.id.teamlinearlayout);
        if (team.getVisibility() != View.VISIBLE) {
            team = pager.getChildAt(1).findViewById(R.id.teamlinearlayout);
        }
        for (int id : new int[]{R.id.teampersions, R.id.teamtotal, R.id.teampoints}) {
            assertEquals("0", ((TextView) team.findViewById(id)).getText().toString());
        }

        // with no partner at all, the opening refresh of the ranking comes back empty: its page says so
        Store store = StandIn.server().store();
        // Every Partner row is deleted and then recreated in the finally block, so later tests see
        // the original data even if the wait fails.
        List<JsonObject> partners = store.rows("Partner");
        partners.forEach(partner -> store.delete("Partner", partner.get("_id").getAsString()));
        try {
            ShiyeActivity.enterInto(host());
            Activity empty = start();
            // StandIn.until polls until the ranking page's texts include "暂无数据".
            StandIn.until(() -> StandIn.texts(rankingPage(empty)).contains("暂无数据"));
        } finally {
            partners.forEach(partner -> store.create("Partner", partner));
        }
    }

    /** The partner screen's ranking page: the pager page without the team figures. */
    private static View rankingPage(Activity page) {
        ViewGroup pager = page.findViewById(R.id.search_result_view_pager_model);
        View first = pager.getChildAt(0);
        // Only the first two pages are considered: if the first shows the team figures, the
        // ranking is the second.
        return first.findViewById(R.id.teamlinearlayout).getVisibility() == View.VISIBLE ? pager.getChildAt(1) : first;
    }

    @Test
    public void aNotificationOpensThePartnerPageOrTheOrderByItsType() throws Exception {
        StandIn.signIn("13800000001");
        SystemNotificationActivity.enterTo(host());
        Activity page = start();
        ListView list = page.findViewById(R.id.system_notification_list);
        // getChildCount counts the row views laid out, so this waits until at least two rows are
        // on screen, not just in the adapter.
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertEquals("事业合伙人", ((TextView) list.getChildAt(0).findViewById(R.id.notificationtitle)).getText().toString());
        assertEquals("您的订单已被林小柒接单", ((TextView) list.getChildAt(1).findViewById(R.id.notificationcontent)).getText().toString());
        assertEquals("2024-05-03", ((TextView) list.getChildAt(1).findViewById(R.id.notificatintime)).getText().toString());
        // The first notification opens the partner page; the second opens the order detail with
        // orderNum "o3".
        list.getChildAt(0).performClick();
        assertEquals(ShiyeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o3", order.getStringExtra("orderNum"));
    }

    @Test
    public void settingsShowTheImageCacheSizeAndClearIt() throws Exception {
        StandIn.signIn("13800000001");
        // 2048 bytes written to Glide's photo cache make the size label "2.00KB", since 2048 /
        // 1024 = 2.00.
        File cache = Glide.getPhotoCacheDir(app);
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().visible().get();
        TextView size = settings.findViewById(R.id.cachetxt);
        assertEquals("2.00KB", size.getText().toString());
        // The logout button shows only because a user is signed in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.loginoutbtn).getVisibility());
        settings.findViewById(R.id.xieyilayout).performClick();
        // Idling lets the tap's posted work start the agreement page before the recorded intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getSerializableExtra("web_type") instanceof SettingWebLoad);
        settings.findViewById(R.id.darenxieyilayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("达人协议", ((WebLoadData) shadowOf(app).getNextStartedActivity().getSerializableExtra("web_type")).getTitleName());

        settings.findViewById(R.id.clearcachelayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The cache is cleared asynchronously, so the looper is idled until any toast appears, for
        // at most 200 rounds.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        AboutUSActivity about = Robolectric.buildActivity(AboutUSActivity.class, new Intent(app, AboutUSActivity.class)).setup().get();
        // The label is "版本：v" followed by the app's version name.
        assertEquals("版本：v" + AppUtils.getVersionName(app), about.versiontxt.getText().toString());
    }

    @Test
    public void contactUsOpensItsPage() {
        Intent intent = new Intent(app, WebSnoicActivity.class).putExtra("web_type", new ContactUSWebLoad());
        WebSnoicActivity page = Robolectric.buildActivity(WebSnoicActivity.class, intent).setup().get();
        assertEquals("联系我们", ((TextView) page.findViewById(R.id.activity_top_title_text)).getText().toString());
        // The WebView shadow records the last URL loaded, which must be the ContactUSWebLoad's
        // URL.
        assertEquals(new ContactUSWebLoad().getLoadUrl(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The screen the Me tab opens others from. */
    private static Activity host() {
        // A bare Activity is enough to start the next screen from; the application's shadow
        // records what it starts.
        return Robolectric.setupActivity(Activity.class);
    }

    /** The screen the app started last, created and shown. */
    private Activity start() throws ClassNotFoundException {
        // Takes the next recorded intent off the queue and builds the class named in its component
        // with that intent, so the screen receives its extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
    }

    /**
     * Depth-first search; the children of a ListView are not searched, only the ListView itself is
     * added.
     */
    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** Each row's name and figure: a member's total income, or a ranked partner's points. */
    private static List<String> rows(ListView list, boolean ranking) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The adapters hold LeUser items, read through getItem rather than from the row views.
            LeUser user = (LeUser) list.getAdapter().getItem(i);
            rows.add(user.getNickname() + " " + (ranking ? user.getPartner().getPoints() : user.getUserBalance().getTotalIncome()));
        }
        return rows;
    }
}
