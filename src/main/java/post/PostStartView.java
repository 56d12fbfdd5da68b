package post;

/**
 * Three-call view contract for showing, hiding and finishing a start state.
 */
public interface PostStartView {
    void hideStart();

    void showFinish();

    void showStart();
}
