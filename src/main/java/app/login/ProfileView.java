/*
 * Profile view callbacks: show country-region items, report four saved profile fields, show a
 * toast.
 */
package app.login;

import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel;

import java.util.List;

public interface ProfileView {
    void showItems(List<CountryRegionItemUiModel> items);

    void onSaveSuccess(String nickname, String age, String ha, String time);

    void showToast(String msg);
}
