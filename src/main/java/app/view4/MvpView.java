package app.view4;

import androidx.annotation.Nullable;

/**
 * A screen whose page has a loading state view (PageLoadingStatusView is the app's one).
 * PageStateContract shows its states through it; a screen without one returns null.
 */
public interface MvpView {
    @Nullable
    LoadingController getLoadingController();
}
