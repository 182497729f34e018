/*
 * Loads pages of the user's comments through EvalTegService and one DInfoResponse profile through
 * DarenService, passing each result to the attached view. Refresh and load both go through
 * getMyEvalList, which differ only in the isRefresh flag that selects the refresh or result
 * callback set. loadData always shows the loading dialog. Both requests hide the dialog first in
 * every callback, before handling the outcome.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.daren.bean.DInfoResponse;
import cn.ixrario.com.youle.daren.service.DarenService;
import cn.ixrario.com.youle.mine.bean.MyEvalListRequest;
import cn.ixrario.com.youle.mine.bean.MyEvalResponse;
import cn.ixrario.com.youle.mine.service.EvalTegService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description: 规范接口实现 - 我的评价搜索列表
 */
public class MyEvalListPresenter extends MvpBasePresenter<MyEvalListContact.MyEvalListView>
        implements MyEvalListContact.MyEvalListPre {


    @Override
    public void onMyEvalListRefresh(MyEvalListRequest request, boolean show) {
        getMyEvalList(request, true, show);
    }

    @Override
    public void onMyEvalListLoad(MyEvalListRequest request, boolean show) {
        getMyEvalList(request, false, show);
    }


    /**
     * This method is public and is also reached through the two contract methods. The show flag
     * only controls the dialog, while the callback captures isRefresh to route results. For
     * example, onMyEvalListLoad(req, true) shows the dialog and sends a non-empty list to
     * onSearchResultListSuccess.
     */
    public void getMyEvalList(MyEvalListRequest request, boolean isRefresh, boolean show) {
        if (show) {
            getView().showLoadingDialog();
        }

        HttpApi.instance().getServiceHttp(EvalTegService.class).
                getcommentlist(request).
                enqueue(new BaseCallBack<MResponse<MyEvalResponse>>() {
                    @Override
                    public void onFailure(Call<MResponse<MyEvalResponse>> call, Throwable e) {
                        getView().hideLoadingDialog();
                        if (isRefresh) {
                            getView().onSearchRefreshListFail(e);
                        } else {
                            getView().onSearchResultListFail(e);
                        }
                    }

                    @Override
                    protected void onSuccess(Response<MResponse<MyEvalResponse>> response, Call<MResponse<MyEvalResponse>> call) {
                        getView().hideLoadingDialog();
                        MResponse<MyEvalResponse> body = response.body();
                        // A null body ends the call with only the dialog hidden, so the view gets
                        // no empty or fail signal in that case.
                        if (body == null) {
                            return;
                        }


                        MyEvalResponse data = body.getData();
                        // Unlike a null body, a null data payload counts as an empty list for the
                        // current mode.
                        if (data == null) {
                            if (isRefresh) {
                                getView().onSearchRefreshListEmpty();
                            } else {
                                getView().onTSearchResultListEmpty();
                            }
                            return;
                        }
                        List<MyEvalResponse.CommentlistBean> result = data.getCommentlist();
                        if (isRefresh) {
                            // Null and zero-size lists both go to the empty callback; only a list
                            // with at least one comment reaches a success callback.
                            if (result != null && result.size() > 0) {
                                getView().onSearchRefreshListSuccess(result);
                            } else {
                                getView().onSearchRefreshListEmpty();
                            }
                        } else {
                            if (result != null && result.size() > 0) {
                                getView().onSearchResultListSuccess(result);
                            } else {
                                getView().onTSearchResultListEmpty();
                            }

                        }


                    }


                    @Override
                    protected void onError(int errorCode, String message, Response<MResponse<MyEvalResponse>> response, Call<MResponse<MyEvalResponse>> call) {
                        getView().hideLoadingDialog();
                        getView().showError(message);
                    }
                });

    }

    @Override
    public void loadData(String teacherId) {
        // The dialog is shown unconditionally here, unlike in getMyEvalList, which has a show
        // flag.
        getView().showLoadingDialog();
        HttpApi.instance().getServiceHttp(DarenService.class).getDInfo(teacherId)
                .enqueue(new BaseCallBack<MResponse<DInfoResponse>>() {
                    // Failures and errors only close the dialog; nothing else reaches the view for
                    // this request.
                    @Override
                    public void onFailure(Call<MResponse<DInfoResponse>> call, Throwable e) {
                        getView().hideLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(Response<MResponse<DInfoResponse>> response, Call<MResponse<DInfoResponse>> call) {
                        getView().hideLoadingDialog();
                        MResponse<DInfoResponse> body = response.body();
                        if (body == null) {
                            return;
                        }
                        DInfoResponse info = body.getData();
                        // The profile UI updates only when both the body and its data are present.
                        if (info != null) {
                            getView().showDInfoUI(info);
                        }
                    }


                    @Override
                    protected void onError(int errorCode, String message, Response<MResponse<DInfoResponse>> response, Call<MResponse<DInfoResponse>> call) {
                        getView().hideLoadingDialog();
                    }
                });
    }
}
