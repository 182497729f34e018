/*
 * Loads guide program data over HTTP and reports it to the attached view. Each request cancels any
 * call still held, then enqueues a new one through GuideDetailService. Every callback first checks
 * that the view is still attached, then hides the loading dialog, then forwards success, empty
 * data, error or failure.
 */
package cn.ixrario.com.youle.detail.fragment.program.presenter;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.detail.api.GuideDetailService;
import cn.ixrario.com.youle.detail.fragment.program.model.GuideProgramModel;
import cn.ixrario.com.youle.detail.fragment.program.model.request.GuideProgramRequest;

import retrofit2.Call;
import retrofit2.Response;

public class GuideProgramPresenter extends MvpBasePresenter<GuideProgramContact.GuideProgramView> implements GuideProgramContact.GuideProgramPre {

    /**
     * Holds the latest call so that a newer request can cancel it before starting its own.
     */
    private Call<MResponse<GuideProgramModel>> mTaleProgramListCall;

    @Override
    public void onTaleProgramRequest(GuideProgramRequest detailRequest, boolean hint) {

        // With no view attached, the method returns before showing a dialog or starting any call.
        if (!isViewAttached()) return;

        // A false hint loads without a dialog, but each callback still calls hideLoadingDialog.
        if (hint) getView().showLoadingDialog();

        if (mTaleProgramListCall != null) {
            mTaleProgramListCall.cancel();
            mTaleProgramListCall = null;
        }

        mTaleProgramListCall = HttpApi.instance().getServiceHttp(GuideDetailService.class).getTaleProgramResponse(detailRequest);
        mTaleProgramListCall.enqueue(new BaseCallBack<MResponse<GuideProgramModel>>() {
            @Override
            protected void onSuccess(Response<MResponse<GuideProgramModel>> response, Call<MResponse<GuideProgramModel>> call) {

                // A view that detaches while the call is running gets nothing back, not even the
                // dialog hide.
                if (!isViewAttached()) return;

                getView().hideLoadingDialog();

                // A missing response, a missing body and missing data all count as empty, so a
                // reply with a null data field reaches onTaleProgramEmpty.
                if (null != response && null != response.body() && null != response.body().getData()) {
                    getView().onTaleProgramSuccess(response.body().getData());
                } else {
                    getView().onTaleProgramEmpty();
                }
            }

            @Override
            protected void onError(int code, String msg, Response<MResponse<GuideProgramModel>> response, Call<MResponse<GuideProgramModel>> call) {

                if (!isViewAttached()) return;

                getView().hideLoadingDialog();

                getView().onTaleProgramError(code, msg, call);

            }

            @Override
            public void onFailure(Call<MResponse<GuideProgramModel>> call, Throwable t) {

                if (!isViewAttached()) return;

                getView().hideLoadingDialog();

                getView().onTaleProgramFail(t);
            }
        });

    }
}
