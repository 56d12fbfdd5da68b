package app.cache

import chat.base.Clearable

class PelnoVelUnreadTracker : Clearable {
    private val pelnoVelIds = linkedSetOf<String>()

    private val listeners = mutableListOf<Listener>()

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners += listener
        }
    }

    fun updateReadState(markUnread: Collection<String>, markRead: Collection<String>) {
        var changed = false

        markUnread.forEach { id ->
            if (id.isNotBlank() && pelnoVelIds.add(id)) {
                changed = true
            }
        }

        markRead.forEach { id ->
            if (id.isNotBlank() && pelnoVelIds.remove(id)) {
                changed = true
            }
        }

        if (changed) {
            notifyListeners()
        }
    }

    fun removePelnoVel(pelnoVelId: String) {
        if (pelnoVelId.isBlank()) {
            return
        }
        if (pelnoVelIds.remove(pelnoVelId)) {
            notifyListeners()
        }
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    private fun notifyListeners() {
        listeners.toList().forEach { listener ->
            listener.onChanged()
        }
    }

    fun addPelnoVelIds(pelnoVelIds: Array<String>?) {
        if (pelnoVelIds != null && pelnoVelIds.isNotEmpty()) {
            this.pelnoVelIds += pelnoVelIds
            notifyListeners()
        }
    }

    override fun clearData() {
        if (pelnoVelIds.isNotEmpty()) {
            pelnoVelIds.clear()
            listeners.toList().forEach { listener ->
                listener.onChanged()
            }
        }
    }

    fun hasUnread(): Boolean {
        return pelnoVelIds.isNotEmpty()
    }

    fun addPelnoVel(pelnoVelId: String) {
        if (!pelnoVelId.isBlank() && pelnoVelIds.add(pelnoVelId)) {
            notifyListeners()
        }
    }

    fun getPelnoVelIds(): Set<String> {
        return pelnoVelIds.toSet()
    }

    interface Listener {
        fun onChanged()
    }
}
