/*
 * View that toggles a loading indicator and shows the home content.
 */
package purchase;

public interface HomeView {

    void showLoading();

    void hideLoading9();

    void showContent();
}
