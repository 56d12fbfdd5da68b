package com.zendator.lib.crop.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import image.loader.BitmapLoadCallback;
import nim.NimUploader;

/**
 * What BitmapLoadTask hands its bitmap to: the image view shows it, with the input and output paths
 * that the task was given.
 */
public class TransformImageView$1 implements BitmapLoadCallback {

    private final TransformImageView imageView;

    public TransformImageView$1(TransformImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, NimUploader d, String id, String creatTime) {
        imageView.setImageBitmap(bitmap, id == null ? null : Uri.parse(id),
                creatTime == null ? null : Uri.parse(creatTime));
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("TransformImageView", "the image could not be loaded", e);
    }
}
