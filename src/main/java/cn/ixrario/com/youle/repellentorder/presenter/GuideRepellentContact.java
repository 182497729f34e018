/*
 * Pairs a presenter contract with a view contract for the reason flow. The presenter asks for the
 * reason list and submits a RepellentRequest, each call taking an isShow flag. The view gets the
 * list back as a RepellentModel, or a success or error callback after a submit.
 */
package cn.ixrario.com.youle.repellentorder.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.repellentorder.model.RepellentModel;
import cn.ixrario.com.youle.repellentorder.model.request.RepellentRequest;

public interface GuideRepellentContact {

    interface GuideRepellentPre extends MvpPresenter<GuideRepellentView> {

        void onRepellentListRequest(boolean isShow);
        void onRepellentOrderRequest(RepellentRequest request, boolean isShow);
    }


    interface GuideRepellentView extends BaseMvpNormalView {
        void onRepellentListSuccess(RepellentModel model);
        void onRepellentOrderSuccess();
        void onRepellentOrderError();
    }
}
