/*
 * Uploads each file to object storage under the key at the same index in the STS bean's key array,
 * using the bean's temporary credentials. Each success stores the returned URL on its UploadFile
 * and reports the running success count. A shared lock and the atomic counter let whichever
 * callback finishes last report completion once: 0 if nothing failed, 1 otherwise.
 */
package app.upload2

import android.content.Context
import com.zendator.library.oss.UploadListener
import app.upload3.OssUploader
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.library.oss.OssResult
import com.zendator.galnoto.user.beans.OssStsBean
import java.util.concurrent.atomic.AtomicInteger

class LogFileUploader(
    private val context: Context,
    private val ossStsBean: OssStsBean,
    uploadFileBeans: List<UploadFile>,
    galnoToUploaderListener: PagerPositionListener
) : BaseUploader(uploadFileBeans, galnoToUploaderListener) {
    private val tag = "LogFileUploader"

    /**
     * upload resets these counters, and they change only inside the synchronized blocks.
     */
    private var totalCount = 0
    private var successCount = 0
    private var failCount = 0

    // 0: uploads running, 1: all uploads finished, 2: completion reported
    private val pendingCounter = AtomicInteger(0)

    private lateinit var ossClient: OssUploader

    fun upload() {
        totalCount = ossStsBean.keyArray.size
        successCount = 0
        failCount = 0
        pendingCounter.set(0)

        val uploadUrl = ossStsBean.uploadUrl
        ossClient = OssUploader(
            context,
            uploadUrl.substring(uploadUrl.indexOf(".") + 1),
            uploadUrl.substring(uploadUrl.indexOf("//") + 2, uploadUrl.indexOf(".")),
            ossStsBean.AccessKeyId,
            ossStsBean.AccessKeySecret,
            ossStsBean.SecurityToken,
            ossStsBean.Expiration
        )

        // Pairs key i with file i, so uploadFileBeans must be at least as long as keyArray. An
        // empty key array starts no upload and never reports completion.
        for (i in ossStsBean.keyArray.indices) {
            ossClient.upload(
                tag,
                ossStsBean.keyArray[i],
                uploadFileBeans[i].localFile,
                object : UploadListener {
                    override fun uploadSuccess(
                        tag: String,
                        ossResult: OssResult
                    ) {
                        uploadFileBeans[i].fileUrl = ossResult.url
                        val progress = synchronized(this@LogFileUploader) {
                            successCount++
                            if (successCount + failCount == totalCount && pendingCounter.get() == 0) {
                                pendingCounter.set(1)
                            }
                            successCount
                        }
                        galnoToUploaderListener.onPageSelected(progress)
                        // Only the caller that moves the counter from 1 to 2 reports completion.
                        // For example, with three keys, two successes and one failure, progress
                        // reports 1 and then 2, and completion reports 1 exactly once.
                        if (pendingCounter.compareAndSet(1, 2)) {
                            galnoToUploaderListener.onPageScrolled(if (failCount == 0) 0 else 1)
                        }
                    }

                    override fun uploadFailure(
                        tag: String,
                        ossResult: OssResult
                    ) {
                        synchronized(this@LogFileUploader) {
                            failCount++
                            if (successCount + failCount == totalCount && pendingCounter.get() == 0) {
                                pendingCounter.set(1)
                            }
                        }
                        // Failures report no progress; they can only report completion, through
                        // the same one-time transition.
                        if (pendingCounter.compareAndSet(1, 2)) {
                            galnoToUploaderListener.onPageScrolled(if (failCount == 0) 0 else 1)
                        }
                    }
                })
        }
    }
}
