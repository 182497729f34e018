/*
 * Gets an upload token from the backend SDK, then posts the file to the store and passes the
 * stored file's id and URL to a callback. uploadFiles starts one uploadFile per file. Every
 * per-file callback updates counters held in local variables, and one combined callback fires when
 * all files have finished.
 */
package cn.ixrario.com.common.upload

import cn.ixrario.com.common.business.SettingUtils
import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBFile
import com.javabaas.javasdk.callback.JBFileTokenCallback
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import java.io.File

object LeUploadManager {

    // The file store is the one of the setting upload.url, which takes every file in one form post.
    private val uploadManager = UploadManager(Configuration.Builder().putThreshhold(Int.MAX_VALUE)
            .zone(FixedZone(arrayOf(SettingUtils.get("upload.url").substringAfter("://").trimEnd('/')))).build())

    //文件上传
    fun uploadFile(file: File?, leUploadCallback: LeUploadCallback?): Boolean {
        if (file != null && file.exists()) {
            JBFile.getTokenInBackground(file.name, "qiniu", null, object : JBFileTokenCallback() {
                override fun done(success: Boolean, data: Map<String, Any>?, e: JBException?) {
                    LogUtils.d("upload file $success $file")
                    if (success) {
                        val token = data?.get("token") as String
                        val name = data!!["name"] as String
                        uploadManager.put(file, name, token, { _, info, response ->
                            if (info.isOK()) {
                                val fileId = response.optJSONObject("data").optJSONObject("file").optString("_id")
                                val url = response.optJSONObject("data").optJSONObject("file").optString("url")
                                leUploadCallback?.uploadSuccess(fileId, url)
                            } else {
                                // Code 1002 means the post to the store failed, and 1001 below
                                // means the token request failed.
                                leUploadCallback?.uploadError(1002, info.error)
                            }
                        }, null)
                    } else {
                        leUploadCallback?.uploadError(1001, e?.message)
                    }
                }
            })
            return true
        }
        return false
    }


    //多文件上传
    fun uploadFiles(files: List<File>, callback: LeFilesUploadCallback) {
        // Missing files, token failures and post failures all still count toward doneCount, so
        // uploadDone fires once every file has finished either way. For example, with three files
        // where one is missing, it fires after the other two report back, with successCount
        // between 0 and 2. fileIds and urls receive only successes, in completion order. An empty
        // list starts nothing and never reaches uploadDone.
        val size = files.size
        val fileIds = arrayListOf<String?>()
        val urls = arrayListOf<String?>()
        var doneCount = 0
        var successCount = 0
        files.forEach {
            val started = uploadFile(it, object : LeUploadCallback {
                override fun uploadSuccess(fileId: String?, url: String?) {
                    doneCount++
                    successCount++
                    fileIds += fileId
                    urls += url
                    if (doneCount == size) {
                        callback.uploadDone(successCount, fileIds, urls)
                    }
                }

                override fun uploadError(code: Int, msg: String?) {
                    doneCount++
                    if (doneCount == size) {
                        callback.uploadDone(successCount, fileIds, urls)
                    }
                }
            })
            if (!started) {
                doneCount++
                if (doneCount == size) {
                    callback.uploadDone(successCount, fileIds, urls)
                }
            }
        }
    }

    interface LeUploadCallback {
        fun uploadError(code: Int, msg: String?)

        fun uploadSuccess(fileId: String?, url: String?)
    }

    interface LeFilesUploadCallback {
        fun uploadDone(successCount: Int, fileIds: List<String?>, urls: List<String?>)
    }


}
