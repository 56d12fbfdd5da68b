package com.zendator.galnoto.screen.liked;

import com.zendator.core.route.table.originalapp.LikedMeRoute;
import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.screen.liked.model.LikedMeEffect;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LikedMeView extends MviHost {
    void navigateTo(LikedMeRoute route);

    void showLikedUsers(List<String> users);

    void showMatch(LikedMeEffect.OpenMatch effect);

    void showToast(String message);

    void onLikeCompleted(LikedMeEffect.LikeCompleted effect);

    /**
     * Takes a Continuation and returns Object, so this is a Kotlin suspend function seen from
     * Java.
     */
    Object loadMore(List users, int page, Continuation continuation);
}
