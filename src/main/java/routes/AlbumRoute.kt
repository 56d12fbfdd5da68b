package routes

import routing.FeatureRoute

/** Team-creation entries: Solo opens the completion screen, Team the fill-info screen. */
sealed interface AlbumRoute : FeatureRoute {
    data object Solo : AlbumRoute

    data object Team : AlbumRoute
}
