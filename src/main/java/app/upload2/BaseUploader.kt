/*
 * Base class that holds the files to upload and the listener told about progress.
 */
package app.upload2

import com.zendator.core.network.upload.model.UploadFile

abstract class BaseUploader(
    protected val uploadFileBeans: List<UploadFile>,
    protected val galnoToUploaderListener: PagerPositionListener
)
