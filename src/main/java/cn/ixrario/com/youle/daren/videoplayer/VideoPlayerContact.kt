/*
 * Defines the contract between the video player screen and its presenter: the presenter loads
 * album comments and a user playlist and returns each through its own view callback.
 */
package cn.ixrario.com.youle.daren.videoplayer

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.business.bean.response.home.LeAlbumComment
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.ui.mvp.MvpPresenter

interface VideoPlayerContact {

    interface VideoPlayerView : BaseMvpNormalView {
        fun getCommentSuccess(comments: List<LeAlbumComment>)
        /**
         * Receives a MutableList, so the presenter hands over a list the view may change.
         */
        fun loadPlayListSuccess(data: MutableList<LeUser>)
    }

    interface VideoPlayerPre : MvpPresenter<VideoPlayerView> {
        fun getComment(albumId:String)

        fun loadPlayList()

    }


}
