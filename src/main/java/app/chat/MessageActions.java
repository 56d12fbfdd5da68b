/*
 * Callbacks a chat message view uses to report a count change, a reset, an action tied to an
 * upload-cancel listener, and a retry.
 */
package app.chat;

import app.progress.UploadProgressDialog;

public interface MessageActions {
   void onCountChanged(int count);

   void onReset();

   void onAction(UploadProgressDialog.UploadCancelListener listener);

   void onRetry();
}
