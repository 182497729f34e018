package cn.ixrario.com.youle.detail;

import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.honnor.HonnorActivity;
import cn.ixrario.com.youle.payorder.BuyAndPayTest;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.login.LoginActivity;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.tipoff.TipOffActivity;
import standin.server.Store;

/**
 * The talent page (C1-C4) and the report screen (C9) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentPageTest {

    @Before
    public void signedOut() {
        LeUserUtils.INSTANCE.logout();
    }

    @After
    public void signOut() {
        LeUserUtils.INSTANCE.logout();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Activity open(Class<? extends Activity> type, String did) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("did", did);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<JsonObject> rows(String table, String key, String className, String id) throws Exception {
        JsonObject where = new JsonObject();
        where.add(key, Store.pointer(className, id));
        return StandIn.server().store().find(table, where);
    }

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
        until(() -> text(page, R.id.activity_detail_item_tale_vermicelli_count).equals("0"));
        TextView follow = page.findViewById(R.id.activity_detail_item_tale_guanzhu);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        until(() -> follow.getText().toString().equals("已关注"));
        assertNotNull(follow("user02", "user12"));
        Activity again = open(GuideDetailActivity.class, "user12");
        until(() -> text(again, R.id.activity_detail_item_tale_vermicelli_count).equals("1"));
        TextView followAgain = again.findViewById(R.id.activity_detail_item_tale_guanzhu);
        until(() -> followAgain.getText().toString().equals("已关注"));

        followAgain.performClick();
        until(() -> followAgain.getText().toString().equals("关注"));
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
        page.findViewById(R.id.activity_detail_shopping_cat).performClick();
        until(() -> "成功将一张星际演出券加入购物舱".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.activity_detail_shopping_cat).performClick();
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
    public void signedOutFollowAndReportGoToLogin() throws Exception {
        Activity page = open(GuideDetailActivity.class, "user13");
        until(() -> text(page, R.id.activity_detail_item_tale_name).equals("苏晴"));
        page.findViewById(R.id.activity_detail_item_tale_guanzhu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Activity report = open(TipOffActivity.class, "user13");
        ((EditText) report.findViewById(R.id.activity_tip_off_edit_view)).setText("冒用他人照片");
        report.findViewById(R.id.activity_tip_off_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rows("Report", "user", "_User", "user13").isEmpty());
    }

    @Test
    public void aReportNeedsAReasonOrContentAndIsSaved() throws Exception {
        StandIn.signIn("13800000001");
        Activity report = open(TipOffActivity.class, "user15");
        report.findViewById(R.id.activity_tip_off_button).performClick();
        assertEquals("请选择举报的选项或者填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("Report", "user", "_User", "user15").isEmpty());

        ((EditText) report.findViewById(R.id.activity_tip_off_edit_view)).setText("冒用他人照片");
        report.findViewById(R.id.activity_tip_off_button).performClick();
        until(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = rows("Report", "user", "_User", "user15");
        assertEquals(1, saved.size());
        assertEquals("冒用他人照片", saved.get(0).get("content").getAsString());
        assertEquals(-1, saved.get(0).get("type").getAsInt());
    }
    @Test
    public void honoursListTheMedalsOfTheTalent() throws Exception {
        Activity honours = open(HonnorActivity.class, "user11");
        View root = honours.getWindow().getDecorView();
        until(() -> !BuyAndPayTest.all(root, R.id.tale_honnor_text).isEmpty());
        List<String> titles = new ArrayList<>();
        for (View title : BuyAndPayTest.all(root, R.id.tale_honnor_text)) {
            titles.add(((TextView) title).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("人气之星") && titles.contains("好评达人"));
    }

    @Test
    public void reviewsShowTheFirstPageOfTwenty() throws Exception {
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
    }
}
