package app.verify.view;

import app.progress.UploadProgressDialog;

/**
 * The manual social-account verification page: the upload progress dialog (showProgressDialog
 * takes its cancel listener), the chosen proof image, and the finished upload.
 */
public interface SheetView {
    void showProgressDialog(UploadProgressDialog.UploadCancelListener cancelCallback);
    void dismissProgress();
    void updateProgress(int progress);
    void onImageSelected();
    void onUploadFinished();
}
