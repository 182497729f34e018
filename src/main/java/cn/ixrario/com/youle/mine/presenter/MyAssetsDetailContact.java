/*
 * Defines the contract for the asset detail screen, which shows two paged lists of
 * MyAssetsInComeResponse.ListBean entries: an income list and an extract list. For each list the
 * presenter has a load method and a refresh method, each taking a page, a page size and whether to
 * show a loading dialog. The view has matching success, empty and failure callbacks for each mode,
 * plus showError.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.mine.bean.MyAssetsInComeResponse;

import java.util.List;

/**
 * @description: 我的明细
 */
public interface MyAssetsDetailContact {

    interface MyAssetsView extends BaseMvpNormalView {

        void onCominRefreshSuccess(List<MyAssetsInComeResponse.ListBean> result);

        void onCominRefreshFail(Throwable throwable);

        void onCominRefreshEmpty();

        void onCominLoadEmpty();

        void onCominLoadFail(Throwable throwable);

        void onCominLoadSuccess(List<MyAssetsInComeResponse.ListBean> result);

        void extractRefreshFail(Throwable throwable);

        void extractRefreshSuccess(List<MyAssetsInComeResponse.ListBean> result);

        void extractRefreshEmpty();

        void extractLoadEmpty();

        void extractLoadFail(Throwable throwable);

        void extractLoadSuccess(List<MyAssetsInComeResponse.ListBean> result);

        void showError(String message);
    }

    interface MyAssetsPre extends MvpPresenter<MyAssetsView> {
        void loadcomInDetail(int page, int pageSize, boolean showLoading);

        void loadExtractDetail(int page, int pageSize, boolean showLoading);

        void onRefreshComInDetal(int page, int pageSize, boolean showLoading);

        void onRefreshExtractDetal(int page, int pageSize, boolean showLoading);
    }


}
