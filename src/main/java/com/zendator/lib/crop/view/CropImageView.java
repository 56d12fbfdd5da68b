package com.zendator.lib.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.zendator.lib.crop.callback.CropCallback;

import java.io.OutputStream;

import image.loader.ProgressCallback;

/**
 * The image under the crop frame: it keeps the image covering the crop rect, scaled between the
 * scale that just covers it and ten times that, and saves the part under the rect.
 */
public class CropImageView extends TransformImageView {

    private static final float MAX_SCALE_MULTIPLIER = 10f;

    private final RectF cropRect = new RectF();
    private ProgressCallback cropBoundsChangeListener;
    private float targetAspectRatio;
    private float minScale = 1f;
    private float maxScale = MAX_SCALE_MULTIPLIER;
    private int minResultImageSizeX;
    private int minResultImageSizeY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The crop view's styleable declares no attributes of its own, so the defaults stand. */
    public void processStyledAttributes(TypedArray a) {
    }

    /** onStart, then onProgress with the aspect ratio that the crop frame is to take. */
    public void setCropBoundsChangeListener(ProgressCallback listener) {
        this.cropBoundsChangeListener = listener;
    }

    /** A ratio above 0 fixes the crop frame's width to height; 0 takes the image's own. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (bitmap != null && getWidth() > 0) {
            notifyCropBounds();
        }
    }

    public void setMinResultImageSizeX(int minResultImageSizeX) {
        this.minResultImageSizeX = minResultImageSizeX;
    }

    public void setMinResultImageSizeY(int minResultImageSizeY) {
        this.minResultImageSizeY = minResultImageSizeY;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    @Override
    protected void onImageLaidOut() {
        notifyCropBounds();
    }

    private void notifyCropBounds() {
        if (cropBoundsChangeListener == null) {
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio
                : (float) bitmap.getWidth() / bitmap.getHeight();
        cropBoundsChangeListener.onStart();
        cropBoundsChangeListener.onProgress(ratio);
    }

    /** A new crop rect: the image is reset to the smallest scale that covers it, centred on it. */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        if (bitmap == null || rect.isEmpty()) {
            return;
        }
        updateScaleBounds();
        currentImageMatrix.reset();
        currentImageMatrix.postScale(minScale, minScale);
        currentImageMatrix.postTranslate(rect.centerX() - bitmap.getWidth() * minScale / 2f,
                rect.centerY() - bitmap.getHeight() * minScale / 2f);
        setImageMatrix(currentImageMatrix);
    }

    /** A resized crop rect: the image keeps its place and is only scaled and moved to cover it. */
    public void setCropRectAfterResize(RectF rect) {
        cropRect.set(rect);
        if (bitmap == null || rect.isEmpty()) {
            return;
        }
        updateScaleBounds();
        if (getCurrentScale() < minScale) {
            postScale(minScale / getCurrentScale(), rect.centerX(), rect.centerY());
        }
        RectF image = getImageRect();
        float dx = 0;
        float dy = 0;
        if (image.left > rect.left) dx = rect.left - image.left;
        else if (image.right < rect.right) dx = rect.right - image.right;
        if (image.top > rect.top) dy = rect.top - image.top;
        else if (image.bottom < rect.bottom) dy = rect.bottom - image.bottom;
        postTranslate(dx, dy);
    }

    private void updateScaleBounds() {
        minScale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        maxScale = minScale * MAX_SCALE_MULTIPLIER;
    }

    /** Scales to the given scale about the point, within the scale bounds. */
    public void zoomImage(float scale, float centerX, float centerY) {
        float target = Math.max(minScale, Math.min(maxScale, scale));
        postScale(target / getCurrentScale(), centerX, centerY);
    }

    /** Scales by the given factor about the point, within the scale bounds. */
    public void scaleImage(float deltaScale, float centerX, float centerY) {
        zoomImage(getCurrentScale() * deltaScale, centerX, centerY);
    }

    /** Whether the image, as shown, covers the whole rect. */
    public boolean isInCropBounds(RectF rect) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        if (!currentImageMatrix.invert(inverse)) {
            return false;
        }
        float[] corners = {rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom,
                rect.left, rect.bottom};
        inverse.mapPoints(corners);
        float slack = 0.5f;
        for (int i = 0; i < corners.length; i += 2) {
            if (corners[i] < -slack || corners[i] > bitmap.getWidth() + slack
                    || corners[i + 1] < -slack || corners[i + 1] > bitmap.getHeight() + slack) {
                return false;
            }
        }
        return true;
    }

    /**
     * Saves the part of the image under the crop rect, at the image's own resolution, to the output
     * uri that the loader was given; the callback runs on the main thread.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, CropCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        float scale = getCurrentScale();
        int width = Math.round(cropRect.width() / scale);
        int height = Math.round(cropRect.height() / scale);
        if (bitmap == null || imageOutputUri == null || width <= 0 || height <= 0
                || width < minResultImageSizeX || height < minResultImageSizeY) {
            main.post(callback::onCropFailure);
            return;
        }
        Matrix draw = new Matrix(currentImageMatrix);
        draw.postTranslate(-cropRect.left, -cropRect.top);
        draw.postScale(1f / scale, 1f / scale);
        Bitmap source = bitmap;
        Uri output = imageOutputUri;
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            try {
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(result).drawBitmap(source, draw, null);
                try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                    if (out == null || !result.compress(format, 90, out)) {
                        throw new java.io.IOException("cannot write " + output);
                    }
                }
                main.post(() -> callback.onCropSuccess(output));
            } catch (Exception e) {
                main.post(callback::onCropFailure);
            }
        }, "CropImageView").start();
    }
}
