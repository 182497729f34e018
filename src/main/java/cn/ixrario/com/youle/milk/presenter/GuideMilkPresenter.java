/*
 * Loads the current user for the attached view: onOrderMilkRequest shows a loading dialog when
 * asked, requests from NetworkHelper the user whose id LeUserUtils reports, then hides the dialog
 * and routes the result to onTaleMilkSuccess or onTaleMilkEmpty.
 */
package cn.ixrario.com.youle.milk.presenter;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.milk.model.GuideMilkModel;
import cn.ixrario.com.youle.net.NetworkHelper;

import retrofit2.Call;

public class GuideMilkPresenter extends MvpBasePresenter<GuideMilkContact.GuideMilkView> implements GuideMilkContact.GuideMilkPre {

    private Call<MResponse<GuideMilkModel>> mTaleMilkModelCall;

    @Override
    public void onOrderMilkRequest(boolean isLoading) {
        // With no attached view nothing is shown and no request is sent.
        if (!isViewAttached()) {
            return;
        }
        if (isLoading) {
            getView().showLoadingDialog();
        }
        NetworkHelper.INSTANCE.findUserById(LeUserUtils.INSTANCE.getUserId(), (success, leUser) -> {
            // The view may detach while the lookup runs, so attachment is checked again before the
            // view is touched.
            if (!isViewAttached()) {
                return;
            }
            getView().hideLoadingDialog();
            if (success) {
                getView().onTaleMilkSuccess(leUser);
            } else {
                getView().onTaleMilkEmpty();
            }
        });
    }
}
