/*
 * ListView of chat conversations, newest first. It owns one list, which both the adapter and the
 * outer getItem read. refresh() rebuilds that list from the chat client, keeps only conversations
 * that have a last message, sorts them by that message's time and notifies the adapter. Each row
 * shows the nickname, avatar, last message text and its time.
 */
package cn.ixrario.com.youle.im.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.im.utils.EaseUserUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表：头像、昵称、最后一条消息和时间，最新的会话在最上面
 */
public class EaseConversationList extends ListView {

    /**
     * Holds a snapshot taken at the last refresh(), not a live view of the client. It stays empty
     * until refresh() is first called.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    /**
     * Only the XML-inflation constructor exists. The adapter is attached once here, and later
     * refreshes just notify it.
     */
    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * Reads the same snapshot the adapter uses. A position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    /**
     * 重新读取聊天客户端里有消息的会话
     */
    public void refresh() {
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are left out. This is needed because both the
            // comparator and getView dereference getLastMessage() without a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // The arguments are reversed (b before a), so the order is descending: a
                // conversation whose last message time is 200 sorts above one at 100.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids change whenever the order changes after a
            // refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one. Every field below is set
            // again, so no old values remain.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            EMConversation conversation = getItem(position);
            String username = conversation.conversationId();
            // 没有缓存资料的会话对象到服务器查询一次
            EaseUserUtils.INSTANCE.fetchUserInfoIfNecessary(username);
            // Nickname and avatar are looked up by the conversation id, which is used here as the
            // user name.
            EaseUserUtils.INSTANCE.setUserNick(username, (TextView) view.findViewById(R.id.name));
            EaseUserUtils.INSTANCE.setUserAvatar(getContext(), username, (ImageView) view.findViewById(R.id.avatar));
            EMMessage last = conversation.getLastMessage();
            ((TextView) view.findViewById(R.id.message)).setText(last.getBody().getMessage());
            ((TextView) view.findViewById(R.id.time)).setText(DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
            return view;
        }
    }
}
