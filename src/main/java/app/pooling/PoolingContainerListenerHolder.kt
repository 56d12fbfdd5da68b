package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * Internal class that holds the [PoolingContainerListener]s registered on a view.
 */
internal class PoolingContainerListenerHolder {

    /**
     * Duplicates are kept, so adding one listener twice registers it twice.
     */
    private val listeners = ArrayList<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PoolingContainerListener) {
        // Removes only the first matching entry. An unregistered listener is ignored.
        listeners.remove(listener)
    }
}
