package com.zendator.galnoto.im.beans.message

import com.zendator.shared.data.proguard.NotProguard

/**
 * 消息业务归属。
 *
 * - [Peer]：仅 [serverSid]
 * - [Team]：[serverSid] + [teamId] 总是必填
 * - [PelnoVel]：有 [pelnoVelId]，可无 [serverSid]
 */
sealed class ShsMessageBizScope : NotProguard {

    data class Peer(val serverSid: String) : ShsMessageBizScope() {
        override val routingKey: String get() = serverSid
    }

    /**
     * Built through resolve, an empty serverSid with a teamId throws here, because resolve does
     * not check the sid.
     */
    data class Team(val serverSid: String, val teamId: String) : ShsMessageBizScope() {
        init {
            require(serverSid.isNotEmpty()) { "serverSid is always required" }
            require(teamId.isNotEmpty()) { "teamId is required for Team scope" }
        }

        override val routingKey: String get() = serverSid
    }

    /**
     * @param serverSid 可为 null
     */
    data class PelnoVel(val pelnoVelId: String, val serverSid: String? = null) : ShsMessageBizScope() {
        /**
         * An empty pelnoVelId throws. A blank one never gets here from resolve.
         */
        init {
            require(pelnoVelId.isNotEmpty()) { "pelnoVelId is required for PelnoVel scope" }
        }

        /**
         * Routes by pelnoVelId alone, so PelnoVel scopes that differ only in serverSid share a
         * key.
         */
        override val routingKey: String get() = pelnoVelId
    }

    data class RemoteBizScopeFields(
        val teamId: String? = null,
        val pelnoVelId: String? = null,
    ) : NotProguard

    /** 统一路由键。 */
    abstract val routingKey: String

    fun isPelnoVelScope(): Boolean = this is PelnoVel

    /**
     * A PelnoVel without a sid gives an empty string.
     */
    fun serverSidOrEmpty(): String = when (this) {
        is Peer -> serverSid
        is Team -> serverSid
        is PelnoVel -> serverSid.orEmpty()
    }

    companion object {
        const val REMOTE_KEY_SID = "sid"
        const val REMOTE_KEY_TEAM_ID = "teamId"
        const val REMOTE_KEY_BLIND_BOX_ID = "pelnovelId"

        /**
         * 根据已填好的 [ShsMessage.serverSid] 与 provider 扩展字段写入 [ShsMessage.bizScope]。
         */
        fun applyFromProviderExtension(message: ShsMessage, providerExtension: Map<String, Any>?) {
            // message.serverSid must already be set, because resolve reads it from there.
            val fields = readFromProviderExtension(providerExtension)
            message.bizScope = resolve(message.serverSid, fields.teamId, fields.pelnoVelId)
        }

        fun from(message: ShsMessage): ShsMessageBizScope = message.bizScope

        fun fromSession(sid: String?, teamId: String?, pelnoVelId: String?): ShsMessageBizScope =
            resolve(sid.orEmpty(), teamId, pelnoVelId)

        fun readFromProviderExtension(extension: Map<String, Any?>?): RemoteBizScopeFields {
            // Values that are not strings, or are empty, are treated as missing.
            val teamId = (extension?.get(REMOTE_KEY_TEAM_ID) as? String)?.takeIf { it.isNotEmpty() }
            val pelnoVelId = (extension?.get(REMOTE_KEY_BLIND_BOX_ID) as? String)?.takeIf { it.isNotEmpty() }
            return RemoteBizScopeFields(teamId = teamId, pelnoVelId = pelnoVelId)
        }

        /**
         * teamId 与 pelnoVelId 禁止同时存在。
         */
        fun resolve(serverSid: String, teamId: String?, pelnoVelId: String?): ShsMessageBizScope {
            // Blank ids count as missing here, which is stricter than the empty check in
            // readFromProviderExtension.
            val team = teamId?.takeIf { it.isNotBlank() }
            val pelnoVel = pelnoVelId?.takeIf { it.isNotBlank() }
            require(!(team != null && pelnoVel != null)) {
                "teamId and pelnoVelId cannot coexist"
            }
            return when {
                // pelnoVel is checked first, and a blank sid is stored as null.
                pelnoVel != null ->
                    PelnoVel(
                        pelnoVelId = pelnoVel,
                        serverSid = serverSid.takeIf { it.isNotBlank() },
                    )
                // Peer below accepts an empty sid, but Team throws on one.
                team != null ->
                    Team(serverSid = serverSid, teamId = team)
                else ->
                    Peer(serverSid = serverSid)
            }
        }

        fun toProviderExtension(message: ShsMessage): MutableMap<String, Any> {
            val extension = mutableMapOf<String, Any>()
            // An empty sid is left out, so a PelnoVel scope without a sid writes only pelnovelId.
            if (message.serverSid.isNotEmpty()) {
                extension[REMOTE_KEY_SID] = message.serverSid
            }
            when (val scope = message.bizScope) {
                is Peer -> Unit
                is Team -> extension[REMOTE_KEY_TEAM_ID] = scope.teamId
                is PelnoVel -> extension[REMOTE_KEY_BLIND_BOX_ID] = scope.pelnoVelId
            }
            return extension
        }

        /**
         * Removes exactly the three keys that toProviderExtension can write.
         */
        fun stripBizScopeKeys(extension: MutableMap<String, Any>) {
            extension.remove(REMOTE_KEY_SID)
            extension.remove(REMOTE_KEY_TEAM_ID)
            extension.remove(REMOTE_KEY_BLIND_BOX_ID)
        }
    }

    /**
     * PelnoVel compares pelnoVelId only, ignoring serverSid, which is unlike the data-class
     * equals.
     */
    fun matches(other: ShsMessageBizScope): Boolean = when (this) {
        is Peer -> other is Peer && other.serverSid == serverSid
        is Team -> other is Team && other.serverSid == serverSid && other.teamId == teamId
        is PelnoVel -> other is PelnoVel && other.pelnoVelId == pelnoVelId
    }

    fun matches(message: ShsMessage): Boolean = matches(message.bizScope)
}
