/* Stand-in for PhotoView (uk.co.senab.photoview), which the registry does not serve at the version the
 * app calls: an image view that reports taps on and beside its picture. Pinch zoom is not rebuilt. */
package uk.co.senab.photoview;

import android.view.View;

public final class PhotoViewAttacher {
    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        /** x and y are the place of the tap within the picture, from 0 to 1. */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
