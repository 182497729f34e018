/*
 * Fetches the income and extract detail pages through MyAssetsService and routes each response to
 * the view callback that matches its list and mode. The four public methods optionally show the
 * loading dialog, then call cominDetail or extractDetail with a refresh flag: load methods pass
 * false and refresh methods pass true. Each private method enqueues one request. Its callback
 * hides the dialog, then picks success or empty depending on whether the returned list has
 * entries, or picks a fail callback by mode when the call fails.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.mine.bean.MyAssetsInComeResponse;
import cn.ixrario.com.youle.mine.service.MyAssetsService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyAssetsDetailPresenter extends MvpBasePresenter<MyAssetsDetailContact.MyAssetsView>
        implements MyAssetsDetailContact.MyAssetsPre {

    @Override
    public void loadcomInDetail(int page, int pageSize, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingDialog();
        }
        // Passing false marks this as a further page, so results go to the onCominLoad callbacks
        // rather than the refresh ones.
        cominDetail(page, pageSize, false);
    }

    @Override
    public void loadExtractDetail(int page, int pageSize, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingDialog();
        }
        extractDetail(page, pageSize, false);

    }

    @Override
    public void onRefreshComInDetal(int page, int pageSize, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingDialog();
        }
        // Passing true routes results to the onCominRefresh callbacks instead of the load ones.
        cominDetail(page, pageSize, true);

    }

    @Override
    public void onRefreshExtractDetal(int page, int pageSize, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingDialog();
        }
        extractDetail(page, pageSize, true);
    }

    /**
     * Page numbers are sent as strings; for example, page 2 with size 20 becomes income("2",
     * "20"). The anonymous callback captures isRefresh, which decides which family of view methods
     * receives the outcome.
     */
    private void cominDetail(int page, int pageSize, boolean isRefresh) {
        HttpApi.instance().getServiceHttp(MyAssetsService.class).income(String.valueOf(page), String.valueOf(pageSize)).enqueue(new BaseCallBack<MResponse<MyAssetsInComeResponse>>() {
            @Override
            protected void onSuccess(Response<MResponse<MyAssetsInComeResponse>> response, Call<MResponse<MyAssetsInComeResponse>> call) {
                // The dialog is hidden before any branching, so it closes even when data is null
                // and no other view callback fires.
                getView().hideLoadingDialog();
                MResponse<MyAssetsInComeResponse> body = response.body();
                MyAssetsInComeResponse data = body.getData();
                if (data != null) {
                    List<MyAssetsInComeResponse.ListBean> result = data.getList();
                    if (isRefresh) {
                        // A null list and an empty list are treated alike: both reach
                        // onCominRefreshEmpty.
                        if (result != null && result.size() > 0) {

                            getView().onCominRefreshSuccess(result);
                        } else {
                            getView().onCominRefreshEmpty();
                        }
                    } else {
                        if (result != null && result.size() > 0) {

                            getView().onCominLoadSuccess(result);
                        } else {
                            getView().onCominLoadEmpty();
                        }
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String message, Response<MResponse<MyAssetsInComeResponse>> response, Call<MResponse<MyAssetsInComeResponse>> call) {
                getView().hideLoadingDialog();
                getView().showError(message);
            }

            @Override
            public void onFailure(Call<MResponse<MyAssetsInComeResponse>> call, Throwable e) {
                getView().hideLoadingDialog();
                if (isRefresh) {
                    getView().onCominRefreshFail(e);
                } else {
                    getView().onCominLoadFail(e);
                }
            }
        });
    }

    /**
     * Mirrors cominDetail for the extract list: it calls withdrawdetail with the page number as a
     * string and routes results to the extract callbacks.
     */
    private void extractDetail(int page, int pageSize, boolean isRefresh) {
        HttpApi.instance().getServiceHttp(MyAssetsService.class).withdrawdetail(String.valueOf(page)).enqueue(new BaseCallBack<MResponse<MyAssetsInComeResponse>>() {
            @Override
            protected void onSuccess(Response<MResponse<MyAssetsInComeResponse>> response, Call<MResponse<MyAssetsInComeResponse>> call) {
                getView().hideLoadingDialog();
                MResponse<MyAssetsInComeResponse> body = response.body();
                MyAssetsInComeResponse data = body.getData();
                if (data != null) {
                    List<MyAssetsInComeResponse.ListBean> result = data.getList();
                    if (isRefresh) {
                        if (result != null && result.size() > 0) {

                            getView().extractRefreshSuccess(result);
                        } else {
                            getView().extractRefreshEmpty();
                        }
                    } else {
                        // For a load, a null or empty list goes to extractLoadEmpty, which tells
                        // the view that no entries came back.
                        if (result != null && result.size() > 0) {

                            getView().extractLoadSuccess(result);
                        } else {
                            getView().extractLoadEmpty();
                        }
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String message, Response<MResponse<MyAssetsInComeResponse>> response, Call<MResponse<MyAssetsInComeResponse>> call) {
                getView().hideLoadingDialog();
                getView().showError(message);
            }

            @Override
            public void onFailure(Call<MResponse<MyAssetsInComeResponse>> call, Throwable e) {
                getView().hideLoadingDialog();
                if (isRefresh) {
                    getView().extractRefreshFail(e);
                } else {
                    getView().extractLoadFail(e);
                }
            }
        });
    }

}
