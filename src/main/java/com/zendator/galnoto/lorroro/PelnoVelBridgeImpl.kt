/*
 * Implements LorroRoContract on top of the user session and the account registry. onResult reduces
 * match items to unique uid/sid pairs and, if any remain, clears cached session and user data
 * before tracking each match. refresh wipes the preference store keyed by the user sign.
 * updateProfile sends only the changed profile fields and suspends until the server answers.
 * getSortOrder reads the account's aim.
 */
package com.zendator.galnoto.lorroro

import app.pelnovel.preference.PelnoVelPreferenceStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.lorroro.model.response.PelnoVelMatchItem
import com.zendator.galnoto.lorroro.preference.profile.PelnoVelPreferenceProfileUpdateRequest
import com.zendator.galnoto.lorroro.preference.profile.PelnoVelPreferenceProfileUpdateResult
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.utils.UserUtils
import app.event.bus.EventBus as EventDispatcher
import app.event.EventData
import kotlinx.coroutines.suspendCancellableCoroutine
import app.user.request.UpdateProfileRequest
import app.launcher.PelnoVelProfileUpdater
import kotlin.coroutines.resume

internal object PelnoVelBridgeImpl : LorroRoContract {

    override fun onResult(tag: String, matches: List<*>) {
        // Non-PelnoVelMatchItem entries and blank uids are dropped. distinctBy keeps the first
        // pair per uid, so (a,s1),(a,s2),(b,s3) becomes (a,s1),(b,s3).
        val participants = matches
            .filterIsInstance<PelnoVelMatchItem>()
            .mapNotNull { match ->
                val uid = match.user.uid.trim()
                if (uid.isEmpty()) {
                    null
                } else {
                    uid to match.session.sid
                }
            }
            .distinctBy { it.first }

        // An empty batch returns early and leaves the cached lists intact.
        if (participants.isEmpty()) {
            return
        }

        // The caches are cleared once for the whole batch. Each uid is then removed from the
        // stranger sessions and tracked with its sid.
        val session = GalnoToApplication.getUserSession()
        session.savePassToday(null)
        session.sessionService.clearData()
        session.userManager.clearUsersList()
        session.userManager.reset()
        participants.forEach { (uid, sid) ->
            session.removeStrangerSessionUid(uid)
            UserUtils.trackMatchPelnoVel(tag, uid, sid)
        }
    }

    override fun refresh() {
        PelnoVelPreferenceStore(GalnoToApplication.getSessionManager().getUserSign().orEmpty())
            .clearAll()
    }

    override suspend fun updateProfile(
        session: String,
        request: PelnoVelPreferenceProfileUpdateRequest,
    ): PelnoVelPreferenceProfileUpdateResult = suspendCancellableCoroutine { continuation ->
        val account = RuntimeRegistry.lazyAccountId.get()
        val user = account.user
        val params = linkedMapOf<String, Any>()
        // aim is sent only when it changes, but loveType 0 goes whenever an aim is given. So an
        // unchanged aim still produces a request with only loveType.
        val nextAim = request.aim
        if (nextAim != null) {
            if (nextAim != user.aim) {
                params["aim"] = nextAim
            }
            params["loveType"] = 0
        }
        val nextRelationship = request.relationshipStatus
        // Relationship is sent when nothing is stored yet or when it differs from the stored
        // value.
        if (user.relationship == null || nextRelationship != user.relationship) {
            params["relationship"] = request.relationshipStatus
        }
        // Nothing changed, so the call reports success without any network request.
        if (params.isEmpty()) {
            continuation.resume(PelnoVelPreferenceProfileUpdateResult(true))
            return@suspendCancellableCoroutine
        }

        UpdateProfileRequest(
            session,
            user.previewName,
            user.previewHeight,
            user.previewRegion,
        ).sendWithParams(params, object : HttpCallback<Any?> {
            // The cached user is updated only after the server accepts the change. After that the
            // updater runs and the edit_info event fires.
            override fun onSuccess(result: Any?) {
                if (nextAim != null) {
                    user.aim = nextAim
                    user.loveType = 0
                }
                user.relationship = request.relationshipStatus
                PelnoVelProfileUpdater.updateProfile(account)
                EventDispatcher.dispatchWithData("edit_info", EventData(session))
                // Resumes only while the caller is still waiting, so a cancelled call gets no
                // result.
                if (continuation.isActive) {
                    continuation.resume(PelnoVelPreferenceProfileUpdateResult(true))
                }
            }

            // Failure passes the server message back and leaves the cached user unchanged.
            override fun onError(code: Int, message: String) {
                if (continuation.isActive) {
                    continuation.resume(
                        PelnoVelPreferenceProfileUpdateResult(
                            success = false,
                            message = message,
                        ),
                    )
                }
            }
        })
    }

    /**
     * This is the value LorroRoBridgeCenter.aim returns once this bridge is set.
     */
    override fun getSortOrder(): Int? {
        return RuntimeRegistry.lazyAccountId.get().user.aim
    }
}
