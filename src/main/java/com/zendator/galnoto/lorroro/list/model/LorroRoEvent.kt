/*
 * Defines MVI events as nested data classes, each implementing MviEvent and NotProguard and
 * carrying only the value its handler needs: a pelnoVelId, an error code, table chat open
 * arguments or a permission flow.
 */
package com.zendator.galnoto.lorroro.list.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs

/**
 * LorroRoEvent has no members of its own and only namespaces the events, as in
 * LorroRoEvent.OpenReview.
 */
class LorroRoEvent {
    /**
     * Both fields have defaults, so OpenDetail() yields an empty pelnoVelId and a null invite id.
     */
    data class OpenDetail(
        val pelnoVelId: String = "",
        val pelnovelInviteId: String? = null
    ) : MviEvent, NotProguard

    /**
     * errorCode is stored as given, with no range check here.
     */
    data class ShowUserForbidden(
        val errorCode: Int
    ) : MviEvent, NotProguard

    data class OpenTablemates(
        val pelnoVelId: String
    ) : MviEvent, NotProguard

    data class OpenTableChat(
        val args: PelnoVelTableChatOpenArgs
    ) : MviEvent, NotProguard

    data class OpenReview(
        val pelnoVelId: String
    ) : MviEvent, NotProguard

    data class OpenIceBreak(
        val pelnoVelId: String
    ) : MviEvent, NotProguard

    data class RequestCheckInPermission(
        val strategy: PermissionFlow
    ) : MviEvent, NotProguard
}
