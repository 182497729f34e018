/*
 * Pairs the program view with its presenter. The presenter takes a GuideProgramRequest and a hint
 * flag. The view receives one of four outcomes: a server error with code, message and call, a
 * transport failure, empty data, or the loaded model.
 */
package cn.ixrario.com.youle.detail.fragment.program.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.detail.fragment.program.model.GuideProgramModel;
import cn.ixrario.com.youle.detail.fragment.program.model.request.GuideProgramRequest;

import retrofit2.Call;

public interface GuideProgramContact {

    interface GuideProgramView extends BaseMvpNormalView {

        void onTaleProgramError(int code, String msg, Call<MResponse<GuideProgramModel>> call);

        void onTaleProgramFail(Throwable throwable);

        void onTaleProgramEmpty();

        void onTaleProgramSuccess(GuideProgramModel detailModel);

    }

    interface GuideProgramPre extends MvpPresenter<GuideProgramView> {

        void onTaleProgramRequest(GuideProgramRequest guideProgramRequest, boolean hint);
    }


}
