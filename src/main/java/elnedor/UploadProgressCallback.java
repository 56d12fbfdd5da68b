/*
 * Reacts to OssUploader events for one zimId and steers the owning OcrController. When the last
 * file finishes, the upload completes normally. An upload error either ends the flow with "Z6003"
 * for an invalid access key, or is logged and completes the upload as failed. Per-file success
 * does nothing, and error lists are only logged.
 */
package elnedor;

import com.dtf.face.log.RecordService;

import upload.OssUploader;

/**
 * OSS图片上传进度回调
 */
public class UploadProgressCallback implements OssUploader.UploadListener {
    private final OcrController owner;
    private final String zimId;

    public UploadProgressCallback(OcrController owner, String zimId) {
        this.owner = owner;
        this.zimId = zimId;
    }

    @Override
    public void onFinish(int uploadId, int total, String type, String[] errorPoints) {
        // Acts only when uploadId equals total, so earlier finish events are ignored; it passes
        // the owner's current upload id, not the one received here.
        if (uploadId == total) {
            owner.finishUpload(false, owner.getUploadId(), zimId);
        }
    }

    @Override
    public boolean onUploadError(int index, String path, String name, String msg) {
        // Matched case-insensitively; this path returns true right after showError and never calls
        // finishUpload.
        if ("InvalidAccessKeyId".equalsIgnoreCase(msg)) {
            owner.showError("Z6003");
            return true;
        }
        RecordService.getInstance().recordEvent(4, "ossUploadFileError",
                "idx", index+"", "fileName", name, "errMsg", msg);
        // Every other error marks the upload as failed and returns false.
        owner.finishUpload(true, owner.getUploadId(), zimId);
        return false;
    }

    @Override
    public boolean onUploadSuccess(int index, String path, String name) {
        return false;
    }

    @Override
    public void onErrorMessage(String[] errors) {
        if (errors != null) {
            RecordService.getInstance().recordEvent(2,
                    "uploadFilesError", errors);
        }
    }
}
