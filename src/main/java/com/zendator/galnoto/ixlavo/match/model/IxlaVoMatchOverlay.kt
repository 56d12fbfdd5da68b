/*
 * Defines the match page's overlays; the hello editor holds its draft text and opens at the
 * bottom.
 */
package com.zendator.galnoto.ixlavo.match.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

sealed interface IxlaVoMatchOverlay : MviOverlay {
    data class HelloEditor(val draft: String) : IxlaVoMatchOverlay, NotProguard {
        override val placement = MviOverlayPlacement.Bottom
    }
}
