package app.listeners

class ListenerList {
    private val listeners = ArrayList<ChangeListener>()

    fun addListener(listener: ChangeListener) {
        try {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        } catch (ignored: Throwable) {}
    }

    fun getFirstListener(): ChangeListener? {
        return try {
            listeners.firstOrNull()
        } catch (ignored: Throwable) {
            null
        }
    }

    fun getListeners(): ArrayList<ChangeListener> {
        val out = ArrayList<ChangeListener>()
        try {
            out.addAll(listeners)
        } catch (ignored: Throwable) {}
        return out
    }

    fun isEmpty(): Boolean = listeners.isEmpty()

    fun removeListener(listener: ChangeListener) {
        try {
            listeners.remove(listener)
        } catch (ignored: Throwable) {}
    }
}
