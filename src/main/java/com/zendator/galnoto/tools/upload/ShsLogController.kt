/*
 * Uploads up to three daily log files (today, yesterday and the day before) to object storage.
 * uploadLog flushes the logger, collects the files that exist, and requests an upload token for
 * their names. Once a usable token arrives, it starts a LogFileUploader, and completion is handled
 * through myHandler. A failed token request is retried up to three more times. An upload that
 * completes with result 1 is restarted up to three times with the same token.
 */
package com.zendator.galnoto.tools.upload

import android.content.Context
import com.zendator.framework.utils.DateUtils
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.DeviceUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.http.HttpListener
import app.upload4.UploadLogTokenRequest
import com.zendator.galnoto.tools.upload.base.LogFileUploader
import com.zendator.galnoto.tools.upload.base.GalnoToUploaderListener
import com.zendator.galnoto.user.beans.OssStsBean
import java.io.File

class ShsLogController {
    /**
     * Sent with every token request made by this controller.
     */
    private val httpTag: String = DeviceUtils.httpReferer("ShsLogController")

    /**
     * 上传今日、昨日、前日的日志文件
     */
    fun uploadLog(context: Context) {
        // Flushed first so buffered lines reach today's file before its existence is checked.
        Logger.flushLogFile()
        val logNames = ArrayList<String>()
        val nowFile =
            File(GalnoToApplication.getInstance().fileBrowser.getLogFileName())
        if (nowFile.isFile) {
            if (nowFile.isFile) {
                logNames.add(nowFile.name)
            }
        }
        val yesterdayFile =
            File(nowFile.parent + File.separator + DateUtils.getYYYYMMDD(System.currentTimeMillis() - 86400000L) + ".log")
        if (yesterdayFile.isFile) {
            if (yesterdayFile.isFile) {
                logNames.add(yesterdayFile.name)
            }
        }
        val beforeYesterdayFile =
            File(nowFile.parent + File.separator + DateUtils.getYYYYMMDD(System.currentTimeMillis() - 172800000L) + ".log")
        if (beforeYesterdayFile.isFile) {
            if (beforeYesterdayFile.isFile) {
                logNames.add(beforeYesterdayFile.name)
            }
        }

        // When no file exists, no token is requested.
        if (logNames.isEmpty()) {
            return
        }

        val ossStsListener: HttpListener<OssStsBean> = object : HttpListener<OssStsBean> {
            // Belongs to this listener object, which is reused for every retry, so at most four
            // token requests are made in total.
            private var failRetryCount = 0
            override fun requestSuccess(ossStsBean: OssStsBean?) {
                // An unusable bean is treated as a failure, so it counts against the same retry
                // budget.
                if (ossStsBean == null || !ossStsBean.available()) {
                    requestFailed(-1, "网络失败")
                    return
                }
                val uploadFileBeans = ArrayList<UploadFileBean>()
                for (logName in logNames) {
                    // Each full path is rebuilt from the folder and the same names that were sent
                    // with the token request.
                    uploadFileBeans.add(UploadFileBean(nowFile.parent + File.separator + logName))
                }
                val uploaderListener: GalnoToUploaderListener =
                    object : GalnoToUploaderListener {
                        // Kept in the listener that each retry receives as `this`, so the limit of
                        // three applies across all restarts.
                        private var ossRetryCount = 0
                        override fun progress(countSuccess: Int) {

                        }

                        override fun complete(result: Int) {
                            myHandler.post {
                                // 上传结果为 1 时重试，最多 3 次
                                if (result == 1) {
                                    // Any other result, or a result of 1 after three retries, ends
                                    // silently without telling the caller.
                                    if (ossRetryCount < 3) {
                                        ossRetryCount += 1
                                        LogFileUploader(
                                            context,
                                            ossStsBean,
                                            uploadFileBeans,
                                            this
                                        ).upload()
                                    }
                                }
                            }
                        }
                    }
                LogFileUploader(context, ossStsBean, uploadFileBeans, uploaderListener).upload()
            }

            override fun requestFailed(code: Int, msg: String) {
                if (failRetryCount < 3) {
                    failRetryCount++
                    UploadLogTokenRequest(httpTag, logNames).execute(this)
                }
            }
        }
        UploadLogTokenRequest(httpTag, logNames).execute(ossStsListener)
    }

    /**
     * Initialized when the controller is constructed, so it exists before uploadLog can post to
     * it.
     */
    private val myHandler = MyHandler(this)

    internal class MyHandler(uploadController: ShsLogController) :
        UiHandler<ShsLogController?>(uploadController)
}
