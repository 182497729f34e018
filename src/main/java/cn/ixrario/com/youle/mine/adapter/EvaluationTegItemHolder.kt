/*
 * A RecyclerView row holder for a grid of picked pictures or videos, each slot backed by an
 * AddPicVideoModel. setData binds the model and position and switches the row between the
 * add-button look and a thumbnail with a delete button. Tapping the add button or the thumbnail
 * opens the picker, and each returned path goes to the OnSelectedCallBack given in the
 * constructor, so the list owner decides how new paths enter the list. The upload helpers post one
 * file as multipart through DarenService while the hosting BaseActivity shows its loading dialog,
 * and on success they turn the given model into a filled picture or video slot.
 */
package cn.ixrario.com.youle.mine.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.common.http.HttpApi
import cn.ixrario.com.common.http.callback.BaseCallBack
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.daren.applydaren.model.AddPicVideoModel
import cn.ixrario.com.youle.daren.bean.PhotosResponse
import cn.ixrario.com.youle.daren.bean.VideosResponse
import cn.ixrario.com.youle.daren.service.DarenService
import cn.ixrario.com.youle.utils.ToastUtil
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder
import cn.ixrario.com.youle.widget.selectphoto.PickerManager
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response

/**
 * mContext must be a BaseActivity for either upload helper, because both cast it to show and hide
 * the loading dialog; mSelectedCallBack may be null, in which case picked paths are dropped.
 */
class EvaluationTegItemHolder(contentView: View, private val mContext: Context, private val mSelectedCallBack: OnSelectedCallBack?) : RecyclerView.ViewHolder(contentView), View.OnClickListener {
    /**
     * Null until setData runs; selectPicVideo reads it with !!, so a tap before binding throws.
     */
    var data: AddPicVideoModel? = null
        private set
    /**
     * Starts at 0 and is replaced by each setData call.
     */
    private var position: Int? = null

    private val picimg: ImageView
    private val addpicimg: ImageButton
    private val iv_play: ImageView
    private val deleteimg: ImageButton

    init {
        this.position = 0
        this.data = null

        this.picimg = contentView.findViewById(R.id.picimg)
        this.addpicimg = contentView.findViewById(R.id.addpicimg)
        this.iv_play = contentView.findViewById(R.id.iv_play)
        this.deleteimg = contentView.findViewById(R.id.deleteimg)

        picimg.setOnClickListener(this)
        addpicimg.setOnClickListener(this)
        deleteimg.setOnClickListener(this)
    }

    /**
     * isAddBtn decides which of addpicimg and deleteimg is shown. For a picked file iv_play follows
     * isVideo; for the add button it is only touched when isVideo is set.
     */
    fun setData(data: AddPicVideoModel, position: Int) {
        this.data = data
        this.position = position
        if (!data.isAddBtn) {
            GlideApp.with(mContext).load(data.filepath).into(picimg)
            addpicimg.visibility = View.GONE
            deleteimg.visibility = View.VISIBLE
            iv_play.visibility = if (data.isVideo) View.VISIBLE else View.GONE
        } else {
            GlideApp.with(mContext).load("").into(picimg)
            addpicimg.visibility = View.VISIBLE
            deleteimg.visibility = View.GONE
            if (data.isVideo) {
                iv_play.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.addpicimg -> selectPicVideo()

            R.id.picimg -> selectPicVideo()
            else -> {
            }
        }
    }

    /**
     * 选择图片
     */
    private fun selectPicVideo() {
        // The local copy fixes the model seen at tap time, so the !! check and the later isVideo
        // reads refer to the same object.
        val data = data
        // Both the video-only and video-support options follow the slot's isVideo, so a video slot
        // opens a video-only picker and a picture slot opens a picture-only one, capped at 6
        // items.
        PickerManager().startPick(mContext, PickerBuilder.Builder()
                .setOnlyVedio(data!!.isVideo)
                .setSupportVedio(data.isVideo)
                .setBottomHidden(true)
                .setPreRightHidden(true)
                .setMaxCount(6)
                .builder(), object : OnPhotoPickListener {
            // A cancel or a null list adds nothing; otherwise addPhoto runs once per path, in list
            // order.
            override fun onPhotoPick(isUserCancel: Boolean, list: List<String>?, isOriginal: Boolean) {
                // Any exception while forwarding, including one thrown by addPhoto, is caught and
                // printed, so a failure part way leaves the earlier paths already added.
                try {
                    if (!isUserCancel) {
                        if (null != mSelectedCallBack && null != list) {
                            for (imgPath in list) {
                                mSelectedCallBack.addPhoto(imgPath)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Camera, video and crop results are not forwarded to mSelectedCallBack; only
            // onPhotoPick reaches it.
            override fun onPhotoCamer(photoPath: String) {

            }

            override fun onPhotoVedio(vedioPath: String, vedioTime: Long) {

            }

            override fun onPhotoCrop(cropBitmap: String) {

            }
        })
    }

    /**
     * 上传 图片 接口
     */
    private fun uploadPhoto(position: Int, file: File?, addPicVideoModel: AddPicVideoModel?): Boolean {
        // Returns true as soon as the request is queued, not when the upload succeeds; a null or
        // missing file gives a toast and false, with no request sent.
        if (null != file && file.exists()) {
            (mContext as BaseActivity).showLoadingDialog()
            val reg = HttpApi.instance().getServiceHttp(DarenService::class.java)

            // The part is declared image/jpeg whatever the file's extension.
            val requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)

            // The server reads the file from the form field "comment_photo", with the local file
            // name as its filename.
            val part = MultipartBody.Part.createFormData("comment_photo", file.name,
                    requestBody)
            // enqueue is asynchronous, so the model changes below happen after this method has
            // already returned.
            reg.commentPhoto(part).enqueue(object : BaseCallBack<MResponse<PhotosResponse>>() {
                override fun onSuccess(response: Response<MResponse<PhotosResponse>>, call: Call<MResponse<PhotosResponse>>) {
                    (mContext as BaseActivity).hideLoadingDialog()

                    val body = response.body()
                    // The model is filled from the local file, not from the response data; it
                    // changes only when both the body and the model are non-null, and a null body
                    // shows a toast.
                    if (body != null && addPicVideoModel != null) {
                        val photosResponse = body.data

                        // Clearing isAddBtn and setting filepath makes a later setData draw this
                        // slot as a picture thumbnail with a delete button.
                        addPicVideoModel.isAddBtn = false
                        addPicVideoModel.filepath = file.absolutePath
                        addPicVideoModel.file = file
                        addPicVideoModel.isVideo = false
                    } else {
                        ToastUtil.showShort(mContext, "返回 body 为空")
                    }
                }

                // Each failure path hides the dialog first, then shows the server's message or the
                // throwable's message as a toast.
                override fun onError(code: Int, message: String, response: Response<MResponse<PhotosResponse>>, call: Call<MResponse<PhotosResponse>>) {
                    (mContext as BaseActivity).hideLoadingDialog()
                    ToastUtil.showShort(mContext, message)
                }

                override fun onFailure(call: Call<MResponse<PhotosResponse>>, throwable: Throwable) {
                    (mContext as BaseActivity).hideLoadingDialog()
                    ToastUtil.showShort(mContext, throwable.message)
                }
            }
            )
            return true
        }

        ToastUtil.showShort(mContext, "文件不存在，请选择文件")
        return false
    }

    /**
     * 上传 小视频
     */
    private fun uploadVideo(position: Int, file: File?, addPicVideoModel: AddPicVideoModel?) {
        // Unlike uploadPhoto, a null or missing file returns silently, with no toast and no
        // result.
        if (null != file && file.exists()) {
            (mContext as BaseActivity).showLoadingDialog()
            val reg = HttpApi.instance().getServiceHttp(DarenService::class.java)
            // The part is declared video/mp4 and sent in the form field "video".
            val requestBody = RequestBody.create(MediaType.parse("video/mp4"), file)
            val part = MultipartBody.Part.createFormData("video", file.name,
                    requestBody)
            reg.uploadVideos(part).enqueue(object : BaseCallBack<MResponse<VideosResponse>>() {
                override fun onSuccess(response: Response<MResponse<VideosResponse>>, call: Call<MResponse<VideosResponse>>) {
                    (mContext as BaseActivity).hideLoadingDialog()

                    val body = response.body()
                    if (body != null && addPicVideoModel != null) {
                        val videosResponse = body.data

                        // Marks the slot as a filled video, so setData will show iv_play over its
                        // thumbnail.
                        addPicVideoModel.isAddBtn = false
                        addPicVideoModel.filepath = file.absolutePath
                        addPicVideoModel.file = file
                        addPicVideoModel.isVideo = true
                    } else {
                        ToastUtil.showShort(mContext, "返回 body 为空")
                    }
                }

                override fun onError(code: Int, message: String, response: Response<MResponse<VideosResponse>>, call: Call<MResponse<VideosResponse>>) {
                    (mContext as BaseActivity).hideLoadingDialog()
                    ToastUtil.showShort(mContext, message)
                }

                override fun onFailure(call: Call<MResponse<VideosResponse>>, throwable: Throwable) {
                    (mContext as BaseActivity).hideLoadingDialog()
                    ToastUtil.showShort(mContext, throwable.message)
                }
            }
            )
        }
    }

    /**
     * Implemented by the list owner; called once for each path the user confirms in the picker.
     */
    interface OnSelectedCallBack {
        fun addPhoto(photoPath: String)
    }
}
