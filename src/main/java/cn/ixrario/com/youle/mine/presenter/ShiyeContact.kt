/*
 * Contract for a team screen with three data sets: the user's own partner record, the members they
 * invited, and a ranking. Team members and the ranking each have load and refresh requests. The
 * view has matching success, failure and empty callbacks for each request, plus one success
 * callback for the partner record.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.business.bean.response.home.LePartner
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.ui.mvp.MvpPresenter

interface ShiyeContact {
    interface ShiyePre : MvpPresenter<ShiyeView> {
        fun loadMyTeamInfo(isShowDialog: Boolean)

        fun loadMyTeam(isShowDialog: Boolean)

        fun onRefreshMyTeam(isShowDialog: Boolean)

        fun loadTeamRanking(isShowDialog: Boolean)

        fun onRefreshTeamRanking(isShowDialog: Boolean)
    }

    interface ShiyeView : BaseMvpNormalView {

        fun onMyTeamInfoLoadSuccess(team: LePartner)

        fun onMyTeamLoadSuccess(users: List<LeUser>)

        /**
         * Every fail callback takes a nullable Throwable, so a failure may arrive without an
         * exception.
         */
        fun onMyTeamLoadFail(throwable: Throwable?)

        fun onMyTeamLoadEmpty()

        fun onMyTeamRefreshSuccess(users: List<LeUser>)

        fun onMyTeamRefreshFail(throwable: Throwable?)

        fun onMyTeamRefreshEmpty()

        fun teamRankingLoadSuccess(rankingList: List<LeUser>)

        fun teamRankingLoadFail(throwable: Throwable?)

        fun teamRankingLoadEmpty()

        fun teamRankingRefreshSuccess(rankingList: List<LeUser>)

        fun teamRankingRefreshFail(throwable: Throwable?)

        fun teamRankingRefreshEmpty()

        fun showError(message: String)
    }
}
