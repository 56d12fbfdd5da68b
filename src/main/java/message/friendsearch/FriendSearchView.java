/*
 * MVI host contract for friend search: it takes a query, shows the current selection and opens a
 * chat with a chosen target.
 */
package message.friendsearch;

import com.zendator.shared.data.message.FriendSearchChatTarget;
import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.message.friendsearch.model.FriendSearchSelection;

public interface FriendSearchView extends MviHost {
    void onSearchQuery(String query);

    void openChat(FriendSearchChatTarget friendSearchChatTarget);

    void showSelection(FriendSearchSelection friendSearchSelection);
}
