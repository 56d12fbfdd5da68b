/*
 * Uploads the app's daily log files for today, yesterday and the day before, after flushing the
 * app log. It first requests an OSS token through UploadLogTokenRequest and retries that request
 * up to three more times on failure. With a usable token it starts LogFileUploader, whose
 * LogUploadRetry listener restarts the upload, at most three times, when it reports flag 1. Those
 * restarts are posted through UploadControllerHolder, a WeakMainHandler bound to this uploader.
 */
package app.upload

import android.content.Context
import app.format.TimeFormatter
import app.log.AppLog
import app.upload2.LogFileUploader
import app.upload2.PagerPositionListener
import app.upload4.UploadLogTokenRequest
import app.util.DeviceUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.OssStsBean
import java.io.File
import weakhandler.WeakMainHandler

class LogUploader {

    private val tag = DeviceUtils.instance.describeObject("ShsLogController")
    private val uploadController = UploadControllerHolder(this)

    fun uploadLogs(context: Context) {
        // Flushed first so buffered entries reach the current log file before its existence is
        // checked.
        AppLog.instance.flush()

        val logNames = mutableListOf<String>()

        val currentLogFile = File(GalnoToApplication.instance.mediaManager.logPath)
        // Built from the current log's folder, the date one day ago (now minus 86400000 ms, 24
        // hours) and a .log suffix.
        val yesterdayFile = File(
            currentLogFile.parent +
                    File.separator +
                    TimeFormatter.instance.formatDate(System.currentTimeMillis() - 86400000L) +
                    ".log"
        )
        // Same as the previous file but two days back (172800000 ms).
        val oldFile = File(
            currentLogFile.parent +
                    File.separator +
                    TimeFormatter.instance.formatDate(System.currentTimeMillis() - 172800000L) +
                    ".log"
        )

        // Only names that exist as regular files are added, so any missing day is skipped.
        if (currentLogFile.isFile && currentLogFile.isFile) {
            logNames.add(currentLogFile.name)
        }
        if (yesterdayFile.isFile && yesterdayFile.isFile) {
            logNames.add(yesterdayFile.name)
        }
        if (oldFile.isFile && oldFile.isFile) {
            logNames.add(oldFile.name)
        }

        // When no log file exists, no token request is made at all.
        if (logNames.isNotEmpty()) {
            UploadLogTokenRequest(tag, logNames).execute(object : HttpCallback<OssStsBean?> {
                // One counter covers every retry because this same callback object is passed to
                // each new request; once three retries have failed, the next failure is dropped
                // with no further report.
                private var retryCount = 0

                override fun onFailure(code: Int, msg: String) {
                    if (retryCount < 3) {
                        retryCount++
                        UploadLogTokenRequest(tag, logNames).execute(this)
                    }
                }

                override fun onSuccess(result: OssStsBean?) {
                    uploadWithToken(result)
                }

                private fun uploadWithToken(bean: OssStsBean?) {
                    if (bean != null && bean.available()) {
                        // Full paths are rebuilt from the current log's folder, the folder all
                        // three names were taken from.
                        val fileList = logNames.map { name ->
                            UploadFileBean(currentLogFile.parent + File.separator + name)
                        }
                        val pagerListener = LogUploadRetry(
                            context = context,
                            bean = bean,
                            list = fileList
                        )
                        LogFileUploader(
                            context = context,
                            ossStsBean = bean,
                            uploadFileBeans = fileList,
                            galnoToUploaderListener = pagerListener
                        ).upload()
                    } else {
                        // A null or unavailable token goes through onFailure, so it counts against
                        // the same retry limit and requests a new token.
                        onFailure(-1, "网络失败")
                    }
                }
            })
        }
    }

    inner class LogUploadRetry(
        private val context: Context,
        private val bean: OssStsBean,
        private val list: List<UploadFileBean>
    ) : PagerPositionListener {

        /**
         * Separate from the token retry counter; it limits restarts of the file upload only.
         */
        private var retryCount = 0

        override fun onPageSelected(position: Int) = Unit

        override fun onPageScrolled(flag: Int) {
            // The check, counter update and restart all run inside the posted block.
            uploadController.post {
                // Result code 1 starts the upload again, at most three times.
                if (flag == 1 && retryCount < 3) {
                    retryCount++
                    LogFileUploader(
                        context = context,
                        ossStsBean = bean,
                        uploadFileBeans = list,
                        galnoToUploaderListener = this
                    ).upload()
                }
            }
        }
    }

    private class UploadControllerHolder(
        uploadController: LogUploader
    ) : WeakMainHandler<LogUploader>(uploadController)
}
