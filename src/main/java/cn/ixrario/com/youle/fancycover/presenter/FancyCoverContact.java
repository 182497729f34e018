/*
 * MVP contract pairing a presenter that requests cover data with a refresh flag, and a view that
 * gets one of four outcomes: a model on success, empty, a failure Throwable, or a plain error.
 */
package cn.ixrario.com.youle.fancycover.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.fancycover.model.FancyCoverModel;

public interface FancyCoverContact {
    interface FancyCoverPre extends MvpPresenter<FancyCoverView> {
        void onFancyCoverRequest(boolean isRefresh);

    }

    interface FancyCoverView extends BaseMvpNormalView {
        void onFancyCoverSuccess(FancyCoverModel model);

        void onFancyCoverEmpty();

        void onFancyCoverFail(Throwable t);

        void onFancyCoverError();

    }

}
