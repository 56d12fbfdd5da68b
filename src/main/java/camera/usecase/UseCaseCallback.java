/*
 * Declares callbacks that a use case reports to, including count changes and an action carrying an
 * upload-cancel listener.
 */
package camera.usecase;

import app.progress.UploadProgressDialog;

public interface UseCaseCallback {
    void onAction(UploadProgressDialog.UploadCancelListener listener);

    void onCountChanged(int count);

    void onReset();

    void onRetry();
}
