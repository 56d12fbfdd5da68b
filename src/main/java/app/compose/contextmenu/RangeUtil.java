/*
 * Picks an integer offset from left, x and right by four cases; the boolean swaps which of each
 * case's two results is returned.
 */
package app.compose.contextmenu;

 public abstract class RangeUtil {
   // Applies the default value for notifyIfChanged when flagged in flags.
   public static int computeOffset$default(final int left, final int x, final int right, boolean notifyIfChanged, final int flags, final Object marker) {
     if ((flags & 8) != 0) {
       // Flag 8 marks the fourth parameter, so a call using defaults runs with notifyIfChanged set
       // to true.
       notifyIfChanged = true;
     }

     return computeOffset(left, x, right, notifyIfChanged);
   }

    public static final int computeOffset(final int left, final int x, final int right, final boolean notifyIfChanged) {
      // With notifyIfChanged true, the cases give: x >= right gives 0; otherwise right - x > left
      // gives left; otherwise x <= left gives left - x; otherwise right - x. With false, the
      // results become right - x, left - x, left and 0, and the two middle tests swap. Example
      // with true, left 10, right 30: x 5 gives 10 because 25 > 10; x 25 gives 5 because neither
      // test holds.
      return x >= right ? alignedOffset(x, right, notifyIfChanged) : (flippedFits(left, x, right, notifyIfChanged) ? startOffset(left, x, notifyIfChanged) : (fits(left, x, right, notifyIfChanged) ? flippedStartOffset(left, x, notifyIfChanged) : flippedAlignedOffset(x, right, notifyIfChanged)));
   }

   private static final int flippedAlignedOffset(final int x, final int right, final boolean notifyIfChanged) {
     return alignedOffset(x, right, !notifyIfChanged);
   }

   private static final int flippedStartOffset(final int left, final int x, final boolean notifyIfChanged) {
      return startOffset(left, x, !notifyIfChanged);
   }

    private static final int startOffset(final int left, final int x, final boolean notifyIfChanged) {
      return notifyIfChanged ? left : left - x;
   }

    private static final int alignedOffset(final int x, final int right, final boolean notifyIfChanged) {
      return notifyIfChanged ? 0 : right - x;
   }

    private static final boolean flippedFits(final int left, final int x, final int right, final boolean notifyIfChanged) {
      return fits(left, x, right, !notifyIfChanged);
   }

    private static final boolean fits(final int left, final int x, final int right, final boolean notifyIfChanged) {
      return notifyIfChanged ?  x <= left :  right - x > left;
   }
}
