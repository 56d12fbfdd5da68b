package app.pooling

import android.view.View
import androidx.core.view.ancestors
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.R

/**
 * Plain Int resource ids used as view tag keys, so these entries don't collide with other tags on
 * the same view.
 */
private val listenerHolderTagId: Int = java.lang.Integer.valueOf(R.id.pooling_container_listener_holder_tag).toInt()
private val isPoolingContainerTagId: Int = java.lang.Integer.valueOf(R.id.is_pooling_container_tag).toInt()

/** Registers [listener] to be notified of pooling container lifecycle events from this container. */
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getPoolingContainerListenerHolder().addListener(listener)
}

/**
 * Creates the holder on first use and stores it in the view's tag. Later calls on the same view
 * share one listener list.
 */
private fun View.getPoolingContainerListenerHolder(): PoolingContainerListenerHolder {
    var holder: PoolingContainerListenerHolder? = getTag(listenerHolderTagId) as PoolingContainerListenerHolder?
    if (holder != null) return holder
    holder = PoolingContainerListenerHolder()
    setTag(listenerHolderTagId, holder)
    return holder
}

/** Returns true if the view is marked as a pooling container. */
@Suppress("UNUSED") // Public api.
fun View.isPoolingContainer(): Boolean {
    // No tag, or a tag that isn't a Boolean, counts as false.
    return getTag(isPoolingContainerTagId) as? Boolean ?: false
}

/**
 * Only ancestors are checked, never the view itself. Parents that aren't Views are skipped.
 */
fun View.hasPoolingContainerAncestor(): Boolean {
    return ancestors.any { parent ->
        parent is View && parent.isPoolingContainer()
    }
}

/** Unregisters [listener] to no longer be notified of pooling container lifecycle events. */
@Suppress("UNUSED") // Public api.
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // Calling this on a view with no listeners still creates and attaches an empty holder.
    getPoolingContainerListenerHolder().removeListener(listener)
}
