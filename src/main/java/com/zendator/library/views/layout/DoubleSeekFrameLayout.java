/*
 * Makes two stacked SeekBar children act as a single two-thumb range control, where each gesture
 * drives only one of them. It intercepts every touch event and looks up the first two children as
 * the bars. On touch-down it turns each bar's progress into a pixel position and picks a bar by
 * comparing the touch x against those positions with a 20 dp margin. The rest of the gesture goes
 * only to that bar's onTouchEvent until up or cancel clears the choice. The first bar's width,
 * padding, min and max are used to place both thumbs.
 */
package com.zendator.library.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenMetrics;

public class DoubleSeekFrameLayout extends FrameLayout {
    private SeekBar firstSeekBar;
    private SeekBar secondSeekBar;
    // 0 = none, 1 = first seek bar, 2 = second seek bar receives the gesture
    private int touchedThumb;

    public DoubleSeekFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DoubleSeekFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleSeekFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up children 0 and 1 only while either field is still null; a child that is not a
     * SeekBar leaves its field null, so the lookup runs again on the next intercepted event.
     */
    private void bindSeekBars() {
        if (null == firstSeekBar || null == secondSeekBar) {
            View firstView = getChildAt(0);
            if (firstView instanceof SeekBar) {
                firstSeekBar = (SeekBar) firstView;
            }
            View secondView = getChildAt(1);
            if (secondView instanceof SeekBar) {
                secondSeekBar = (SeekBar) secondView;
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        bindSeekBars();
        // Returning true takes every event away from the children, so they get only what
        // onTouchEvent forwards.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Track length in pixels, without padding; the thumb positions below are measured
            // along it.
            float parentWidth = firstSeekBar.getWidth() - firstSeekBar.getPaddingLeft() - firstSeekBar.getPaddingRight();
            int min = firstSeekBar.getMin();
            // Pixels per progress unit, for example a 300 px track with min 0 and max 100 gives 3,
            // so progress 40 with left padding 16 puts the thumb at 3 * 40 + 16 = 136.
            float scale = parentWidth / (firstSeekBar.getMax() - min);
            float secondThumbPosition = scale * (secondSeekBar.getProgress() - min) + firstSeekBar.getPaddingLeft();
            float firstThumbPosition = scale * (firstSeekBar.getProgress() - min) + firstSeekBar.getPaddingLeft();
            // A touch anywhere right of a point 20 dp left of the first thumb is checked first, so
            // it takes the gesture even when it is also near the second thumb.
            if (event.getX() >= firstThumbPosition - ScreenMetrics.INSTANCE.dpToPx(getContext(), 20f)) {
                // When both bars sit at max their thumbs overlap at the right end, and the second
                // bar is picked instead.
                if (secondSeekBar.getProgress() == firstSeekBar.getProgress() && firstSeekBar.getProgress() == firstSeekBar.getMax()) {
                    touchedThumb = 2;
                } else {
                    touchedThumb = 1;
                }
            } else if (event.getX() <= secondThumbPosition + ScreenMetrics.INSTANCE.dpToPx(getContext(), 20f)) {
                touchedThumb = 2;
            } else {
                // With no bar chosen, the events of this gesture are still consumed but reach
                // neither bar.
                touchedThumb = 0;
            }
        }
        // The event is passed on unchanged, so its x is read against this layout's coordinates.
        if (touchedThumb == 1) {
            if (null != firstSeekBar) {
                firstSeekBar.onTouchEvent(event);
            }
        } else if (touchedThumb == 2) {
            if (null != secondSeekBar) {
                secondSeekBar.onTouchEvent(event);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchedThumb = 0;
        }
        // Returning true keeps the remaining events of the gesture coming to this view.
        return true;
    }
}
