package home.view;

public interface PreviewView extends ScreenView {
    void setPreviewEnabled(boolean z4);

    void setPreviewRefreshing(boolean z4);

    void setPreviewSelected(boolean z4);

    void setPreviewVisible(boolean z4);

    void showEmptyState();

    public static abstract class Defaults {
        /**
         * Delegates to ScreenView's attach defaults. That method's body is empty, so nothing
         * happens.
         */
        public static void applyDefaults(PreviewView previewView) {
            ScreenView.Defaults.onAttachDefaults(previewView);
        }
    }
}
