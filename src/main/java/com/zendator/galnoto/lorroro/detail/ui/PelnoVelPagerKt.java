package com.zendator.galnoto.lorroro.detail.ui;

import kotlin.ranges.RangesKt;

public abstract class PelnoVelPagerKt {
   // Number of whole pages (child plus non-negative spacing) that fit past the first child, clamped to [0, pageCount].
   public static final int calculatePageIndex(float layoutInfo, float childSize, float pageSpacing, int pageCount) {
      // No pages, no extent beyond the first child, or a non-positive childSize gives 0. The
      // divisor is therefore always positive.
      if (pageCount > 0 && !(layoutInfo <= childSize) && !(childSize <= 0.0F)) {
         // For example, layoutInfo 1000, childSize 300 and spacing 20 give 700 / 320 = 2.18, which
         // truncates to page 2.
         return RangesKt.coerceIn((int)((layoutInfo - childSize) / (RangesKt.coerceAtLeast(pageSpacing, 0.0F) + childSize)), 0, pageCount);
      }

      return 0;
   }
}
