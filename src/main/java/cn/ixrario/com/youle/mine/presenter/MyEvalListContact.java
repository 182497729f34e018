/*
 * Declares the contract for the user's own evaluation list. The presenter loads or refreshes
 * comment pages from a MyEvalListRequest, with a flag for showing the loading dialog, and loads
 * one profile by teacher id. The view receives comment lists, empty and failure signals for each
 * mode, the profile as a DInfoResponse, and error text.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.daren.bean.DInfoResponse;
import cn.ixrario.com.youle.mine.bean.MyEvalListRequest;
import cn.ixrario.com.youle.mine.bean.MyEvalResponse;

import java.util.List;

/**
 * @description: 规范接口定义
 */
public interface MyEvalListContact {
    interface MyEvalListView extends BaseMvpNormalView {

        void onTSearchResultListEmpty();

        void onSearchResultListSuccess(List<MyEvalResponse.CommentlistBean> result);

        void onSearchResultListFail(Throwable throwable);

        void onSearchRefreshListSuccess(List<MyEvalResponse.CommentlistBean> result);

        void onSearchRefreshListEmpty();

        void onSearchRefreshListFail(Throwable throwable);

        void showDInfoUI(DInfoResponse body);

        void showError(String error);
    }

    interface MyEvalListPre extends MvpPresenter<MyEvalListView> {
        void onMyEvalListRefresh(MyEvalListRequest request, boolean show);

        void onMyEvalListLoad(MyEvalListRequest request, boolean show);

        void loadData(String teacherId);
    }
}
