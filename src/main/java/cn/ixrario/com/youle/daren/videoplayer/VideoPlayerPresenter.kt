/*
 * Loads album comments and a user playlist through NetworkHelper for the video player screen. Each
 * call checks that the view is attached before the request and again in the callback, and passes
 * results on only when the request succeeded with non-null data.
 */
package cn.ixrario.com.youle.daren.videoplayer

import cn.ixrario.com.common.business.bean.response.home.LeAlbumComment
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback

class VideoPlayerPresenter : MvpBasePresenter<VideoPlayerContact.VideoPlayerView>(), VideoPlayerContact.VideoPlayerPre {
    override fun getComment(albumId:String) {
        if (!isViewAttached) return
        NetworkHelper.queryAlbumComment(albumId ,object : ListCallback<LeAlbumComment> {
            override fun onResponse(success: Boolean, data: List<LeAlbumComment>?) {
                if (!isViewAttached) return
                // A failed request or null data is dropped without telling the view.
                if (success && data != null) {
                    view?.getCommentSuccess(data)
                }
            }
        })
    }

    override fun loadPlayList() {
        if (!isViewAttached) {
            return
        }
        // The arguments 0, 100 and null go to NetworkHelper.findTalent as given. The result
        // arrives as a read-only List.
        NetworkHelper.findTalent(0, 100, null,object :ListCallback<LeUser>{
            override fun onResponse(success: Boolean, data: List<LeUser>?) {
                if (!isViewAttached) {
                    return
                }
                if (success&& data!=null){
                    // toMutableList copies the result so it fits the view's MutableList parameter.
                    view?.loadPlayListSuccess(data.toMutableList())
                }
            }
        })
    }
}
