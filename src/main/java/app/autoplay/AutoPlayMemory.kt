/*
 * Keeps a set of keys so callers can tell whether an autoplay already fired.
 */
package app.autoplay

/**
 * 记录类，防止自动播放重复
 */
class AutoPlayMemory {

    private val keys = HashSet<String>()
    fun hasKey(key: String): Boolean = keys.contains(key)
    fun markKey(key: String) {
        keys.add(key)
    }
}
