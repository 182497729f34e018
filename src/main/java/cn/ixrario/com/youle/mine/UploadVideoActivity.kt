/*
 * Lets the user pick one short video and one cover image, preview each in one of two identically
 * built slot layouts, and upload both before saving a record that links them. Each slot's add
 * button carries a Boolean tag that records whether something has been chosen. Tapping the slot
 * opens a preview when the tag is true and the picker when it is false, and the delete button
 * resets both the tag and the stored path. The upload button runs a strict chain: cover upload,
 * then video upload, then an "Album" object save. The loading dialog is shown at the start and
 * hidden on every failure branch or after the final success.
 */
package cn.ixrario.com.youle.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.common.eventbus.Event
import cn.ixrario.com.common.eventbus.EventUtils
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.common.upload.LeUploadManager
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder
import cn.ixrario.com.youle.widget.selectphoto.PickerManager
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPagerActivity

import com.blankj.utilcode.util.ToastUtils
import com.javabaas.javasdk.JBAcl
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBFile
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBBooleanCallback

import java.io.File

/**
 * Serves as the click listener for the two add buttons and the two delete buttons; the slot
 * containers, the close icon and the upload button get their own anonymous listeners in initView.
 */
class UploadVideoActivity : BaseActivity(), View.OnClickListener {
    lateinit var addpicimg: ImageButton
    lateinit var iv_play: ImageView
    lateinit var addtext: TextView
    lateinit var addpicimg_pic: ImageButton
    lateinit var addpictext: TextView
    lateinit var picimg: ImageView
    lateinit var picimg_pic: ImageView
    lateinit var deleteimg: ImageButton
    lateinit var deleteimg_pic: ImageButton
    lateinit var iv_play_pic: ImageView
    /**
     * Local path of the chosen video; null until the video picker reports one within the length
     * limit, and reset to null by the video delete button.
     */
    private var videoUrl: String? = null
    /**
     * Local path of the chosen cover image, set by the image picker and cleared by its delete
     * button.
     */
    private var videoPicUrl: String? = null
    /**
     * Copied from the launch intent by initData.
     */
    private var mIsSelect = false

    companion object {
        /**
         * Starts the screen with isSelect as an intent extra, which initData reads back with false
         * as its default.
         */
        fun enterTo(context: Context, isSelect: Boolean) {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra("isSelect", isSelect)
            context.startActivity(intent)
        }

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.uploadvideo_layout)
        setSystemBarBg(R.color.city_bg_title_color)
        initView()
        initData()
    }

    /**
     * Both slots contain the same child ids, so every lookup first finds the slot container
     * (video_layout or video_pic_layout) and then searches inside it; searching the activity
     * directly would return the first slot's child for both.
     */
    private fun initView() {
        addtext =  findViewById<View>(R.id.video_layout)!!.findViewById<TextView>(R.id.addtext)
        addtext.text="请选择30秒内视频"
        addtext.visibility=View.VISIBLE
        addpictext=  findViewById<View>(R.id.video_pic_layout)!!.findViewById<TextView>(R.id.addtext)
        addpictext.text="请选择竖版照片"
        addpictext.visibility=View.VISIBLE
        addpicimg =  findViewById<View>(R.id.video_layout)!!.findViewById<ImageButton>(R.id.addpicimg)
        // The tag starts false so the Boolean cast in clickVideo always finds a value; it becomes
        // true once a video is accepted.
        addpicimg.setTag(false)
         picimg =  findViewById<View>(R.id.video_layout)!!.findViewById<ImageView>(R.id.picimg)
         iv_play=  findViewById<View>(R.id.video_layout)!!.findViewById<ImageView>(R.id.iv_play)

        addpicimg_pic =  findViewById<View>(R.id.video_pic_layout)!!.findViewById<ImageButton>(R.id.addpicimg)
        addpicimg_pic.setTag(false)
        picimg_pic =  findViewById<View>(R.id.video_pic_layout)!!.findViewById<ImageView>(R.id.picimg)
        iv_play_pic=  findViewById<View>(R.id.video_pic_layout)!!.findViewById<ImageView>(R.id.iv_play)
        addpicimg.setOnClickListener(this)
        addpicimg_pic.setOnClickListener(this)
        deleteimg =  findViewById<View>(R.id.video_layout)!!.findViewById<ImageButton>(R.id.deleteimg)
        deleteimg_pic =  findViewById<View>(R.id.video_pic_layout)!!.findViewById<ImageButton>(R.id.deleteimg)
        deleteimg.setOnClickListener(this)
        deleteimg_pic.setOnClickListener(this)
        // A tap anywhere on a slot goes through clickVideo or clickPic, which use the tag to
        // choose between previewing and picking.
        findViewById<View>(R.id.video_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickVideo()
            }
        })
        findViewById<View>(R.id.video_pic_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickPic()
            }

        })
        findViewById<ImageView>(R.id.iv_home_top_cancle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        // Passes the fields as they are at tap time, so a delete made after picking is respected.
        findViewById<Button>(R.id.upload_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startUpload(videoUrl, videoPicUrl)
            }

        })
    }

    private fun initData() {
        mIsSelect = intent.getBooleanExtra("isSelect", false)
    }

    /**
     * With a video chosen, opens the pager on a single entry holding the video path with a true
     * flag; otherwise opens the video picker.
     */
    private fun clickVideo() {
        if (addpicimg.getTag() as Boolean) {
            var netUrlBeans: ArrayList<NetUrlBean> = ArrayList<NetUrlBean>();
            netUrlBeans.add(NetUrlBean("0", "", videoUrl, true))
            PhotoPagerActivity.enterInto(this,
                    netUrlBeans, 0);
        } else {
            selectVideo()
        }
    }

    /**
     * Mirrors clickVideo for the cover, putting the image path in the other position of NetUrlBean
     * and passing a false flag.
     */
    private fun clickPic() {
        if (addpicimg_pic.getTag() as Boolean) {
            var netUrlBeans: ArrayList<NetUrlBean> = ArrayList<NetUrlBean>();
            netUrlBeans.add(NetUrlBean("0", videoPicUrl, "", false))
            PhotoPagerActivity.enterInto(this, netUrlBeans, 0);
        } else {
            selectPic()
        }
    }

    /**
     * 选择视频
     */
    private fun selectVideo() {
        // Configured for a single, video-only item, so the accepted result arrives through
        // onPhotoVedio.
        val builder = PickerBuilder.Builder()
                .setBottomHidden(true)
                .setPreRightHidden(true)
                .setSupportVedio(true)
                .setOnlyVedio(true)
                .setMaxCount(1)
                .builder()

        // 调起multipart选择器
        PickerManager().startPick(this, builder, object : OnPhotoPickListener {
            override fun onPhotoPick(isUserCancel: Boolean, list: List<String>?, isOriginal: Boolean) {
                try {
                    // Only a non-cancelled result with exactly one path gets past this check.
                    if (isUserCancel || list == null || list!!.size != 1) {
                        return
                    }

                    var imageUrl = list!![0]

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onPhotoCamer(photoPath: String) {

            }

            override fun onPhotoCrop(cropBitmap: String) {

            }


            override fun onPhotoVedio(vedioPath: String, vedioTime: Long) {
                // A vedioTime above 30000 triggers a toast and returns with videoUrl and the slot
                // left as they were; exactly 30000 is accepted.
                if (vedioTime > 30000) {
                    ToastUtils.showShort("请上传30秒内视频")
                    return
                }
                videoUrl = vedioPath;
                // Loads the video path into picimg as the slot's thumbnail.
                GlideApp.with(this@UploadVideoActivity)
                        .load(videoUrl)
                        .into(picimg)
                addpicimg.visibility = View.GONE
                iv_play.visibility = View.VISIBLE
                deleteimg.visibility = View.VISIBLE
                addtext.visibility = View.GONE
                // Setting the tag to true makes later slot taps open the preview instead of the
                // picker.
                addpicimg.setTag(true)
            }

        })
    }

    /**
     * 选择图片
     */
    private fun selectPic() {
        // No video options are set, so onPhotoPick is the only callback filled in for this picker.
        val builder = PickerBuilder.Builder()
                .setBottomHidden(true)
                .setPreRightHidden(true)
                .setMaxCount(1)
                .builder()

        // 调起multipart选择器
        PickerManager().startPick(this, builder, object : OnPhotoPickListener {
            override fun onPhotoPick(isUserCancel: Boolean, list: List<String>?, isOriginal: Boolean) {
                try {
                    // A cancel, a null list or any count other than one returns early and keeps
                    // the current cover.
                    if (isUserCancel || list == null || list!!.size != 1) {
                        return
                    }

                    var imageUrl = list!![0]
                    videoPicUrl = imageUrl;
                    GlideApp.with(this@UploadVideoActivity)
                            .load(videoPicUrl)
                            .into(picimg_pic)
                    addpicimg_pic.visibility = View.GONE
                    // The play icon stays hidden in the cover slot because it holds a still image.
                    iv_play_pic.visibility = View.GONE
                    deleteimg_pic.visibility = View.VISIBLE
                    addpictext.visibility = View.GONE
                    addpicimg_pic.setTag(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onPhotoCamer(photoPath: String) {

            }

            override fun onPhotoCrop(cropBitmap: String) {

            }

            override fun onPhotoVedio(vedioPath: String, vedioTime: Long) {

            }
        })
    }

    /**
     * Both paths must be non-empty; if either is missing, a toast is shown and neither the dialog
     * nor any upload starts.
     */
    private fun startUpload(videoPath: String?, videoPic: String?) {
        if (videoPath.isNullOrEmpty() || videoPic.isNullOrEmpty()) {
            ToastUtils.showShort("请选择视频及视频封面")
            return
        }
        showLoadingDialog()
        // The cover is uploaded first so that its file id is available when the video finishes and
        // the Album record is built.
        uploadCover(videoPath,videoPic)
    }

    /**
     * On success the cover's fileId is passed to uploadVideo. On error the dialog is hidden and
     * the message, or nothing when it is null, is appended to the toast, which ends the chain.
     */
    private fun uploadCover(srcFilePath: String?,videoPic: String?) {
        // startUpload has already checked that videoPic is non-empty, and it is the only caller.
        val coverFile = File(videoPic)
        LeUploadManager.uploadFile(coverFile, object : LeUploadManager.LeUploadCallback {
            override fun uploadSuccess(fileId: String?, url: String?) {
                uploadVideo(srcFilePath,fileId)
            }

            override fun uploadError(code: Int, msg: String?) {
                hideLoadingDialog()
                ToastUtils.showShort("封面上传失败 ${msg ?: ""}")
            }

        })
    }

    private fun uploadVideo(srcfilepath: String?,coverId:String?) {
        val srcFile = File(srcfilepath)
        LeUploadManager.uploadFile(srcFile, object : LeUploadManager.LeUploadCallback {
            override fun uploadSuccess(fileId: String?, url: String?) {
                // The record points to both uploads by object id only: one JBFile carries the
                // video's fileId and the other carries the cover id passed in from uploadCover.
                var file = JBFile()
                file.objectId = fileId;
                var album = JBObject.create("Album")
                // Links the record to the current user through an id-only `_User` reference built
                // from LeUserUtils.getUserId().
                album.put("user", JBObject.createWithoutData("_User", LeUserUtils.getUserId()))
                album.put("type", 2)
                album.put("file", file)
                var thumbnail = JBFile()
                thumbnail.objectId = coverId
                album.put("thumbnail", thumbnail)
                // Anyone may read the record, while write access is granted to the current user's
                // id.
                var acl = JBAcl()
                acl.setPublicReadAccess(true)
                acl.setWriteAccess(LeUserUtils.getUserId(), true)
                album.acl = acl
                // The dialog stays up until this save reports back; on success uploadAllSuccess
                // hides it, and otherwise it is hidden here.
                album.saveInBackground(object : JBBooleanCallback() {
                    override fun done(isSuccess: Boolean, e: JBException?) {
                        if (isSuccess) {
                            ToastUtils.showShort("上传成功!")
                            uploadAllSuccess()
                        } else {
                            hideLoadingDialog()
                            ToastUtils.showShort("视频保存失败")
                        }
                    }

                })
            }

            override fun uploadError(code: Int, msg: String?) {
                hideLoadingDialog()
                ToastUtils.showShort("视频上传失败 ${msg ?: ""}")
            }

        })
    }

    /**
     * Hides the dialog, posts an Event with code 1005 through EventUtils, then finishes this
     * screen.
     */
    internal fun uploadAllSuccess() {
        hideLoadingDialog()
        EventUtils.post(Event<Any>(1005))
        finish()
    }

    /**
     * The add buttons open the pickers directly without checking the tag, since they are hidden
     * once a slot is filled. Each delete button reverses its slot's selection: it restores the
     * visibility, sets the path to null and sets the tag back to false, so the next slot tap opens
     * the picker again.
     */
    override fun onClick(v: View) {
        if (v === addpicimg) {
            selectVideo()
        } else if (v === addpicimg_pic) {
            selectPic()
        } else if (v === deleteimg) {
            GlideApp.with(this)
                    .load("")
                    .into(picimg)
            addpicimg.visibility = View.VISIBLE
            iv_play.visibility = View.GONE
            deleteimg.visibility = View.GONE
            addtext.visibility = View.VISIBLE
            videoUrl = null
            addpicimg.setTag(false)
        }else if (v === deleteimg_pic) {
            GlideApp.with(this)
                    .load("")
                    .into(picimg_pic)
            addpicimg_pic.visibility = View.VISIBLE
            iv_play_pic.visibility = View.GONE
            deleteimg_pic.visibility = View.GONE
            addpictext.visibility = View.VISIBLE
            videoPicUrl = null
            addpicimg_pic.setTag(false)
        }
    }
}
