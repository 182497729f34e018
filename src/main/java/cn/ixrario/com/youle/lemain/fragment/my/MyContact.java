/*
 * MVP contract for the "my" screen: the presenter checks for new messages and passes a boolean
 * result to the view.
 */
package cn.ixrario.com.youle.lemain.fragment.my;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;

public interface MyContact {

    interface MyView extends BaseMvpNormalView {
        void showMessage(boolean isRead);
    }

    interface MyPre extends MvpPresenter<MyView> {
        void checkNewMessage();
    }
}
