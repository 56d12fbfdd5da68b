/*
 * Declares a keyed transformation of a bitmap to a given size, taking a coroutine continuation and
 * returning an untyped result.
 */
package app.image;

import android.graphics.Bitmap;

import imaging.ImageSize;

import kotlin.coroutines.Continuation;

public interface ImageTransformer {
    String getKey();

    Object transform(Bitmap bitmap, ImageSize size, Continuation continuation);
}
