package bridge

/**
 * Hands a "shall_json" jump (a page route as JSON) from a module to the app's router.
 */
interface ShallBridge {
    fun onShallJson(shallJson: String)
}
