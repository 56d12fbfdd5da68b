/*
 * View contract for switching between loading, error and empty pages, with a retry hook.
 */
package home.view;

public interface EmptyStateView extends ScreenView {
    void hideEmptyPage();

    void onRetryClick();

    void setEmptyMessage(String message);

    void showErrorPage();

    void showLoadingPage();
}
