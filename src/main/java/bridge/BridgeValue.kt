package bridge

/**
 * The class name of the splash activity, which push payloads and shortcuts name as their target.
 */
interface BridgeValue {
    val posterActivityName: String
}
