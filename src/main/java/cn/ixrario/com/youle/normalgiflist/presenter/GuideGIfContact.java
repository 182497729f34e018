/*
 * MVP contract for the gift screen. The presenter loads the gift list, fetches detail info and
 * requests payment. It reports back through paired success and error callbacks on the view,
 * passing a NormalGifListModel, LeUser or GuidePayModel on success and a message string on
 * failure.
 */
package cn.ixrario.com.youle.normalgiflist.presenter;

import android.content.Context;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.normalgiflist.model.NormalGifListModel;
import cn.ixrario.com.youle.normalgiflist.model.request.GifListRequest;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;

public interface GuideGIfContact {

    interface GuideGifView extends BaseMvpNormalView {
        void onTaleGifSuccess(NormalGifListModel normalGifListModel);

        void onTaleGifError(String msg);

        void onTaleDetailSuccess(LeUser leUser);

        void onTaleDetailError(String msg);

        void onTalePaySuccess(GuidePayModel guidePayModel);

        void onTalePayError(String msg);
    }


    interface GuideGifPre extends MvpPresenter<GuideGifView> {

        void onTaleGifRequest(boolean isShowLoading);

        void onTaleInfo(GifListRequest gifListRequest, boolean isShowLoading);


        /**
         * Unlike the other two requests, this one also takes a Context.
         */
        void onOrderPayRequest(Context context, GifListRequest gifListRequest, boolean isShownLoding);
    }

}
