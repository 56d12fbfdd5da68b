/*
 * Chat session constants: four fixed session uids, integer codes for sort order and session
 * status, and string action values for question, story and pairing flows.
 */
package com.zendator.shared.data.constant

object SessionConst {

    const val SESSION_XIAOTA_UID = "000000000000000000000000"

    const val SESSION_GROUP_UID = "000000000000000000000002"
    const val SESSION_REGARD_UID = "000000000000000000000001"

    const val SESSION_MARRY_UID = "000000000000000000000003"

    /**
     * Order codes run from 0 to 4, while the status codes below run from 1 to 4 and have no 0.
     */
    const val SESSION_ORDER_DEFAULT = 0

    const val SESSION_ORDER_NOT_REPLY = 1

    const val SESSION_ORDER_LEVEL = 2

    const val SESSION_ORDER_STAR = 3

    const val SESSION_ORDER_CANCELED = 4

    const val SESSION_STATUS_QUEST = 1

    const val SESSION_STATUS_ANSWER = 2

    const val SESSION_STATUS_REVIEW = 3

    const val SESSION_STATUS_MESSAGE = 4


    /** 新版灵魂问答 */
    const val SOUL_CREATE = "create"

    const val SOUL_INVITE = "invite"

    /**
     * Shares "create" with SOUL_CREATE, and "invite" appears in three constants, so a string alone
     * cannot tell these flows apart.
     */
    const val STORY_TAG_ACCEPT = "create"

    const val STORY_TAG_INVITE = "invite"


    /** 新版分合 */

    const val THE_ONE_ACCEPT = "accept"

    const val THE_ONE_INVITE = "invite"

    /**
     * Its string value "unsend" differs from the constant's name.
     */
    const val THE_ONE_REVOKE = "unsend"

    const val THE_ONE_QUIT = "quit"

    const val THE_ONE_REFUSE = "refuse"

    const val HOBBY_STYLE_BOOK = "book"

    const val HOBBY_STYLE_MUSIC = "music"

    const val HOBBY_STYLE_MOVIE = "movie"

    const val MESSAGE_LOCAL_REVOKE = "message_local_revoke"

}
