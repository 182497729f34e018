/*
 * Defines the contract between a detail view and its presenter. The presenter's request methods
 * take a GuideTaleRequest, or a GuideShopCatRequest for the cart. The view gets results through
 * callbacks grouped by operation, each group having Empty, Error, Fail and Success variants. Most
 * requests also take show_pro, which controls the loading dialog. The fans, follow-count and tags
 * lookups have only a success callback.
 */
package cn.ixrario.com.youle.detail.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.business.bean.response.home.LeTag;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.detail.fragment.model.GuideTaleRequest;
import cn.ixrario.com.youle.detail.model.GuideDistanceModel;
import cn.ixrario.com.youle.shoppingcat.model.AddShopCatModel;
import cn.ixrario.com.youle.shoppingcat.model.request.GuideShopCatRequest;

import java.util.List;

import retrofit2.Call;

public interface GuideTaleContact {

    /**
     * GuideTalePresenter calls only the Success and Error variants of these groups, never Empty or
     * Fail, and it calls none of the distance callbacks.
     */
    interface GuideTalelView extends BaseMvpNormalView {

        void onTaleDetailEmpty();
        void onTaleDetailError(String message);
        void onTaleDetailFail(Throwable throwable);
        void onTaleDetailSuccess(LeUser result);

        void onTaleDistanceEmpty();
        /**
         * Unlike the other error callbacks, this one carries the numeric code, the message and the
         * Retrofit Call that produced the error.
         */
        void onTaleDistanceError(int error_code, String error_msg, Call<MResponse<GuideDistanceModel>> dataCall);
        void onTaleDistanceFail(Throwable throwable);
        void onTaleDistanceSuccess(GuideDistanceModel result);

        void onTaleConcernEmpty();
        void onTaleConcernError(String message);
        void onTaleConcernFail(Throwable throwable);
        /**
         * isFocus is the follow state after the request; the presenter passes true for a follow
         * and false for an unfollow.
         */
        void onTaleConcernSuccess(boolean isFocus);

        void onTaleUnConcernEmpty();
        void onTaleUnConcernError(String message);
        void onTaleUnConcernFail(Throwable throwable);
        void onTaleUnConcernSuccess(boolean isFocus);

        void onTaleConcernStatusEmpty();
        void onTaleConcernStatusError(String message);
        void onTaleConcernStatusFail(Throwable throwable);
        /**
         * Here isFocus comes from the query's success flag rather than from a follow or unfollow
         * action.
         */
        void onTaleConcernStatusSuccess(boolean isFocus);

        void onAddShopCatEmpty();
        void onAddShopCatError(String message);
        void onAddShopCatFail(Throwable throwable);
        void onAddShopCatSuccess(AddShopCatModel result);

        /**
         * These report results only; a failed lookup leaves the view with no callback at all.
         */
        void getFansCountSuccess(int count);
        void getFollowCountSuccess(int count);
        void getTagsSuccess(List<LeTag> tags);
    }

    interface GuideTalePre extends MvpPresenter<GuideTalelView> {
        /**
         * When show_pro is true the loading dialog is shown before the request and hidden once a
         * response arrives.
         */
        void onTaleDetailRequest(GuideTaleRequest params, boolean show_pro);
        void onTaleConcernRequest(GuideTaleRequest params, boolean show_pro);
        void onTaleUnConcernRequest(GuideTaleRequest params, boolean show_pro);
        void onTaleConcernStatusRequest(GuideTaleRequest params, boolean show_pro);
        /**
         * The argument order is reversed here: show_pro comes first.
         */
        void onAddShopCatRequest(boolean show_pro, GuideShopCatRequest params);
        /**
         * No show_pro flag, so these lookups run without a loading dialog.
         */
        void getFansCount(GuideTaleRequest params);
        void getFollowCount(GuideTaleRequest params);
        void getTags(GuideTaleRequest params);
    }
}
