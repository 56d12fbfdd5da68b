/*
 * Callbacks for an upload with progress and a cancel listener, and for selecting an item.
 */
package app.verify.view;

import app.progress.UploadProgressDialog;

public interface SelectionView {
    void updateProgress(int action);
    void hideUploading();
    void showUploading(UploadProgressDialog.UploadCancelListener cancelCallback);
    void onSelected(int index);
    void setSelected(boolean selected);
}
