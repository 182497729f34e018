/*
 * Declares the view and presenter contract for a screen built on coupon-or-package data. The
 * presenter side loads or refreshes detail and coupon-package data, creates a package, and fetches
 * share info. The view side receives lists of LeCouponOrPackage, separate empty and failure
 * callbacks for load versus refresh, and dedicated callbacks for package creation and share
 * results.
 */
package cn.ixrario.com.youle.mycardvers.presenter;

import android.graphics.Bitmap;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.mycardvers.bean.CreateResponse;
import cn.ixrario.com.youle.mycardvers.bean.JieMuRequest;
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage;
import cn.ixrario.com.youle.share.model.ShareModel;

import java.util.List;

public interface JIeMuCardContact {

    interface JIeMuCardView extends BaseMvpNormalView {

        /**
         * loadSuccess and refreshSuccess deliver the same element type, so a view can bind both
         * through one list path.
         */
        void loadSuccess(List<LeCouponOrPackage> couponOrPackages);//加载
        void loadEmpty();
        void loadFail(Throwable throwable);
        void refreshSuccess(List<LeCouponOrPackage> couponOrPackages);
        void refreshEmpty();
        void refreshFail(Throwable throwable);
        void showError(String message);
        void showCreateSuccess(CreateResponse createResponse, String type);
        void showCreateError(String message);
        void onShareInfoSuccess(ShareModel shareModel, Bitmap bitmap, String type);

    }

    interface JIeMuCardPre extends MvpPresenter<JIeMuCardView> {

        void loadDetail(JieMuRequest jieMuRequest, boolean isShowLoading);
        void loadCouPkg(JieMuRequest jieMuRequest, boolean isShowLoading);
        void onRefreshDetal(JieMuRequest jieMuRequest, boolean isShowLoading);
        void onRefreshCouPkg(JieMuRequest jieMuRequest, boolean isShowLoading);
        void createPkg(String objectId,String type, String title);
        void getInfo(String objectId,String type, String title);

    }
}
