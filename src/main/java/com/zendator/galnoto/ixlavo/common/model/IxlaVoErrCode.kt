package com.zendator.galnoto.ixlavo.common.model

/**
 * Shared error codes of duo-squad business logic.
 */
object IxlaVoErrCode {
    /** Sensitive-content risk code. */
    const val CONTENT_SENSITIVE = 400

    /** Duplicate-join risk code. */
    const val DUPLICATE_JOIN = 401

    /** Profile-incomplete risk code. */
    const val PROFILE_INCOMPLETE = 304

    /** Joiner-side team-limit error code. */
    const val JOINER_TEAM_LIMIT = 1003

    /** Inviter-side team-limit error code. */
    const val INVITER_TEAM_LIMIT = 1004

    /** Invite-expired error code. */
    const val INVITE_EXPIRED = 1005

    /** Invite-is-used error code. */
    const val INVITE_USED = 1006

    /** Invite-is-not-found error code. */
    const val INVITE_NOT_FOUND = 1007
}
