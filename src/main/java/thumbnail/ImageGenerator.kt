package thumbnail

/**
 * Makes the image (thumbnail bytes) of a share card in the background and hands it to the
 * listener on the main thread; null when no image could be made.
 */
interface ImageGenerator {
    fun generate(listener: ShareListener)

    interface ShareListener {
        fun onImage(image: ByteArray?)
    }
}
