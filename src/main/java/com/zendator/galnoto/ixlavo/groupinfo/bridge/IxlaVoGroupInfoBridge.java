/*
 * Group operations: fetchGroupInfo and leaveGroup take a Kotlin Continuation and return Object for
 * coroutine callers, while openGroupChat and setGroupMuted return nothing.
 */
package com.zendator.galnoto.ixlavo.groupinfo.bridge;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface IxlaVoGroupInfoBridge {
    Object fetchGroupInfo(String teamId, boolean forceRefresh, Continuation continuation);

    void openGroupChat(Context context, String groupId, int source, boolean textIdOfGroupInfoEntry, String requestId);

    Object leaveGroup(String teamId, Continuation continuation);

    void setGroupMuted(String teamId, boolean muted);
}
