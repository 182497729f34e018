package cn.ixrario.com.youle.detail;

import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.holder.sdk.eventmanger.EventManager;
import com.holder.sdk.eventmanger.internal.kernel.ISubscriber;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.holder.GuideDetailTopHolder;
import cn.ixrario.com.youle.honnor.HonnorActivity;
import cn.ixrario.com.youle.payorder.BuyAndPayTest;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.login.LoginActivity;
import cn.ixrario.com.youle.mine.MoneyScreensTest;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.photosvideos.MyPhotosActivity;
import cn.ixrario.com.youle.tipoff.TipOffActivity;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPagerActivity;
import cn.ixrario.com.youle.widget.selectphoto.utils.PickerHelper;
import standin.server.Store;

/**
 * The talent page and the report screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentPageTest {

    @Before
    public void signedOut() {
        // Logging out first keeps a user from an earlier test from letting gated actions through.
        LeUserUtils.INSTANCE.logout();
    }

    @After
    public void signOut() {
        LeUserUtils.INSTANCE.logout();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */

    public static String text(Activity screen, int id) {
        // Fails with an exception if the id is missing from the screen or is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Activity open(Class<? extends Activity> type, String did) {
        // The talent id is passed as the did extra, the key both the talent page and the report
        // screen are opened with here; setup() creates, starts and resumes the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("did", did);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Rows of the table whose key field points to the given object, e.g. Report rows whose user is
     * user13.
     */
    static List<JsonObject> rows(String table, String key, String className, String id) throws Exception {
        JsonObject where = new JsonObject();
        where.add(key, Store.pointer(className, id));
        return StandIn.server().store().find(table, where);
    }

    /**
     * In Followee rows the followee field holds the follower and user holds the one followed, so
     * follow("user02", "user12") is user02 following user12; no such row gives null.
     */
    static JsonObject follow(String follower, String followed) throws Exception {
        JsonObject where = new JsonObject();
        where.add("followee", Store.pointer("_User", follower));
        where.add("user", Store.pointer("_User", followed));
        return StandIn.server().store().first("Followee", where);
    }

    @Test
    public void profileShowsTheTalentAndFollowingTogglesTheRowAndTheFansCount() throws Exception {
        StandIn.signIn("13800000002");
        Activity page = open(GuideDetailActivity.class, "user12");
        until(() -> text(page, R.id.activity_detail_item_tale_name).equals("周一鸣"));
        // The fans count is read when the page opens, so the page is opened again after each
        // toggle to see 1 and then 0.
        until(() -> text(page, R.id.activity_detail_item_tale_vermicelli_count).equals("0"));
        TextView follow = page.findViewById(R.id.activity_detail_item_tale_guanzhu);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        until(() -> follow.getText().toString().equals("已关注"));
        // The follow must exist as a row in the store, not only as the button's label.
        assertNotNull(follow("user02", "user12"));
        Activity again = open(GuideDetailActivity.class, "user12");
        until(() -> text(again, R.id.activity_detail_item_tale_vermicelli_count).equals("1"));
        TextView followAgain = again.findViewById(R.id.activity_detail_item_tale_guanzhu);
        until(() -> followAgain.getText().toString().equals("已关注"));

        followAgain.performClick();
        until(() -> followAgain.getText().toString().equals("关注"));
        // Unfollowing deletes the row, and a third open shows the fans count back at 0.
        assertNull(follow("user02", "user12"));
        Activity third = open(GuideDetailActivity.class, "user12");
        until(() -> text(third, R.id.activity_detail_item_tale_name).equals("周一鸣"));
        until(() -> text(third, R.id.activity_detail_item_tale_vermicelli_count).equals("0"));
    }

    @Test
    public void addToCartRaisesTheCartRowOfTheTalentsProgramme() throws Exception {
        StandIn.signIn("13800000002");
        Activity page = open(GuideDetailActivity.class, "user14");
        until(() -> text(page, R.id.activity_detail_item_tale_name).equals("陈大乐"));
        // Each click adds one unit of the talent's programme; two clicks must leave one Cart row
        // for p14 with number 2, not two rows.
        page.findViewById(R.id.activity_detail_shopping_cat).performClick();
        until(() -> "成功将一张星际演出券加入购物舱".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.activity_detail_shopping_cat).performClick();
        // The store is read inside until because the second add is asynchronous; a store failure
        // becomes an AssertionError, as the lambda cannot throw checked exceptions.
        until(() -> {
            try {
                List<JsonObject> carts = rows("Cart", "user", "_User", "user02");
                return carts.size() == 1 && carts.get(0).get("number").getAsInt() == 2
                        && "p14".equals(carts.get(0).getAsJsonObject("program").get("_id").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void signedOutFollowChatOrderCartAndReportGoToLogin() throws Exception {
        Activity page = open(GuideDetailActivity.class, "user13");
        until(() -> text(page, R.id.activity_detail_item_tale_name).equals("苏晴"));
        // Follow, chat, pay now and cart must each send a signed-out user to login; the next
        // started activity is taken after each click, so each click must start one.
        for (int gated : new int[]{R.id.activity_detail_item_tale_guanzhu, R.id.guide_detail_sixing_layout,
                R.id.activity_detail_now_pay, R.id.activity_shop_cat}) {
            page.findViewById(gated).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }

        Activity report = open(TipOffActivity.class, "user13");
        ((EditText) report.findViewById(R.id.activity_tip_off_edit_view)).setText("冒用他人照片");
        // The report screen checks sign-in too: a filled-in report goes to login and writes no
        // Report row.
        report.findViewById(R.id.activity_tip_off_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rows("Report", "user", "_User", "user13").isEmpty());
    }

    @Test
    public void aReportNeedsAReasonOrContentAndIsSaved() throws Exception {
        StandIn.signIn("13800000001");
        Activity report = open(TipOffActivity.class, "user15");
        // With no option picked and no text, submitting only toasts and saves nothing.
        report.findViewById(R.id.activity_tip_off_button).performClick();
        assertEquals("请选择举报的选项或者填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("Report", "user", "_User", "user15").isEmpty());

        ((EditText) report.findViewById(R.id.activity_tip_off_edit_view)).setText("冒用他人照片");
        // Text alone is enough; the screen finishes and a single Report row holds the text.
        report.findViewById(R.id.activity_tip_off_button).performClick();
        until(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = rows("Report", "user", "_User", "user15");
        assertEquals(1, saved.size());
        assertEquals("冒用他人照片", saved.get(0).get("content").getAsString());
        // Text without a picked option is saved with type -1.
        assertEquals(-1, saved.get(0).get("type").getAsInt());
    }
    @Test
    public void honoursListTheMedalsOfTheTalent() throws Exception {
        Activity page = open(GuideDetailActivity.class, "user11");
        until(() -> text(page, R.id.activity_detail_item_tale_name).equals("林小柒"));
        // the profile shows the medals the talent got, one picture each
        until(() -> ((ViewGroup) page.findViewById(R.id.activity_detail_honnor_tablayout)).getChildCount() == 2);
        page.findViewById(R.id.activity_detail_honnor_more_layout).performClick(); // 更多荣誉
        // The started intent is replayed to build the honours screen for the same talent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HonnorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("user11", started.getStringExtra("did"));
        Activity honours = Robolectric.buildActivity(HonnorActivity.class, started).setup().get();
        View root = honours.getWindow().getDecorView();
        until(() -> !BuyAndPayTest.all(root, R.id.tale_honnor_text).isEmpty());
        List<String> titles = new ArrayList<>();
        for (View title : BuyAndPayTest.all(root, R.id.tale_honnor_text)) {
            titles.add(((TextView) title).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("人气之星") && titles.contains("好评达人"));

        // a medal's detail tells the day the talent got it (the seed's UserMedal row)
        for (View medal : BuyAndPayTest.all(root, R.id.tale_layout)) {
            if ("人气之星".equals(((TextView) medal.findViewById(R.id.tale_honnor_text)).getText().toString())) {
                medal.performClick();
            }
        }
        // shownDialog returns the dialog that holds the get-time view.
        Dialog detail = StandIn.shownDialog(R.id.honor_get_time);
        // The timestamp is formatted with the JVM's default time zone, so the expected day follows
        // the zone the test runs in.
        String got = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1704067200000L)) + "获得";
        assertEquals(got, ((TextView) detail.findViewById(R.id.honor_get_time)).getText().toString());
    }

    @Test
    public void reviewsShowPagesOfTwenty() throws Exception {
        // Twenty-five extra reviews of user12 make more than one page: the first load shows 20 and
        // pulling up must bring the rest.
        for (int i = 0; i < 25; i++) {
            JsonObject comment = new JsonObject();
            comment.add("parentUser", Store.pointer("_User", "user12"));
            comment.add("user", Store.pointer("_User", "user01"));
            comment.addProperty("content", "评价" + i);
            comment.addProperty("star", 5);
            StandIn.server().store().create("OrderComments", comment);
        }
        Activity page = open(GuideDetailActivity.class, "user12");
        ListView reviews = page.findViewById(R.id.widget_le_refresh_list_view);
        until(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 20);
        // all counts every review of user12 in the store, seeded ones plus the 25 added here, and
        // is what the list must hold after pulling up.
        int all = rows("OrderComments", "parentUser", "_User", "user12").size();
        reviews.setSelection(19); // the user scrolls to the end of the page, then pulls up
        // A layout pass applies the selection before the scroll, so the list sits at its end when
        // pullUp asks for the next page.
        reviews.measure(View.MeasureSpec.makeMeasureSpec(reviews.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(reviews.getHeight(), View.MeasureSpec.EXACTLY));
        reviews.layout(reviews.getLeft(), reviews.getTop(), reviews.getRight(), reviews.getBottom());
        reviews.scrollListBy(reviews.getHeight());
        MoneyScreensTest.pullUp(reviews);
        until(() -> reviews.getAdapter().getCount() == all);
    }

    @Test
    public void shareHandsTheTalentPageToWeChatChatAndMoments() throws Exception {
        Activity page = open(GuideDetailActivity.class, "user15");
        until(() -> !text(page, R.id.activity_detail_item_tale_name).isEmpty());
        List<BaseReq> sent = null;
        // The share handler is the page's GuideDetailTopHolder, found among the page's event
        // subscribers; sentToWeChat hooks it so the requests it sends are collected in sent.
        for (ISubscriber holder : EventManager.getDefault().getObservers(page)) {
            if (holder instanceof GuideDetailTopHolder) {
                sent = StandIn.sentToWeChat(holder);
            }
        }
        page.findViewById(R.id.activity_right_fenxiang).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.dialog_share_weixin).performClick();
        share.findViewById(R.id.dialog_share_friend_quan).performClick();

        // One request per tap, in tap order: chat (session) first, then moments (timeline).
        assertEquals(2, sent.size());
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        for (int i = 0; i < 2; i++) {
            SendMessageToWX.Req request = (SendMessageToWX.Req) sent.get(i);
            assertEquals(scenes[i], request.scene);
            assertEquals("达人才艺，限时专递！", request.message.title);
            // Both link to the talent's detail page by the talent's id.
            assertTrue(((WXWebpageObject) request.message.mediaObject).webpageUrl.endsWith("detail?id=user15"));
        }
    }

    @Test
    public void morePhotosShowsTheTalentsApprovedPhotosReadOnly() throws Exception {
        Activity page = open(GuideDetailActivity.class, "user12");
        until(() -> text(page, R.id.activity_detail_item_tale_name).equals("周一鸣"));
        page.findViewById(R.id.activity_detail_photo_more_layout).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(MyPhotosActivity.class, started).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_photos);
        until(() -> grid.getAdapter().getItemCount() == 1); // al122 of user12 is not approved
        // The read-only album hides photorelayout.
        assertEquals(View.GONE, album.findViewById(R.id.photorelayout).getVisibility());
        // A fixed-size layout pass gives the grid a view holder at position 0 to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer takes its photos from PickerHelper's shared selected list, not from the
        // intent; the one approved photo is the a2.png file.
        assertTrue(PickerHelper.getPickerHelper().getmPagerSelectedList().get(0).getPath().endsWith("files/a2.png"));
        Activity pager = Robolectric.buildActivity(PhotoPagerActivity.class, viewer).setup().get();
        assertEquals("1 / 1", text(pager, R.id.tv_title));
    }

    @Test
    public void programmeTabShowsTheTalentsProgramme() throws Exception {
        Activity page = open(GuideDetailActivity.class, "user13");
        ((ViewPager) page.findViewById(R.id.activity_detail_main_view_pager_model)).setCurrentItem(1);
        // Switching the pager to page 1 shows the programme tab, whose texts load after the
        // switch, hence the wait.
        until(() -> text(page, R.id.guide_tale_detail_star_text).equals("一支编排好的群舞或独舞"));
        assertEquals("舞蹈", text(page, R.id.guide_tale_detail_text_album));
    }
}
