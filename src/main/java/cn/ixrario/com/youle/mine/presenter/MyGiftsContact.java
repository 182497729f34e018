/*
 * Declares the contract for the my-gifts order list. The presenter loads or refreshes
 * TaleEmitOrderModel pages from a GuideEmitOrderRequest with an isRetry flag. The view has
 * separate success, failure, empty and error callbacks for refresh and for load, plus a separate
 * load-finish success callback.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest;

import retrofit2.Call;

/**
 * @description: 我的礼物
 */
public interface MyGiftsContact {

    interface MyGiftsView extends BaseMvpNormalView {
        public void onTaleEmitOrderRefrushSuccess(TaleEmitOrderModel mTaleEmitOrderModel);

        public void onTaleEmitOrderRefrushFail(Throwable e);

        public void onTaleEmitOrderRefrushEmpty();

        public void onTaleEmitOrderLoadSuccess(TaleEmitOrderModel mTaleEmitOrderModel);

        public void onTaleEmitOrderLoadFail(Throwable e);

        public void onTaleEmitOrderLoadEmpty();

        /**
         * The error callbacks receive the code, the message and the Retrofit Call, whereas the
         * failure callbacks receive only a Throwable.
         */
        public void onTaleEmitOrderRefrushError(int code, String message, Call<MResponse<TaleEmitOrderModel>> call);

        public void onTaleEmitOrderLoadError(int code, String message, Call<MResponse<TaleEmitOrderModel>> call);

        public void onTaleEmitOrderLoadFinishSuccess(TaleEmitOrderModel result);
    }

    interface MyGiftsPre extends MvpPresenter<MyGiftsView> {

        void loadMyGiftsList(GuideEmitOrderRequest mGuideEmitOrderRequest, boolean isRetry);

        void refreshMyGiftsList(GuideEmitOrderRequest mGuideEmitOrderRequest, boolean isRetry);
    }
}
