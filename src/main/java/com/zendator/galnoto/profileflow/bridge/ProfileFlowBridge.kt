/*
 * Declares what the profile flow asks of its host, so the flow needs only this interface. Two
 * members are suspend functions and must be called from a coroutine: school suggestions and the
 * face pre-check. The build methods each take a Context and return an Intent for the caller to
 * start. Submission is the only call that both takes a callback object and returns a handle.
 */
package com.zendator.galnoto.profileflow.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zendator.galnoto.profileflow.model.ProfileFlowCity
import com.zendator.galnoto.profileflow.model.ProfileFlowDraft
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData
import com.zendator.galnoto.profileflow.model.ProfileFlowMode
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto
import com.zendator.galnoto.profileflow.model.ProfileFlowSubmitInfo
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPromptOutcome

/**
 * Platform operations the profile flow depends on: drafts, cities and schools, certification,
 * photo checks, intents, tracking and submission.
 */
interface ProfileFlowBridge {
    /** A suggested name for the name step. */
    fun getFlowTag(): String

    fun saveDraft(draft: ProfileFlowDraft)

    /**
     * Makes a draft for the given mode; saveDraft accepts a ProfileFlowDraft.
     */
    fun createDraft(mode: ProfileFlowMode): ProfileFlowDraft

    /** School suggestions for the typed text. */
    suspend fun fetchDraftDetail(education: String): List<String>

    fun isCertifyRequired(): Boolean

    fun showCertifyGuide(activity: Activity)

    /** Face pre-check of the given photos. */
    suspend fun checkPhotoFaces(photos: List<String>): Boolean

    /**
     * Paired with reportFillFlowFinish, the last member.
     */
    fun reportFillFlowStart()

    fun launchFlow(activity: Activity, launchData: ProfileFlowLaunchData, finishHost: Boolean)

    fun resolveCompletion(launchData: ProfileFlowLaunchData): ProfileFlowCompletion

    fun prepareLaunch(launchData: ProfileFlowLaunchData)

    fun buildCropIntent(context: Context, title: String, content: String, maxLength: Int, editIndex: Int): Intent

    fun buildNotificationIntent(
        context: Context,
        maxSelectable: Int,
        useFaceFilter: Boolean,
        faceSelectMode: Int,
        freshUser: Boolean
    ): Intent

    fun buildCertifyIntent(context: Context): Intent

    fun buildPhotoIntent(context: Context, tag: Int, freshUserPos: Int, freshUser: Boolean): Intent

    fun buildPhotoEditIntent(context: Context, photo: ProfileFlowPhoto): Intent

    fun buildPhotoPreviewIntent(context: Context, photo: ProfileFlowPhoto): Intent

    /**
     * Accepts a null Intent, so a result with no data can be passed straight in.
     */
    fun parsePhotoPromptResult(intent: Intent?): ProfileFlowPhotoPromptOutcome

    /** The provinces with their cities, for the home step. */
    fun getPendingPhotos(): List<ProfileFlowCity>

    /**
     * Not a suspend function: it returns a SubmitHandle, and the SubmitCallback is passed in.
     */
    fun startSubmit(activity: Activity, info: ProfileFlowSubmitInfo, callbacks: SubmitCallback): SubmitHandle

    fun reportTypeShown(type: String)

    /**
     * Takes the same type string as reportTypeShown.
     */
    fun reportTypeSelected(type: String)

    fun reportFillFlowFinish()
}
