package com.zendator.library.views.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: a column of text rows with the selected one in the middle. Dragging moves the
 * rows; on release the wheel settles on the nearest row and tells the listener. With loop on, the
 * rows wrap around at both ends.
 */
public class LoopView extends View {
    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;
    private int selectedIndex;
    private int visibleCount = 7;
    private boolean loop = true;
    private float offset;
    private float lastY;
    private int touchStartIndex;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFAFAFAF);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF313131);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedIndex = clamp(selectedIndex);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setItemsWithSelection(List<String> list, int index) {
        setItems(list);
        setCurrentPosition(index);
    }

    public List<String> getStringItems() {
        return items;
    }

    /** The row shown first, before any items are given or moved. */
    public void setInitPosition(int position) {
        selectedIndex = position < 0 ? 0 : position;
        if (!items.isEmpty()) {
            selectedIndex = clamp(selectedIndex);
        }
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (items.isEmpty()) {
            selectedIndex = Math.max(position, 0);
            return;
        }
        selectedIndex = clamp(position);
        offset = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        centerPaint.setTypeface(typeface);
        invalidate();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /** An even count shows one row more, so that the selected row stays in the middle. */
    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public int getItemsVisibleCount() {
        return visibleCount;
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * 2.2f;
    }

    /** The height of the selected row in the middle, which the pages size their selection band by. */
    public float getCenterHeight() {
        return itemHeight();
    }

    private int clamp(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float rowHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float baseline = -(centerPaint.descent() + centerPaint.ascent()) / 2f;
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedIndex + i;
            if (loop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * rowHeight + offset;
            Paint paint = Math.abs(y - centerY) < rowHeight / 2 ? centerPaint : textPaint;
            canvas.drawText(items.get(index), getWidth() / 2f, y + baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                touchStartIndex = selectedIndex;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                moveByOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settle on the row nearest the middle.
                if (Math.abs(offset) > itemHeight() / 2) {
                    step(offset > 0 ? -1 : 1);
                }
                offset = 0;
                invalidate();
                if (selectedIndex != touchStartIndex && listener != null) {
                    listener.onItemSelected(selectedIndex, items.get(selectedIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns whole rows of drag into a change of the selected row. */
    private void moveByOffset() {
        float rowHeight = itemHeight();
        while (offset > rowHeight / 2 && step(-1)) {
            offset -= rowHeight;
        }
        while (offset < -rowHeight / 2 && step(1)) {
            offset += rowHeight;
        }
        if (!loop) {
            // At the first or last row the wheel moves no further.
            if ((selectedIndex == 0 && offset > 0) || (selectedIndex == items.size() - 1 && offset < 0)) {
                offset = 0;
            }
        }
    }

    private boolean step(int delta) {
        int next = selectedIndex + delta;
        if (loop) {
            selectedIndex = ((next % items.size()) + items.size()) % items.size();
            return true;
        }
        if (next < 0 || next >= items.size()) {
            return false;
        }
        selectedIndex = next;
        return true;
    }
}
