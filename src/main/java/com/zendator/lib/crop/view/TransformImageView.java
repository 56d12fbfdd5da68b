package com.zendator.lib.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its bitmap through a matrix that can be scaled, rotated and moved, and
 * that remembers where the bitmap came from and where its crop is to be saved.
 */
public class TransformImageView extends AppCompatImageView {

    protected final Matrix currentImageMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected Bitmap bitmap;
    protected Uri imageInputUri;
    protected Uri imageOutputUri;
    private boolean imageLaidOut;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** The longest side that a loaded bitmap may have: the screen's diagonal. */
    public int getMaxBitmapSize() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2));
    }

    /** The loader's result: the bitmap and the uris that it was read from and is to be saved to. */
    public void setImageBitmap(Bitmap bitmap, Uri inputUri, Uri outputUri) {
        this.imageInputUri = inputUri;
        this.imageOutputUri = outputUri;
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageLaidOut = false;
        currentImageMatrix.reset();
        super.setImageBitmap(bitmap);
        setImageMatrix(currentImageMatrix);
        if (getWidth() > 0 && getHeight() > 0) {
            layOutImage();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if ((changed || !imageLaidOut) && bitmap != null) {
            layOutImage();
        }
    }

    private void layOutImage() {
        imageLaidOut = true;
        onImageLaidOut();
    }

    /** Called once the view has a size and a bitmap; subclasses place the image here. */
    protected void onImageLaidOut() {
    }

    /** The bitmap's bounds as the current matrix shows them. */
    protected RectF getImageRect() {
        RectF rect = new RectF(0, 0, bitmap == null ? 0 : bitmap.getWidth(),
                bitmap == null ? 0 : bitmap.getHeight());
        currentImageMatrix.mapRect(rect);
        return rect;
    }

    public float getCurrentScale() {
        currentImageMatrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postRotate(float angle, float px, float py) {
        if (angle != 0) {
            currentImageMatrix.postRotate(angle, px, py);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postTranslate(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            currentImageMatrix.postTranslate(dx, dy);
            setImageMatrix(currentImageMatrix);
        }
    }
}
