package cn.ixrario.com.youle.lemain.fragment;

import static cn.ixrario.com.youle.lemain.HomeFeedTest.text;
import static cn.ixrario.com.youle.net.StandIn.until;
import static cn.ixrario.com.youle.net.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBUser;
import com.javabaas.javasdk.callback.JBCloudCallback;
import com.javabaas.javasdk.cloud.JBCloud;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import butterknife.internal.DebouncingOnClickListener;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.ApplyDaRenActivity;
import cn.ixrario.com.youle.emitorder.GuideEmitOrderActivity;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.milk.MilkActivity;
import cn.ixrario.com.youle.mine.ModifyUserInfoActivity;
import cn.ixrario.com.youle.mine.MyCardVersActivity;
import cn.ixrario.com.youle.mine.MyFocusActivity;
import cn.ixrario.com.youle.mine.UserLabelActivity;
import cn.ixrario.com.youle.mycardvers.CardVersDetailActivity;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;
import cn.ixrario.com.youle.net.NetworkHelper;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.wxapi.WXEntryActivity1;
import cn.ixrario.com.youle.wxapi.WeChatCallbacksTest;
import standin.server.Store;

/** The Me tab's screens and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Shared by all tests in the run, so each signIn gets a new four-digit suffix and therefore a
     * phone and username no earlier row has used.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    private Store store;
    private Application app;

    @Before
    public void setUp() throws Exception {
        store = StandIn.server().store();
        app = RuntimeEnvironment.getApplication();
        // ButterKnife re-enables clicks by a post that an earlier test's looper may have dropped
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null stands for the instance. Setting it to true lets the first
        // click of this test through even if an earlier test left the gate closed.
        enabled.setBoolean(null, true);
    }

    /** A new user (a talent with checkStatus 1, talentPoints 450) signed in; its id. */
    private String signIn(boolean talent) throws InterruptedException {
        // Phones are built by prefix plus counter. For example, the first talent gets "1391600" +
        // "0001" = "13916000001", and substring(7) makes its nickname "用户0001". Both kinds get the
        // same talentPoints and points, and only checkStatus differs. The row is created in the
        // store first, so StandIn.signIn can find it by phone.
        String phone = (talent ? "1391600" : "1381600") + String.format("%04d", PHONES.incrementAndGet());
        JsonObject row = new JsonObject();
        row.addProperty("username", phone);
        row.addProperty("phone", phone);
        row.addProperty("nickname", "用户" + phone.substring(7));
        row.addProperty("gender", 2);
        row.addProperty("birthdate", 820454400000L);
        row.addProperty("signature", "爱唱歌");
        row.addProperty("checkStatus", talent ? 1 : 0);
        row.addProperty("talentPoints", 450);
        row.addProperty("points", 120);
        String id = Store.string(store.create("_User", row), "_id");
        StandIn.signIn(phone);
        return id;
    }

    /**
     * fields alternate name, value. A JsonObject value is nested, a Number is stored as a number,
     * and anything else is cast to String, so a type other than these three fails with
     * ClassCastException. An odd count runs past the array end. For example, "type", "1" stores
     * the string "1", not the number 1. Returns the row as the store created it, including its
     * _id.
     */
    private JsonObject row(String table, Object... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            if (value instanceof JsonObject) {
                row.add((String) fields[i], (JsonObject) value);
            } else if (value instanceof Number) {
                row.addProperty((String) fields[i], (Number) value);
            } else {
                row.addProperty((String) fields[i], (String) value);
            }
        }
        return store.create(table, row);
    }

    private static JsonObject user(String id) {
        return Store.pointer("_User", id);
    }

    /**
     * Each coupon belongs to the given user, comes from the fixed user11 and program p11, and ends
     * 86400000 ms × 30 = 30 days after now, so it is still unexpired while the test runs. type is
     * the only thing tests vary.
     */
    private JsonObject coupon(String user, int type) {
        return row("Coupon", "user", user(user), "from", user("user11"), "program", Store.pointer("Program", "p11"),
                "type", type, "price", 300, "end", System.currentTimeMillis() + 86400000L * 30, "status", 4);
    }


    /**
     * Polls until one of the texts under the window's decor view equals the given string exactly,
     * so a partial match does not count.
     */
    private static void waitFor(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        until(() -> texts(root).contains(text));
    }


    /** The screen the host started, set up. */
    /** The apply form, opened by its route once the cities are cached, showing the user's data. */
    private ApplyDaRenActivity applyForm() throws InterruptedException {
        // getAllCities reports through a callback. await blocks until the callback has set the
        // reference, so the city tree is loaded before the form that needs it is opened.
        AtomicReference<Object> cities = new AtomicReference<>();
        NetworkHelper.INSTANCE.getAllCities((ok, tree) -> cities.set(ok));
        StandIn.await(cities);
        // Navigating with no context starts from the application, which is why the intent is taken
        // from the application's shadow rather than from an activity.
        ARouter.getInstance().build("/daren/ApplyDaRenActivity").navigation();
        ApplyDaRenActivity form = (ApplyDaRenActivity) started(shadowOf(app).getNextStartedActivity());
        // A filled age field shows that the user's data has reached the form, so the tests can
        // start editing it.
        until(() -> form.ageedit.getText().length() > 0);
        return form;
    }

    /** Taps the form's field until its list pops up (once the list has come); the list. */
    private ListView popUp(View field) throws InterruptedException {
        until(() -> {
            field.performClick();
            return shadowOf(app).getLatestPopupWindow().isShowing();
        });
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.vi_common_pop_list);
    }

    private static Activity started(Activity host) {
        return started(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Builds the screen the intent names, passing it the same intent, and runs its full setup. A
     * null intent fails with "nothing started", and an unknown class name becomes an
     * AssertionError.
     */
    private static Activity started(Intent intent) {
        assertNotNull("nothing started", intent);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Calls a cloud function and blocks for its answer. Success is recorded as "", a failure as
     * the exception's message, or "refused" when no exception came with it. Returning null for ""
     * lets callers use assertNull for an accepted call and assertNotNull for a refused one. A null
     * message becomes "null", which still counts as refused.
     */
    private static String cloud(String name, Map<String, Object> params) throws InterruptedException {
        AtomicReference<String> outcome = new AtomicReference<>();
        JBCloud.cloudInBackground(name, params, null, new JBCloudCallback() {
            @Override
            public void done(boolean success, Map<String, Object> result, JBException e) {
                outcome.set(success ? "" : String.valueOf(e == null ? "refused" : e.getMessage()));
            }
        });
        String answer = StandIn.await(outcome);
        return answer.isEmpty() ? null : answer;
    }

    /**
     * Assumes the request handed to WeChat was a SendMessageToWX.Req carrying a web page; any
     * other kind fails on the cast.
     */
    private static String sharedUrl(Object req) {
        return ((WXWebpageObject) ((SendMessageToWX.Req) req).message.mediaObject).webpageUrl;
    }

    /**
     * Idling the main looper after the tab click runs the posted work that puts the Me page in
     * place before callers look at it.
     */
    private MainActivity meTab() throws InterruptedException {
        MainActivity main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void meTabShowsTheUserTheGridAndTheUnreadBadge() throws Exception {
        String customer = signIn(false);
        // An unread message for this user is what should make the notify badge appear.
        row("Message", "user", user(customer), "content", "欢迎", "type", "1", "status", "0");
        MainActivity main = meTab();
        RecyclerView grid = main.findViewById(R.id.tabGv);
        until(() -> main.findViewById(R.id.notifyIv).getVisibility() == View.VISIBLE);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(store.get("_User", customer).get("nickname").getAsString(),
                ((TextView) main.findViewById(R.id.usernameTv)).getText().toString());

        // Passing 0 to measure gives UNSPECIFIED specs, and layout gives the list real bounds.
        // Without both, the RecyclerView creates no holders and findViewHolderForAdapterPosition
        // returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(MyFocusActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Signing in as a talent replaces the current user. A fresh MainActivity then builds the
        // Me page for that user and shows the grid's 8 entries instead of 4.
        signIn(true);
        MainActivity talentMain = meTab();
        assertEquals(8, ((RecyclerView) talentMain.findViewById(R.id.tabGv)).getAdapter().getItemCount());
        assertEquals("我的相册", ((TextView) talentMain.findViewById(R.id.myPicsTv)).getText().toString());
    }

    @Test
    public void aTalentSigningInOrOutWhileTheMeTabIsOpenSeesTheRightRows() throws Exception {
        LeUserUtils.INSTANCE.logout();
        MainActivity main = meTab();
        assertEquals(View.GONE, main.findViewById(R.id.mypiclayout).getVisibility());
        signIn(true);
        // The page is told through the event bus after the user changes. Only after this event
        // does the album row show, so the user change is made before the post.
        EventUtils.post(new Event<String>(1000));
        until(() -> main.findViewById(R.id.mypiclayout).getVisibility() == View.VISIBLE);

        LeUserUtils.INSTANCE.logout();
        EventUtils.post(new Event<String>(1002));
        until(() -> main.findViewById(R.id.mypiclayout).getVisibility() == View.GONE);
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.tabGv)).getAdapter().getItemCount());
    }

    @Test
    public void profileEditSavesTheUser() throws Exception {
        String me = signIn(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the nickname is edited. The signature set by signIn must survive the save, so the
        // save leaves untouched fields as they were.
        ModifyUserInfoActivity.Companion.enterInto(host, me, "mine");
        Activity edit = started(host);
        ((EditText) edit.findViewById(R.id.nicknameEt)).setText("新昵称");
        edit.findViewById(R.id.modifyBtn).performClick();
        until(edit::isFinishing);
        assertEquals("新昵称", store.get("_User", me).get("nickname").getAsString());
        assertEquals("爱唱歌", store.get("_User", me).get("signature").getAsString());
    }

    @Test
    public void labelsTakeTwoToSixAndAreSaved() throws Exception {
        String me = signIn(true);
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        UserLabelActivity.Companion.enterTo(owner, "mine", new String[0]);
        Intent intent = shadowOf(owner).getNextStartedActivity();
        Activity labels = Robolectric.buildActivity(UserLabelActivity.class, intent).setup().get();
        waitFor(labels, "唱歌");
        View root = labels.getWindow().getDecorView();
        // A single label is refused with a toast. The loop then taps six more, seven in all, yet
        // only six UserTag rows are saved, so the seventh tap does not add a label.
        text(root, "唱歌").performClick();
        labels.findViewById(R.id.confirmbtn).performClick();
        assertEquals("请最少选择两个标签", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"跳舞", "魔术", "相声", "乐器", "幽默", "温柔"}) {
            text(root, name).performClick();
        }
        labels.findViewById(R.id.confirmbtn).performClick();
        until(labels::isFinishing);
        JsonObject where = new JsonObject();
        where.add("user", user(me));
        assertEquals(6, store.find("UserTag", where).size());
        assertEquals(1001, shadowOf(labels).getResultCode());
    }

    @Test
    public void vouchersCountListAndPackOneTypeOnly() throws Exception {
        String me = signIn(false);
        JsonObject show1 = coupon(me, 1);
        JsonObject show2 = coupon(me, 1);
        // Two vouchers of type 1 and one of type 2. The overview must count them separately, as 2
        // and 1.
        JsonObject speed = coupon(me, 2);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCardVersActivity.enterTo(host);
        Activity overview = started(host);
        waitFor(overview, "数量：2");
        assertEquals("数量：1", ((TextView) overview.findViewById(R.id.speedcard_layout_text_des)).getText().toString());

        overview.findViewById(R.id.jiemucard_layout).performClick();
        Activity list = started(overview);
        waitFor(list, "婚礼暖场演唱");

        Map<String, Object> mixed = new LinkedHashMap<>();
        mixed.put("coupons", Store.string(show1, "_id") + "," + Store.string(speed, "_id"));
        mixed.put("type", 1);
        // Packing vouchers of two types together is refused. Two of one type are accepted, which
        // moves a voucher's status to 3. Packing the same two again is refused.
        assertNotNull("two voucher types in one package", cloud("packageCoupon", mixed));
        Map<String, Object> shows = new LinkedHashMap<>();
        shows.put("coupons", Store.string(show1, "_id") + "," + Store.string(show2, "_id"));
        shows.put("type", 1);
        assertNull(cloud("packageCoupon", shows));
        assertEquals(3, store.get("Coupon", Store.string(show1, "_id")).get("status").getAsInt());
        assertNotNull("packed twice", cloud("packageCoupon", shows));

        JsonObject where = new JsonObject();
        where.add("user", user(me));
        JsonObject pkg = store.first("Package", where);
        CardVersDetailActivity.enterTo(host, Store.string(pkg, "_id"), "1");
        Activity detail = started(host);
        waitFor(detail, "婚礼暖场演唱");
        assertTrue("a valid package can be sent", detail.findViewById(R.id.send_btn).isEnabled());
        // The sender's avatar is copied from user11 before the share, so the message built for
        // WeChat has an avatar to use.
        JsonObject avatar = new JsonObject();
        avatar.add("avatar", store.get("_User", "user11").get("avatar"));
        store.update("_User", me, avatar);
        // Starts collecting what the detail screen hands to WeChat. It must be called before the
        // send button is tapped so the request is caught.
        List<BaseReq> handed = StandIn.sentToWeChat(detail);
        detail.findViewById(R.id.send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_friend_quan).performClick();
        until(() -> !handed.isEmpty());
        // The shared link ends with the new package's id, and the title ends with the fixed phrase
        // carrying its count of 2.
        assertTrue(sharedUrl(handed.get(0)).endsWith("#/voucher?id=" + Store.string(pkg, "_id")));
        assertTrue(((SendMessageToWX.Req) handed.get(0)).message.title.endsWith("送你2张节目券"));
    }

    @Test
    public void followingListsTheTalentsAndUnfollows() throws Exception {
        String me = signIn(false);
        // The follow is stored with this user as followee and user12 as user, and the list shows
        // user12's nickname. Tapping the follow button must delete that row, which the poll waits
        // for.
        row("Followee", "followee", user(me), "user", user("user12"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyFocusActivity.Companion.enterTo(host);
        Activity focus = started(host);
        String name = store.get("_User", "user12").get("nickname").getAsString();
        waitFor(focus, name);
        text(focus.getWindow().getDecorView(), "已关注").performClick();
        JsonObject where = new JsonObject();
        where.add("followee", user(me));
        until(() -> store.find("Followee", where).isEmpty());
    }

    @Test
    public void levelShowsTheTalentPointsProgress() throws Exception {
        signIn(true);
        Activity level = Robolectric.buildActivity(MilkActivity.class).setup().get();
        // 450 talent points: level 3 (300-599), 150 of the 300 to level 4
        waitFor(level, "D3");
        assertTrue(texts(level.getWindow().getDecorView()).contains("600"));
        assertTrue(texts(level.getWindow().getDecorView()).contains("450"));
        assertTrue(texts(level.getWindow().getDecorView()).contains("LV4"));
    }

    @Test
    public void albumUploadsAndDeletesPhotosAndUploadsAVideoWithItsCover() throws Exception {
        String me = signIn(true);
        MainActivity main = meTab();
        main.findViewById(R.id.mypiclayout).performClick();
        Activity album = started(main);
        assertEquals(me, album.getIntent().getStringExtra("did"));
        // Three small files are written to a temp directory: index 1 is named .mp4 and the other
        // two .jpg. Each file's last byte is its index, so their contents differ.
        java.io.File dir = java.nio.file.Files.createTempDirectory("album").toFile();
        String[] files = new String[3];
        for (int i = 0; i < files.length; i++) {
            files[i] = new java.io.File(dir, i + (i == 1 ? ".mp4" : ".jpg")).getPath();
            java.nio.file.Files.write(java.nio.file.Paths.get(files[i]), new byte[]{1, 2, (byte) i});
        }
        JsonObject mine = new JsonObject();
        mine.add("user", user(me));

        // two photos picked: an Album photo row (type 1) each
        album.findViewById(R.id.uploadpictxt).performClick();
        // The picker's listener is called directly with the chosen paths, standing in for the
        // picker's own answer.
        picked().onPhotoPick(false, java.util.Arrays.asList(files[0], files[2]), false);
        until(() -> store.find("Album", mine).size() == 2);
        assertEquals(1, store.find("Album", mine).get(0).get("type").getAsInt());

        // one of them chosen in the delete bar and confirmed: its row goes
        ViewGroup pages = album.findViewById(R.id.search_result_view_pager_model);
        RecyclerView grid = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.rv_photos); // its first page
        until(() -> grid.getAdapter().getItemCount() == 2);
        album.findViewById(R.id.deletetxt).performClick();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        // The delete bar is switched on before the mark is tapped, so the tap marks the first
        // photo rather than opening it. The dialog's OK then confirms the deletion.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_selected).performClick();
        album.findViewById(R.id.confirm_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        until(() -> store.find("Album", mine).size() == 1);

        // a video of at most 30 s and its cover: one Album video row (type 2) with the cover as thumbnail
        album.findViewById(R.id.uploadvideotxt).performClick();
        Activity upload = started(album);
        View video = upload.findViewById(R.id.video_layout);
        video.findViewById(R.id.addpicimg).performClick();
        // 30001 ms is refused with a toast, and the add slot stays visible. 30000 ms is accepted,
        // so exactly 30 seconds is allowed.
        picked().onPhotoVedio(files[1], 30001);
        assertEquals("请上传30秒内视频", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, video.findViewById(R.id.addpicimg).getVisibility());
        picked().onPhotoVedio(files[1], 30000);
        // The cover is picked through the same listener, from the cover slot of the upload screen.
        upload.findViewById(R.id.video_pic_layout).findViewById(R.id.addpicimg).performClick();
        picked().onPhotoPick(false, java.util.Collections.singletonList(files[0]), false);
        upload.findViewById(R.id.upload_btn).performClick();
        until(() -> store.find("Album", mine).size() == 2);
        // The second row is taken to be the new video. It must have type 2 and a thumbnail from
        // the cover.
        JsonObject row = store.find("Album", mine).get(1);
        assertEquals(2, row.get("type").getAsInt());
        assertTrue(row.has("thumbnail"));
        until(upload::isFinishing);
    }

    /** The listener of the picker the screen just opened, as the picker hands back what was picked. */
    private static cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener picked() {
        return cn.ixrario.com.youle.widget.selectphoto.utils.OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener();
    }

    @Test
    public void gridAndApplyRowOpenTheirRoutes() throws Exception {
        signIn(false);
        MainActivity main = meTab();
        RecyclerView grid = main.findViewById(R.id.tabGv);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        // Position 0 of the grid opens the order guide. The apply row opens a web page whose URL
        // carries the current session token.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(GuideEmitOrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.applytelayout).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        String url = ((WebLoadData) web.getSerializableExtra("web_type")).getLoadUrl();
        assertTrue(url, url.contains("#/applyInfo?sessionToken=" + JBUser.getCurrentUser().getSessionToken()));
    }

    @Test
    public void applyFormSavesTheTalentAndTheProgramme() throws Exception {
        String me = signIn(false);
        ApplyDaRenActivity form = applyForm();
        form.nameedit.setText("张小艺");
        form.findViewById(R.id.rb_sex_man).performClick();
        form.mobileedit.setText("13916009999");
        form.idcardedit.setText("110101199601010022");
        form.weixinedit.setText("wx_zhang");
        // Submitting the city picker without scrolling accepts whatever it shows first. The test
        // only checks that the chosen city has levelType 3.
        form.cityedit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit).performClick();
        form.shownameedit.setText("街头魔术");
        form.showtimeedit.performClick();
        ListView times = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.vi_common_pop_list);
        // Picks the second entry of the time list, which the final assertion expects to be saved
        // as duration 20.
        times.performItemClick(null, 1, 1);
        // 节目类型 lists the talent categories the server sends; 节目价格 opens its list too
        popUp(form.showtypeedit).performItemClick(null, 0, 0);
        // The chosen category's id is kept as the field's tag, and its shown text must be that Tag
        // row's name.
        assertEquals(store.get("Tag", form.showtypeedit.getTag().toString()).get("name").getAsString(), form.showtypeedit.getText().toString());
        popUp(form.showpriceedit);
        // the applicant's albums have loaded: each grid still ends in its add slot
        assertEquals(1, form.pic_gridview.getAdapter().getItemCount());
        assertEquals(1, form.video_gridview.getAdapter().getItemCount());
        form.submit_btn.performClick();

        // The button text changing is the sign that the submit finished. The talent row must then
        // hold the ID card number and give this user write access, and the user's gender must
        // change from 2 to 1.
        until(() -> "审核中".equals(form.submit_btn.getText().toString()));
        JsonObject user = store.get("_User", me);
        JsonObject talent = store.deref(user.get("talent"));
        assertEquals("110101199601010022", talent.get("idCard").getAsString());
        assertTrue(talent.getAsJsonObject("acl").getAsJsonObject(me).get("write").getAsBoolean());
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals(3, store.deref(user.get("city")).get("levelType").getAsInt());
        JsonObject where = new JsonObject();
        where.add("user", user(me));
        // The programme row is written after the talent, so it is polled for separately.
        until(() -> store.first("Program", where) != null);
        assertEquals(20, store.first("Program", where).get("duration").getAsInt());
        assertEquals("街头魔术", store.first("Program", where).get("name").getAsString());
    }

    @Test
    public void anApprovedTalentPicksANationalityAndSavesTheEdit() throws Exception {
        String me = signIn(true);
        ApplyDaRenActivity form = applyForm();
        form.mobileedit.setText("13916008888");
        form.weixinedit.setText("wx_edit");
        form.drxqedit.setText("近景魔术");
        form.cityedit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit).performClick();
        popUp(form.showtypeedit).performItemClick(null, 0, 0);
        // 民族 lists the nations the server sends
        popUp(form.nationaledit).performItemClick(null, 0, 0);
        assertEquals(store.get("Nation", form.nationaledit.getTag().toString()).get("name").getAsString(), form.nationaledit.getText().toString());

        form.submit_btn.performClick();
        // Saving an approved talent's edit writes the specialty field straight onto the user row,
        // which is what the poll waits for.
        until(() -> store.get("_User", me).has("specialty"));
        assertEquals("近景魔术", store.get("_User", me).get("specialty").getAsString());
    }

    @Test
    public void voucherShareHandsWeChatTheLinkAndItsAnswerRefreshes() throws Exception {
        String me = signIn(false);
        coupon(me, 1);
        coupon(me, 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JIeMuCardVreActivity.Companion.enterInto(host, "1");
        Activity list = started(host);
        waitFor(list, "婚礼暖场演唱");
        List<BaseReq> handed = StandIn.sentToWeChat(list);

        View root = list.getWindow().getDecorView();
        // Two taps on the first add control found in the window. The package made from them must
        // have a total of 2.
        root.findViewById(R.id.addimg).performClick();
        root.findViewById(R.id.addimg).performClick();
        ((CheckBox) root.findViewById(R.id.cb_original)).setChecked(true);
        list.findViewById(R.id.send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_weixin).performClick();
        until(() -> !handed.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) handed.get(0);
        JsonObject where = new JsonObject();
        where.add("user", user(me));
        JsonObject pkg = store.first("Package", where);
        assertEquals(2, pkg.get("total").getAsInt());
        // The share was sent to a WeChat chat session, and the link ends with the new package's
        // id.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String url = sharedUrl(req);
        assertTrue(url, url.endsWith("#/voucher?id=" + Store.string(pkg, "_id")));

        // WeChat's answer that the share went through reloads the list
        row("Coupon", "user", user(me), "from", user("user12"), "program", Store.pointer("Program", "p12"),
                "type", 1, "price", 300, "end", System.currentTimeMillis() + 86400000L * 30, "status", 4);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = SendMessageToWX.Resp.ErrCode.ERR_OK;
        // Building the WeChat entry activity with a successful response delivers the answer the
        // way WeChat would.
        Robolectric.buildActivity(WXEntryActivity1.class, WeChatCallbacksTest.fromWeChat(2, shared)).setup();
        waitFor(list, store.get("Program", "p12").get("name").getAsString());
        // and leaves nothing selected: 赠送 asks for a voucher instead of packing the sent ones again
        assertEquals("已选择0个", ((TextView) list.findViewById(R.id.selectedtxt)).getText().toString());
        assertTrue(!((CheckBox) root.findViewById(R.id.cb_original)).isChecked());
        list.findViewById(R.id.send_btn).performClick();
        assertEquals("至少选择一张券", ShadowToast.getTextOfLatestToast());
    }
}
