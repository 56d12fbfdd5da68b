/*
 * Callback for a loaded bitmap with its extra values, or a failure exception.
 */
package image.loader;

import android.graphics.Bitmap;

import nim.NimUploader;

public interface BitmapLoadCallback {

    void onBitmapLoaded(Bitmap bitmap, NimUploader d, String id, String creatTime);

    void onFailure(Exception e);
}
