/*
 * Navigation contract for the liked-me screen: open a user's profile, start a chat from an
 * open-match effect, and build an intent for a list of users.
 */
package com.zendator.galnoto.screen.liked;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zendator.galnoto.screen.liked.model.LikedMeEffect;

import java.util.List;

public interface LikedMeNavigator {
    void openUserProfile(Activity activity, String userId);

    void startMatchChat(Activity activity, LikedMeEffect.OpenMatch effect);

    /**
     * users holds String ids while selectedUserId is an int.
     */
    Intent createLikedMeIntent(Context context, List<String> users, int selectedUserId);
}
