/*
 * Shows the chat client's conversation list and refreshes it whenever the fragment becomes
 * visible. onViewCreated runs initView, which binds the error container, the list and its empty
 * view, and then setUpView, which does a first refresh. onResume and onHiddenChanged refresh only
 * while the fragment is shown. Each refresh reloads the list and then runs one of two protected
 * hooks, chosen by the client's login state, which subclasses can override.
 */
package cn.ixrario.com.youle.im.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.im.widget.EaseConversationList;

import com.hyphenate.chat.EMClient;

/**
 * 会话列表页：子类在initView里初始化，在setUpView里设置列表的点击；
 * 每次显示时刷新列表，聊天没有登录时调用onConnectionDisconnected。
 */
public class EaseConversationListFragment extends Fragment {

    /** 连接错误提示的容器，默认隐藏 */
    protected ViewGroup errorItemContainer;
    protected EaseConversationList conversationListView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setUpView();
    }

    /**
     * Called from onViewCreated, so getView() is already the inflated layout here. An override
     * must still set conversationListView, or refresh() does nothing.
     */
    public void initView() {
        View view = getView();
        errorItemContainer = view.findViewById(R.id.fl_error_item);
        conversationListView = view.findViewById(R.id.list);
        conversationListView.setEmptyView(view.findViewById(R.id.empty));
    }

    protected void setUpView() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume when its activity resumes. Skipping it here avoids
        // a reload that onHiddenChanged(false) will do anyway once the fragment is shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 刷新会话列表和连接状态
     */
    public void refresh() {
        // conversationListView is set only in initView, so a call that comes before the view
        // exists returns without touching the client.
        if (conversationListView == null) {
            return;
        }
        conversationListView.refresh();
        // The client's isLoggedInBefore check alone chooses the hook. The list is reloaded first
        // in both cases.
        if (EMClient.getInstance().isLoggedInBefore()) {
            onConnectionConnected();
        } else {
            onConnectionDisconnected();
        }
    }

    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    /**
     * Does nothing in this class. Being protected, a subclass can override it.
     */
    protected void onConnectionDisconnected() {
    }
}
