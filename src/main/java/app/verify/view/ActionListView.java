package app.verify.view;

import app.progress.UploadProgressDialog;

/**
 * Upload and verify contract. showUploading receives the cancel listener for the upload dialog.
 */
public interface ActionListView {

    void showUploading(UploadProgressDialog.UploadCancelListener cancelCallback);

    void showRetry(String filePath);

    void hideUploading();

    void onRetrySuccess(String success);

    void submitVerify(String token);

    void onSubmitFailed();

    void updateProgress(int action);

    void showReviewing(String filePath);

    void showApproved(String filePath);
}
