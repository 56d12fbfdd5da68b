/*
 * Stacks two SeekBars into one range picker. It intercepts every touch, and on ACTION_DOWN it
 * works out which thumb the finger is closest to. It then forwards the whole gesture to that bar
 * until up or cancel. Child 0 is taken as the right (upper) bar and child 1 as the left (lower)
 * bar. Thumb positions are computed from the right bar's width, padding and range, so both bars
 * must share that geometry.
 */
package com.zendator.library.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendator.library.Utils.DensityUtils;

public class DoubleSeekFrameLayout extends FrameLayout {
    /**
     * 0 means neither bar, 1 the right bar and 2 the left bar; it is chosen on down and reset on
     * up or cancel.
     */
    private int touchTarget;
    private SeekBar rightSeekBar, leftSeekBar;

    public DoubleSeekFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DoubleSeekFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleSeekFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            float paddingWidth = rightSeekBar.getWidth() - rightSeekBar.getPaddingLeft() - rightSeekBar.getPaddingRight();
            int min = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                min = rightSeekBar.getMin();
            }
            // Pixels per progress unit: a 400 px track with max 100 and min 0 gives 4, so left
            // progress 25 with 16 px left padding puts that thumb at 116.
            float unitRange = paddingWidth / (rightSeekBar.getMax() - min);
            float leftThumbPosition = (leftSeekBar.getProgress() - min) * unitRange + rightSeekBar.getPaddingLeft();
            float rightThumbPosition = (rightSeekBar.getProgress() - min) * unitRange + rightSeekBar.getPaddingLeft();

            // Touches at or right of a point 20dp before the right thumb go to the right bar,
            // except when both thumbs sit at max; the left bar is then chosen so the lower value
            // can be dragged back down.
            if (event.getX() >= rightThumbPosition - DensityUtils.dp2px(getContext(),20)){
                // 考虑低值在高值之上
                if (leftSeekBar.getProgress() == rightSeekBar.getProgress() && rightSeekBar.getProgress() == rightSeekBar.getMax()){
                    touchTarget = 2;
                }else{
                    touchTarget = 1;
                }
            }else if(event.getX() <= leftThumbPosition + DensityUtils.dp2px(getContext(),20)){
                touchTarget = 2;
            }else {
                // A touch between the two zones reaches neither bar, and the rest of that gesture
                // is ignored.
                touchTarget = 0;
            }
        }
        if (touchTarget == 1){
            if (rightSeekBar != null)
                rightSeekBar.onTouchEvent(event);
        }else if (touchTarget == 2){
            if (leftSeekBar != null)
                leftSeekBar.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            touchTarget = 0;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The bars are found here the first time a touch arrives; since this always returns true,
        // children never get touches directly and onTouchEvent depends on these fields.
        if(rightSeekBar == null || leftSeekBar == null) {
            View view = getChildAt(0);
            if (view instanceof SeekBar) {
                rightSeekBar = (SeekBar) view;
            }
            view = getChildAt(1);
            if (view instanceof SeekBar) {
                leftSeekBar = (SeekBar) view;
            }
        }
        return true;
    }

}
