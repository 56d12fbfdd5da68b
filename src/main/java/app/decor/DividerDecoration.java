/*
 * Adds transparent spacing below RecyclerView items: getItemOffsets reserves dividerHeight pixels
 * under every item, and onDraw paints a transparent rectangle into each gap except after the last
 * visible child, so only the spacing shows.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 透明分隔线 Decoration
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private int startOffset;
    private int endOffset;
    private int dividerHeight;

    public DividerDecoration(int dividerHeight, int start, int end) {
        this.dividerHeight = dividerHeight;
        this.startOffset = start;
        this.endOffset = end;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, this.dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Paint paint = new Paint();
        // With a transparent color the drawn rect lets whatever is behind it show, so the divider
        // appears as empty space dividerHeight tall.
        final int color = Color.TRANSPARENT;
        paint.setColor(color);
        paint.setStrokeWidth(dividerHeight);
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            float left = startOffset;
            // With height 8, start 0, end 0 and a child ending at x 720 and y 300, the rect spans
            // (0, 300, 720, 308).
            float right = child.getRight() - endOffset;
            float bottom = child.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }
}
