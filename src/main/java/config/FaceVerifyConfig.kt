package config

/**
 * Whether face verification runs through the real-person certify page, which handles every face
 * state itself; every other screen of the app opens that page directly.
 */
object FaceVerifyConfig {
    @JvmStatic
    fun isEnabled(): Boolean = true
}
