package routes

import com.zendator.shared.data.proguard.NotProguard
import routing.FeatureRoute

/** Team-invite entries: Gated opens the completion screen, Invite the fill-info screen. */
sealed interface VideoRoute : FeatureRoute {
    data class Gated(val isBlackVip: Boolean) : VideoRoute, NotProguard

    data object Invite : VideoRoute
}
