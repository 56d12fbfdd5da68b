/*
 * Reads and writes the MessageGarriMexBubble356State object as JSON under a path taken from the
 * application's media manager.
 */
package app.garrimex

import chat.storage.GsonCacheStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.guide.MessageGarriMexBubble356State

object GarriMexBubbleStore {

    private fun cacheKey(): String {
        return GalnoToApplication.getInstance().mediaManager.garriMexMessage356Path
    }

    fun getState(): MessageGarriMexBubble356State {
        val saved = GsonCacheStore.readObject(
            cacheKey(),
            MessageGarriMexBubble356State::class.java,
        )
        // When readObject returns null, a new default state is returned, so callers never receive
        // null.
        return saved ?: MessageGarriMexBubble356State()
    }

    fun saveState(state: MessageGarriMexBubble356State) {
        GsonCacheStore.writeAsync(cacheKey(), state)
    }
}
