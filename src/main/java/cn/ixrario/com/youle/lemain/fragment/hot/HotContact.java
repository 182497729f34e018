/*
 * Sets the contract between the hot screen and its presenter: the presenter takes a HotRequest
 * with a flag for showing a dialog, then answers through one of four view callbacks, for empty
 * data, failure with a throwable, success with a HotModel, or an error without a cause.
 */
package cn.ixrario.com.youle.lemain.fragment.hot;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.lemain.fragment.hot.model.HotModel;
import cn.ixrario.com.youle.lemain.fragment.hot.model.request.HotRequest;

/**
 * Description:MVP接口
 */
public interface HotContact {

    interface HotView extends BaseMvpNormalView {
        void onTaleHotEmpty();

        void onTaleHotFail(Throwable throwable);

        void onTaleHotSuccess(HotModel response);

        void onTaleHotError();
    }

    interface HotPre extends MvpPresenter<HotView> {
        void onTaleHotRequest(HotRequest request, boolean isShowDialog);
    }
}
