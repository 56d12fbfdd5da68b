/*
 * Callback for a report upload: progress counts, finish, success with a limit flag,
 * cancel-listener wiring and a list result.
 */
package report.callbacks;

import java.util.List;

import app.progress.UploadProgressDialog;

public interface ReportCallback {

    /**
     * 上传进度
     */
    void onProgress(int count);

    /**
     * 加载结束
     */
    void onFinish();

    /**
     * 举报成功
     */
    void reportSuccess(boolean countAlreadyExceedTheLimit);

    void setListener2(UploadProgressDialog.UploadCancelListener uploadCancelListener);

    void onResultList(int action, String msg, List articeList);

    /**
     * Helper in the form Kotlin generates for a call that leaves out reportSuccess's default
     * argument.
     */
    abstract class ReportDefaults {
        public static /* synthetic */ void reportSuccess$default(ReportCallback reportCallback, boolean countAlreadyExceedTheLimit, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportSuccess");
            } else {
                // Bit 0 of mask marks the argument as omitted. With mask 1 the passed value is
                // replaced, so reportSuccess(false) runs whatever the caller supplied. With mask 0
                // the given value is kept.
                if ((mask & 1) != 0) {
                    countAlreadyExceedTheLimit = false;
                }
                reportCallback.reportSuccess(countAlreadyExceedTheLimit);
            }
        }
    }
}
