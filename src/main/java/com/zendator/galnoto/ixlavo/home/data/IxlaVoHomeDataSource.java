/*
 * Three team-home operations, each taking a team id and a Kotlin Continuation and returning Object
 * for coroutine callers.
 */
package com.zendator.galnoto.ixlavo.home.data;

import kotlin.coroutines.Continuation;

public interface IxlaVoHomeDataSource {
    Object inviteMember(String teamId, String inviteeId, Continuation continuation);

    Object fetchTeamHome(String teamId, Continuation continuation);

    Object setReadyStatus(String teamId, boolean ready, Continuation continuation);
}
