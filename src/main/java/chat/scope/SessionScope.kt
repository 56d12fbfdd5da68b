package chat.scope

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * 消息业务归属字段（teamId / pelnovelId）与 extension 之间的读写。
 */
object SessionScope {

    /** 从 extension 读取业务归属字段并写入消息。 */
    fun applyScope(message: ShsMessage, extension: Map<String, Any?>?) {
        // Non-String or empty values become null, so an empty teamId or pelnovelId in the
        // extension counts as absent.
        val teamId = (extension?.get("teamId") as? String)?.takeIf { it.isNotEmpty() }
        val pelnovelId = (extension?.get("pelnovelId") as? String)?.takeIf { it.isNotEmpty() }
        message.applySessionScope(teamId, pelnovelId)
    }

    /** 从 extension 移除 "sid"、"teamId"、"pelnovelId"。 */
    fun removeScopeKeys(extension: MutableMap<String, Any?>) {
        extension.remove("sid")
        extension.remove("teamId")
        extension.remove("pelnovelId")
    }

    /** 返回 sid + 业务归属字段（按 `bizScopeType` 分支）。 */
    fun buildScopeExtension(message: ShsMessage): MutableMap<String, Any?> {
        val ext = mutableMapOf<String, Any?>()
        // Keys are added only for non-empty values; an empty result means neither a sid nor a
        // scope id was available.
        if (message.serverSid.isNotEmpty()) ext["sid"] = message.serverSid
        // 1: teamId，2: pelnovelId
        when (message.bizScopeType) {
            1 -> {
                val tid = message.teamId?.takeIf { it.isNotEmpty() }
                if (tid != null) ext["teamId"] = tid
            }
            2 -> {
                val bid = message.pelnoVelId?.takeIf { it.isNotEmpty() }
                if (bid != null) ext["pelnovelId"] = bid
            }
        }
        return ext
    }
}
