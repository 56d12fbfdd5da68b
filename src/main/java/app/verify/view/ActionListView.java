package app.verify.view;

import app.progress.UploadProgressDialog;

/**
 * The company verification page: upload progress (showUploadProgress takes the dialog's cancel
 * listener), the chosen proof image of each type, the submitted state and a rejection reason.
 */
public interface ActionListView {
    void showUploadProgress(UploadProgressDialog.UploadCancelListener cancelCallback);
    void hideUploadProgress();
    void updateUploadProgress(int progress);
    void onImageSelected(String path);
    void showCardImage(String path);
    void showInsuranceImage(String path);
    void showWechatImage(String path);
    void onVerifySubmitted();
    void showFailReason(String reason);
}
