package bridge

/**
 * Makes the handler of one JS bridge namespace ("global", "auth", ...) that BridgeManager registers.
 */
interface TeamProfileRepository {
    fun cache(): MessageAiCache
}
