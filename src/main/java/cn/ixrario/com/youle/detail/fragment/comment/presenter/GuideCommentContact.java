/*
 * Sets out the MVP contract for comment lists. The view receives refresh and load outcomes split
 * into success, finish, empty, fail and error. The presenter exposes one request method for
 * refresh and one for load-more.
 */
package cn.ixrario.com.youle.detail.fragment.comment.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.detail.fragment.comment.model.GuideComment;
import cn.ixrario.com.youle.detail.fragment.comment.model.request.GuideCommentRequest;

public interface GuideCommentContact {
    interface GuideCommentView extends BaseMvpNormalView {

        void onTaleListRefreshSuccess(GuideComment mHeMes);

        void onTaleListRefreshFail(Throwable t);
        void onTaleListRefreshFinish(GuideComment mHeMes);
        void onTaleListRefreshEmpty();

        void onTaleListLoadSuccess(GuideComment mHeMes);
        void onTaleListLoadFail(Throwable t);
        void onTaleListLoadFinish(GuideComment mHeMes);
        void onTaleListLoadEmpty();
        void onTaleListError();
    }

    interface GuideCommentPre extends MvpPresenter<GuideCommentView> {

        /**
         * Asks for the first page again, passing the request object and a boolean flag.
         */
        void onTaleCommentRefreshRequest(GuideCommentRequest mPremessageRequest,boolean isCheckLoign);

        /**
         * Asks for the next page with the same kind of request object.
         */
        void onTaleCommentLoadRequest(GuideCommentRequest mPremessageRequest);
    }
}
