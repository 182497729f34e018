/*
 * Defines the contract for editing the user profile. The presenter saves nickname, gender,
 * birthdate, signature, an optional avatar file path and a tag id string, and it fetches tags. The
 * view receives success, an error, a failure or the tag list.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.business.bean.response.home.LeTag;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;

import java.util.List;

/**
 * @description: 规范接口定义
 */
public interface ModifyUserContact {
    interface ModifyUserView extends BaseMvpNormalView {

        void showSuccess();

        void showError(int errorCode, String message);

        void showFail(String message);

        void tagsSuccess(List<LeTag> result);
    }

    interface ModifyUserPre extends MvpPresenter<ModifyUserView> {
        void saveUser(String nickname, int gender, long birthdate, String signature, String avatarPath, String tagIds);

        void getTags();
    }
}
