/*
 * Chat screen for one contact. onViewCreated reads the contact's ids and names from the arguments,
 * wires up the message list, input box and gift grid, registers with WeChat and the event bus, and
 * loads the stored conversation. Sending text builds a message, lets the helper add attributes,
 * sends it and reloads the whole list from the conversation. Picking a gift opens a pay dialog,
 * places an order through a cloud function and starts WeChat Pay. The gift waits in payingGift
 * until a pay event on the main thread either sends it as a text message or drops it.
 */
package cn.ixrario.com.youle.im.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.im.utils.EaseUserUtils;
import cn.ixrario.com.youle.im.widget.chatrow.EaseCustomChatRowProvider;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.message.bean.LeGift;
import cn.ixrario.com.youle.message.dialog.GiftsBuilder;
import cn.ixrario.com.youle.message.dialog.GiftsHelper;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;
import cn.ixrario.com.youle.wexin.WeiXinManager;

import com.blankj.utilcode.util.ToastUtils;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.callback.JBCloudCallback;
import com.javabaas.javasdk.cloud.JBCloud;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天页：消息列表、输入框和发送、礼物列表。
 * 参数（Arguments）：userId 对方环信id，hxnickname，hximageurl，did 对方用户id，isDaRen。
 * 选中礼物后弹出礼物支付框，下单并调起微信支付；支付成功后在会话里发出礼物消息。
 */
public class EaseChatFragment extends Fragment {

    /**
     * Optional host callbacks; every use checks for null, so the screen works without them. Set it
     * before onViewCreated so that onSetCustomChatRowProvider gets called.
     */
    private EaseChatFragmentHelper chatFragmentHelper;
    /**
     * Chat id of the other side, used to create messages, load the conversation and show their
     * avatar.
     */
    private String toChatUsername;
    /**
     * User id of the other side, distinct from the chat id, sent as the receiving user when a gift
     * is ordered.
     */
    private String did;
    /**
     * Snapshot of the conversation, cleared and refilled by refreshMessages; the message adapter
     * and the click handlers both index into it.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private final List<LeGift> giftlistBeans = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private BaseAdapter giftAdapter;
    private ListView messageListView;
    private GridView giftGridView;
    private EditText inputView;
    private WeiXinManager weiXinManager;
    /** 已下单、等待支付结果的礼物 */
    private LeGift payingGift;

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /**
     * Can be called before the view exists; the list is kept, and the grid shows it once its
     * adapter is created.
     */
    public void setGiftlistBeans(List<LeGift> gifts) {
        giftlistBeans.clear();
        if (gifts != null) {
            giftlistBeans.addAll(gifts);
        }
        if (giftAdapter != null) {
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        toChatUsername = args.getString("userId");
        did = args.getString("did");
        // 对方资料没有缓存时到服务器查询
        EaseUserUtils.INSTANCE.fetchUserInfoIfNecessary(toChatUsername);
        TextView title = view.findViewById(R.id.chat_title);
        String nickname = args.getString("hxnickname");
        // When no nickname is passed, the title is filled from the cached profile for the chat id.
        if (TextUtils.isEmpty(nickname)) {
            EaseUserUtils.INSTANCE.setUserNick(toChatUsername, title);
        } else {
            title.setText(nickname);
        }
        view.findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        messageListView = view.findViewById(R.id.message_list);
        messageAdapter = new MessageAdapter();
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(messages.get(position));
                }
            }
        });
        messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
                }
                // Always consumes the long press, even without a helper, so no click follows it.
                return true;
            }
        });

        inputView = view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                // Text is sent only if it is not blank after trimming, but the untrimmed text is
                // what goes out; the box is cleared only after sending.
                if (!TextUtils.isEmpty(text.trim())) {
                    sendTextMessage(text);
                    inputView.setText("");
                }
            }
        });

        giftGridView = view.findViewById(R.id.gift_grid);
        giftAdapter = new GiftAdapter();
        giftGridView.setAdapter(giftAdapter);
        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                showGiftDialog(giftlistBeans.get(position));
            }
        });
        view.findViewById(R.id.btn_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift button only toggles the grid between shown and gone.
                giftGridView.setVisibility(giftGridView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The returned provider is not used here; the call only gives the helper its hook.
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetCustomChatRowProvider();
        }
        // Both the WeChat and event-bus registrations are undone in onDestroyView, in reverse
        // order.
        weiXinManager = new WeiXinManager();
        weiXinManager.registerApp(getContext());
        EventUtils.register(this);
        // Runs last, after messageAdapter and messageListView exist, because refreshMessages uses
        // both.
        refreshMessages();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops pay events from reaching a fragment whose views are gone.
        EventUtils.unregister(this);
        weiXinManager.unRegisterApp();
        super.onDestroyView();
    }

    /**
     * 发送文字消息：先交给helper设置扩展属性，发出后刷新列表
     */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    private void refreshMessages() {
        // Rebuilds the whole list each time instead of appending, so it always mirrors the
        // conversation's loaded messages.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        // With no conversation yet, the list stays empty.
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        messageAdapter.notifyDataSetChanged();
        // Scrolls to the last message; with three messages that is index 2.
        messageListView.setSelection(messages.size() - 1);
    }

    private void showGiftDialog(final LeGift gift) {
        // The price falls back to 0 when the gift has none, and the dialog's pay action calls
        // payGift with this gift.
        GNormalDialog.onCreateBuiler(new GiftsBuilder(getContext()))
                .setGiftsImg(gift.getImage())
                .setGiftsId(gift.getObjectId())
                .setGiftsPrice(gift.getPrice() == null ? 0 : gift.getPrice())
                .setGiftsListener(new GiftsHelper.GiftsListener() {
                    @Override
                    public void giftsPay() {
                        payGift(gift);
                    }
                })
                .setHelperClass(GiftsHelper.class)
                .setThemeStyleResId(R.style.dialog_style)
                .build()
                .show();
    }

    /**
     * 礼物下单（placeGiftOrder，收礼人为对方），用返回的参数调起微信支付
     */
    private void payGift(final LeGift gift) {
        Map<String, Object> params = new HashMap<>();
        params.put("giftId", gift.getObjectId());
        // did, not the chat id, is sent to the server as the receiving user.
        params.put("userId", did);
        JBCloud.cloudInBackground("placeGiftOrder", params, null, new JBCloudCallback() {
            @Override
            public void done(boolean success, Map<String, Object> data, JBException e) {
                // The reply can arrive after the fragment has left its activity; in that case
                // nothing happens, so no payment starts from a screen that is gone.
                if (!isAdded()) {
                    return;
                }
                if (success) {
                    // Remembered before payment starts so that onPayEvent knows which gift to
                    // announce; a second order placed before a result replaces it.
                    payingGift = gift;
                    // GuidePayModel turns the reply map into WeChat pay parameters.
                    weiXinManager.sendPay(GuidePayModel.Companion.convertModel(data));
                } else {
                    ToastUtils.showShort("创建订单失败");
                }
            }
        });
    }

    /**
     * 微信支付成功（1006）后发出礼物消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(Event event) {
        // The gift is cleared before sending, so a repeated success event finds null and nothing
        // is sent twice. Codes 1007 and 1008 only drop the pending gift.
        if (event.getCode() == 1006 && payingGift != null) {
            LeGift gift = payingGift;
            payingGift = null;
            sendTextMessage("[礼物]" + gift.getName());
        } else if (event.getCode() == 1007 || event.getCode() == 1008) {
            payingGift = null;
        }
    }

    /**
     * 返回：关闭聊天页
     */
    public void onBackPressed() {
        // Finishing the activity closes the chat; nothing happens once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Each row shows the text body and one avatar, placed at the end for your own messages and at
     * the start for the contact's.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, since the list is rebuilt on every refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
            final EMMessage message = getItem(position);
            final String from = message.getFrom();
            // A message counts as your own when its sender equals the logged-in chat user.
            boolean mine = TextUtils.equals(from, EMClient.getInstance().getCurrentUser());
            ((LinearLayout) view).setGravity(mine ? Gravity.END : Gravity.START);
            ImageView left = view.findViewById(R.id.iv_avatar_left);
            ImageView right = view.findViewById(R.id.iv_avatar_right);
            // Both avatars' visibility is set on every bind, because a recycled row may last have
            // shown the other side.
            left.setVisibility(mine ? View.GONE : View.VISIBLE);
            right.setVisibility(mine ? View.VISIBLE : View.GONE);
            if (mine) {
                // Your own avatar comes from the app's user record; the contact's comes from the
                // cache for the chat id.
                GlideApp.with(getContext()).load(LeUserUtils.INSTANCE.getUserAvatarUrl()).placeholder(R.drawable.default_man).into(right);
            } else {
                EaseUserUtils.INSTANCE.setUserAvatar(getContext(), toChatUsername, left);
            }
            (mine ? right : left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(from);
                    }
                }
            });
            ((TextView) view.findViewById(R.id.tv_chatcontent)).setText(message.getBody().getMessage());
            return view;
        }
    }

    /**
     * Gift grid cells, each showing an image with a placeholder, the gift's name and its price
     * after a ¥ sign.
     */
    private class GiftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return giftlistBeans.size();
        }

        @Override
        public LeGift getItem(int position) {
            return giftlistBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_gift, parent, false);
            LeGift gift = getItem(position);
            GlideApp.with(getContext()).load(gift.getImage()).placeholder(R.drawable.banbantan)
                    .into((ImageView) view.findViewById(R.id.gift_img));
            ((TextView) view.findViewById(R.id.gift_name)).setText(gift.getName());
            ((TextView) view.findViewById(R.id.gift_price)).setText("¥" + gift.getPrice());
            return view;
        }
    }

    /**
     * 聊天页的回调，由宿主Activity实现
     */
    public interface EaseChatFragmentHelper {
        /** 发送前设置消息的扩展属性 */
        void onSetMessageAttributes(EMMessage message);

        /** 进入会话详情 */
        void onEnterToChatDetails();

        /**
         * Receives the sender id of the message whose avatar was tapped.
         */
        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** @return true 表示已处理 */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * Called on a long press; the list consumes the press whatever the helper does.
         */
        void onMessageBubbleLongClick(EMMessage message);

        /** @return true 表示已处理 */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** @return 自定义消息行，null 表示没有 */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
