package app.notify

import app.event.EventData
import app.event.bus.EventBus
import app.preferences.PreferenceStoreProvider
import app.push.PushMessage
import app.text.LabeledText
import com.google.gson.JsonParser
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication

/**
 * Scene-session handler of the frozen main tab: a "faceState" push updates the own face state and
 * posts "face_status", which the frozen screen answers with its dialog. It takes no push first, and
 * returns false so the other handlers still see every push.
 */
class FaceStateNotificationHandler : LabeledText<PushMessage>() {

    override fun accepts(o: PushMessage): Boolean = false

    override fun matches(o: PushMessage): Boolean {
        if (o.channelId.isNullOrEmpty() || o.timestamp < GalnoToApplication.getUserSession().startTime) {
            return false
        }
        val body = JsonParser.parseString(o.channelId).asJsonObject
        if ("faceState" != body.get("action")?.asString) {
            return false
        }
        val data = body.getAsJsonObject("data") ?: return false
        if (data.has("failType")) {
            PreferenceStoreProvider.getStore().putInt(AppStateStore.faceFailTypeKey(), data["failType"].asInt)
        }
        // As in SimNotificationHandler: a missing faceState is read as -1, and only a change is posted.
        val state = if (data.has("faceState")) data["faceState"].asInt else -1
        val user = RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getUser()
        if (user.faceState != state) {
            user.faceState = state
            val eventData = EventData(javaClass.simpleName)
            eventData.count = state
            EventBus.shared.dispatchWithData("face_status", eventData)
            PreferenceStoreProvider.getStore().putInt(AppStateStore.faceStateKey(), state)
        }
        return false
    }
}
