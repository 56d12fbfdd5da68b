/*
 * Draws a solid divider under each RecyclerView item except the last visible one. getItemOffsets
 * reserves dividerHeight pixels below every item, including the last, and onDraw fills that gap
 * with a rectangle in either the constructor's color or the sticker_divider resource color.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;

/**
 * 完整的分隔线 Decoration，支持自定义颜色
 */
public class ColoredDividerDecoration extends RecyclerView.ItemDecoration {
    private int customColor;
    private int startOffset;
    private int endOffset;
    private int dividerHeight;
    /**
     * False means the color resource is resolved on each draw and customColor is ignored.
     */
    private final boolean useCustomColor;

    public ColoredDividerDecoration(int dividerHeight, int start, int end) {
        this.dividerHeight = dividerHeight;
        this.startOffset = start;
        this.endOffset = end;
        this.useCustomColor = false;
        this.customColor = 0;
    }

    public ColoredDividerDecoration(int dividerHeight, int start, int end, int color) {
        this.dividerHeight = dividerHeight;
        this.startOffset = start;
        this.endOffset = end;
        this.useCustomColor = true;
        this.customColor = color;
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
        int color = useCustomColor
                ? customColor
                : ContextCompat.getColor(parent.getContext(), R.color.sticker_divider);
        paint.setColor(color);
        paint.setStrokeWidth(dividerHeight);
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        // Stops at childCount - 1, so a list with one visible child draws no divider, though its
        // gap is still reserved.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            // left is an absolute x from the parent's edge rather than the child's left, while
            // right is inset from the child's right; with start 16, end 16, child right 1080,
            // bottom 200 and height 2 the rect is (16, 200, 1064, 202).
            float left = startOffset;
            float right = child.getRight() - endOffset;
            float bottom = child.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 不在这里绘制分割线
    }
}
