package app.verify.view;

import app.progress.UploadProgressDialog;

/**
 * Upload progress contract plus showing and hiding a download view.
 */
public interface SheetView {

    void showUploading(UploadProgressDialog.UploadCancelListener cancelCallback);

    void hideUploading();

    void updateProgress(int action);

    void showDownloadView();

    void hideDownloadView();
}
