package routes

import routing.FeatureRoute

/** Help and feedback screens reached from the settings pages. */
sealed interface SettingsRoute : FeatureRoute {
    data object HelpFeedback : SettingsRoute

    data object FeedbackContent : SettingsRoute
}
