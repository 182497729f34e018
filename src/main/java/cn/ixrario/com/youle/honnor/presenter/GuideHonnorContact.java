/*
 * Contract between the honor view and its presenter. The presenter takes a GuideHonnorRequest and
 * a flag for showing the loading dialog. For each request it calls back one of four view methods:
 * success with data, empty, an error with code and message, or a failure carrying a Throwable.
 */
package cn.ixrario.com.youle.honnor.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.honnor.model.GuideHonnorDetailModel;
import cn.ixrario.com.youle.honnor.model.GuideHonnorRequest;
import cn.ixrario.com.youle.honnor.model.GuideHonorListModel;

import retrofit2.Call;

public interface GuideHonnorContact {

    interface GuideHonnorlView extends BaseMvpNormalView {
        /**
         * 队长的勋章列表
         *
         * @param data
         */
        void onTaleHonnorListSuccess(GuideHonorListModel data);

        //没有数据
        void onTaleHonnorListEmpty();

        /**
         * The call argument can be null; the presenter passes null here rather than the failed
         * call.
         */
        void onTaleHonnorListError(int code, String errorMsg, Call<MResponse<GuideHonorListModel>> call);

        void onTaleHonnorListFail(Throwable e);

        //队长的勋章详情
        void onTaleHonnorDetailSuccess(GuideHonnorDetailModel data);

        //没有数据
        void onTaleHonnorDetailEmpty();

        /**
         * Unlike the list error, the presenter passes the failed call itself.
         */
        void onTaleHonnorDetailError(int code, String errorMsg, Call<MResponse<GuideHonnorDetailModel>> call);

        void onTaleHonnorDetailFail(Throwable e);
    }

    /**
     * Both requests take the same request type, so did and medal_id are filled as each endpoint
     * needs.
     */
    interface GuideHonnorPre extends MvpPresenter<GuideHonnorlView> {

        //请求队长的勋章列表
        void onOrderHonnorRequest(GuideHonnorRequest request, boolean showLoadding);

        //请求队长的勋章详情
        void onOrderHonnorDetailRequest(GuideHonnorRequest request, boolean showLoadding);

    }
}
