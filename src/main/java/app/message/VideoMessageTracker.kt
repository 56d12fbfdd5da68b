/*
 * Keeps two separate in-memory collections of video messages: an insertion-ordered set searched by
 * uuid, and a list filtered by recipient. Each is filled only through its own add method, and the
 * per-recipient uuid check reads the list, not the set.
 */
package app.message

import com.zendator.galnoto.im.beans.message.ShsMessageVideo

class VideoMessageTracker {

    private val videos: MutableSet<ShsMessageVideo> = LinkedHashSet()
    private val messages: ArrayList<ShsMessageVideo> = ArrayList()

    fun containsVideoUuid(uuid: String): Boolean {
        if (videos.isNotEmpty()) {
            for (v in videos) {
                if (v.uuid == uuid) return true
            }
        }
        return false
    }

    fun listMessagesTo(userId: String): List<ShsMessageVideo> {
        val out = ArrayList<ShsMessageVideo>()
        if (messages.isNotEmpty()) {
            for (m in messages) {
                // Keeps entries with direct 0 whose toId matches; each call builds a fresh list.
                if (m.direct == 0 && m.toId == userId) {
                    out.add(m)
                }
            }
        }
        return out
    }

    fun containsVideoUuidTo(userId: String, uuid: String): Boolean {
        val list = listMessagesTo(userId)
        if (list.isNotEmpty()) {
            for (v in list) {
                if (v.uuid == uuid) return true
            }
        }
        return false
    }

    fun removeVideo(video: ShsMessageVideo) {
        if (videos.isNotEmpty()) {
            for (v in videos) {
                if (v.uuid == video.uuid) {
                    // Returning right after remove means the iterator never advances over a
                    // changed set, which would throw ConcurrentModificationException; only the
                    // first uuid match goes.
                    videos.remove(v)
                    return
                }
            }
        }
    }

    fun addVideo(video: ShsMessageVideo) {
        videos.add(video)
    }

    fun addMessage(message: ShsMessageVideo) {
        messages.add(message)
    }

    fun removeMessage(message: ShsMessageVideo) {
        messages.remove(message)
    }
}
