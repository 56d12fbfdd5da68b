package post;

/**
 * Extends the like view contract with network-error and warning callbacks.
 */
public interface PostNetworkView extends PostLikeView {
    void onNetworkError();

    void showWarning(String avatar, int gender);
}
