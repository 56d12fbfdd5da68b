/*
 * Contract for a compressor with its own layout. It can attach to a ConstraintLayout, bind to a
 * lifecycle owner, compress a file with the result reported through CompressCallback, and be
 * released.
 */
package com.zendator.galnoto.media.views;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

public interface MediaCompressor {

    public interface CompressCallback {
        void onError(Exception exc);

        void onSuccess(File file);
    }

    void attachTo(Context context, ConstraintLayout parent, boolean visible);

    void bindLifecycle(LifecycleOwner owner);

    void compress(File file, CompressCallback callback);

    int computeSize(int size);

    int getLayoutId();

    void release();
}
