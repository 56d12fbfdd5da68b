package routes

import routing.FeatureRoute

/**
 * Profile-completion entries: Direct opens the completion screen, ListCard the fill-info screen
 * unless the profile flow guard skips it.
 */
sealed interface ProfileRoute : FeatureRoute {
    data object Direct : ProfileRoute

    data object ListCard : ProfileRoute
}
