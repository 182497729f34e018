/*
 * Binds one followed user to a row and handles unfollowing from it. setData fills the avatar,
 * name, gender icon, level, age and signature, and resets the button to its followed state.
 * Tapping the button sends an unfollow request through DarenService. On a Y success flag the row
 * updates its button, shows a toast and asks the BackListener to drop the user; failures show the
 * error message.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.business.LeUtils;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.tview.roundimageview.RoundImageView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.bean.FocusDResponse;
import cn.ixrario.com.youle.daren.service.DarenService;
import cn.ixrario.com.youle.utils.ToastUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.holder.BaseHolder;

import retrofit2.Call;
import retrofit2.Response;

public class MyfocusListItemHolder extends BaseHolder<LeUser> implements View.OnClickListener {

    private RoundImageView user_img;
    private ImageView genderImg;
    private TextView user_name, user_lv, user_age, user_lab;
    private Button focusbtn;

    /**
     * Implemented by the list adapter to remove a user after a successful unfollow.
     */
    public interface BackListener {
        void remove(LeUser user);
    }

    private BackListener backListener;

    public MyfocusListItemHolder(View itemView) {
        super(itemView);
        user_img = (RoundImageView) itemView.findViewById(R.id.user_img);
        user_name = (TextView) itemView.findViewById(R.id.user_name);
        genderImg = (ImageView) itemView.findViewById(R.id.genderImg);
        user_age = (TextView) itemView.findViewById(R.id.user_age);
        user_lv = (TextView) itemView.findViewById(R.id.user_lv);
        user_lab = (TextView) itemView.findViewById(R.id.user_lab);
        focusbtn = (Button) itemView.findViewById(R.id.orderBtn);
        focusbtn.setOnClickListener(this);
    }


    @Override
    public void setData(LeUser data) {
        super.setData(data);
        // A null item leaves the views showing whatever was bound before.
        if (data != null) {
            GlideApp.with(getContext()).load(data.getAvatar()).placeholder(R.drawable.default_man).error(R.drawable.default_man).into(user_img);
            user_name.setText(data.getNickname());
            // Gender 2 gets the woman icon; every other value, including unknown ones, gets the
            // man icon.
            if (2 == data.getGender()) {
                genderImg.setImageResource(R.drawable.woman);
            } else {
                genderImg.setImageResource(R.drawable.man);
            }
            user_lv.setText("D" + LeUtils.INSTANCE.getUserLevel(data.getTalentPoints()) + "");
            // Reset on every bind, since a recycled row may still show the unfollowed state left
            // over from another user.
            focusbtn.setText("已关注");
            focusbtn.setBackgroundResource(R.drawable.common_tab_unfocus_bg);
            user_age.setText(LeUtils.INSTANCE.getAge(data.getBirthdate()) + "岁");
            user_lab.setText(data.getSignature());
        }
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the follow button's id is handled; clicks from any other view do nothing.
            case R.id.orderBtn:
                focusUn(getData().getObjectId());
                break;
        }
    }

    public void focusUn(String darenid) {

        // Captured before the request, so the response can tell whether this holder has since been
        // rebound to another user.
        final LeUser user = getData();
        Call<MResponse<FocusDResponse>> call = HttpApi.instance().getServiceHttp(DarenService.class).focusun(darenid);
        call.enqueue(new BaseCallBack<MResponse<FocusDResponse>>() {
            @Override
            public void onFailure(Call<MResponse<FocusDResponse>> call, Throwable t) {
                ToastUtils.showShort(t.getMessage());
            }

            @Override
            protected void onSuccess(Response<MResponse<FocusDResponse>> response, Call<MResponse<FocusDResponse>> call) {
                MResponse<FocusDResponse> remoteResponse = response.body();
                if (remoteResponse != null) {
                    FocusDResponse qp = remoteResponse.getData();
                    // Success needs a body, non-null data and an issuccess of exactly Y; any other
                    // flag toasts the server message, and a null body does nothing.
                    if (qp != null && "Y".equals(qp.getIssuccess())) {
                        // If the holder still shows the same user, the button is updated and the
                        // user removed; if it was rebound in the meantime, this row's views are
                        // left alone and only the captured user is removed.
                        if (user == getData()) {
                            showFocusUn(qp);
                        } else {
                            ToastUtil.showShort(getContext(), "已取消关注");
                            if (backListener != null) {
                                backListener.remove(user);
                            }
                        }
                    } else {
                        ToastUtils.showShort(remoteResponse.getMsg());
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Response<MResponse<FocusDResponse>> resp, Call<MResponse<FocusDResponse>> call) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void showFocusUn(FocusDResponse response) {
        focusbtn.setText("关注");
        focusbtn.setBackgroundResource(R.drawable.common_tab_unfocus_bg);
        ToastUtil.showShort(getContext(), "已取消关注");
        if (backListener != null) {
            // getData() is the captured user here, because this method is only reached when the
            // two matched.
            backListener.remove(getData());
        }
    }


}
