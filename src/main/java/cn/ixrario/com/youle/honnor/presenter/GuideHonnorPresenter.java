/*
 * Sends the two honor requests through the shared HttpApi service and reports each outcome to the
 * attached view. Each kind of request keeps its own in-flight Call field, and a new request
 * cancels the previous call of the same kind before enqueuing, so list and detail requests do not
 * cancel each other. Every callback first checks that the view is still attached, then hides the
 * loading dialog and calls the matching success, empty, error or failure view method.
 */
package cn.ixrario.com.youle.honnor.presenter;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.honnor.api.GuideHonnorService;
import cn.ixrario.com.youle.honnor.model.GuideHonnorDetailModel;
import cn.ixrario.com.youle.honnor.model.GuideHonnorRequest;
import cn.ixrario.com.youle.honnor.model.GuideHonorItemModel;
import cn.ixrario.com.youle.honnor.model.GuideHonorListModel;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class GuideHonnorPresenter extends MvpBasePresenter<GuideHonnorContact.GuideHonnorlView>
        implements GuideHonnorContact.GuideHonnorPre {

    /**
     * The list endpoint answers with a map keyed by string; only its values are passed on.
     */
    private Call<MResponse<Map<String, GuideHonorItemModel>>> mTaleHonnirModelCall;
    private Call<MResponse<GuideHonnorDetailModel>> mTaleHonnorDetailCall;


    @Override
    public void onOrderHonnorRequest(GuideHonnorRequest request, boolean showLoadding) {
        // With no view attached nothing happens: no dialog is shown and no call is made.
        if (!isViewAttached()) {
            return;
        }
        if (showLoadding) {
            getView().showLoadingDialog();
        }

        // Cancelling the previous list call keeps an older reply from arriving after a newer
        // request; with Retrofit a cancelled call still reports to its callback's onFailure.
        if (mTaleHonnirModelCall != null) {
            mTaleHonnirModelCall.cancel();
            mTaleHonnirModelCall = null;
        }
        mTaleHonnirModelCall = HttpApi.instance().getServiceHttp(GuideHonnorService.class).getGuideHonnorResponse(request);
        mTaleHonnirModelCall.enqueue(new BaseCallBack<MResponse<Map<String, GuideHonorItemModel>>>() {
            @Override
            protected void onSuccess(Response<MResponse<Map<String, GuideHonorItemModel>>> response, Call<MResponse<Map<String, GuideHonorItemModel>>> call) {
                // The reply can arrive after the view detaches, so getView() is only used while
                // attached.
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                // A missing response, missing body, null data or empty map all count as empty; for
                // example, a map with two entries becomes a two-item list.
                if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().size()>0) {
                    GuideHonorListModel myHonnorListModel = new GuideHonorListModel();
                    myHonnorListModel.honor = new ArrayList<>();
                    // Map keys are dropped, and the list follows the iteration order of whatever
                    // map type the converter produced.
                    for (Map.Entry<String, GuideHonorItemModel> entry:response.body().getData().entrySet()) {
                        myHonnorListModel.honor.add(entry.getValue());
                    }
                    getView().onTaleHonnorListSuccess(myHonnorListModel);
                }else {
                    getView().onTaleHonnorListEmpty();
                }
            }

            @Override
            protected void onError(int code, String errorMsg, Response<MResponse<Map<String, GuideHonorItemModel>>> response, Call<MResponse<Map<String, GuideHonorItemModel>>> call) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onTaleHonnorListError(code, errorMsg, null);
            }

            @Override
            public void onFailure(Call<MResponse<Map<String, GuideHonorItemModel>>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                // Network or conversion failures reach the view as the raw Throwable.
                getView().onTaleHonnorListFail(t);
            }
        });

    }

    @Override
    public void onOrderHonnorDetailRequest(GuideHonnorRequest request, boolean showLoadding) {
        if (!isViewAttached()) {
            return;
        }
        if (showLoadding) {
            getView().showLoadingDialog();
        }

        // Same cancel-then-replace rule as the list, tracked in a separate field.
        if (mTaleHonnorDetailCall != null) {
            mTaleHonnorDetailCall.cancel();
            mTaleHonnorDetailCall = null;
        }
        mTaleHonnorDetailCall = HttpApi.instance().getServiceHttp(GuideHonnorService.class).getGuideDetailHonnorResponse(request);
        mTaleHonnorDetailCall.enqueue(new BaseCallBack<MResponse<GuideHonnorDetailModel>>() {
            @Override
            protected void onSuccess(Response<MResponse<GuideHonnorDetailModel>> response, Call<MResponse<GuideHonnorDetailModel>> call) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                // There is no size check here: any non-null detail object counts as success.
                if (response != null && response.body() != null && response.body().getData() != null ) {
                    getView().onTaleHonnorDetailSuccess(response.body().getData());
                }else {
                    getView().onTaleHonnorDetailEmpty();
                }
            }

            @Override
            protected void onError(int code, String errorMsg, Response<MResponse<GuideHonnorDetailModel>> response, Call<MResponse<GuideHonnorDetailModel>> call) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                // The failed call object is handed to the view along with the code and message.
                getView().onTaleHonnorDetailError(code, errorMsg, call);
            }

            @Override
            public void onFailure(Call<MResponse<GuideHonnorDetailModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onTaleHonnorDetailFail(t);
            }
        });

    }
}
