/*
 * Serves the team screen from backend queries. loadMyTeamInfo reads the current user's single
 * Partner record. loadMyTeam and onRefreshMyTeam both fetch the first page of users with
 * checkStatus 1 whose inviter is the current user, then run a second query that attaches each
 * member's UserBalance before the list reaches the view. The ranking methods fetch the top 100
 * Partners by points, together with their users. A loading dialog shown on request is hidden in
 * the final callback of its chain.
 */
package cn.ixrario.com.youle.mine.presenter

import android.text.TextUtils

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LePartner
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.login.LeUserUtils

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBQuery
import com.javabaas.javasdk.JBUser
import com.javabaas.javasdk.callback.JBFindCallBack

class ShiyePresenter : MvpBasePresenter<ShiyeContact.ShiyeView>(), ShiyeContact.ShiyePre {

    override fun loadMyTeamInfo(isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        JBQuery.getQuery("Partner")
                .whereEqualTo("user", JBObject.createWithoutData("_User", LeUserUtils.getUserId()))
                .limit(1)
                .findInBackground(object : JBFindCallBack<JBObject?>() {
                    override fun done(success: Boolean, objects: List<JBObject?>?, e: JBException?) {
                        view.hideLoadingDialog()
                        if (success) {
                            // Zero figures are shown when no partner record comes back or it
                            // fails to convert.
                            var leParter = LePartner()
                            // only the first returned partner is used
                            objects?.firstOrNull()?.let {
                                val partner = JBConverter.convert(it, LePartner::class.java)
                                if (partner != null) {
                                    leParter = partner
                                }
                            }
                            view?.onMyTeamInfoLoadSuccess(leParter)
                        } else {
                            // A failed query is reported through onMyTeamLoadFail, the members
                            // callback, because the contract has no failure callback specific to
                            // the partner record.
                            view?.onMyTeamLoadFail(e)
                        }
                    }
                })
    }

    override fun loadMyTeam(isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        // Load and refresh both start at page 0 and both end in the refresh callbacks, so the team
        // list never receives a load-specific result.
        getTeamPartner(0)
    }

    private fun getTeamPartner(page: Int) {
        // Takes 20 rows per page: page 0 covers rows 0–19 and page 1 would cover rows 20–39. On
        // success the dialog stays open and is closed after the balance query instead.
        JBQuery.getQuery("_User")
                .whereEqualTo("checkStatus", 1)
                .whereEqualTo("inviter", JBObject.createWithoutData("_User", LeUserUtils.getUserId()))
                .skip(page * 20)
                .limit(20)
                .findInBackground(object : JBFindCallBack<JBObject?>() {
                    override fun done(success: Boolean, objects: List<JBObject?>?, e: JBException?) {
                        if (success) {
                            getUserBalance(objects)
                        } else {
                            view?.hideLoadingDialog()
                            view?.onMyTeamRefreshFail(e)
                        }
                    }
                })
    }

    /**
     * Converts each user, keeping only those that convert, and collects their object ids for a
     * single batched balance query. The callback captures result and writes balances into it
     * before handing it to the view.
     */
    private fun getUserBalance(users: List<JBObject?>?) {
        val result = ArrayList<LeUser>()
        val list = ArrayList<String>()
        users?.forEach {
            if (it != null) {
                val user = JBConverter.convert(it, LeUser::class.java)
                // birthdate is copied as a long from the raw object onto the converted user.
                user?.birthdate = it.getLong("birthdate")
                if (user != null) {
                    result.add(user)
                    list.add(it.objectId)
                }
            }
        }
        // With no members the id list is empty, and the query is still sent.
        JBQuery.getQuery("UserBalance")
                .whereContainedIn("user", list)
                .findInBackground(object : JBFindCallBack<JBObject?>() {
                    override fun done(success: Boolean, objects: List<JBObject?>?, e: JBException?) {
                        view.hideLoadingDialog()
                        if (success) {
                            objects?.forEach { jbObject ->
                                if (jbObject != null) {
                                    val balance = JBConverter.convert(jbObject, LeUser.LeUserBalance::class.java)
                                    if (balance != null) {
                                        val jbUser = jbObject.getJBObject("user")
                                        balance.userId = jbUser?.objectId
                                        // Each balance is matched to a member by the object id of
                                        // its user pointer. A balance with no matching member is
                                        // dropped, and members without a balance are left
                                        // unchanged.
                                        result.find { TextUtils.equals(balance.userId, it.objectId) }
                                                ?.userBalance = balance
                                    }
                                }
                            }
                            // Members are sent together whether or not they have balances. An
                            // empty list still goes to onMyTeamRefreshSuccess, never to
                            // onMyTeamRefreshEmpty.
                            view?.onMyTeamRefreshSuccess(result)
                        } else {
                            view?.onMyTeamRefreshFail(e)
                        }
                    }
                })
    }

    override fun loadTeamRanking(isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        teamRankDetail(false)
    }

    override fun onRefreshMyTeam(isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        getTeamPartner(0)
    }

    override fun onRefreshTeamRanking(isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        teamRankDetail(true)
    }

    /**
     * Ranking order is the query order: the 100 Partners with the most points, descending. The
     * user is included so that each converted Partner carries its user.
     */
    private fun teamRankDetail(isRefresh: Boolean) {
        JBQuery.getQuery("Partner")
                .orderByDescending("points")
                .limit(100)
                .include("user")
                .findInBackground(object : JBFindCallBack<JBObject?>() {
                    override fun done(success: Boolean, objects: List<JBObject?>?, e: JBException?) {
                        view?.hideLoadingDialog()
                        if (success) {
                            val list = ArrayList<LeUser>()
                            objects?.forEach {
                                if (it != null) {
                                    val partener = JBConverter.convert(it, LePartner::class.java)
                                    if (partener != null) {
                                        // Each user gets a back-reference to its Partner, so the
                                        // list of users still reaches the Partner data. Partners
                                        // without a user are skipped.
                                        partener.user?.partner = partener
                                        partener.user?.let { user ->
                                            list.add(user)
                                        }
                                    }
                                }
                            }
                            // A first load always calls the success callback, even with an empty
                            // list; only a refresh separates out the empty case.
                            if (!isRefresh) {
                                view?.teamRankingLoadSuccess(list)
                            } else if (list.isEmpty()) {
                                view?.teamRankingRefreshEmpty()
                            } else {
                                view?.teamRankingRefreshSuccess(list)
                            }
                        } else if (isRefresh) {
                            view?.teamRankingRefreshFail(e)
                        } else {
                            view?.teamRankingLoadFail(e)
                        }
                    }
                })
    }
}
