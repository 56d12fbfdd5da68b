package app.image

import app.image6.ImageLoader

/**
 * The app-wide default image loader, set by AppBootstrap in the main process.
 */
object ImageLoaders {
    @Volatile
    var default: ImageLoader? = null
        private set

    fun setDefault(loader: ImageLoader) {
        default = loader
    }
}
