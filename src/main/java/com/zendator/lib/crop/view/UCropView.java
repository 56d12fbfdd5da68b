/*
 * Stacks a crop image view under an overlay view and wires them together in both directions. When
 * the image reports new crop bounds, the overlay's rectangle and aspect ratio are updated and the
 * ready listener is notified. Overlay gestures are forwarded to the image as zoom, rotation,
 * scale, translation or crop rectangle changes, and the first of these after the bounds were set
 * is reported once through the crop listener. Replacing the image view requires rewiring the
 * listeners, and a crop snapshot pairs copies of the image matrix and the overlay rectangle.
 */
package com.zendator.lib.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zendator.lib.crop.R;
import image.loader.CropRectController;
import image.loader.ProgressCallback;
import pool.CropParams;

/**
 * Crop image view which contains {@link CropImageView} and {@link OverlayView}
 */
public class UCropView extends FrameLayout {

    private final OverlayView overlayView;
    private CropImageView imageView;
    private CropListener cropListener;
    private CropReadyListener cropReadyListener;
    /**
     * A positive value fixes the ratio. Zero, the default, or a negative value leaves it free when
     * the bounds callback runs.
     */
    private float aspectRatio;
    /**
     * Cleared on every bounds callback and set by the first overlay operation afterwards, so
     * onCropModified fires at most once per bounds change. It stays false while no crop listener
     * is set.
     */
    private boolean cropModified;


    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ucrop_view, this, true);
        imageView = findViewById(R.id.image_view_crop);
        overlayView = findViewById(R.id.view_overlay);
        // Both children read from the same TypedArray, so it must be recycled only after both have
        // processed it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        overlayView.processStyledAttributes(a);
        imageView.processStyledAttributes(a);
        a.recycle();
        setupListeners();
    }

    private void setupListeners() {
        imageView.setCropBoundsChangeListener(new ProgressCallback() {
            @Override
            public void onStart() {
                overlayView.updateCropViewRect(true, 0);
            }

            @Override
            public void onProgress(float currentScale) {
                cropModified = false;
                // In the free case the overlay's target ratio is the value passed to the callback,
                // and the fixed ratio is always 0f, because aspectRatio is not positive on this
                // branch.
                if (aspectRatio > 0) {
                    overlayView.setTargetAspectRatio(aspectRatio);
                    overlayView.setFixAspectRatio(aspectRatio);
                } else {
                    overlayView.setTargetAspectRatio(currentScale);
                    overlayView.setFixAspectRatio(aspectRatio > 0f ? aspectRatio : 0f);
                }
                if (cropReadyListener != null) {
                    cropReadyListener.onCropReady();
                }
            }
        });
        overlayView.setOverlayViewChangeListener(new CropRectController() {
            @Override
            public void zoomAt(float scale, float centerX, float centerY) {
                imageView.zoomImage(scale, centerX, centerY);
                if (!cropModified && cropListener != null) {
                    cropModified = true;
                    cropListener.onCropModified(true);
                }
            }

            @Override
            public void rotateBy(float angle, float centerX, float centerY) {
                imageView.postRotate(angle, centerX, centerY);
                if (!cropModified && cropListener != null) {
                    cropModified = true;
                    cropListener.onCropModified(true);
                }
            }

            @Override
            public void setScale(float scale, float centerX, float centerY) {
                imageView.scaleImage(scale, centerX, centerY);
                if (!cropModified && cropListener != null) {
                    cropModified = true;
                    cropListener.onCropModified(true);
                }
            }

            @Override
            public void reset() {
                // Makes no change to the image; it only reports the modification.
                if (!cropModified && cropListener != null) {
                    cropModified = true;
                    cropListener.onCropModified(true);
                }
            }

            @Override
            public void fitCropRect(RectF newCropRect) {
                imageView.setCropRect(newCropRect);
            }

            @Override
            public void setCropRect(RectF cropRect) {
                imageView.setCropRectAfterResize(cropRect);
            }

            @Override
            public float getScale() {
                // Reports the image's maximum scale, not its current one.
                return imageView.getMaxScale();
            }

            @Override
            public float getRotation() {
                return getImageRotation();
            }

            @Override
            public float getMinScale() {
                return imageView.getMinScale();
            }

            @Override
            public boolean isInBounds(RectF newCropRect) {
                return imageView.isInCropBounds(newCropRect);
            }

            @Override
            public void translateBy(float x, float y) {
                imageView.postTranslate(x, y);
                if (!cropModified && cropListener != null) {
                    cropModified = true;
                    cropListener.onCropModified(true);
                }
            }

        });
    }


    private float getImageRotation() {
        float[] values = new float[9];
        imageView.currentImageMatrix.getValues(values);
        // For a rotation by θ with uniform scale s, MSCALE_X is s·cosθ and MSKEW_X is −s·sinθ, so
        // atan2 yields θ. For example, at 90° MSCALE_X is 0 and MSKEW_X is −s, giving atan2(s, 0)
        // = 90. The result lies in (−180, 180].
        return (float) Math.toDegrees(Math.atan2(-values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    @NonNull
    public CropImageView getCropImageView() {
        return imageView;
    }

    public CropParams getCropParam() {
        // Both values are copied, so later gestures do not alter the returned parameters.
        Matrix matrix = new Matrix(imageView.currentImageMatrix);
        RectF rect = new RectF(overlayView.getCropViewRect());
        return new CropParams(matrix, rect);
    }

    @NonNull
    public OverlayView getOverlayView() {
        return overlayView;
    }

    /**
     * Resets the image state such as rotation, scale and translation.
     * Be careful: this method recreates the CropImageView instance.
     */
    public void resetImageView() {
        removeView(imageView);
        imageView = new CropImageView(getContext());
        // A ratio of 0 is also passed on, since the check includes zero.
        if (aspectRatio >= 0) {
            imageView.setTargetAspectRatio(aspectRatio);
        }
        // The padding matches the overlay's so the image and the crop frame share the same content
        // area.
        imageView.setPadding(overlayView.getPaddingLeft(), overlayView.getPaddingTop(),
                overlayView.getPaddingRight(), overlayView.getPaddingBottom());
        // The new instance has no bounds listener until this call; without it the overlay would
        // stop receiving bound updates.
        setupListeners();
        // Index 0 keeps the image below the overlay in drawing and touch order.
        addView(imageView, 0);
    }


    /**
     * 设置在裁剪区可拉伸的最小范围限制
     * <p>
     * set if the peel range is limited in crop view area
     */
    public void setMinimumSizeLimit(boolean lock) {
        // When locked, each side of the result must be at least 128; when unlocked, the minimum is
        // 0.
        overlayView.setTurnOnRatioLimit(lock);
        imageView.setMinResultImageSizeX(lock ? 128 : 0);
        imageView.setMinResultImageSizeY(lock ? 128 : 0);
    }


    public void setCropListener(CropListener cropListener) {
        this.cropListener = cropListener;
    }


    public void setCropReadyListener(CropReadyListener cropReadyListener) {
        this.cropReadyListener = cropReadyListener;
    }

    /**
     * 设置输出图片固定比例
     * <p>
     * set if fix aspect ratio of result image
     */
    public void setFixAspectRatio(float aspectRatio) {
        // The overlay receives the stored ratio only on the next bounds callback, not here.
        this.aspectRatio = aspectRatio;
        imageView.setTargetAspectRatio(aspectRatio);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false means children show their pressed state without delay, because this
        // layout does not scroll.
        return false;
    }

    /**
     * This class always passes true.
     */
    public interface CropListener {
        /**
         * Called once after the first user operation in the crop view
         * since the crop bounds were last set.
         */
        void onCropModified(boolean modified);
    }


    public interface CropReadyListener {
        /**
         * Called when the crop bounds of the image have been set.
         */
        void onCropReady();

    }

}
