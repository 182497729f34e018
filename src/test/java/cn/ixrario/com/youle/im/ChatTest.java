/*
 * Exercises the IM side of the app: the Messages tab's conversation list, sending text in
 * ChatActivity, the rules in ChatActivity.Companion for which chats may be opened, and buying a
 * gift inside a chat. Every test starts signed in as 13800000001 with a fresh MainActivity, then
 * checks results in EMClient's conversations, the screens' adapters and the StandIn server's rows.
 * A chat is opened by calling into ChatActivity from main and then building ChatActivity from the
 * intent main recorded; idle() drains the main looper and sleeps, so polling loops give
 * asynchronous callbacks time to arrive.
 */
package cn.ixrario.com.youle.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.im.activity.ChatActivity;
import cn.ixrario.com.youle.im.ui.EaseChatFragment;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.login.LocalSPUserInfoManager;
import cn.ixrario.com.youle.net.NetworkHelper;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.wxapi.WeChatCallbacksTest;
import cn.ixrario.com.youle.wxapi.WXPayEntryActivity;
import standin.server.StandInServer;

/**
 * The Messages tab and the chat: conversations listed with the peer's cached profile, a chat opened from
 * a talent or a conversation, text sent into the conversation, gifts from the Gift table.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Built anew in signIn before each test; chats are started from it so that its shadow records
     * their intents.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Logging out of the IM client first keeps a session left by an earlier test from carrying
        // over.
        EMClient.getInstance().logout(true);
        // The user signed in on the StandIn server becomes the app's current user before initUser
        // runs.
        LeUserUtils.INSTANCE.updateUser(StandIn.signIn("13800000001"));
        // the app's start signs the user in to the IM
        LeUserUtils.INSTANCE.initUser(RuntimeEnvironment.getApplication());
        main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void messagesTabListsConversationsOpensAndDeletesThem() throws Exception {
        // A message is sent first, so that a conversation with user12 exists to be listed.
        Activity chat = openChat("user12", "周一鸣", "");
        send(chat, "明天见");

        main.findViewById(R.id.main_tab_message).performClick();
        idle();
        ListView list = main.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter; it shows the nickname given when the chat was
        // opened, not the id.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        assertEquals("周一鸣", name.getText().toString());

        // A null view still reaches the item click listener, which must start a chat carrying
        // user12 as both userId and did.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("user12", opened.getStringExtra("userId"));
        assertEquals("周一鸣", opened.getStringExtra("hxnickname"));
        assertEquals("user12", opened.getStringExtra("did"));

        // A long press asks for confirmation in a dialog; OK removes the row and deletes the
        // conversation from the IM client.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertNull(EMClient.getInstance().chatManager().getConversation("user12"));
    }

    @Test
    public void aSentMessageIsListedInItsConversationWithTheLatestTextAndThePeerIsFetched() throws Exception {
        Activity chat = openChat("user11", "林小柒", "");
        send(chat, "你好");
        send(chat, "周六有空吗？");

        // Both messages sit in the one conversation keyed by the peer's id, and the sender is the
        // signed-in user01.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("user11");
        assertEquals(2, conversation.getAllMsgCount());
        assertEquals("周六有空吗？", conversation.getLastMessage().getBody().getMessage());
        assertEquals("user01", conversation.getLastMessage().getFrom());
        ListView messages = chat.findViewById(R.id.message_list);
        assertEquals(2, messages.getAdapter().getCount());
        // the peer's avatar was not cached: its profile is fetched from the server
        AtomicReference<String> avatar = new AtomicReference<>();
        // An empty string from the cache counts as not fetched yet; the loop polls for up to 200
        // rounds of about 25 ms.
        for (int i = 0; i < 200 && avatar.get() == null; i++) {
            idle();
            String url = LocalSPUserInfoManager.getInstance().getHXImgUrlById("user11");
            avatar.set(url.isEmpty() ? null : url);
        }
        // The cached url is the assertion message, so a mismatch shows what was stored.
        assertTrue(avatar.get(), avatar.get().endsWith("files/a1.png"));
    }

    @Test
    public void aChatWithYourselfIsRefusedAndEnterIntoOpensOnlyTheAdmin() throws Exception {
        AtomicReference<LeUser> me = new AtomicReference<>();
        // The callback fills the reference, and StandIn.await hands its user to intoChat.
        NetworkHelper.INSTANCE.findUserById("user01", (success, user) -> me.set(user));
        // user01 is the signed-in user, so no chat starts and a toast is shown instead.
        ChatActivity.Companion.intoChat(main, StandIn.await(me));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());

        // With the signed-in id in the second position, or user11 in every position, nothing
        // starts; only the admin call with empty other arguments opens a chat.
        ChatActivity.Companion.enterInto(main, "someone", "user01", "");
        assertNull(shadowOf(main).getNextStartedActivity());
        ChatActivity.Companion.enterInto(main, "user11", "user11", "user11");
        assertNull(shadowOf(main).getNextStartedActivity());
        ChatActivity.Companion.enterInto(main, "admin", "", "");
        assertEquals("admin", shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void aGiftChosenInChatIsOrderedUnpaidAndSentOnlyOnceWeChatPays() throws Exception {
        AtomicReference<LeUser> talent = new AtomicReference<>();
        NetworkHelper.INSTANCE.findUserById("user13", (success, user) -> talent.set(user));
        ChatActivity.Companion.intoChat(main, StandIn.await(talent));
        // The intent recorded by intoChat builds the talent's chat screen.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView gifts = chat.findViewById(R.id.gift_grid);
        // The grid fills asynchronously from the server's Gift table, so it is polled before its
        // count is checked.
        for (int i = 0; i < 200 && gifts.getAdapter().getCount() == 0; i++) {
            idle();
        }
        assertEquals(4, gifts.getAdapter().getCount());
        chat.findViewById(R.id.btn_gift).performClick();
        // Position 1 is the gift bought below, priced at 10.
        TextView second = gifts.getAdapter().getView(1, null, gifts).findViewById(R.id.gift_name);
        assertEquals("鲜花", second.getText().toString());

        gifts.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("¥10", ((TextView) dialog.findViewById(R.id.giftsprice)).getText().toString());
        // Orders are counted before buying, so the loop below can spot the new row.
        int orders = StandIn.server().store().rows("Order").size();
        // the chat holds the gift once the order's answer has come, and then waits for WeChat's payment
        Field paying = EaseChatFragment.class.getDeclaredField("payingGift");
        paying.setAccessible(true);
        Fragment fragment = ((ChatActivity) chat).getSupportFragmentManager().findFragmentById(R.id.container);
        dialog.findViewById(R.id.giftstbn).performClick();
        // Waits for both the new Order row and a non-null payingGift, for up to 200 rounds.
        for (int i = 0; i < 200 && (StandIn.server().store().rows("Order").size() == orders || paying.get(fragment) == null); i++) {
            idle();
        }
        List<com.google.gson.JsonObject> all = StandIn.server().store().rows("Order");
        // The newest order is the last row.
        com.google.gson.JsonObject order = all.get(all.size() - 1);
        // The values are compared as the server stored them; price 10 matches the dialog's ¥10.
        assertEquals(3, order.get("type").getAsInt());
        assertEquals(1, order.get("payStatus").getAsInt());
        assertEquals(10, order.get("price").getAsInt());
        assertEquals("user13", order.getAsJsonObject("talentUser").get("_id").getAsString());
        idle();
        // Nothing has been sent before payment, so no conversation with user13 exists yet.
        assertNull(EMClient.getInstance().chatManager().getConversation("user13"));

        // WeChat answers the payment (only a test does): the gift goes into the chat
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // Building WXPayEntryActivity with setup() delivers the successful response from the
        // intent that fromWeChat wraps it in; only then does the held gift go out as a text
        // message.
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatCallbacksTest.fromWeChat(5, paid)).setup();
        assertEquals("[礼物]鲜花", EMClient.getInstance().chatManager().getConversation("user13").getLastMessage().getBody().getMessage());
    }

    private Activity openChat(String id, String nick, String avatar) {
        // The id is passed both as the peer and as the last argument, which the Messages test
        // later finds as the userId and did extras.
        ChatActivity.Companion.intoChat(main, id, nick, avatar, id);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        // The input is cleared once the message is sent, which shows the send went through.
        assertEquals("", ((TextView) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    /**
     * Runs pending main-looper tasks, then sleeps briefly so work on other threads can post its
     * results.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }
}
