/*
 * Contract for an MVP home page. The presenter side (HomePagePre) starts the tab request, the list
 * load and refresh requests, and location updates. The view side (HomePageView) gets each result
 * through its own success, empty, error or failure callback.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.business.bean.request.HomeFragmentRequest;
import cn.ixrario.com.common.business.bean.response.home.TaleInfoListModel;
import cn.ixrario.com.common.business.bean.response.home.TaleTabModel;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;

import com.tencent.map.geolocation.TencentLocation;

import retrofit2.Call;

public interface HomePageContact {

    /**
     * The presenter is bound to HomePageView through MvpPresenter, so it can only report results
     * through the callbacks declared below.
     */
    interface HomePagePre extends MvpPresenter<HomePageView> {

        void onTaleTabRequest();

        void onLoadTaleListRequest(HomeFragmentRequest request);

        void onRefreshTaleListRequest(HomeFragmentRequest request, boolean isFirst);

        void onSartLocation();

        void onStopLocation();
    }

    interface HomePageView extends BaseMvpNormalView {

        void onTaleTabSuccess(TaleTabModel tabListResponse);

        /**
         * Gets an integer code, a message and the Retrofit call that produced the error, so the
         * view can use the original call.
         */
        void onTaleTabError(int i, String s, Call<MResponse<TaleTabModel>> call);

        void onTaleTabEmpty();

        void onTaleTabFail(Throwable t);

        void onTaleLoadListError();

        void onTaleListRefreshEmpty();

        void onTaleRefreshListError();

        void startLocationUI();

        void nowLocationUI();

        void updateLocation(TencentLocation tencentLocation);

        /**
         * Refresh results and load results come through separate success, empty and error
         * callbacks, so the view can handle the two request kinds differently.
         */
        void onTaleListRefreshSuccess(TaleInfoListModel mTaleListResponse);

        void onTaleListLoadSuccess(TaleInfoListModel mTaleListResponse);

        void onTaleListLoadEmpty();
    }

}
