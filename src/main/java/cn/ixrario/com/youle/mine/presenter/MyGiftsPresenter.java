/*
 * Requests a page of emitted-order data for the gifts list and routes the result to one of several
 * view callbacks. loadMyGiftsList and refreshMyGiftsList differ only in the flag they pass to
 * getMyGiftsList: false for a load and true for a refresh. That flag later picks between the load
 * and refresh variant of each callback. The call is asynchronous, so every callback first checks
 * that a view is still attached, then hides the loading dialog whether or not one was shown.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.emitorder.api.GuideEmitOrderService;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest;

import retrofit2.Call;
import retrofit2.Response;

public class MyGiftsPresenter extends MvpBasePresenter<MyGiftsContact.MyGiftsView> implements MyGiftsContact.MyGiftsPre {
    @Override
    public void loadMyGiftsList(GuideEmitOrderRequest request, boolean isShowLoadingView) {
        // The dialog is shown only on request here, but each network callback hides it when the
        // call completes.
        if (isShowLoadingView){
            getView().showLoadingDialog();
        }
        getMyGiftsList(request, false);
    }

    @Override
    public void refreshMyGiftsList(GuideEmitOrderRequest request, boolean isShowLoadingView) {
        if (isShowLoadingView){
            getView().showLoadingDialog();
        }
        getMyGiftsList(request, true);
    }

    /**
     * Both parameters are final because the anonymous callback reads them after this method has
     * returned.
     */
    public void getMyGiftsList(final GuideEmitOrderRequest request, final boolean isRefrushOrMore) {
        HttpApi.instance().getServiceHttp(GuideEmitOrderService.class)
                .getGuideEmitOrderResponse(request)
                .enqueue(new BaseCallBack<MResponse<TaleEmitOrderModel>>(){
                    @Override
                    protected void onSuccess(Response<MResponse<TaleEmitOrderModel>> response, Call<MResponse<TaleEmitOrderModel>> call) {
                        if (!isViewAttached()){
                            return ;
                        }
                        getView().hideLoadingDialog();
                        // A response counts as data only when the body, its data and a non-empty
                        // list are all present. A null or empty list falls through to the empty
                        // callbacks.
                        if( response!= null && response.body() != null && response.body().getData() != null
                                && response.body().getData().getList()!=null && response.body().getData().getList().size()>0) {
                            // When the server's total equals the request's start index, the finish
                            // callback is used instead of both load and refresh. For example,
                            // total 20 with start index 20 calls onTaleEmitOrderLoadFinishSuccess,
                            // while start index 10 goes on to the refresh or load callback.
                            if(response.body().getData().getTotal() == request.getStartIndex()){
                                getView().onTaleEmitOrderLoadFinishSuccess(response.body().getData());
                            }else {
                                if(isRefrushOrMore){
                                    getView().onTaleEmitOrderRefrushSuccess(response.body().getData());
                                }else {
                                    getView().onTaleEmitOrderLoadSuccess(response.body().getData());
                                }
                            }

                        }else {
                            if(isRefrushOrMore){
                                getView().onTaleEmitOrderRefrushEmpty();
                            }else {
                                getView().onTaleEmitOrderLoadEmpty();
                            }
                        }
                    }
                    // onError receives the server's response code and message, while onFailure
                    // below gets only the Throwable. Both pick the refresh or load variant by the
                    // same flag.
                    @Override
                    protected void onError(int responseCode, String msg, Response<MResponse<TaleEmitOrderModel>> response, Call<MResponse<TaleEmitOrderModel>> call) {
                        if (!isViewAttached()){
                            return;
                        }
                        getView().hideLoadingDialog();
                        if(isRefrushOrMore){
                            getView().onTaleEmitOrderRefrushError(responseCode, msg, call);
                        }else {
                            getView().onTaleEmitOrderLoadError(responseCode, msg, call);
                        }

                    }

                    @Override
                    public void onFailure(Call<MResponse<TaleEmitOrderModel>> call, Throwable t) {
                        if (!isViewAttached()){
                            return ;
                        }
                        getView().hideLoadingDialog();
                        if(isRefrushOrMore){
                            getView().onTaleEmitOrderRefrushFail(t);
                        }else {
                            getView().onTaleEmitOrderLoadFail(t);
                        }
                    }
                });
    }
}
