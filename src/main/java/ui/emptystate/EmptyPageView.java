package ui.emptystate;

import functions.BooleanCallback;

/**
 * Host contract for showing and dismissing an empty-page state.
 */
public interface EmptyPageView {
    void showPageEmpty(String status, String title, boolean showBack, String description, BooleanCallback action);

    void dismissPageEmpty();

    // Applies the default arguments of showPageEmpty; each set bit of the mask marks an omitted parameter.
    public static abstract class EmptyPageViewDefaults {
        public static void showPageEmpty(EmptyPageView view, String status, String title, boolean showBack, String description, BooleanCallback action, int mask, Object superCall) {
            // Only a null superCall is accepted; any other value throws
            // UnsupportedOperationException.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showPageEmpty");
            }
            // Bits 1, 2, 4, 8 and 16 reset status, title, showBack, description and action in
            // parameter order; e.g. mask 5 nulls status and sets showBack false.
            if ((mask & 1) != 0) {
                status = null;
            }
            if ((mask & 2) != 0) {
                title = null;
            }
            if ((mask & 4) != 0) {
                showBack = false;
            }
            if ((mask & 8) != 0) {
                description = null;
            }
            if ((mask & 16) != 0) {
                action = null;
            }
            view.showPageEmpty(status, title, showBack, description, action);
        }
    }
}
