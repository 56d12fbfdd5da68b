package post;

/**
 * Adds title, count and empty states to the inherited callbacks.
 */
public interface PostTitleView extends PostNetworkView {
    void hideContent();

    void showCount(int countDown);

    void showEmpty();

    /** The like contract's empty page is this view's own. */
    @Override
    default void showEmptyView() {
        showEmpty();
    }

    void showTitle(String path);
}
