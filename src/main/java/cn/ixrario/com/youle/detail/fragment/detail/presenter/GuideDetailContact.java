/*
 * Defines the MVP contract for a guide detail screen: the presenter takes a GuideDetailRequest for
 * detail, album, honor and reward loads, and the view gets one callback per outcome. Detail, photo
 * and honor loads each report four outcomes: a server error with code, message and call, a
 * transport failure, empty data, or success with the model. Albums report only success, and
 * rewards have no view callback of their own.
 */
package cn.ixrario.com.youle.detail.fragment.detail.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideDetailModel;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideHonorList;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuideDetailRequest;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuidePhotosList;

import java.util.List;

import retrofit2.Call;

public interface GuideDetailContact {

    interface GuideDetailView extends BaseMvpNormalView {

        /**
         * Receives the call that produced the error along with its code and message, unlike the
         * failure callback, which gets only the throwable.
         */
        void onTaleDetailError(int code, String msg, Call<MResponse<GuideDetailModel>> call);

        void onTaleDetailFail(Throwable throwable);

        void onTaleDetailEmpty();

        void onTaleDetailSuccess(GuideDetailModel taleDetailModel);

        void onTaleAlbumSuccess(List<LeAlbum> leAlbums);

        void onTalePhotoEmpty();

        void onTalePhotosSuccess(GuidePhotosList guidePhotosList);

        void onTalePhotoError(int code, String msg, Call<MResponse<GuidePhotosList>> call);

        void onTalePhotoFail(Throwable throwable);

        void onTaleHonorEmpty();

        void onTaleHonorSuccess(GuideHonorList guideHonorList);

        void onTaleHonorError(int code, String msg, Call<MResponse<GuideHonorList>> call);

        void onTaleHonorFail(Throwable throwable);
    }

    interface GuideDetailPre extends MvpPresenter<GuideDetailView> {

        /**
         * Every request method takes the shared GuideDetailRequest; in the program presenter, a
         * true hint flag shows a loading dialog before the call starts, and three of these methods
         * take the same flag.
         */
        void onTaleDetailRequest(GuideDetailRequest taleDetailRequest, boolean hint);

        void onTaleAlbumRequest(GuideDetailRequest taleDetailRequest);

        void onTaleHonorRequest(GuideDetailRequest guideDetailRequest, boolean hint);

        void onTaleRewardRequest(GuideDetailRequest guideDetailRequest, boolean hint);
    }

}
