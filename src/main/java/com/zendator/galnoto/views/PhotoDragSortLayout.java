/*
 * Lays out six child views as a photo grid with one large slot and five small ones, and lets the
 * user long-press an image and drag it to reorder. Two inverse arrays map slots to children and
 * children to slots. Measure and layout read these arrays to size and place each child, while
 * drags and deletions permute them and animate children with translation and scale. ViewDragHelper
 * drives the drag once a long click turns on dragMode and replays the press. Each drag swap is
 * reported to a listener, and after animations finish a delayed requestLayout snaps children into
 * their slots and clears the transforms.
 */
package com.zendator.galnoto.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.zendator.library.Utils.DisplayUtils;
import com.zendator.galnoto.GalnoToApplication;

/**
 * Only the first imageCount slots hold images; the remaining children can't start a drag or act as
 * drop targets.
 */
public class PhotoDragSortLayout extends ViewGroup implements androidx.core.view.g {
  // 拖拽状态值
  private static final int DRAG_STATE_IDLE = 1;
  private static final int DRAG_STATE_DRAGGING = 2;
  /**
   * Set only while onViewPositionChanged runs its swap loop, where it also blocks a second swap
   * pass.
   */
  private static final int SWITCH_STATE = 3;
  private static final int DRAG_STATE_SETTLING = 4;

  // 单个条目之间的间距
  private final int itemGap = DisplayUtils.dp2px(GalnoToApplication.getInstance(), 8.0f);
  // paddingTop、paddingLeft、paddingRight
  private final int itemPadding = DisplayUtils.dp2px(GalnoToApplication.getInstance(), 12.0f);
  // 条目位置
  Rect[] slotRects;
  /**
   * slotChildIndexes[slot] gives the child in that slot and childSlots[child] gives its slot; both
   * stay inverse permutations of 0..5 because swapSlotsNotifying rewrites them together.
   */
  public int[] slotChildIndexes;
  public int[] childSlots;

  /**
   * Receives slot pairs for drag swaps only; deletion shifts don't report to it.
   */
  private PhotoIndexSwapListener indexChangeListener;

  // 条目数量
  private final int slotCount = 6;
  // 用于触摸拖拽排序的核心实例
  private ViewDragHelper dragHelper;

  /**
   * Press position from the last ACTION_DOWN seen in onInterceptTouchEvent; the long-click handler
   * replays a press at this point to start the drag.
   */
  private float touchDownX;
  private float touchDownY;

  // 保存在--拖动开始时(onViewCaptured)--被滑动的View
  private View draggedView;
  // 保存在--拖动开始时(onViewCaptured)--被滑动的Slot索引
  private int draggedSlot;
  // 当前是否在拖拽
  private boolean dragMode = false;
  // 拖拽的状态
  private int dragState;
  // 保存了--当前正在swap时的动画的数目
  private int pendingAnimatorCount;

  /**
   * Slot of an image the caller removed, or -1; a layout pass with it set starts the shift, and
   * swapEnd clears it once every shift animation has ended.
   */
  public int removedIndex = -1;
  // 删除后的移位动画是否正在进行
  private boolean deletionShifting;

  /**
   * Expects six children whose index order is their starting slot order.
   */
  public PhotoDragSortLayout(Context context, AttributeSet attr) {
    super(context, attr);

    // 条目位置快照
    slotRects = new Rect[slotCount];
    // 条目的初始位置
    slotChildIndexes = new int[] { 0, 1, 2, 3, 4, 5 };
    // 条目的初始位置
    childSlots = new int[] { 0, 1, 2, 3, 4, 5 };

    slotRects[0] = new Rect();
    slotRects[1] = new Rect();
    slotRects[2] = new Rect();
    slotRects[3] = new Rect();
    slotRects[4] = new Rect();
    slotRects[5] = new Rect();

    // 关联拖拽手势类
    dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

      @Override public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
        super.onViewCaptured(capturedChild, activePointerId);
        // 拖拽开始，关联对应的索引
        draggedView = capturedChild;
        // Stays -1 only if the captured view is not among the first six children.
        draggedSlot = -1;
        for (int i = 0; i < slotCount; i++) {
          if (getChildAt(i) == draggedView) {
            // 当前slot
            draggedSlot = childSlots[i];
            break;
          }
        }

        // 重置swap动画计数和删除索引
        pendingAnimatorCount = 0;
        // Clearing removedIndex here means a deletion shift still animating no longer schedules
        // its relayout from swapEnd.
        removedIndex = -1;
        deletionShifting = false;

        invalidate();
        // 拖拽开始放大1.05
        draggedView.animate()
            .scaleX(draggedSlot == 0 ? 0.5f : 1.05f)
            .scaleY(draggedSlot == 0 ? 0.5f : 1.05f)
            .setDuration(100)
            .setListener(null)
            .start();
      }

      // Returning the proposed positions unchanged lets the child move freely, even outside the
      // layout bounds.
      @Override public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        return left;
      }

      @Override public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        return top;
      }

      // Nonzero ranges let ViewDragHelper treat moves on either axis as drags.
      @Override public int getViewHorizontalDragRange(@NonNull View child) {
        return getMeasuredWidth();
      }

      @Override public int getViewVerticalDragRange(@NonNull View child) {
        return getMeasuredHeight();
      }

      @Override public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        dragState = DRAG_STATE_SETTLING;
        dragMode = false;

        // 回归正确slot位置。
        Rect slotRect = slotRects[draggedSlot];
        releasedChild.animate()
            .translationX(slotRect.left //
                - (releasedChild.getLeft() + (releasedChild.getWidth() - slotRect.width()) / 2) //
                + releasedChild.getTranslationX())
            .translationY(slotRect.top //
                - (releasedChild.getTop() + (releasedChild.getHeight() - slotRect.height()) / 2) //
                + releasedChild.getTranslationY())
            .scaleX(slotRect.width() / (float) releasedChild.getWidth())
            .scaleY(slotRect.height() / (float) releasedChild.getHeight())
            .setDuration(100)
            .setListener(PhotoDragSortLayout.this.back)
            .start();
      }

      @Override public void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
      }

      @Override public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx,
          int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);

        // 未在swap中且没有进行中的swap动画
        if (dragState != SWITCH_STATE && pendingAnimatorCount == 0) {
          int centerX = changedView.getLeft() + changedView.getWidth() / 2;
          int centerY = changedView.getTop() + changedView.getHeight() / 2;

          // 仍然在slot中
          if (slotRects[draggedSlot].contains(centerX, centerY)) {
            return;
          }
          // 找出中心点所在的其他slot
          int nearestIdx = -1;
          for (int i = 0; i < slotCount; i++) {
            if (i == draggedSlot) {
              continue;
            }
            if (slotRects[i].contains(centerX, centerY)) {
              nearestIdx = i;
              break;
            }
          }
          // Slots at or past imageCount hold no image, so moving over them does nothing.
          if (nearestIdx < 0 || nearestIdx >= imageCount) {
            return;
          }
          dragState = SWITCH_STATE;
          // 执行swap的动画
          // 目标在前时中间的条目依次后移，否则依次前移
          if (nearestIdx < draggedSlot) {
            for (int idx = draggedSlot - 1; idx >= nearestIdx; idx--) {
              swapSlots(idx, idx + 1);
            }
          } else {
            for (int idx = draggedSlot + 1; idx <= nearestIdx; idx++) {
              swapSlots(idx, idx - 1);
            }
          }
          draggedSlot = nearestIdx;
          dragState = DRAG_STATE_DRAGGING;
        }
      }

      // Every child is accepted; only the long-click check against imageCount limits which image a
      // drag starts on.
      @Override public boolean tryCaptureView(@NonNull View child, int pointerId) {
        // 被判断是否可拖拽
        return true;
      }

    });
  }

  public void setOnPhotoIndexChangeListener(PhotoIndexSwapListener listener) {
    indexChangeListener = listener;
  }

  private int imageCount;

  public void setImageSize(int imageCount) {
    this.imageCount = imageCount;
  }

  public int getImageSize() {
    return this.imageCount;
  }

  /**
   * Returns the live array, so callers see later swaps.
   */
  public int[] getPositionChildIndex() {
    return slotChildIndexes;
  }

  public final int getSlotChildIndex(int slot) {
    return slotChildIndexes[slot];
  }

  // 当前在的位置。
  public final int getChildSlot(int index) {
    return childSlots[index];
  }

  // 从x移动到y
  private void swapSlots(int slotFrom, int slotTo) {
    // 移动动画
    animateSlotSwap(slotFrom, slotTo);
    // 数据交换
    swapSlotsNotifying(slotFrom, slotTo, false);
  }

  // 从x移动到y
  private void swapSlotsNotifying(int slotFrom, int slotTo, boolean isDelete) {
    // Both child indexes are read before either array changes, since the first write overwrites
    // one of them.
    int childIndexFrom = slotChildIndexes[slotFrom];
    int childIndexTo = slotChildIndexes[slotTo];

    // The listener hears slot numbers before the arrays change; deletion shifts pass true and are
    // not reported.
    if (!isDelete) {
      if (indexChangeListener != null) {
        indexChangeListener.onPhotoIndexSwap(slotFrom, slotTo);
      }
    }

    // slot相当于被拖拽的头像 原本所在位置索引。Child相当于被拖拽的头像。所以这里前后需要对调。
    slotChildIndexes[slotFrom] = childIndexTo;
    slotChildIndexes[slotTo] = childIndexFrom;

    // slot相当于被拖拽的头像，移动到新的位置索引。Child相当于别的头像。所以这里前后不需要对调。
    childSlots[childIndexTo] = slotFrom;
    childSlots[childIndexFrom] = slotTo;
  }

  /**
   * Animates only the child currently in slotFrom, so it must run before swapSlotsNotifying
   * changes the arrays; the dragged child follows the finger instead. Translation and scale build
   * on the child's existing transform, because its frame stays at the last layout until
   * requestLayout.
   */
  private void animateSlotSwap(int slotFrom, int slotTo) {
    // 头像I
    int childIndex = slotChildIndexes[slotFrom];
    Rect fromR = this.slotRects[slotFrom];
    Rect toR = this.slotRects[slotTo];

    // 当前要移动过去的view，对应的child索引
    View child = getChildAt(childIndex);
    // Each started swap animation is counted here and uncounted in swapEnd.
    pendingAnimatorCount++;

    child.animate()
        .translationX(
            toR.left - (fromR.left + (fromR.width() - toR.width()) / 2) + child.getTranslationX())
        .translationY(
            toR.top - (fromR.top + (fromR.height() - toR.height()) / 2) + child.getTranslationY())
        .scaleX((float) toR.width() / fromR.width() * child.getScaleX())
        .scaleY((float) toR.height() / fromR.height() * child.getScaleY())
        .setDuration(100)
        .setListener(this.swapEnd)
        .start();
  }

  /**
   * Fires for drag swaps too, but only a deletion shift, with removedIndex set, schedules a
   * relayout when the count reaches zero.
   */
  private Animator.AnimatorListener swapEnd = new AnimatorListenerAdapter() {
    @Override public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      pendingAnimatorCount--;

      if (removedIndex != -1 && pendingAnimatorCount == 0) {
        removedIndex = -1;
        deletionShifting = false;
        postDelayed(relayoutTask, 20);
      }
    }
  };

  /**
   * Ends a drag once the release animation finishes; clearing draggedView stops dispatchDraw from
   * drawing it on top.
   */
  private Animator.AnimatorListener back = new AnimatorListenerAdapter() {
    @Override public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      dragState = DRAG_STATE_IDLE;
      draggedView = null;
      // 延迟重新布局
      postDelayed(relayoutTask, 20);
    }
  };

  /**
   * The relayout resets every transform and places children by the updated slot arrays, turning
   * animated positions into real ones.
   */
  private Runnable relayoutTask = new Runnable() {
    @Override public void run() {
      requestLayout();
    }
  };

  /**
   * A long press on any inflated child is what enters drag mode.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    int count = getChildCount();
    // 关联个item操作的监听
    for (int i = 0; i < count; i++) {
      getChildAt(i).setOnLongClickListener(longClickListener);
    }
  }

  private int lastMeasuredWidth;

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec is passed for both dimensions, so the layout is measured square; the bottom
    // row below ends at width minus padding.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    // Slot rects are rebuilt only when the width changes. Example with 16px gap and 24px padding
    // at width 720: small side (720-32-48)/3 = 213, big side 720-213-16-48 = 443, slot 0 spans
    // 24..467 and slot 1 starts at x 483.
    if (getMeasuredWidth() != lastMeasuredWidth) {
      lastMeasuredWidth = getMeasuredWidth();

      // 小图尺寸
      int internalpadding = (lastMeasuredWidth - itemGap * 2 - itemPadding * 2) / 3;
      // 大图尺寸
      int bigItemSize = lastMeasuredWidth - internalpadding - itemGap - itemPadding * 2;

      // Slot 0 is the large top-left square; 1 and 2 stack on its right, 3 is the bottom-right
      // corner, 4 the bottom middle and 5 the bottom left.
      slotRects[0].set(itemPadding, itemPadding, itemPadding + bigItemSize, itemPadding + bigItemSize);

      slotRects[1].set(itemPadding + bigItemSize + itemGap, itemPadding, lastMeasuredWidth - itemPadding,
          itemPadding + internalpadding);

      slotRects[2].set(itemPadding + bigItemSize + itemGap, itemPadding + internalpadding + itemGap,
          lastMeasuredWidth - itemPadding, itemPadding + internalpadding * 2 + itemGap);

      slotRects[3].set(itemPadding + bigItemSize + itemGap, itemPadding + bigItemSize + itemGap,
          lastMeasuredWidth - itemPadding, lastMeasuredWidth - itemPadding);

      slotRects[4].set(itemPadding + internalpadding + itemGap, itemPadding + bigItemSize + itemGap,
          itemPadding + bigItemSize, lastMeasuredWidth - itemPadding);

      slotRects[5].set(itemPadding, itemPadding + bigItemSize + itemGap, itemPadding + internalpadding,
          lastMeasuredWidth - itemPadding);
    }

    // slotRects中的顺序，就是图像虚拟位置尺寸
    // slotChildIndexes 中，就是图像虚拟位置 所代表的图像。
    // 比如 slotChildIndexes[1] = 3，也就是 位置1的图像是child 3。
    for (int i = 0; i < slotCount; i++) {
      Rect r = slotRects[i];
      // Needs a child for every index stored in slotChildIndexes, that is six children.
      View childAt = getChildAt(slotChildIndexes[i]);

      int childWidth = MeasureSpec.makeMeasureSpec(r.width(), MeasureSpec.EXACTLY);
      // Each child is measured as a square of its slot's width.
      childAt.measure(childWidth, childWidth);
    }
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (draggedView != null) {
      // Drawing the dragged view again after its siblings keeps it on top while it crosses their
      // slots.
      drawChild(canvas, draggedView, getDrawingTime());
    }
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // item实际布局
    for (int i = 0; i < slotCount; i++) {
      Rect slotRect = slotRects[i];
      View child = getChildAt(slotChildIndexes[i]);
      // 重置动画带来的平移和缩放
      child.setTranslationX(0);
      child.setTranslationY(0);
      child.setScaleX(1f);
      child.setScaleY(1f);
      // 重新布局
      child.layout(slotRect.left, slotRect.top, slotRect.right, slotRect.bottom);
    }

    // A layout with removedIndex set drops one image, unless its shift is still running. If the
    // removed one was the last image, nothing moves. Otherwise every later image shifts back one
    // slot without notifying the listener.
    if (removedIndex != -1 && !deletionShifting) {
      imageCount--;

      if (removedIndex == imageCount) {
        removedIndex = -1;
        return;
      }

      // deletionShifting stops a later layout from starting the shift again while its animations
      // run.
      deletionShifting = true;
      // With imageCount 4 and removedIndex 1, the count becomes 3 and slots 2 and 3 move to 1 and
      // 2, so the removed child ends in slot 3, past the images.
      for (int i = removedIndex + 1; i <= imageCount; i++) {
        animateSlotSwap(i, i - 1);
        // 数据交换
        swapSlotsNotifying(i, i - 1, true);
      }
    }
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    // 每次按下时保存触摸位置，这里会在 longClickListener 中使用
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      touchDownX = ev.getX();
      touchDownY = ev.getY();
    }

    // Outside drag mode, children receive their own clicks and long clicks.
    if (!dragMode) {
      // 非dragMode下自己就不拦截点击事件了。
      return super.onInterceptTouchEvent(ev);
    }

    // Taking ACTION_DOWN routes the rest of the gesture to onTouchEvent, where ViewDragHelper
    // processes it.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // 禁止子View处理事件，dragMode下自己派发。
      requestDisallowInterceptTouchEvent(true);
      return true;
    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
      // 子窗体又能响应事件
      requestDisallowInterceptTouchEvent(false);
    }
    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  private OnLongClickListener longClickListener = new OnLongClickListener() {
    @Override public boolean onLongClick(View v) {
      int index = -1;
      for (int i = 0; i < slotCount; i++) {
        // Only the first six children are searched, matching the slot arrays.
        if (getChildAt(i) == v) {
          index = childSlots[i];
          break;
        }
      }
      if (index == -1) {
        return false;
      }
      // 头像大于有效位置
      if (index >= imageCount) {
        return false;
      }

      // 进入drag模式
      dragMode = true;
      // The synthetic ACTION_DOWN at the stored press point goes back through this layout's
      // dispatch; with dragMode now set, onInterceptTouchEvent takes it and ViewDragHelper
      // captures the child under that point.
      dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touchDownX, touchDownY, 0));

      return true;
    }
  };

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (dragMode) {
      // Every event goes to ViewDragHelper while dragMode is on; onViewReleased turns it off.
      dragHelper.processTouchEvent(event);
      return true;
    }

    return super.onTouchEvent(event);
  }

  public interface PhotoIndexSwapListener {
    void onPhotoIndexSwap(int from, int to);
  }

  /**
   * Acts only when onLayout next runs, where imageCount drops by one; this setter requests no
   * layout itself.
   */
  public void setRemovedIndex(int index) {
    removedIndex = index;
  }
}
