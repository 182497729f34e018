/*
 * Fetches card detail data and share info over HTTP and reports the results to the attached
 * CardVersView. The load and refresh entry points both hand off to one private request method. A
 * flag there picks which set of view callbacks gets success, empty or failure. getInfo fetches a
 * ShareModel, downloads its image on a background thread, then posts back through a Handler before
 * giving both to the view. Each view call follows an isViewAttached check, because responses
 * arrive asynchronously after the request was sent.
 */
package cn.ixrario.com.youle.mycardvers.presenter;

import android.graphics.Bitmap;
import android.os.Handler;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.mine.service.MyCardVerService;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailRequest;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailResponse;
import cn.ixrario.com.youle.share.ShareUtils;
import cn.ixrario.com.youle.share.model.ShareModel;

import com.blankj.utilcode.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CardVersPresenter extends MvpBasePresenter<CardVersContact.CardVersView> implements CardVersContact.CardVersPre {
    @Override
    public void refreshCardVersDetail(CardDetailRequest cardDetailRequest, boolean isShowLoading) {
        // Refresh and load share one request path, and only the last flag differs. That flag
        // routes results to the refresh callbacks instead of the load callbacks.
        cardVersDetail(cardDetailRequest, isShowLoading, true);
    }

    @Override
    public void loadCardVersDetail(CardDetailRequest cardDetailRequest, boolean isShowLoading) {
        cardVersDetail(cardDetailRequest, isShowLoading, false);
    }

    @Override
    public void getInfo(final String objectId, String shareModule, final String type) {
        // With no view there is nothing to show progress or results on, so the request is never
        // sent.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingDialog();
        // The request is asynchronous, so the callback methods below run later, possibly after the
        // view has detached.
        HttpApi.instance().getServiceHttp(MyCardVerService.class).shareGetInfo(objectId,shareModule)
                .enqueue(new BaseCallBack<MResponse<ShareModel>>() {
                    @Override
                    protected void onSuccess(final Response<MResponse<ShareModel>> response, Call<MResponse<ShareModel>> call) {
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            // Created on the thread running onSuccess and bound to its Looper, so
                            // the block posted below runs back on that thread once the background
                            // download finishes.
                            final Handler handler = new Handler();
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    // The image is fetched off the callback thread. A null result
                                    // from getBitmap is treated below as a bad image address, not
                                    // thrown.
                                    final Bitmap bitmap = ShareUtils.getBitmap(response.body().getData().img);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Attachment is checked again after the download,
                                            // since the view may have gone away while the bitmap
                                            // was loading.
                                            if (!isViewAttached()) {
                                                return;
                                            }
                                            getView().hideLoadingDialog();
                                            if (bitmap == null) {
                                                ToastUtils.showShort("图片地址有问题");
                                                return;
                                            }
                                            // type is captured from getInfo and passed on
                                            // unchanged, together with the parsed model and the
                                            // downloaded bitmap.
                                            getView().onShareInfoSuccess(response.body().getData(), bitmap,type);
                                        }
                                    });
                                }
                            }.start();

                        } else {
                            // A null response, body or data all land here and show the same
                            // no-data toast as the error and failure paths.
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideLoadingDialog();
                            ToastUtils.showShort("无数据");
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Response<MResponse<ShareModel>> response, Call<MResponse<ShareModel>> call) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        ToastUtils.showShort("无数据");
                    }

                    @Override
                    public void onFailure(Call<MResponse<ShareModel>> call, Throwable t) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        ToastUtils.showShort("无数据");
                    }
                });
    }

    /**
     * 获取卡片详情
     */
    private void cardVersDetail(CardDetailRequest cardDetailRequest, boolean isShowLoading, final boolean isRefresh){
        // isRefresh is final because the anonymous callback reads it to choose between the refresh
        // and load callback sets.
        if (!isViewAttached()) {
            return;
        }
        // The dialog is shown only when asked, but every attached outcome below hides it anyway.
        if (isShowLoading) {
            getView().showLoadingDialog();
        }
        HttpApi.instance().getServiceHttp(MyCardVerService.class).getpkg(cardDetailRequest)
                .enqueue(new BaseCallBack<MResponse<CardDetailResponse>>() {
                    @Override
                    protected void onSuccess(Response<MResponse<CardDetailResponse>> response,
                                             Call<MResponse<CardDetailResponse>> call) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // A missing response, body or data is reported as empty rather than as an
                        // error.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            CardDetailResponse cardDetailResponse = response.body().getData();
                                if (isRefresh) {
                                    getView().refreshSuccess(cardDetailResponse);
                                } else {
                                    getView().loadSuccess(cardDetailResponse);
                                }
                        } else {
                            if (!isViewAttached()) {
                                return;
                            }
                            if(isRefresh) {
                                getView().refreshEmpty();
                            } else {
                                getView().loadEmpty();
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String message,
                                           Response<MResponse<CardDetailResponse>> response, Call<MResponse<CardDetailResponse>> call) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // Server-reported errors go to showError with the message for both load
                        // and refresh. The failure path below instead splits by isRefresh.
                        getView().showError(message);
                    }

                    @Override public void onFailure(Call<MResponse<CardDetailResponse>> call, Throwable t) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // Transport failures pass the Throwable to the refresh or load failure
                        // callback.
                        if(isRefresh) {
                            getView().refreshFail(t);
                        } else {
                            getView().loadFail(t);
                        }
                    }
                });

    }

}
