/*
 * Pairs a presenter that submits one EvalTegRequest with a view that reports the outcome in one of
 * three ways: success, an error carrying a code and message, or a failure carrying only a message.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.mine.bean.EvalTegRequest;

/**
 * @description: 规范接口定义
 */
public interface EvalCommentContact {
    interface InvTegView extends BaseMvpNormalView {

        void showSuccess();

        void showError(int errorCode, String message);

        void showFail(String message);
    }

    interface InvTegPre extends MvpPresenter<InvTegView> {
        void submitEval(EvalTegRequest mEvalTegRequest);
    }
}
