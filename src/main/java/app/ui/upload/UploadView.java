/*
 * Callback contract for an upload view: showing and hiding loading, listing folder images,
 * tracking selection, reporting permission results, error codes and messages, and handing back
 * chosen paths. The nested Defaults helpers emulate default arguments: a bit mask says which
 * parameters to replace with default values before the call is forwarded to the view.
 */
package app.ui.upload;

import com.zendator.galnoto.data.bean.base.UploadImageLocalBean;

import java.util.List;

public interface UploadView {

    void addUploadedImage(UploadImageLocalBean image);

    void clearSelection();

    void dismissDialog();

    void hideFolderView(String folderName, boolean animated);

    void hideLoading();

    void onPermissionsResult(boolean granted, String[] permissions);


    void refreshView();

    void selectFinish(String[] paths);

    void showEmptyState();

    void showErrorCode(int code);

    void showFolderImages(List folders, boolean refresh);

    void showLoading();

    void showMessage(String message);

    void updateSelection(List selected, List items, int position);

    /**
     * Helpers for calls that rely on default argument values.
     */
    abstract class Defaults {

        /**
         * Bit 1 of mask replaces folderName with null and bit 2 replaces animated with false; for
         * example, mask 3 ends up calling hideFolderView(null, false). A non-null superCall throws
         * instead of forwarding.
         */
        public static void hideFolderView(UploadView view, String folderName, boolean animated, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideFolderView");
            } else {
                if ((mask & 1) != 0) {
                    folderName = null;
                }

                if ((mask & 2) != 0) {
                    animated = false;
                }

                view.hideFolderView(folderName, animated);
            }
        }

        /**
         * Bit 1 of mask replaces paths with null before forwarding; a non-null superCall throws.
         */
        public static void selectFinish(UploadView view, String[] paths, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selectFinish");
            } else {
                if ((mask & 1) != 0) {
                    paths = null;
                }

                view.selectFinish(paths);
            }
        }
    }
}
