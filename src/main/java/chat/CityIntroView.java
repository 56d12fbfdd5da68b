/*
 * View contract for a city and intro editing screen. Through it, a caller drives loading,
 * refreshing and progress indicators, error and empty states, and the character count. It also
 * sets whether saving is enabled along with an error message, opens city pickers that receive
 * CropLayout values, and closes the page.
 */
package chat;

import app.callback.VoidCallback;
import app.image.crop.CropLayout;

public interface CityIntroView {

    void clearCityIntro();

    void showCount(int maxLength);

    void clearErrors();

    void showEmptyIntro();

    void showError();

    void refreshCityList();

    void setLoading(boolean isLoading);

    void setSaveEnabled(boolean enabled, String errorMessage);

    void onCityLoaded();

    void setRefreshing(boolean isRefreshing);

    void closePage();

    void finishEditing();

    void showCityDetail(VoidCallback callback);

    void onIntroSaved();

    void showCityPicker(CropLayout originCity);

    void updateCityIntro(String countryAndCity, boolean highlighted, String title, String subtitle);

    void showCitySelector(CropLayout finished);

    void onReset();

    void showName(String newName);

    void setVisible6(boolean visible);

    void showProgress();

    void showEmpty();

    void onBackPressed();

    void hideProgress();
}
