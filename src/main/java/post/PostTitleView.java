package post;

/**
 * Adds title, count and empty states to the inherited callbacks.
 */
public interface PostTitleView extends PostNetworkView {
    void hideContent();

    void showCount(int i);

    void showEmpty();

    void showTitle(String str);
}
