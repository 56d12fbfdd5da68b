package app.resources

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

class ImageVectorCache {
    private val map = HashMap<Key, WeakReference<ImageVectorEntry>>()

    fun clear() {
        map.clear()
    }

    fun get(key: Key): ImageVectorEntry? {
        return map[key]?.get()
    }

    fun removeStale(configFlags: Int) {
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next().value
            val value = entry.get()
            if (value == null || Configuration.needNewResources(configFlags, value.configFlags)) {
                iterator.remove()
            }
        }
    }

    fun put(key: Key, entry: ImageVectorEntry) {
        map[key] = WeakReference(entry)
    }

    data class Key(
        val theme: Resources.Theme,
        val id: Int,
    )

    data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int,
    )
}
