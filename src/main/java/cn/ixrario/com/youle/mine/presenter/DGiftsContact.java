/*
 * Declares the presenter and view contract for a gift order list screen. The presenter takes a
 * GuideEmitOrderRequest and a refresh flag. The view receives TaleEmitOrderModel results through
 * separate success, failure and empty callbacks for the receive and send lists, each split into
 * refresh and load variants.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest;

/**
 * @description: 礼物规范接口定义
 */
public interface DGiftsContact {

    interface DGiftsPre extends MvpPresenter<DGiftsView> {
        void loadDetail(GuideEmitOrderRequest mGuideEmitOrderRequest, boolean isRefresh);

        void onRefreshDetal(GuideEmitOrderRequest mGuideEmitOrderRequest, boolean isRefresh);
    }

    /**
     * Error, fail and empty cases each have their own method, so an implementation picks one
     * callback per response instead of passing a status value.
     */
    interface DGiftsView extends BaseMvpNormalView {


        void receiveRefreshSuccess(TaleEmitOrderModel model);

        void receiveRefreshFail(Throwable e);

        void receiveRefreshEmpty();

        void receiveLoadSuccess(TaleEmitOrderModel model);

        void receiveLoadFail(Throwable e);

        void receiveLoadEmpty();

        void loadFinishSuccess(TaleEmitOrderModel model);

        void sendLoadSuccess(TaleEmitOrderModel model);

        void sendLoadFail(Throwable e);

        void sendLoadEmpty();

        void sendRefreshSuccess(TaleEmitOrderModel model);

        void sendRefreshFail(Throwable e);

        void sendRefreshEmpty();

        void showError(String error);
    }
}
