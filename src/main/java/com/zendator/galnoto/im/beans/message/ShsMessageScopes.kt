package com.zendator.galnoto.im.beans.message

object ShsMessageScopes {
    const val REMOTE_KEY_SID = "sid"
    const val REMOTE_KEY_TEAM_ID = "teamId"
    const val REMOTE_KEY_BLIND_BOX_ID = "pelnovelId"

    /**
     * 构造下发业务扩展字段的 extension map（只含非空字段）。
     */
    fun toProviderExtension(message: ShsMessage): Map<String, Any> {
        // Only non-empty values are written, so the result may be an empty map.
        val out = mutableMapOf<String, Any>()
        if (message.serverSid.isNotEmpty()) {
            out[REMOTE_KEY_SID] = message.serverSid
        }
        // At most one scope id is sent: teamId for scope type 1, pelnovelId for 2; any other type
        // adds neither.
        when (message.bizScopeType) {
            1 -> message.teamId?.takeIf { it.isNotEmpty() }?.let {
                out[REMOTE_KEY_TEAM_ID] = it
            }
            2 -> message.pelnoVelId?.takeIf { it.isNotEmpty() }?.let {
                out[REMOTE_KEY_BLIND_BOX_ID] = it
            }
        }
        return out
    }

    /**
     * 将网易 Provider 扩展字段中的业务键复原到可选形态。
     * 同时调用 [ShsMessage.applySessionScope]。
     */
    fun applyFromProviderExtension(message: ShsMessage, providerExtension: Map<String, Any>?) {
        // Missing, non-String or empty values are passed on as null.
        val teamId = (providerExtension?.get(REMOTE_KEY_TEAM_ID) as? String)?.takeIf { it.isNotEmpty() }
        val pelnoVelId = (providerExtension?.get(REMOTE_KEY_BLIND_BOX_ID) as? String)?.takeIf { it.isNotEmpty() }
        message.applySessionScope(teamId = teamId, pelnoVelId = pelnoVelId)
    }

    /**
     * 从 serverExtension 中移除本框架管理的业务键。
     * 业务键包括：sid / teamId / pelnovelId。
     */
    fun stripBizScopeKeys(extension: MutableMap<String, *>) {
        // sid is removed here even though applyFromProviderExtension never reads it back.
        extension.remove(REMOTE_KEY_SID)
        extension.remove(REMOTE_KEY_TEAM_ID)
        extension.remove(REMOTE_KEY_BLIND_BOX_ID)
    }
}
