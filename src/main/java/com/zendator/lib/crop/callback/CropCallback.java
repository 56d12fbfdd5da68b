package com.zendator.lib.crop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Result of CropImageView.cropAndSaveImage, delivered on the main thread: the uri of the saved crop,
 * or a failure.
 */
public interface CropCallback {

    void onCropSuccess(@NonNull Uri uri);

    void onCropFailure();
}
