/*
 * View contract for a preview control's enabled, refreshing, selected and visible flags, plus an
 * empty-state page.
 */
package home.view;

public interface PreviewView extends ScreenView {
    void setPreviewEnabled(boolean enabled);

    void setPreviewRefreshing(boolean refreshing);

    void setPreviewSelected(boolean selected);

    void setPreviewVisible(boolean visible);

    void showEmptyState();

    public static abstract class Defaults {
        public static void applyDefaults(PreviewView previewView) {
            // Forwards to ScreenView's attach default, whose body is empty.
            ScreenView.Defaults.onAttachDefaults(previewView);
        }
    }
}
