/*
 * Conversation list screen built on EaseConversationListFragment. It adds a connection error
 * banner, opens a chat when a row is tapped, and deletes a conversation on long press after a
 * confirmation dialog. For a tap, the nickname, avatar URL and extra id are looked up locally by
 * conversation id and passed to the chat screen. The delete dialog is built once and reused, and
 * deletePosition tells it which row to act on.
 */
package cn.ixrario.com.youle.lemain.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogBuilder;
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogHelper;
import cn.ixrario.com.youle.im.activity.ChatActivity;
import cn.ixrario.com.youle.im.model.EaseDingMessageHelper;
import cn.ixrario.com.youle.im.ui.EaseConversationListFragment;
import cn.ixrario.com.youle.login.LocalSPUserInfoManager;

import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.NetUtils;

public class MessageFragment extends EaseConversationListFragment{


    public TextView errorText;
    /**
     * Built on the first long press and reused for every later one.
     */
    public Dialog dDialog;
    // 长按选中、待删除的会话位置
    private int deletePosition;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView() {
        super.initView();
        //子类可以在这里初始化以及操作数据
        View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        // The error view is inflated once and added to errorItemContainer.
        // onConnectionDisconnected later shows or hides that container and sets this text.
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
        errorItemContainer.addView(errorView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped conversation's id is the key for every local lookup below, so a
                // conversation with no stored profile still opens with whatever those lookups
                // return.
                EMConversation conversation = conversationListView.getItem(position);
                String conversationId = conversation.conversationId();

                String nickName = LocalSPUserInfoManager.getInstance().getNickNameById(conversationId);
                String headUrl = LocalSPUserInfoManager.getInstance().getHXImgUrlById(conversationId);
                String hxDid = LocalSPUserInfoManager.getInstance().getHXDidById(conversationId);


                ChatActivity.Companion.intoChat(getContext(),conversationId,nickName,headUrl,hxDid);
            }
        });

        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                if (dDialog==null){
                    // The OK listener reads deletePosition when it is clicked instead of capturing
                    // position, because the dialog is built only once. The assignment after this
                    // block updates the field on each long press so the same dialog deletes the
                    // row that was last pressed.
                    dDialog = GNormalDialog.onCreateBuiler(new CancleDialogBuilder(getContext()))
                            .setContentText("您确定要删除这条记录么？")
                            .setHelperClass(CancleDialogHelper.class)
                            .setThemeStyleResId(R.style.dialog_style)
                            .setOkViewListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dDialog.dismiss();
                                    EMConversation toBeDeleteCons = conversationListView.getItem(deletePosition);
                                    // Passing true to deleteConversation also removes the
                                    // conversation's messages. The matching EaseDingMessageHelper
                                    // data is deleted right after.
                                    EMClient.getInstance().chatManager().deleteConversation(toBeDeleteCons.conversationId(), true);
                                    EaseDingMessageHelper.get().delete(toBeDeleteCons);
                                    // Reloads the list so the deleted row disappears.
                                    refresh();
                                }
                            })
                            .build();
                }

                // Set before show so the reused dialog acts on this row.
                deletePosition = position;
                dDialog.show();

                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        // The banner shows only for a logged-in user. Its text tells apart having no network from
        // failing to reach the chat server. For a logged-out user the banner is hidden.
        if (TAppConfig.getInstance().isLogin()){
            errorItemContainer.setVisibility(View.VISIBLE);
            if (NetUtils.hasNetwork(getActivity())) {
                errorText.setText(R.string.can_not_connect_chat_server_connection);
            } else {
                errorText.setText(R.string.the_current_network);
            }
        }else {
            errorItemContainer.setVisibility(View.GONE);
        }
    }
}
