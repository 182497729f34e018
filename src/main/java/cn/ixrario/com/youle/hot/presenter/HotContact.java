/*
 * MVP contract for the ranking page. The presenter takes a TaleHotRequest plus a showDialog flag.
 * The view gets one of three outcomes: success with a TaleHotModel, error, or empty.
 */
package cn.ixrario.com.youle.hot.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.hot.model.TaleHotModel;
import cn.ixrario.com.youle.hot.model.request.TaleHotRequest;

public interface HotContact {
	interface HotPre extends MvpPresenter<HotView> {
		void onTaleHotRequest(TaleHotRequest request, boolean showDialog);
	}

	interface HotView extends BaseMvpNormalView {
		void onTaleHotSuccess(TaleHotModel data);

		void onTaleHotError();

		void onTaleHotEmpty();
	}
}
