/*
 * Declares the MVP contract for the talent speed-up list. The view has separate callback groups
 * for the first page, the sort tabs and further pages, and the presenter has one request method
 * per group. Each group splits outcomes into success, empty, error and failure.
 */
package cn.ixrario.com.youle.hotspeed.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedModel;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabModel;
import cn.ixrario.com.youle.hotspeed.model.request.HotSpeedRequest;

import retrofit2.Call;

public interface HotContact {

    /**
     * The Load callbacks serve later pages; onTaleHotLoadError takes only a message, while the
     * other two error callbacks also receive the call.
     */
    interface HotView extends BaseMvpNormalView {
        void onTaleHotFail(Throwable error);

        void onTaleHotSuccess(HotSpeedModel model);

        void onTaleHotError(int code, String message, Call<MResponse<HotSpeedModel>> call);

        void onTaleHotEmpty();

        void onTaleHotTabFail(Throwable error);

        void onTaleHotTabSuccess(HotSpeedTabModel model);

        void onTaleHotTabError(int code, String message, Call<MResponse<HotSpeedTabModel>> call);

        void onTaleHotTabEmpty();

        void onTaleHotLoadFail(Throwable error);

        void onTaleHotLoadSuccess(HotSpeedModel model);

        void onTaleHotLoadError(String message);

        void onTaleHotLoadEmpty();
    }

    interface HotPre extends MvpPresenter<HotView> {
        void onTaleHotTabRequest(HotSpeedRequest bean, boolean showLoading);

        void onTaleHotRequest(HotSpeedRequest bean, boolean showLoading);

        void onTaleHotLoadRequest(HotSpeedRequest bean, boolean showLoading);
    }
}
