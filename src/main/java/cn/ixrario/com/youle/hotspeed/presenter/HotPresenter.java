/*
 * Drives the talent speed-up list: builds the fixed sort tabs locally and fetches talent pages
 * through NetworkHelper, mapping a tab's order code and ordering to the server's order number.
 * onTaleHotRequest serves a fresh list and onTaleHotLoadRequest a further page. Both turn page and
 * per_page into an offset and report through the attached view, hiding the loading dialog when the
 * response arrives.
 */
package cn.ixrario.com.youle.hotspeed.presenter;

import android.text.TextUtils;

import cn.ixrario.com.common.business.bean.response.home.LeGeoPointer;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.lbs.LocationMainager;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedModel;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabItemModel;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabModel;
import cn.ixrario.com.youle.hotspeed.model.request.HotSpeedRequest;
import cn.ixrario.com.youle.net.NetworkHelper;
import cn.ixrario.com.youle.net.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class HotPresenter extends MvpBasePresenter<HotContact.HotView> implements HotContact.HotPre {
    private Call<MResponse<HotSpeedModel>> mHotClall;
    private Call<MResponse<HotSpeedTabModel>> mTabCall;

    @Override
    public void onTaleHotTabRequest(HotSpeedRequest bean, boolean showLoading) {
        // Builds the three tabs in memory with no network call and reports them at once; neither
        // bean nor showLoading is read.
        HotSpeedTabModel model = new HotSpeedTabModel();
        model.list = new ArrayList<>();
        HotSpeedTabItemModel model1 = new HotSpeedTabItemModel();
        model1.text = "距离最近";
        model1.order_by = 1;
        model.list.add(model1);

        model1 = new HotSpeedTabItemModel();
        model1.text = "成交最多";
        model1.order_by = 2;
        model.list.add(model1);

        model1 = new HotSpeedTabItemModel();
        model1.text = "价格排序";
        model1.order_by = 3;
        // Only the price tab gets keys; for the other tabs, getKey returns the default "".
        model1.keyDesc = "desc";
        model1.keyAsc = "asc";
        model.list.add(model1);
        getView().onTaleHotTabSuccess(model);
    }

    @Override
    public void onTaleHotRequest(HotSpeedRequest bean, boolean showLoading) {
        // Skips the request when no view is attached, since every callback reports through
        // getView().
        if (!isViewAttached()) {
            return;
        }
        if (showLoading) {
            getView().showLoadingDialog();
        }
        // Success reports a model even when data is null or empty, so the view gets an empty list
        // rather than onTaleHotEmpty; a failed call reports onTaleHotEmpty.
        ListCallback listCallback = new ListCallback<LeUser>() {
            @Override
            public void onResponse(boolean success, @Nullable List<? extends LeUser> data) {
                getView().hideLoadingDialog();
                if (success) {
                    HotSpeedModel model = new HotSpeedModel();
                    if (data != null) {
                        model.talents.addAll(data);
                    }
                    getView().onTaleHotSuccess(model);
                } else {
                    getView().onTaleHotEmpty();
                }
            }
        };
        // Order code 1 (distance) sends the current location; other codes send none. Example: page
        // 1, per_page 20, order 3 with ordering "desc" requests offset 20, count 20, order 4.
        int key = bean.order_by;
        if (key == 1) {
            NetworkHelper.INSTANCE.findTalentByOrder(bean.page * bean.per_page, bean.per_page, new LeGeoPointer(LocationMainager.getInstance().getLatitude(), LocationMainager.getInstance().getLongitude()), 1, listCallback);
        } else {
            // descending price order is requested as order 4
            if (key == 3 && TextUtils.equals("desc", bean.ordering)) {
                key = 4;
            }
            NetworkHelper.INSTANCE.findTalentByOrder(bean.page * bean.per_page, bean.per_page, null, key, listCallback);
        }
    }

    @Override
    public void onTaleHotLoadRequest(HotSpeedRequest bean, boolean showLoading) {
        if (!isViewAttached()) {
            return;
        }
        if (showLoading) {
            getView().showLoadingDialog();
        }
        ListCallback listCallback = new ListCallback<LeUser>() {
            @Override
            public void onResponse(boolean success, @Nullable List<? extends LeUser> data) {
                getView().hideLoadingDialog();
                if (success) {
                    // Unlike the first-page callback, a null or empty page reports
                    // onTaleHotLoadEmpty; a failed call reports an empty error message.
                    if (data == null || data.isEmpty()) {
                        getView().onTaleHotLoadEmpty();
                        return;
                    }
                    HotSpeedModel model = new HotSpeedModel();
                    model.talents.addAll(data);
                    getView().onTaleHotLoadSuccess(model);
                } else {
                    getView().onTaleHotLoadError("");
                }
            }
        };
        // Same order mapping as onTaleHotRequest; keep both in step when the codes change.
        int key = bean.order_by;
        if (key == 1) {
            NetworkHelper.INSTANCE.findTalentByOrder(bean.page * bean.per_page, bean.per_page, new LeGeoPointer(LocationMainager.getInstance().getLatitude(), LocationMainager.getInstance().getLongitude()), 1, listCallback);
        } else {
            if (key == 3 && TextUtils.equals("desc", bean.ordering)) {
                key = 4;
            }
            NetworkHelper.INSTANCE.findTalentByOrder(bean.page * bean.per_page, bean.per_page, null, key, listCallback);
        }

    }

}
