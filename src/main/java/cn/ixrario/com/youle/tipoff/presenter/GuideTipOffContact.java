/*
 * Model-view-presenter (MVP) contract for the report screen. The presenter loads the reason list
 * with `onTipOffRequest` and submits a report with `onReportipOffRequest`. The view receives one
 * callback per outcome of each call: success, server error with status, message and call,
 * transport failure, or an empty result for loading; and success or an error message for
 * reporting.
 */
package cn.ixrario.com.youle.tipoff.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.tipoff.model.TipOffModel;
import cn.ixrario.com.youle.tipoff.model.request.TipOffRequest;

import retrofit2.Call;

public interface GuideTipOffContact {
    interface GuideTipOffView extends BaseMvpNormalView {
        void onTipOffSuccess(TipOffModel model);

        void onTipOffError(int status, String msg, Call<MResponse<TipOffModel>> call);

        void onTipOffFail(Throwable t);

        void onTipOffEmpty();

        void onReportTipOffSuccess();

        void onReportTipOffError(String mgs);

    }

    interface GuideTipOffPre extends MvpPresenter<GuideTipOffView> {
        void onTipOffRequest(boolean isRefresh);

        void onReportipOffRequest(TipOffRequest request, boolean isRefresh);

    }

}
