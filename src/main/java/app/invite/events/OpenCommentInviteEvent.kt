/*
 * Field-free MVI event whose one shared instance compares equal and prints as its name.
 */
package app.invite.events

import com.zendator.galnoto.base.mvi.MviEvent

data object OpenCommentInviteEvent : MviEvent
