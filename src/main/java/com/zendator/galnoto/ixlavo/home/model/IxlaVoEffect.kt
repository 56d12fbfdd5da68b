/*
 * Groups seven one-off MviEvent types; only OpenInvite and ShowUserForbidden carry data, a source
 * string and an error code.
 */
package com.zendator.galnoto.ixlavo.home.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Nested, not inner, so each event is built as IxlaVoEffect.X without an outer instance, and the
 * class itself is not an event.
 */
class IxlaVoEffect {
    data class OpenInvite(val source: String) : MviEvent, NotProguard
    data class ShowUserForbidden(val errorCode: Int) : MviEvent, NotProguard
    data object ToCompleteInfo : MviEvent, NotProguard
    data object ToFillInfo : MviEvent, NotProguard
    data object PersistGuideShowed : MviEvent, NotProguard
    data object PersistManageHelpShowed : MviEvent, NotProguard
    data object ShowUserFrozen : MviEvent, NotProguard
}
