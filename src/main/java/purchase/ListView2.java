/*
 * List view with loading, empty and error states that takes new items plus a diff list.
 */
package purchase;

import java.util.List;

public interface ListView2 {

    void showListLoading();

    void hideListLoading();

    void showListEmpty();

    void updateList(List items, List diffResult);

    void onResume3();

    void showError();
}
