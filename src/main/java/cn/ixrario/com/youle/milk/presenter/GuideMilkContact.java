/*
 * Pairs a presenter and view contract: the view calls onOrderMilkRequest, and the presenter
 * replies through a view callback carrying a LeUser, an empty result, an error code with message
 * and failed Call, or a thrown failure.
 */
package cn.ixrario.com.youle.milk.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.milk.model.GuideMilkModel;

import retrofit2.Call;

public interface GuideMilkContact {
    interface GuideMilkPre extends MvpPresenter<GuideMilkView> {

        void onOrderMilkRequest(boolean isLoading);
    }

    interface GuideMilkView extends BaseMvpNormalView {

        void onTaleMilkSuccess(LeUser leUser);

        void onTaleMilkEmpty();

        void onTaleMilkError(int code, String msg, Call<MResponse<GuideMilkModel>> call);

        void onTaleMilkFail(Throwable t);
    }
}
