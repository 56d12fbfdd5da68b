package bridge;

/**
 * A supertype of home.view.RecommendView; RecommendPresenter calls none of its own members on the
 * recommend tab, so it declares none.
 */
public interface Callback {
}
