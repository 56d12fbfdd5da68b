/*
 * Callbacks for tab, attached fragment, loading, title and visibility changes;
 * BasePresenterFragment keeps one as its listener.
 */
package app.inputcontent;

public interface NavigationListener {

    void onTabSelected(int tab);

    void onFragmentAttached(BasePresenterFragment fragment);

    void onLoadingChanged(boolean loading);

    void onTitleChanged(String last);

    void onVisibilityChanged(boolean visible);
}
