/*
 * View contract for a list of items addressed by position: it removes, selects or checks items and
 * shows a confirm dialog with two flags and two texts.
 */
package main.view;

public interface BubbleTipView {
    void removeItem(int position);

    void selectItem(int position);

    void showConfirmDialog(boolean confirmed, boolean enabled, String message, String cancel);

    void updateItem(int position, boolean checked);

    public static abstract class BubbleTipViewDefaults {
        // Default implementation that does nothing.
        public static void noOp(BubbleTipView view, int position) {
        }
    }
}
